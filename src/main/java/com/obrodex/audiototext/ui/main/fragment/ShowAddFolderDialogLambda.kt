/*
 * When the host activity is running, shows a FolderOperateDialog in add-folder mode for the
 * fragment's default folder, creating one through setSelectDialog only when getTipDialog returns
 * null.
 */
package com.obrodex.audiototext.ui.main.fragment

import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.ext.view.showDialogSafely
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog

private class ShowAddFolderDialogLambda(
    private val activity: FragmentActivity,
    private val fragment: LbFileFragment
) : () -> Unit {
    override fun invoke() {
        if (fragment.isFragmentActivityRunning()) {
            if (fragment.getTipDialog() == null) {
                fragment.setSelectDialog(FolderOperateDialog(activity, fragment))
            }

            // File and mode are set on each call, so a reused dialog is switched back to adding.
            fragment.getTipDialog()?.setFileAndMode(
                fragment.getFragmentDefaultFolder(),
                FolderOperateDialog.FolderOperateType.ADD_FOLDER
            )
            fragment.getTipDialog().showDialogSafely()
        }
    }
}
