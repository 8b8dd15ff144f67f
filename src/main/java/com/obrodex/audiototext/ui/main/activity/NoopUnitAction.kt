/*
 * A shared do-nothing callback for parameters that require a () -> Unit.
 */
package com.obrodex.audiototext.ui.main.activity

internal object NoopUnitAction : () -> Unit {
    override operator fun invoke() {}
}
