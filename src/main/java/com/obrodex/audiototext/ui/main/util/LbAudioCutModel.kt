/*
 * Runs an FFmpeg split that cuts a time range out of an audio file, shows a progress dialog, and
 * reports the start and outcome to the task, feature and file trackers. showCancelDialog must run
 * before cutAudio, because it creates the progress dialog and the confirm dialog that cutAudio
 * reaches only through nullable fields. The cut is launched on viewModelScope, and the FFmpeg
 * listener then drives progress updates and, at the end, one of three outcomes: cancelled, output
 * saved, or failed. A shared cancelled flag links the confirm dialog's OK button to the end and
 * progress callbacks. Results reach the host through AudioCutCallback.
 */
package com.obrodex.audiototext.ui.main.util

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.runc.broadcast.sendCreateNewItemBroadcast
import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.insertOrReplace
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.function.shence.HdTaskReporter
import com.obrodex.audiototext.function.shence.MainFunctionReporter
import com.obrodex.audiototext.tracking.FileTrackers
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.ui.main.util.media.FfmpegTaskManager
import com.obrodex.audiototext.ui.record.dialog.FfmpegProgressDialog
import com.obrodex.audiototext.ui.record.dialog.ProgressCancelListener
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.file.util.deleteExistingFile
import com.obrodex.audiototext.util.file.getDurationCount
import com.obrodex.audiototext.file.util.isFileNonEmpty
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 * Holds the host Activity for dialogs, toasts and tracking, and sends outcomes back through
 * mCallback.
 */
class LbAudioCutModel(
    private val mContext: Activity, private val mCallback: AudioCutCallback
) : LbBaseViewModel() {

    /**
     * Implemented by the host: onCutFailed follows a missing or empty source or an empty output,
     * and openAudioReview receives the new file after success; the cancel path calls neither.
     */
    interface AudioCutCallback {
        fun onCutFailed()
        fun openAudioReview(args: AudioReviewArgItem?)
    }

    /**
     * Secondary title resource passed to every file tracking event; it stays
     * R.string.statistic_empty unless setTitleResId is called before the event is recorded.
     */
    private var titleResId = R.string.statistic_empty
    /**
     * Holds only the most recently launched progress update, so cancelling reaches that one job.
     */
    private var progressJob: Job? = null
    private var progressDialog: FfmpegProgressDialog? = null
    private var dialog: LbOkCancelDialog? = null
    /**
     * Set by the confirm dialog's right button and read by the end and progress callbacks to pick
     * the cancel path and to show zero progress.
     */
    private var cancelled = false
    private val TAG = "AudioCutModel"

    /**
     * One reporter per model, so every cut's start and result events go through the same instance.
     */
    private val taskReporter = HdTaskReporter("音频裁剪")

    fun getTitleResId(): Int {
        return titleResId
    }

    fun setTitleResId(titleResId: Int) {
        this.titleResId = titleResId
    }

    /**
     * Posts to viewModelScope so the dialog dismissal, the toast and onCutFailed run together,
     * whether called from the source check or from the end callback.
     */
    private fun launchCutFailure() {
        viewModelScope.launch {
            DialogHelper.dismissDialogSafely(progressDialog)
            CustomToast.showShortRes(mContext, R.string.error_audio_edit_fail)
            mCallback.onCutFailed()
        }
    }


    /**
     * 开始裁剪
     * @param srcFilePath 要裁剪的源文件
     * @param destFilePath 目标文件
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    fun cutAudio(srcFilePath: String, destFilePath: String, startTime: Long, endTime: Long) {
        AppLogger.d(TAG,
            "裁剪音频  mSrcFilePath:$srcFilePath destFilePath:$destFilePath startTime:$startTime endTime:$endTime")
        // A cancelled cut gets no end callback, so the flag is also cleared here.
        cancelled = false
        viewModelScope.launch {
            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)
            MainFunctionReporter.getInstance().onStart("主功能_音频裁剪")
            progressDialog?.setProgress(0)
            DialogHelper.showDialogSafely(progressDialog)
            taskReporter.onTaskStart(srcFile)

            // A missing or empty source stops here and records Fail with every reporter before any
            // FFmpeg work starts.
            if (!isFileNonEmpty(srcFile)) {
                taskReporter.onTaskFail()
                FileTrackers.trackSingleFileEventWithCount(
                    mContext,
                    R.string.statistic_title_audio_cut,
                    getTitleResId(),
                    HdIO.Input,
                    srcFile,
                    getDurationCount(srcFile),
                    HdTaskResult.Fail
                )
                MainFunctionReporter.getInstance()
                    .onStop("主功能_音频裁剪", HdTaskResult.Fail)
                launchCutFailure()
                return@launch
            }
            // Cut length in whole seconds, at least 1, used as the 100% mark for progress. For
            // example, 5000 ms to 95000 ms gives 90.
            val duration = ((endTime - startTime) / 1000).coerceAtLeast(1)
            // The split runs through the shared task manager, whose cancel() is what the confirm
            // dialog uses to stop this command.
            FfmpegTaskManager.getInstance().execute(
                FFmpegCommands.buildSplitCommand(srcFilePath, destFilePath, startTime, endTime),
                object : FFmpegCmd.OnCmdListener {
                    override fun onFfmpegHandlerBegin() {
                        AppLogger.d(TAG, "onBegin")
                    }

                    // Success is decided by whether destFile is non-empty, not by resultCode,
                    // which is only logged.
                    override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                        AppLogger.d(TAG, "onEnd resultCode:$resultCode resultMsg:$resultMsg")
                        // Switches back to viewModelScope so the dialog, toast and database steps
                        // run there.
                        viewModelScope.launch {
                            if (cancelled) {
                                taskReporter.onTaskCancel()
                                MainFunctionReporter.getInstance()
                                    .onStop("主功能_音频裁剪", HdTaskResult.Cancelled)
                                FileTrackers.trackSingleFileEventWithCount(
                                    mContext,
                                    R.string.statistic_title_audio_cut,
                                    getTitleResId(),
                                    HdIO.Input,
                                    srcFile,
                                    getDurationCount(srcFile),
                                    HdTaskResult.Cancelled
                                )

                                // Removes whatever partial output FFmpeg wrote before it was
                                // stopped.
                                deleteExistingFile(destFile)
                            } else {
                                if (isFileNonEmpty(destFile)) {
                                    taskReporter.onTaskComplete()
                                    MainFunctionReporter.getInstance()
                                        .onStop("主功能_音频裁剪", HdTaskResult.Success)

                                    FileTrackers.trackSingleFileEventWithCount(
                                        mContext,
                                        R.string.statistic_title_audio_cut,
                                        getTitleResId(),
                                        HdIO.Input,
                                        srcFile,
                                        getDurationCount(srcFile),
                                        HdTaskResult.Success
                                    )
                                    // Records the output in the file library with type AUDIO_CUT,
                                    // state "20" and the current time, then marks it highlighted
                                    // before insertOrReplace stores it.
                                    val fileExtBean = FileExtItem()
                                        .setFilePath(destFilePath)
                                        .setFileType("AUDIO_CUT")
                                        .setTasktag("")
                                        .setState("20")
                                        .setCreateTime(System.currentTimeMillis())
                                    fileExtBean.setFileHighLightState(true).insertOrReplace()
                                    DialogHelper.dismissDialogSafely(
                                        progressDialog
                                    )
                                    CustomToast.showLongText(
                                        mContext,
                                        mContext.getString(R.string.toast_saved_to_file_lib)
                                    )
                                    // Tells other screens that a new item exists, then hands the
                                    // new path to the host for review as a first entry from the
                                    // file page.
                                    sendCreateNewItemBroadcast()
                                    val audioReviewArgItem =
                                        AudioReviewArgItem().setFilePath(destFilePath)
                                            .setFirstEnter(true)
                                            .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                    mCallback.openAudioReview(audioReviewArgItem)
                                } else {
                                    taskReporter.onTaskFail()
                                    MainFunctionReporter.getInstance()
                                        .onStop("主功能_音频裁剪", HdTaskResult.Fail)
                                    FileTrackers.trackSingleFileEventWithCount(
                                        mContext,
                                        R.string.statistic_title_audio_cut,
                                        getTitleResId(),
                                        HdIO.Input,
                                        srcFile,
                                        getDurationCount(srcFile),
                                        HdTaskResult.Fail
                                    )
                                    launchCutFailure()
                                }
                            }
                            // Cleared after every outcome so the next cut starts uncancelled.
                            cancelled = false
                        }
                    }

                    override fun onProgress(i: Int, i1: Int) {
                        AppLogger.d(TAG, "progress i: $i i1: $duration")
                        // Each tick launches on the main thread outside viewModelScope and
                        // replaces progressJob. The percent is i * 100 / duration, truncated: for
                        // example, i = 45 with duration 90 gives 50.
                        progressJob = GlobalScope.launch(Dispatchers.Main) {
                            if (cancelled) {
                                progressDialog?.setProgress(0)
                            } else {
                                progressDialog?.setProgress((i * 100 / duration).toInt())
                            }
                        }
                    }
                })
        }

    }


    /**
     * Builds fresh dialogs on each call and replaces the earlier references; the progress dialog's
     * own cancel action only opens the confirm dialog and does not stop the cut.
     */
    fun showCancelDialog(context: Activity) {
        progressDialog = FfmpegProgressDialog(context).also {
            it.setListener(object : ProgressCancelListener {
                override fun onCancel() {
                    DialogHelper.showDialogSafely(dialog)
                }
            })
        }

        dialog = LbOkCancelDialog(context)
        dialog?.setContent(context.getString(R.string.dialog_confirm))
            ?.setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            ?.setCallback(object : LbOkCancelDialog.OkCancelListener {
                // Declining just closes the confirm dialog, and the cut keeps running.
                override fun onClickOkCancelDialogLeftBtn() {
                    DialogHelper.dismissDialogSafely(dialog)
                }

                // Sets the flag so any later end or progress callback takes the cancel path, then
                // stops FFmpeg and the pending progress update and closes the progress dialog.
                override fun onClickOkCancelDialogRightBtn() {
                    cancelled = true
                    FfmpegTaskManager.getInstance().cancel()
                    progressJob?.cancel()
                    DialogHelper.dismissDialogSafely(progressDialog)
                }
            })
    }


}
