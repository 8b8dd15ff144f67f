/*
 * Callbacks for the audio recognize dialog. Cancelling stops recognition of the item through the
 * fragment, and choosing background processing shows a toast and dismisses the dialog without
 * cancelling recognition.
 */
package com.obrodex.audiototext.ui.main.fragment

import android.content.Context
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R

private class RecognizeDialogListener(
    private val dialog: LbAudioRecognizeDialog,
    private val fragment: LbFileFragment,
    private val item: FileExtItem,
    needGoogle: String
) : LbAudioRecognizeDialog.DialogCallback {
    override fun onCancel() {
        fragment.cancelRecognize(item)
    }

    override fun onDealBackstage(context: Context) {
        CustomToast.showShortText(context, fragment.getString(R.string.on_backstage_convert))
        dialog.dismiss()
    }
}
