/*
 * When the export tip dialog is confirmed, passes the item's audio path to ShareUtils.shareAudio
 * under the export-to title, then clears the item's red-point marker in the fragment; the dialog
 * id is ignored.
 */
package com.obrodex.audiototext.ui.main.fragment

import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.lordatia.audiototext.R

private class ExportTipDialogListener(
    private val activity: FragmentActivity,
    private val fragment: LbFileFragment,
    private val item: FileExtItem
) : DefaultTipDialog.DefaultTipListener {
    override fun onDefaultTipDialogOk(dialogId: Int) {
        ShareUtils.shareAudio(activity, fragment.getString(R.string.export_to), item.filePath)
        fragment.hideRedPointFor(item)
    }
}
