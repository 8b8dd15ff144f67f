/*
 * Extracts the audio track of a chosen video into a new timestamped file in the music directory
 * and adds that file to the file library. translate shows a progress dialog, starts the reporters
 * and hands an FFmpeg format command to FfmpegTaskManager. The listener's end callback then
 * continues in viewModelScope, where the output file alone decides the outcome. A non-empty file
 * is reported as a success, stored as a highlighted FileExtItem and announced to the UI; otherwise
 * a failure is reported and an error toast is shown. The dialog built in init is shared by both
 * paths and closed at the end of each.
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

class LbVideoToAudioModel(_context: Context) : LbBaseViewModel() {

    /**
     * Built once in init from the constructor Context. Its progress bar is hidden and onProgress
     * never updates it, so it only shows the extracting message while FFmpeg runs.
     */
    private var progressDialog: LbProgressDialogB? = null
    private val defaultTitle = AppContext.getContext().getString(R.string.file_name_start_from_video)
    /**
     * Sets both the FFmpeg output format and the file extension in translate, so the two always
     * agree.
     */
    private var format = AudioFormat.MP3
    private val taskReporter = HdTaskReporter("导入文件")
    /**
     * Keeps the constructor Context for the trackers and toasts in the end callback.
     */
    private val contextLazy = lazy { _context }
    init {
        initProgressDialog(_context)
    }

    private fun initProgressDialog(context: Context) {
        progressDialog = LbProgressDialogB(context).apply {
            setMax(100)
            setProgressVisible(false)
            setContent(R.string.audio_extracting)
        }
    }

    fun translate(srcFile: File) {
        // The same dialog instance is reused on every call. It is closed only in
        // onFfmpegHandlerEnd.
        progressDialog?.let { DialogHelper.showDialogSafely(it) }
        taskReporter.onTaskStart(srcFile)
        MainFunctionReporter.getInstance().onStart("主功能_视频转音频")
        val timestamp = TimeUtils.formatCompactDateTime(System.currentTimeMillis())
        // The timestamp keeps names apart across runs: with format.format "mp3" the target is
        // musicDir/<prefix><timestamp>.mp3. Calls that get the same formatted timestamp build the
        // same path.
        val destFile = File(FilePaths.musicDir() + File.separator +"视频转语音"+ timestamp + "." + format.format)
        AppLogger.log("VideoToAudioModel","视频转语音 源文件${srcFile.absolutePath} 目标文件${destFile.absolutePath}")
        FfmpegTaskManager.getInstance().execute(
            FFmpegCommands.buildFormatCommand(srcFile.absolutePath, destFile.absolutePath, format),
            object : FFmpegCmd.OnCmdListener {
                override fun onProgress(progress: Int, pts: Int) {

                }

                override fun onFfmpegHandlerBegin() {
                    AppLogger.log("VideoToAudioModel","onBegin")
                }

                override fun onFfmpegHandlerEnd(resultCode:Int , resultMsg: String) {
                    AppLogger.log("VideoToAudioModel","onEnd resultCode:$resultCode resultMsg:$resultMsg")
                    // Result handling runs in viewModelScope on its main dispatcher, so it does
                    // not run if the ViewModel has already been cleared.
                    viewModelScope.launch {
                        // Success is judged by the output file, not by resultCode. A non-empty
                        // file counts even if FFmpeg reported an error, and a missing or empty
                        // file counts as a failure.
                        if (isFileNonEmpty(destFile)) {
                            taskReporter.onTaskComplete()
                            MainFunctionReporter.getInstance().onStop("主功能_视频转音频", HdTaskResult.Success)
                            FileTrackers.trackSingleFileEvent(contextLazy.value,R.string.statistic_video_to_audio,R.string.statistic_empty,HdIO.Input,srcFile,HdTaskResult.Success)
                            val fileExt = FileExtItem().setFilePath(destFile.absolutePath)
                                .setFileType("VIDEO_TO_AUDIO").setState("20")
                                .setCreateTime(System.currentTimeMillis())
                            // Stores the new file with type VIDEO_TO_AUDIO, state "20", its
                            // creation time and the highlight flag set, using insert-or-replace.
                            fileExt.setFileHighLightState(true).insertOrReplace()
                            CustomToast.showShortRes(contextLazy.value, R.string.toast_saved_to_file_lib)
                            LiveEventBus.get<Boolean>("KEY_TOOLS_SAVE_SUCCESS").post(true)
                            // The broadcast and the switch to the file page run 800 ms later on
                            // the main looper. This Runnable is not tied to viewModelScope, so
                            // clearing the ViewModel does not cancel it.
                            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                                override fun run() {
                                    sendCreateNewItemBroadcast()
                                    MainActivityAutoPageUtil.openFileFragment(destFile.absolutePath, true)
                                }
                            }, 800)
                        } else {
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance().onStop("主功能_视频转音频", HdTaskResult.Fail)
                            FileTrackers.trackSingleFileEvent(contextLazy.value,R.string.statistic_video_to_audio,R.string.statistic_empty,HdIO.Input,srcFile,HdTaskResult.Fail)
                            CustomToast.showShortRes(contextLazy.value, R.string.video_audio_error_extract_fail)
                        }
                        // Sits after both branches, so the dialog closes on success and on failure
                        // alike.
                        DialogHelper.dismissDialogSafely(progressDialog)
                    }
                }
            })
    }
}
