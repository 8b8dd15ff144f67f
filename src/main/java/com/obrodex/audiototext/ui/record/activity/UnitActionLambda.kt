/*
 * A shared no-op action: invoking it does nothing and returns Unit.
 */
package com.obrodex.audiototext.ui.record.activity

internal object UnitActionLambda : () -> Unit {
    override fun invoke() = Unit
}
