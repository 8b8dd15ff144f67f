/*
 * Callable placeholder that performs no work and returns Unit when invoked.
 */
package com.lordatia.audiototext.ui.tools

internal object NoOpActionThree : () -> Unit {
    override fun invoke() = Unit
}
