/*
 * A shared callback that does nothing, for places that require a () -> Unit.
 */
package com.obrodex.audiototext.ui.main.fragment

private object NoOpLambda : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
