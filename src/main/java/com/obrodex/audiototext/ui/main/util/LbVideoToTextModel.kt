/*
 * Converts a video into a timestamped audio file in the music directory and records it in the file
 * library under the VIDEO_TO_TEXT type; no text is produced in this code. translate shows a
 * dialog, starts the task and function reporters, and queues an FFmpeg format command on
 * FfmpegTaskManager. When FFmpeg ends, the result is handled in viewModelScope and depends only on
 * whether the output file is non-empty. A non-empty file leads to success reports, a highlighted
 * database row, a toast, an event-bus post and a delayed page switch; an empty or missing file
 * leads to failure reports and an error toast. onCleared closes and releases the shared progress
 * dialog.
 */
package com.obrodex.audiototext.ui.main.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.jeremyliao.liveeventbus.LiveEventBus
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.runc.broadcast.sendCreateNewItemBroadcast
import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.insertOrReplace
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.function.shence.HdTaskReporter
import com.obrodex.audiototext.function.shence.MainFunctionReporter
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.tracking.FileTrackers
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.ui.main.util.media.FfmpegTaskManager
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.file.util.isFileNonEmpty
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogB
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import kotlinx.coroutines.launch
import java.io.File

class LbVideoToTextModel(_context: Context) : LbBaseViewModel() {

    /**
     * Holds the constructor Context so that trackers and toasts in the end callback can use it.
     */
    private val contextLazy = lazy { _context }
    private var progressDialog: LbProgressDialogB? = null
    /**
     * Although this flow is named for text, it still writes an audio file in this format, and
     * format.format becomes the extension.
     */
    private var format = AudioFormat.MP3
    private val defaultTitle = AppContext.getContext().getString(R.string.file_name_start_from_video)
    private val taskReporter = HdTaskReporter("导入文件")
    init {
        initProgressDialog(_context)
    }

    private fun initProgressDialog(context: Context) {
        // The progress bar is hidden and onProgress is empty, so the dialog only shows the
        // extracting message until the end callback closes it.
        progressDialog = LbProgressDialogB(context).apply {
            setMax(100)
            setProgressVisible(false)
            setContent(R.string.video_extracting)
        }
    }

    /**
     * After this runs, viewModelScope is cancelled, so an FFmpeg run that ends later skips its
     * result handling entirely. A delayed page switch from a run that has already finished can
     * still fire.
     */
    override fun onCleared() {
        DialogHelper.dismissDialogSafely(progressDialog)
        progressDialog = null
        super.onCleared()
    }

    fun translate(srcFile: File) {
        // Shows the one dialog created in init. A second call before the first run ends reuses
        // that same dialog.
        progressDialog?.let { DialogHelper.showDialogSafely(it) }
        taskReporter.onTaskStart(srcFile)
        MainFunctionReporter.getInstance().onStart("主功能_视频转文字")
        val timestamp = TimeUtils.formatCompactDateTime(System.currentTimeMillis())
        // The compact timestamp keeps each output name distinct: with format.format "mp3" the
        // target is musicDir/<prefix><timestamp>.mp3.
        val destFile = File(FilePaths.musicDir() + File.separator +"视频声音转文字"+ timestamp + "." + format.format)//视频声音转文字
        AppLogger.log("VideoToTextModel","视频转文字 源文件${srcFile.absolutePath} 目标文件${destFile.absolutePath}")
        FfmpegTaskManager.getInstance().execute(
            FFmpegCommands.buildFormatCommand(srcFile.absolutePath, destFile.absolutePath, format),
            object : FFmpegCmd.OnCmdListener {
                override fun onProgress(progress: Int, pts: Int) {

                }

                override fun onFfmpegHandlerBegin() {
                    AppLogger.log("VideoToTextModel","onBegin")
                }

                override fun onFfmpegHandlerEnd(resultCode:Int , resultMsg: String) {
                    AppLogger.log("VideoToTextModel","onEnd resultCode:$resultCode resultMsg:$resultMsg")
                    // Moves the result handling onto viewModelScope's main dispatcher, so the
                    // toasts, database write and dialog dismissal happen there.
                    viewModelScope.launch {
                        // resultCode is only logged. A non-empty file counts as success even when
                        // FFmpeg reported an error, and an empty file counts as failure even with
                        // a clean exit.
                        if (isFileNonEmpty(destFile)) {
                            taskReporter.onTaskComplete()
                            MainFunctionReporter.getInstance().onStop("主功能_视频转文字", HdTaskResult.Success)
                            FileTrackers.trackSingleFileEvent(contextLazy.value,R.string.statistic_video_to_text,R.string.statistic_empty,HdIO.Input,srcFile,HdTaskResult.Success)
                            val fileExt = FileExtItem().setFilePath(destFile.absolutePath)
                                .setFileType("VIDEO_TO_TEXT").setState("20")
                                .setCreateTime(System.currentTimeMillis())
                            // Saves the audio path as a row of type VIDEO_TO_TEXT with state "20",
                            // its creation time and the highlight flag set, using
                            // insert-or-replace.
                            fileExt.setFileHighLightState(true).insertOrReplace()
                            CustomToast.showShortRes(contextLazy.value, R.string.toast_saved_to_file_lib)
                            LiveEventBus.get<Boolean>("KEY_TOOLS_SAVE_SUCCESS").post(true)
                            // Waits 800 ms on the main looper before the new-item broadcast and
                            // opening the file page at destFile. The delay is not cancelled by
                            // onCleared.
                            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                                override fun run() {
                                    sendCreateNewItemBroadcast()
                                    MainActivityAutoPageUtil.openFileFragment(destFile.absolutePath, true)
                                }
                            }, 800)
                        } else {
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance().onStop("主功能_视频转文字", HdTaskResult.Fail)
                            FileTrackers.trackSingleFileEvent(contextLazy.value,R.string.statistic_video_to_text,R.string.statistic_empty,HdIO.Input,srcFile,HdTaskResult.Fail)
                            CustomToast.showShortRes(contextLazy.value, R.string.video_audio_error_extract_fail)
                        }
                        // Runs after either branch, so the dialog is dismissed for both outcomes;
                        // dismissDialogSafely receives whatever the field holds at that moment.
                        DialogHelper.dismissDialogSafely(progressDialog)
                    }
                }
            })
    }
}
