/*
 * A function object that takes no arguments and does nothing when invoked.
 */
package com.lordatia.audiototext.ui.main.fragment

internal object NoOpAction2 : Function0<Unit> {
    override fun invoke() {}
}
