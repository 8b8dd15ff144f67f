/*
 * A shared no-argument callback whose invoke does nothing and returns Unit.
 */
package com.obrodex.audiototext.ui.main.fragment

internal object EmptyLambda : Function0<Unit> {
    override fun invoke() {}
}
