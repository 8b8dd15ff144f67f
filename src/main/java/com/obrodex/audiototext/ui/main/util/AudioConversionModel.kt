/*
 * Converts a chosen audio file with FFmpeg into a new file in the music directory, showing a
 * progress dialog and a cancel confirmation. onAudioConversion shows the dialog on the main
 * dispatcher, then doConversion on the IO dispatcher picks the output path, starts reporting and
 * hands an FFmpeg command to FfmpegTaskManager with a listener. That listener updates the progress
 * bar and, when FFmpeg ends, takes one of three outcomes: cancelled, succeeded or failed. The
 * converting flag, destFile and the two jobs are shared between that listener and the cancel
 * dialog's callback.
 */
package com.obrodex.audiototext.ui.main.util

import android.content.Context
import android.os.Handler
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.tracking.FileTrackers
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.runc.broadcast.sendCreateNewItemBroadcast
import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands
import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.insertToDb
import com.obrodex.audiototext.function.shence.HdTaskReporter
import com.obrodex.audiototext.function.shence.MainFunctionReporter
import com.obrodex.audiototext.ui.main.util.media.FfmpegTaskManager
import com.obrodex.audiototext.ui.record.dialog.FfmpegProgressDialog
import com.obrodex.audiototext.ui.record.dialog.ProgressCancelListener
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.file.util.deleteExistingFile
import com.obrodex.audiototext.util.file.getDurationCount
import com.obrodex.audiototext.file.util.getDurationMs
import com.obrodex.audiototext.file.util.getDurationSecond as getDurationSeconds
import com.obrodex.audiototext.file.util.isFileNonEmpty
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioConversionModel(private val context: Context) {

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs
     * this model; the end callback uses it for dialog, toast and navigation work.
     */
    private val mainHandler = Handler()
    /**
     * Shown by onAudioConversion and closed by every end branch or by a confirmed cancel.
     */
    private val progressDialog = FfmpegProgressDialog(context)
    private val cancelDialog = LbOkCancelDialog(context)

    private var destFile: File? = null
    private lateinit var destFilePath: String
    // set when the user cancels; the partial output is then discarded
    private var converting = false

    private var conversionJob: Job? = null
    private var progressJob: Job? = null

    private val taskReporter = HdTaskReporter("音频格式转换")
    private val fileNamePrefix = context.getString(R.string.file_name_start_format_convert)
    /**
     * Public so callers can change it before converting; it is passed as the second title to both
     * tracking calls in the end callback.
     */
    var statisticTitleRes = R.string.statistic_external_audio
    init {
        // Tapping cancel on the progress dialog only asks for confirmation; the conversion keeps
        // running until the right button is pressed.
        progressDialog.setListener(object : ProgressCancelListener {
            override fun onCancel() {
                DialogHelper.showDialogSafely(cancelDialog)
            }
        })
        cancelDialog.setContent(context.getString(R.string.dialog_confirm))
        cancelDialog.setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
        cancelDialog.setCallback(object : LbOkCancelDialog.OkCancelListener {
            // Declining just closes the confirmation; the progress dialog and the FFmpeg task are
            // left running.
            override fun onClickOkCancelDialogLeftBtn() {
                DialogHelper.dismissDialogSafely(cancelDialog)
            }

            override fun onClickOkCancelDialogRightBtn() {
                // The flag is set before cancelling so that, when FFmpeg reports its end, the
                // listener takes the cancelled branch instead of judging the output file.
                converting = true
                FfmpegTaskManager.getInstance().cancel()
                progressJob?.cancel()
                conversionJob?.cancel()
                DialogHelper.dismissDialogSafely(progressDialog)
                // Removes the partial output written so far.
                deleteExistingFile(destFile)
            }
        })
    }
    fun onAudioConversion(filePath: String, audioFormat: AudioFormat) {
        // Clears any cancel left from a previous run, so this run is not treated as cancelled.
        converting = false
        conversionJob = GlobalScope.launch {
            withContext(Dispatchers.Main) {
                progressDialog.setProgress(0)
                DialogHelper.showDialogSafely(progressDialog)
            }
            withContext(Dispatchers.IO) {
                doConversion(filePath, audioFormat)
            }
        }
    }
    private fun doConversion(srcFilePath: String, format: AudioFormat) {
        // The current time, formatted, makes the default name differ between runs; the extension
        // comes from format.format.
        val uniqueFileName = TimeUtils.formatCompactDateTime(System.currentTimeMillis())
        destFilePath = FilePaths.uniqueFilePath(
                        FilePaths.musicDir() + File.separator + fileNamePrefix + uniqueFileName + "." + format.format,
                        FilePaths.musicDir())
        val outputFile = File(destFilePath)
        destFile = outputFile

        val srcFile = File(srcFilePath)
        taskReporter.onTaskStart(srcFile, outputFile)
        MainFunctionReporter.getInstance().onStart("主功能_音频格式转换")

        AppLogger.d("AudioConversionModel", "转换音频 " +
                " mSrcFilePath:" + srcFilePath +
                " mDestFilePath:" + destFilePath
        )
        // Used as the denominator for percent progress; for a 120-second source, curSecond 30
        // gives 30 * 100 / 120 = 25.
        val duration = srcFile.getDurationSeconds()
        FfmpegTaskManager.getInstance()
            .execute(FFmpegCommands.buildToMp3Command(srcFile.absolutePath, destFilePath), object: FFmpegCmd.OnCmdListener {
                override fun onFfmpegHandlerBegin() {
                    AppLogger.d("AudioConversionModel", "onBegin")
                }

                override fun onProgress(curSecond: Int, total: Int) {
                    AppLogger.d("AudioConversionModel", "duration : $duration curSecond:$curSecond progress:${(curSecond * 100 / duration).toInt()}")
                    // Each callback launches a new main-thread coroutine and overwrites
                    // progressJob, so cancelling it stops only the most recent update.
                    progressJob = GlobalScope.launch(Dispatchers.Main) {
                        if (DialogHelper.isDialogShowing(progressDialog)) {
                            // After a cancel, the bar is reset to 0 rather than advanced.
                            if (converting) {
                                progressDialog.setProgress(0)
                            } else {
                                progressDialog.setProgress(((curSecond * 100f) / duration).toInt())
                            }
                        }
                    }
                }

                override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                    AppLogger.d("AudioConversionModel", "onEnd resultCode:$resultCode resultMsg:$resultMsg")
                    when {
                        // Cancelled run: the output is deleted and the dialog closed through the
                        // handler, and nothing is reported or saved.
                        converting -> {
                            mainHandler.post {
                                deleteExistingFile(destFile)
                                DialogHelper.dismissDialogSafely(progressDialog)
                            }
                            converting = false
                        }
                        // Success is decided by whether the output file has content, not by
                        // resultCode.
                        isFileNonEmpty(outputFile) -> {
                            taskReporter.onTaskComplete()
                            MainFunctionReporter.getInstance().onStop("主功能_音频格式转换", HdTaskResult.Success)
                            FileTrackers.trackSingleFileEventWithCount(context, R.string.statistic_title_audio_convert, statisticTitleRes, HdIO.Input, File(srcFilePath),
                                File(srcFilePath).getDurationCount(), HdTaskResult.Success)

                            // Duration is read from the converted file, not the source, before the
                            // database insert.
                            val durationMs = outputFile.getDurationMs()
                            val fileExtItem = FileExtItem()
                            fileExtItem.insertToDb(null, destFilePath, "AUDIO_CONVERSION",
                                20, durationMs)
                            // UI steps are posted to mainHandler, while the reporting and database
                            // insert above run on the thread that invoked this callback.
                            mainHandler.post {
                                DialogHelper.dismissDialogSafely(progressDialog)
                                CustomToast.showShortText(context, context.getString(R.string.toast_saved_to_file_lib))
                                sendCreateNewItemBroadcast()
                                context.gotoAudioReview(
                                    destFilePath,
                                    false,
                                    EnPage.FILE_FRAGMENT_PAGE
                                )
                            }
                            converting = false
                        }
                        else -> {
                            // Failed run: reported as Fail with the same tracking arguments as
                            // success, then any leftover output is removed.
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance().onStop("主功能_音频格式转换", HdTaskResult.Fail)
                            FileTrackers.trackSingleFileEventWithCount(context, R.string.statistic_title_audio_convert, statisticTitleRes, HdIO.Input, File(srcFilePath),
                                File(srcFilePath).getDurationCount(), HdTaskResult.Fail)
                            deleteExistingFile(destFile)
                            mainHandler.post {
                                DialogHelper.dismissDialogSafely(progressDialog)
                                CustomToast.showShortRes(context, R.string.error_audio_convert_fail)
                            }
                            converting = false
                        }
                    }
                }
            })
    }
}
