/*
 * When the tip dialog is confirmed, shares the item's audio file via ShareUtils under the export
 * title, then clears that item's red-point marker on the fragment.
 */
package com.obrodex.audiototext.v120.ui

import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.lordatia.audiototext.R

internal class ShareFileTipListener(
    private val activity: FragmentActivity,
    private val fragment: RecordFragment,
    private val item: FileExtItem
) : DefaultTipDialog.DefaultTipListener {
    /**
     * selectId is not read, so every confirmation shares the file.
     */
    override fun onDefaultTipDialogOk(selectId: Int) {
        ShareUtils.shareAudio(activity, fragment.getString(R.string.export_to), item.filePath)
        fragment.hideRedPoint(item)
    }
}
