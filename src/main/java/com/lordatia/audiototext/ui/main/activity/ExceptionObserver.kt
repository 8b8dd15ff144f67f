/*
 * Handles a failed file-to-text conversion. It first records a failed input-task statistic for the
 * model's current file, then swaps any open progress dialog for a tip dialog that shows the
 * exception message.
 */
package com.lordatia.audiototext.ui.main.activity

import androidx.lifecycle.Observer
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.helper.statistic.StatisticHelper
import com.obrodex.audiototext.network.request.filetotxt.FileToTextException
import com.obrodex.audiototext.util.AppLogger as LogUtil
import com.obrodex.audiototext.ext.view.DialogHelper
import com.lordatia.audiototext.R

class ExceptionObserver(private val activity: LbMainActivity) : Observer<FileToTextException> {
    override fun onChanged(value: FileToTextException) {
        LogUtil.log(activity.getTagName(), "liveException ${value.message}")
        val file = activity.fileToTextModel.file
        // No statistic is recorded when the model has no current file.
        if (file != null) {
            StatisticHelper.taskResultStatistic(
                context = activity,
                umengResId = R.string.statistic_import_file_by_share,
                bizUmengResId = R.string.statistic_empty,
                hdType = HdIO.Input,
                file = file,
                hdTaskResult = HdTaskResult.Fail
            )
        }
        // The old dialog is closed before the new one is stored, so the activity keeps a reference
        // only to the tip dialog.
        val dialog = activity.progressDialog
        if (dialog != null) {
            DialogHelper.dismissDialogSafely(dialog)
        }
        activity.progressDialog = DialogHelper.showTipDialog(activity, value.message)
    }
}
