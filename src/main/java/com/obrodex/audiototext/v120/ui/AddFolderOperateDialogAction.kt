/*
 * A no-argument callable that opens the fragment's folder dialog in add-folder mode. The dialog is
 * created once and cached on the fragment, so later calls reuse the same instance.
 */
package com.obrodex.audiototext.v120.ui

import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog

internal class AddFolderOperateDialogAction(
    private val activity: FragmentActivity,
    private val fragment: RecordFragment
) : () -> Unit {

    override fun invoke() {
        // Returns without creating or showing anything when the fragment reports its activity is
        // not running.
        if (!fragment.isActivityRunning()) return
        if (fragment.mAddFolderDialog == null) {
            fragment.mAddFolderDialog = FolderOperateDialog(activity, fragment)
        }
        fragment.mAddFolderDialog?.setFileAndMode(fragment.getDefaultFolder(), FolderOperateDialog.FolderOperateType.ADD_FOLDER)
        DialogHelper.showDialogSafely(fragment.mAddFolderDialog)
    }
}
