/*
 * Handles a choice from a file's floating menu. It routes through the fragment's permission model
 * with the record permissions list, and in that callback maps the numeric menu type to the
 * matching fragment action on the chosen file item. Types outside 1 to 8 do nothing.
 */
package com.obrodex.audiototext.v120.ui

import io.reactivex.functions.Consumer
import android.util.Log
import com.obrodex.audiototext.data.usecase.FloatMenuUseCase
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R

internal class FloatMenuUseCaseConsumer(private val fragment: RecordFragment) : Consumer<FloatMenuUseCase> {
    override fun accept(fmuc: FloatMenuUseCase) {
        // Destructuring relies on the use case's component functions, giving the file item first
        // and the menu type second.
        val (fileItem, menuType) = fmuc
        // activity is null once the fragment is detached, and then no permission request or action
        // happens.
        fragment.activity?.let {
            fragment.permissionCheckModel.requestWithCallback(it, {
                Log.w("RecordFragment", "onFloatMenuClick: $menuType")
                when (menuType) {
                    1 -> fragment.onFosdToText(fileItem)
                    2 -> fragment.onFosdCutAudio(fileItem)
                    3 -> fragment.onFosdSaveCloud(fileItem)
                    4 -> fragment.onFosdRename(fileItem)

                    5 -> {
                        // A move needs a destination folder; with a count of zero or less it shows
                        // a throttled toast and returns from the callback without moving.
                        val folderCount = FileExtItemDbUtil.getFolderCount()
                        if (folderCount <= 0) {
                            CustomToast.showThrottledRes(fragment.context, R.string.no_removable_folders)
                            return@requestWithCallback
                        } else {
                            fragment.onFosdMove(fileItem)
                        }
                    }
                    6 -> fragment.onFosdDelete(fileItem)
                    7 -> fragment.onFosdFolderRename(fileItem)
                    8 -> fragment.onFosdFolderDelete(fileItem)
                    else -> {}
                }
            }, LbPermissionCheckModel.recordPermissionsList)
        }
    }
}
