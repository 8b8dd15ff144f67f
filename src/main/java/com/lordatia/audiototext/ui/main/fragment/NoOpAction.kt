/*
 * Singleton () -> Unit whose invocation has no effect, usable as a placeholder callback.
 */
package com.lordatia.audiototext.ui.main.fragment

private object NoOpAction : () -> Unit {

    override fun invoke() {
        // do nothing.
    }
}
