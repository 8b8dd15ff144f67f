/*
 * Merges a list of audio files into one MP3 with an FFmpeg concat command, while showing a
 * progress dialog that the user can cancel. prepareMerge must run first. It stores the callback,
 * the file name prefix and both dialogs, and the later steps reach these only through null-safe
 * calls. onMergeFileExtList sums the durations, shows the dialog on Main, then builds the output
 * path and starts FFmpeg on IO. The listener turns progress into a percentage and at the end
 * either reports and records the new file or cleans up. The shared merging flag tells it whether
 * the user confirmed cancellation.
 */
package com.obrodex.audiototext.ui.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.tracking.trackHdEventFile
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.common.media.millisToSecondsFloat
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.insertOrReplace
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.function.shence.HdTaskReporter
import com.obrodex.audiototext.function.shence.MainFunctionReporter
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.ui.main.util.media.FfmpegTaskManager
import com.obrodex.audiototext.ui.record.dialog.FfmpegProgressDialog
import com.obrodex.audiototext.ui.record.dialog.ProgressCancelListener
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.file.util.deleteExistingFile
import com.obrodex.audiototext.file.util.isFileNonEmpty
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.lordatia.audiototext.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class LbAudiosMergeModel : LbBaseViewModel() {
    private var fileNamePrefix: String? = null
    /**
     * Output file of the current run, set before FFmpeg starts. It is deleted when the run is
     * cancelled or fails, so no output is left behind in those cases.
     */
    private var destFile: File? = null
    private var progressDialog: FfmpegProgressDialog? = null
    private var confirmDialog: LbOkCancelDialog? = null
    /**
     * Only the confirm dialog's right button sets this to true. While it is true, progress shows 0
     * and the end handler deletes the output instead of reporting a result. It is cleared at the
     * start of each merge and after each end handler run.
     */
    private var merging = false
    /**
     * Outer coroutine that shows the dialog and submits the command; the confirm button cancels
     * it.
     */
    private var listMergeJob: Job? = null
    /**
     * Holds only the coroutine from the latest onProgress call, because each call overwrites it.
     */
    private var mergeJob: Job? = null

    /**
     * Gets onTaskStart with the input paths and then, unless the run was cancelled, exactly one of
     * onTaskComplete or onTaskFail from the end handler.
     */
    private var taskReporter = HdTaskReporter("音频合并")

    interface MergeCallback {
        fun onError(message: String)
        fun onMergeSuccess(item: AudioReviewArgItem)
    }

    /**
     * Set by prepareMerge; while it is null, onError and onMergeSuccess are skipped without
     * notice.
     */
    private var callback: MergeCallback? = null

    // 合并的方法
    private fun onAudiosMerge(list: List<String>) {
        val context = AppContext.context
        val musicDir = FilePaths.musicDir()
        val format = AudioFormat.MP3.format
        val currentTime = System.currentTimeMillis()
        // The output path is musicDir, a separator, the prefix, this timestamp, a dot and the MP3
        // format string.
        val timeNow = TimeUtils.formatCompactDateTime(currentTime)
        // 获得合并后要保存的路径
        val destFilePath = musicDir + File.separator + fileNamePrefix + timeNow + "." + format
        // 埋点统计事件跟踪 - 开始
        taskReporter.onTaskStart(list)
        // 闪策统计 开始进行音频合并
        com.obrodex.audiototext.function.shence.MainFunctionReporter.getInstance().onStart("主功能_音频合并")
        // 合并总长度
        val outDuration = millisToSecondsFloat(totalDuration)
        // totalDuration is converted to a float by millisToSecondsFloat above, and the listener
        // uses it to scale progress. destFile is stored here so the cancel button and the failure
        // branch can delete it.
        destFile = File(destFilePath)
        // 构建命令字符串
        FfmpegTaskManager.getInstance().execute(
            FFmpegCommands.buildConcatCommand(list, destFilePath),
            FfmpegMergeListener(outDuration, destFilePath, context, list)
        )
    }

    // 总长度
    private var totalDuration = -1L

    /**
     * Call this before onMergeFileExtList with a context that can host dialogs. Calling it again
     * replaces the callback and both dialogs.
     */
    fun prepareMerge(mContext: Context, callback: MergeCallback) {
        this.callback = callback
        // 获得合并默认名字
        fileNamePrefix = mContext.getString(R.string.file_name_start_merge)
        // 创建进行合并等待的对话框
        progressDialog = FfmpegProgressDialog(mContext)
        // Cancel on the progress dialog stops nothing by itself; it only asks for confirmation.
        progressDialog?.setListener(object : ProgressCancelListener {
            override fun onCancel() {
                // 取消时弹出确认对话框
                DialogHelper.showDialogSafely(confirmDialog)
            }
        })

        val dialog = LbOkCancelDialog(mContext)
        dialog.setContent(mContext.getString(R.string.dialog_confirm))
            .setLeftBtnText(mContext.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : LbOkCancelDialog.OkCancelListener {
                override fun onClickOkCancelDialogLeftBtn() {
                    DialogHelper.dismissDialogSafely(confirmDialog)
                }

                // Confirmed cancel. The flag is set before FFmpeg is cancelled, so an end handler
                // that still arrives deletes the output instead of reporting success or failure.
                override fun onClickOkCancelDialogRightBtn() {
                    merging = true
                    FfmpegTaskManager.getInstance().cancel()
                    mergeJob?.cancel()
                    listMergeJob?.cancel()
                    DialogHelper.dismissDialogSafely(progressDialog)
                    DialogHelper.dismissDialogSafely(confirmDialog)
                    deleteExistingFile(destFile)
                }
            })
        confirmDialog = dialog
    }

    // 执行合并步骤
    // 展示进行合并的对话框
    fun onMergeFileExtList(list: List<FileExtItem>) {
        // Starts from -1, is reset to 0 here, then sums audioLength. For example, items of 1500
        // and 2500 give 4000.
        totalDuration = 0L
        val fileList = ArrayList<String>()
        for (fileExtItem in list) {
            totalDuration += fileExtItem.audioLength
            fileList.add(fileExtItem.filePath)
        }
        // Empty only when the input list is empty. In that case the error goes to the callback and
        // neither the dialog nor FFmpeg starts.
        if (CollectionUtil.isEmpty(fileList)) {
            callback?.onError(AppContext.context.getString(R.string.select_choose_file))
            return
        }

        // Clears any earlier cancellation so that this run's progress and result are handled
        // normally.
        merging = false
        // The two withContext blocks run in order, so the dialog is showing at 0 before the
        // command is submitted and progress can arrive.
        listMergeJob = GlobalScope.launch {
            withContext(
                Dispatchers.Main
            ) {
                progressDialog?.show()
                progressDialog?.setProgress(0)
            }
            withContext(
                Dispatchers.IO
            ) {
                onAudiosMerge(fileList)
            }
        }
    }

    /**
     * Holds the duration, output path, context and input list of one run, so the end handler can
     * report and record that run.
     */
    private inner class FfmpegMergeListener(
        private val duration: Float, private val destFilePath: String, private val context: Context,
        private val list: List<String>
    ) : FFmpegCmd.OnCmdListener {
        override fun onFfmpegHandlerBegin() {
        }

        /**
         * The end work runs in viewModelScope, which uses the main dispatcher and drops the work
         * if the view model is cleared.
         */
        override fun onFfmpegHandlerEnd(code: Int, resultMsg: String) {
            AppLogger.log("AudiosMergeModel", "onEnd :$code resultMsg:$resultMsg")
            AppLogger.log("AudiosMergeModel", "destFilePath $destFilePath")

            viewModelScope.launch {
                // A confirmed cancel outranks any result code: the output is removed and nothing
                // is reported.
                if (merging) {
                    DialogHelper.dismissDialogSafely(progressDialog)
                    DialogHelper.dismissDialogSafely(confirmDialog)
                    deleteExistingFile(destFile)
                    merging = false
                } else {
                    // Success requires a zero FFmpeg result code and the output file existing with
                    // content.
                    if (code == 0 && isFileNonEmpty(destFile)) {
                        taskReporter.onTaskComplete()
                        context.trackHdEventFile(
                            R.string.statistic_audio_merge,
                            R.string.statistic_empty,
                            HdIO.Input,
                            list,
                            duration.toInt(),
                            HdTaskResult.Success
                        )
                        MainFunctionReporter.getInstance()
                            .onStop("主功能_音频合并", HdTaskResult.Success)
                        // 合并成功后，将合并的数据插入到数据中
                        FileExtItem()
                                    .setFilePath(destFilePath)
                                    .setFileType("AUDIO_MERGE")
                                    .setTasktag("")
                                    .setState("20")
                                    .setCreateTime(System.currentTimeMillis())
                            .setFileHighLightState(true)
                        .insertOrReplace()
                        // Dialogs are dismissed only after the record is written. The review item
                        // then points the callback at the new file.
                        DialogHelper.dismissDialogSafely(progressDialog)
                        DialogHelper.dismissDialogSafely(confirmDialog)
                        val item = AudioReviewArgItem()
                            .setFilePath(destFilePath)
                            .setFirstEnter(true)
                            .setPage(EnPage.FILE_FRAGMENT_PAGE)
                        callback?.onMergeSuccess(item)
                    } else {
                        taskReporter.onTaskFail()
                        context.trackHdEventFile(
                            R.string.statistic_audio_merge,
                            R.string.statistic_empty,
                            HdIO.Input,
                            list,
                            duration.toInt(),
                            HdTaskResult.Fail
                        )
                        MainFunctionReporter.getInstance()
                            .onStop("主功能_音频合并", HdTaskResult.Fail)
                        DialogHelper.dismissDialogSafely(progressDialog)
                        DialogHelper.dismissDialogSafely(confirmDialog)
                        deleteExistingFile(destFile)
                        callback?.onError(context.getString(R.string.error_audio_merge_fail))
                    }
                    merging = false
                }
            }
        }

        /**
         * Each call launches a new global coroutine that switches to Main. progress * 100 is
         * computed as an Int and then divided by the float duration. For example, progress 30 with
         * duration 120.0 gives 3000 / 120.0 = 25.
         */
        override fun onProgress(progress: Int, total: Int) {
            mergeJob = GlobalScope.launch {
                withContext(
                    Dispatchers.Main
                ) {
                    // After a confirmed cancel, a late update sets the bar back to 0 instead of
                    // moving it.
                    if (merging) {
                        progressDialog?.setProgress(0)
                    } else {
                        progressDialog?.setProgress((progress * 100 / duration).toInt())
                    }
                }
            }
        }
    }
}
