/*
 * Handles the confirmation dialog for deleting a folder. The left button does nothing. The right
 * button removes the item from the fragment's adapter at once. Then, in the fragment's lifecycle
 * scope, it deletes the folder's database record. Only when that reports success does it re-run
 * the search, broadcast the deletion and show a toast.
 */
package com.obrodex.audiototext.v120.ui

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.runc.broadcast.sendDeleteItemBroadcast
import com.obrodex.audiototext.util.AppLogger as LogUtil
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.io.File
import kotlinx.coroutines.launch

class DeleteFolderOkCancelListener(
    private val fragment: RecordFragment,
    private val fileItem: FileExtItem,
    private val activity: Activity?
) : LbOkCancelDialog.OkCancelListener {

    override fun onClickOkCancelDialogLeftBtn() {
        // do nothing
    }

    override fun onClickOkCancelDialogRightBtn() {
        // The row is removed before the database delete runs, so it stays gone even when
        // deleteDbFolder returns false.
        fragment.mFileAdapter?.removeItem(fileItem)
        fragment.lifecycleScope.launch {
            val file = File(fileItem.filePath)
            val result = FileExtItemDbUtil.deleteDbFolder(file)
            if (result) {
                LogUtil.d("RecordFragment", "删除成功")
                fragment.onAutoSearch()
                sendDeleteItemBroadcast()
                CustomToast.showShortText(activity, fragment.getString(R.string.toast_folder_delete_success))
            }
        }
    }
}
