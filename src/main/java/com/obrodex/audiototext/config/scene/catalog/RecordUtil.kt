/*
 * Provides two shared actions for activities: discarding the recorded PCM file before closing the
 * screen, and showing one import-limit dialog whose right button runs the caller's action.
 * RecordUtil exposes both as plain functions.
 */
package com.obrodex.audiototext.config.scene.catalog

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.file.util.FileUtil
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.lordatia.audiototext.R
import kotlinx.coroutines.launch

fun Activity.clearPcmAndFinish(){
    AppLogger.info("RecordUtil","clearPcmAndFinish")
    // Deletion runs on the calling thread before finish() is requested.
    FileUtil.deletePcmFile()
    finish()
}

fun LbBaseActivity.showImportLimitDialog(block: () -> Unit){
    lifecycleScope.launch {
        // While mLimitDialog is still showing, no new dialog is built, so repeated calls leave one
        // dialog whose callback holds the first caller's block.
        if (!DialogHelper.isDialogShowing(mLimitDialog)){
            mLimitDialog = LbOkCancelDialog(this@showImportLimitDialog).setContent(getString(R.string.import_limit_tips_new))
                .setRightBtnText(getString(R.string.auto_split))
                .setLeftBtnText(getString(R.string.known))
                .setCallback(object : LbOkCancelDialog.OkCancelListener{
                    override fun onClickOkCancelDialogRightBtn() {
                        // Only the right button runs block; the left button's handler does
                        // nothing, so that choice drops the action.
                        block.invoke()
                    }

                    override fun onClickOkCancelDialogLeftBtn() {
                    }
                })
            DialogHelper.showDialogSafely(mLimitDialog)
        }
    }
}

/** The same two jumps, called as RecordUtil.x(activity, ...) by the import, file and recorder screens. */
object RecordUtil {
    fun clearPcmAndFinish(activity: Activity) = activity.clearPcmAndFinish()

    fun showImportLimitDialog(activity: LbBaseActivity, complete: () -> Unit) = activity.showImportLimitDialog(complete)
}
