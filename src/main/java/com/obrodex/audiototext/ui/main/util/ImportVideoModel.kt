/*
 * Converts a chosen video file into an audio file with ffmpeg and reports the outcome through
 * LiveData. doOperate builds an output path in the music directory and hands the ffmpeg command to
 * FfmpegTaskManager, together with a ConvertCallback. The callback moves the progress dialog as
 * ffmpeg reports its position. When ffmpeg ends, the callback reads the shared running flag: if
 * cancel() cleared it, a CANCEL result is posted; otherwise a non-empty output file means SUCCESS,
 * with a database record and a broadcast, and an empty one means FAIL. Both dialogs are built from
 * the constructor's Context and released in onCleared.
 */
package com.obrodex.audiototext.ui.main.util

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.runc.broadcast.sendCreateNewItemBroadcast
import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.ui.AudioOperateResult
import com.obrodex.audiototext.data.ui.EnAudioOperateResult
import com.obrodex.audiototext.db.utils.ext.insertOrReplace
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.function.shence.HdTaskReporter
import com.obrodex.audiototext.function.shence.MainFunctionReporter
import com.obrodex.audiototext.tracking.FileTrackers
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.ui.main.util.media.FfmpegTaskManager
import com.obrodex.audiototext.ui.record.dialog.FfmpegProgressDialog
import com.obrodex.audiototext.ui.record.dialog.ProgressCancelListener
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.file.util.getDurationSecond as getDurationSeconds
import com.obrodex.audiototext.file.util.isFileNonEmpty
import com.obrodex.audiototext.ext.view.dismissDialogSafely
import com.obrodex.audiototext.ext.view.showDialogSafely
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.lordatia.audiototext.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ImportVideoModel(context: Context) : LbBaseViewModel() {

    /**
     * Shown when the user cancels the progress dialog; only its right button really cancels the
     * conversion, while its left button just closes it and the conversion keeps going.
     */
    private var confirmDialog: LbOkCancelDialog? = null
    
    /**
     * Anyone can read this, but only this class sets it; ConvertCallback writes progress into it
     * through a null-safe call, so updates after onCleared have no effect.
     */
    var progressDialog: FfmpegProgressDialog? = null
        private set
    
    // Cleared on cancel; checked when ffmpeg finishes
    private var running = false
    private var operateJob: Job? = null
    /**
     * Holds only the latest progress-update job, because each onProgress call replaces it;
     * cancel() cancels just that one.
     */
    private var progressJob: Job? = null
    /**
     * Receives the output file only on success, in addition to the SUCCESS result.
     */
    val successFile = MutableLiveData<File>()
    private var resultLiveData = MutableLiveData<AudioOperateResult>()

    /**
     * Sets both the output file's extension and the ffmpeg command built from it.
     */
    private var format = AudioFormat.MP3
    private val fileNamePrefix = AppContext.getContext().getString(R.string.file_name_start_from_video)
    private val taskReporter = HdTaskReporter("导入文件")

    init {
        setupDialogs(context)
    }

    private fun setupDialogs(context: Context) {
        confirmDialog = LbOkCancelDialog(context)
            .setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : LbOkCancelDialog.OkCancelListener {
                override fun onClickOkCancelDialogLeftBtn() {
                    confirmDialog.dismissDialogSafely()
                }

                override fun onClickOkCancelDialogRightBtn() {
                    cancel()
                }
            })
        
        if (progressDialog == null) {
            progressDialog = FfmpegProgressDialog(context)
        }
        
        // The cancel button does not stop the work itself; it opens the confirm dialog first.
        progressDialog?.setListener(object : ProgressCancelListener {
            override fun onCancel() {
                confirmDialog.showDialogSafely()
            }
        })
    }

    fun getResult(): MutableLiveData<AudioOperateResult> {
        return resultLiveData
    }

    /**
     * 开始操作
     */
    fun doOperate(srcFile: File) {
        // The running flag is set before the conversion starts, so a cancel() that comes later is
        // seen by the end callback. Cancelling this job does not stop ffmpeg by itself, which is
        // why cancel() also calls FfmpegTaskManager.cancel().
        operateJob = viewModelScope.launch {
            running = true
            translateVideoToAudio(srcFile)
        }
    }

    private fun translateVideoToAudio(srcFile: File) {
        val context = AppContext.getContext()
        progressDialog?.showDialogSafely()
        taskReporter.onTaskStart(srcFile)
        
        MainFunctionReporter.getInstance().onStart("主功能_视频转音频")
        // The file name is the prefix, then the compact timestamp, a dot and the format's
        // extension. Two conversions started within the same timestamp value would write to the
        // same path.
        val currentDateTimeString = TimeUtils.formatCompactDateTime(System.currentTimeMillis())
        val destSystemFile = File(
            FilePaths.musicDir()
                    + File.separator + fileNamePrefix
                    + currentDateTimeString + "."
                    + format.format
        )

        // Read before converting, and used by onProgress as the total time when it works out the
        // percentage.
        val durationSeconds = srcFile.getDurationSeconds()
        AppLogger.log(
            "ImportVideoModel",
            "视频转语音 源文件:" + srcFile.absolutePath + " 目标文件:" + destSystemFile.absolutePath
        )
        val command = FFmpegCommands.buildFormatCommand(
            srcFile.absolutePath,
            destSystemFile.absolutePath,
            format
        )
        AppLogger.log("ImportVideoModel", "视频转语音  命令:${command.joinToString(" ")}")
        FfmpegTaskManager.getInstance()
            .execute(command, ConvertCallback(this, durationSeconds, context, srcFile, destSystemFile))
    }

    /**
     * Called from cancel(), onCleared and every end path of ConvertCallback.
     */
    private fun dismissDialogs() {

        confirmDialog.dismissDialogSafely()
        progressDialog.dismissDialogSafely()
    }

    /**
     * Dropping the dialogs here stops the model from keeping them and the Context they were built
     * with.
     */
    override fun onCleared() {
        super.onCleared()
        dismissDialogs()
        confirmDialog = null
        progressDialog = null
    }

    /**
     * running is cleared first, so that when ffmpeg's end callback fires after the task is
     * stopped, it takes the cancel branch and posts CANCEL instead of judging the partial output.
     */
    fun cancel() {
        running = false
        FfmpegTaskManager.getInstance().cancel()
        dismissDialogs()
        progressJob?.cancel()
        operateJob?.cancel()
    }

    /**
     * Keeps an explicit reference to the model, which it needs for the running flag, the dialogs
     * and the LiveData.
     */
    private class ConvertCallback(
        private val model: ImportVideoModel,
        private val totalDuration: Float,
        private val context: Context,
        private val srcFile: File,
        private val destFile: File
    ) : FFmpegCmd.OnCmdListener {

        override fun onFfmpegHandlerBegin() {
            AppLogger.log("ImportVideoModel", "onBegin")
        }

        /**
         * code and resultMsg are only logged; the outcome depends on the running flag and on the
         * output file alone.
         */
        override fun onFfmpegHandlerEnd(code: Int, resultMsg: String) {
            AppLogger.log("ImportVideoModel", "onEnd resultCode:$code resultMsg:$resultMsg")
            if (!model.running) {
                model.getResult()
                    .postValue(AudioOperateResult(EnAudioOperateResult.CANCEL, ""))

                MainFunctionReporter.getInstance()
                    .onStop("主功能_视频转音频", HdTaskResult.Cancelled)
                FileTrackers.trackSingleFileEvent(
                    context, R.string.statistic_video_to_audio,
                    R.string.statistic_empty,
                    HdIO.Input, srcFile, HdTaskResult.Cancelled
                )
                model.dismissDialogs()
                return
            }

            // If the model has already been cleared, viewModelScope is cancelled, so this block
            // never runs and no result is posted.
            model.viewModelScope.launch {

                // Success is judged only by whether the destination file is non-empty, not by
                // ffmpeg's exit code.
                if (isFileNonEmpty(destFile)) {
                    model.taskReporter.onTaskComplete()
                    MainFunctionReporter.getInstance().onStop("主功能_视频转音频", HdTaskResult.Success)
                    FileTrackers.trackSingleFileEvent(
                        context,
                        R.string.statistic_video_to_audio,
                        R.string.statistic_empty,
                        HdIO.Input,
                        srcFile,
                        HdTaskResult.Success
                    )
                    //执行保存流程
                    val bean = FileExtItem()
                        .setFilePath(destFile.absolutePath)
                        .setFileType("VIDEO_TO_AUDIO")
                        .setState("20")
                        .setCreateTime(System.currentTimeMillis())
                    // The new record is stored highlighted, with the fixed type and state strings
                    // above, before the broadcast is sent and the result is posted.
                    bean.setFileHighLightState(true).insertOrReplace()

                    model.dismissDialogs()
                    sendCreateNewItemBroadcast()
                    model.getResult().postValue(AudioOperateResult(EnAudioOperateResult.SUCCESS, ""))
                    model.successFile.postValue(destFile)
                } else {
                    model.taskReporter.onTaskFail()
                    MainFunctionReporter.getInstance().onStop("主功能_视频转音频", HdTaskResult.Fail)
                    FileTrackers.trackSingleFileEvent(
                        context,
                        R.string.statistic_video_to_audio,
                        R.string.statistic_empty,
                        HdIO.Input,
                        srcFile,
                        HdTaskResult.Fail
                    )
                    model.dismissDialogs()
                    model.getResult().postValue(AudioOperateResult(EnAudioOperateResult.FAIL, ""))
                }
            }
        }

        /**
         * The total parameter is ignored; the percentage uses the duration read before the
         * conversion. For example, 30 s into a 120 s video gives 25.0, shown as 25, and any value
         * over 100 is capped at 100. If the duration is 0, a positive position gives Infinity,
         * which becomes 100 after the cap, while position 0 gives NaN, which becomes 0.
         */
        override fun onProgress(ptsSeconds: Int, total: Int) {
            // Launched in GlobalScope on the main thread, so it is not tied to the model's
            // lifecycle.
            model.progressJob = GlobalScope.launch(Dispatchers.Main) {
                val playProgress = (ptsSeconds * 100f / totalDuration)
                AppLogger.log(
                    "ImportVideoModel",
                    "onProgress $playProgress  "
                )
                // UI update logic here
                model.progressDialog?.setProgress(playProgress.toInt().coerceAtMost(100))
            }
        }
    }

}
