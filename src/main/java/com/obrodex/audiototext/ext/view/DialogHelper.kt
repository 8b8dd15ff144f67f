/*
 * Shows and dismisses dialogs and dialog fragments and swallows the exceptions those calls can
 * throw. Show and dismiss check isShowing first, so repeated calls do nothing. The Activity-bound
 * variant first checks isActivityAlive, which requires a non-null activity that is neither
 * finishing nor destroyed. Receiver-style and object-style wrappers all delegate to these
 * functions.
 */
package com.obrodex.audiototext.ext.view

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

fun showDialogIfActivityAlive(dialog: Dialog?, activity: Activity) {
    // Nothing is shown for a finishing or destroyed activity, and no error is reported.
    if (isActivityAlive(activity)) {
        showDialogSafely(dialog)
    }
}

fun showDialogSafely(dialog: Dialog?) {
    dialog ?: return
    // An already visible dialog is not shown again.
    if (!dialog.isShowing) {
        try {
            // Any exception from show() is dropped, so a failed show leaves the dialog hidden
            // without notice.
            dialog.show()
        } catch (_: Exception) {

        }
    }
}

fun DialogFragment.fixBugEditTextDialogUnShow() {
    // Does nothing while the fragment has no dialog or window yet, so it must run after the dialog
    // is created.
    this.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
}

fun dismissFragmentSafely(fragment: DialogFragment?) {
    fragment ?: return
    try {
        // No isShowing check here; any exception from dismiss() is ignored.
        fragment.dismiss()
    } catch (_: Exception) {

    }
}

fun dismissDialogSafely(dialog: Dialog?) {
    dialog ?: return
    if (dialog.isShowing) {
        try {
            dialog.dismiss()
        } catch (_: Exception) {

        }
    }
}

fun isDialogShowing(dialog: Dialog?): Boolean {
    // A null dialog counts as not showing.
    return dialog?.isShowing == true
}

/** The same helpers for callers that write them on the dialog. */
@JvmName("showDialogSafelyOn")
fun Dialog?.showDialogSafely() = showDialogSafely(this)

@JvmName("dismissDialogSafelyOn")
fun Dialog?.dismissDialogSafely() = dismissDialogSafely(this)

/** The same helpers for callers that write them as DialogHelper's members. */
object DialogHelper {
    @JvmStatic fun showDialogIfActivityAlive(dialog: Dialog?, activity: Activity) =
        com.obrodex.audiototext.ext.view.showDialogIfActivityAlive(dialog, activity)
    @JvmStatic fun showDialogSafely(dialog: Dialog?) = com.obrodex.audiototext.ext.view.showDialogSafely(dialog)
    @JvmStatic fun dismissDialogSafely(dialog: Dialog?) = com.obrodex.audiototext.ext.view.dismissDialogSafely(dialog)
    @JvmStatic fun dismissFragmentSafely(fragment: DialogFragment?) =
        com.obrodex.audiototext.ext.view.dismissFragmentSafely(fragment)
    @JvmStatic fun isDialogShowing(dialog: Dialog?) = com.obrodex.audiototext.ext.view.isDialogShowing(dialog)
}
