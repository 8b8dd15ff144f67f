/*
 * Builds ready-made confirmation dialogs as Context extensions, merging the two button listeners
 * of an OK/Cancel dialog into a single DialogResult callback; the clear-text dialog is one preset
 * of the generic builder.
 */
package com.obrodex.audiototext.weight.dialog

import android.content.Context
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.lordatia.audiototext.R

// 提供常见对话框
fun Context.createClearDialog(callback: (DialogResult) -> Unit): LbBaseDialog {
    return createOkCancelDialog(callback, R.string.are_you_sure_to_clear_text)
}

fun Context.createOkCancelDialog(
    callback: (DialogResult) -> Unit,
    contentResId: Int,
    leftResId: Int = R.string.cancel,
    rightResId: Int = R.string.ok
): LbBaseDialog {
    // The left button always reports Cancel and the right button Ok, so swapping leftResId and
    // rightResId changes only the labels, not the results.
    return LbOkCancelDialog(this).setContent(getString(contentResId))
        .setLeftBtnText(getString(leftResId))
        .setRightBtnText(getString(rightResId))
        .setCallback(object : LbOkCancelDialog.OkCancelListener {
            override fun onClickOkCancelDialogLeftBtn() {
                callback.invoke(DialogResult.Cancel)
            }

            override fun onClickOkCancelDialogRightBtn() {
                callback.invoke(DialogResult.Ok)
            }

        })
}
