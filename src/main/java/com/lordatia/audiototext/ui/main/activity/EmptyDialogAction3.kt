/*
 * Stateless no-op callback that VideoErrorHandlerAlt passes to its showTips dialog.
 */
package com.lordatia.audiototext.ui.main.activity

internal object EmptyDialogAction3 : Function0<Unit> {
    override fun invoke() {}
}
