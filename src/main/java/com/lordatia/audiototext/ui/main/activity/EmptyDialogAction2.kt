/*
 * Stateless no-op callback that VideoErrorHandler passes to its showTips dialog.
 */
package com.lordatia.audiototext.ui.main.activity

internal object EmptyDialogAction2 : Function0<Unit> {
    override fun invoke() {}
}
