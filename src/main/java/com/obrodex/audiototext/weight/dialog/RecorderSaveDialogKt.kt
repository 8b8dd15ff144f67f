/*
 * Chooses the recorder's exit dialog: a three-button dialog when audio is unsaved, otherwise an
 * OK/Cancel dialog about unsaved text, with both paths reporting through one DialogResult
 * callback.
 */
package com.obrodex.audiototext.weight.dialog

import android.content.Context
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.lordatia.audiototext.R

fun Context.createRecorderSaveDialog(
    audioNotSaved: Boolean,
    callback: (DialogResult) -> Unit
): LbBaseDialog {
    if (audioNotSaved) {
        return ThreeButtonDialog(
            this,
            ButtonDialogArgs(R.string.exit_dialog_audio_not_save, R.array.record_save_dialog)
        ) {
            // The labels come from R.array.record_save_dialog in order, so the first label sends
            // Other, the second Ok and the third Cancel; reordering that array changes which
            // result each label sends.
            when (it) {
                DialogButton.Button1 -> {
                    callback.invoke(DialogResult.Other)
                }
                DialogButton.Button2 -> {
                    callback.invoke(DialogResult.Ok)
                }
                DialogButton.Button3 -> {
                    callback.invoke(DialogResult.Cancel)
                }
            }
        }
    } else {
        // No button texts are set on this path, and the left button still maps to Cancel and the
        // right to Ok.
        return LbOkCancelDialog(this).apply {
            setContent(getString(R.string.exit_dialog_text_not_save))
            setCallback(object : LbOkCancelDialog.OkCancelListener {
                override fun onClickOkCancelDialogLeftBtn() {
                    callback.invoke(DialogResult.Cancel)
                }

                override fun onClickOkCancelDialogRightBtn() {
                    callback.invoke(DialogResult.Ok)
                }
            })
        }
    }
}
