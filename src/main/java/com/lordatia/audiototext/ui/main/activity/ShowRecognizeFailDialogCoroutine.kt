/*
 * Shows a tip dialog with the given message, reusing the single dialog held in progressDialog and
 * creating it on first use.
 */
package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.ext.view.dismissDialogSafely
import com.obrodex.audiototext.ext.view.showDialogSafely
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog

suspend fun LbMainActivity.showRecognizeFailDialog(msg:String){
    // Returns without any dialog change unless the user is logged in.
    if (!isUserLoggedIn) return
    // Any dialog already showing is dismissed before its text is replaced.
    dismissDialogSafely(progressDialog)
    if(progressDialog == null){
        progressDialog = DefaultTipDialog(this)
    }
    progressDialog?.run {
        setContent(msg)
        showDialogSafely()
    }
}
