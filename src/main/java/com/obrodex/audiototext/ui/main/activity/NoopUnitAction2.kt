/*
 * A second shared do-nothing callback for parameters requiring a () -> Unit.
 */
package com.obrodex.audiototext.ui.main.activity

internal object NoopUnitAction2 : () -> Unit {
    override operator fun invoke() {}
}
