/*
 * Stateless no-op callback, passed as the action to showTips dialogs.
 */
package com.lordatia.audiototext.ui.main.activity

internal object EmptyDialogAction : Function0<Unit> {
    override fun invoke() {}
}
