/*
 * Handles the confirm-delete dialog for a folder item. Confirming removes the row from the list at
 * once, then deletes the folder's database records in the fragment's lifecycle scope. On success
 * it refreshes the listing, broadcasts the deletion and shows a toast, while cancelling does
 * nothing.
 */
package com.obrodex.audiototext.ui.main.fragment

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.runc.broadcast.sendDeleteItemBroadcast
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import kotlinx.coroutines.launch
import java.io.File

private class DeleteFolderDialogListener(
    private val fragment: LbFileFragment,
    private val item: FileExtItem,
    private val activity: Activity
) : LbOkCancelDialog.OkCancelListener {
    override fun onClickOkCancelDialogRightBtn() {
        // The row leaves the adapter before the deletion runs, so it stays hidden even when
        // deleteDbFolder reports failure.
        fragment.getRecyclerAdapter()?.removeItem(item)
        // Launched in lifecycleScope, so the work is cancelled if the fragment's lifecycle is
        // destroyed first.
        fragment.lifecycleScope.launch {
            val file = File(item.filePath)
            val result = FileExtItemDbUtil.deleteDbFolder(file)
            if (result) {
                AppLogger.log("FileFragment", "删除成功")
                fragment.onAutoSearch()
                sendDeleteItemBroadcast()
                CustomToast.showShortText(
                    activity,
                    fragment.getString(R.string.toast_folder_delete_success)
                )
            }
        }
    }

    override fun onClickOkCancelDialogLeftBtn() {
        // no-op
    }
}
