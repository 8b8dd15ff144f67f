/*
 * A second do-nothing callback singleton, interchangeable with NoOpLambda.
 */
package com.obrodex.audiototext.ui.main.fragment

private object NoOpLambda2 : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
