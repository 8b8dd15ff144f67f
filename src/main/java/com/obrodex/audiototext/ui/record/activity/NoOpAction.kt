/*
 * A no-argument callback that does nothing when invoked.
 */
package com.obrodex.audiototext.ui.record.activity

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
