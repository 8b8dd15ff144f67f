/*
 * Callback taking no arguments whose invocation has no effect.
 */
package com.obrodex.audiototext.ui.record.activity

object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
