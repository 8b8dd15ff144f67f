/*
 * Connects the audio recognition dialog's buttons to the fragment. Cancel asks the fragment to
 * show its cancel-recognition prompt for the item. Moving the work to the background shows a toast
 * and then closes the dialog.
 */
package com.obrodex.audiototext.v120.ui

import android.content.Context
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R

class ShowOnRecognizeDialogCallback(
    private val dialog: LbAudioRecognizeDialog,
    private val fragment: RecordFragment,
    private val item: FileExtItem,
    private val fileName: String?
) : LbAudioRecognizeDialog.DialogCallback {

    override fun onCancel() {
        fragment.showCancelRecognizeDialog(item)
    }

    override fun onDealBackstage(context: Context) {
        CustomToast.showShortText(context, fragment.getString(R.string.on_backstage_convert))
        dialog.dismiss()
    }
}
