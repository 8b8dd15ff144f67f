/*
 * Turns an audio file into a video by pairing it with a fixed set of 30 PNG frames, showing a
 * progress dialog and reporting the outcome through MergeVideoCallback. startMerge stores the
 * inputs, then prepareImages checks that the frame cache directory holds at least 30 files,
 * copying them from assets on a background thread when it does not. Once the frames are ready,
 * ffmpeg re-encodes the source audio into tempAudioPath, and a second ffmpeg run combines that
 * file with the frame sequence into outPath. Completion steps are sent back to the UI thread, and
 * cancelling the dialog stops ffmpeg and reports the cancellation.
 */
package com.obrodex.audiototext.ui.main.util

import android.app.Activity
import android.text.TextUtils
import com.fenvavan.R
import com.solnero.mediakits.fftools.FFmpegCmd
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands
import com.obrodex.audiototext.runc.ffmpeg.FFmpegExecutor
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.permission.ActivityUtil
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.runc.file.io.FileUtils2
import com.obrodex.audiototext.util.time2.TimeUtil
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogC
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 将音频与图片序列合成为视频.
 */
class AudioMergeVideoModel(mergeVideoCallback: MergeVideoCallback, mContext: Activity) : LbProgressDialogC.ProgressCallback {

    private val activity: Activity
    private val callback: MergeVideoCallback
    private val progressDialog: LbProgressDialogC
    private var audioPath: String
    private var timeRange: String
    private var imageDir: String
    private var outPath: String
    /**
     * Divisor that turns ffmpeg progress into a percentage, in whatever unit TimeUtil.msToSec
     * returns; it stays 0 until startMerge runs, and while it is 0 no progress update is applied.
     */
    private var totalDuration: Long = 0

    /**
     * Called by the progress dialog, which registers this object in init; it stops the running
     * ffmpeg command and then tells the caller the merge was cancelled.
     */
    override fun onProgressDialogCCancel() {
        FFmpegCmd.cancel()
        AppLogger.w("AudioMergeVideoModel", "cancelTask")
        callback.onMergeVideoVideoCancel()
    }

    /**
     * Fixed intermediate file in the share cache directory; every run writes to this same path.
     */
    private val tempAudioPath: String

    interface MergeVideoCallback {
        fun onMergeVideoVideoSuccess(outPath: String)

        fun onMergeVideoVideoError(message: String)

        fun onMergeVideoVideoCancel()
    }

    /**
     * Copies the assets named filePath followed by 0 to 29 and .png into imageDir as image0.png to
     * image29.png, which are the names the image%d.png pattern in mergeImagesWithAudio expects. A
     * failure on one image is logged and the loop moves on, so success is judged afterwards by
     * counting the files in the directory.
     */
    private fun copyImageAssets(filePath: String) {
        val assetManager = activity.assets
        AppThreads.runAsync(object : Runnable {
            override fun run() {
                var i = 0
                while (i < 30) {
                    try {
                        val outPath = imageDir + File.separator + "image" + i + ".png"
                        FileOutputStream(outPath).use { fos ->
                            assetManager.open(filePath + i + ".png").use { `is` ->
                                val buf = ByteArray(1024)
                                var len: Int
                                while (`is`.read(buf).also { len = it } != -1) {
                                    fos.write(buf, 0, len)
                                }
                                fos.flush()
                            }
                        }
                    } catch (e: IOException) {
                        AppLogger.d("AudioMergeVideoModel", "" + e.message)
                    }
                    i++
                }
                // Back on the UI thread, fewer than 30 files in the directory is treated as a
                // failed copy and ends the merge with an error; otherwise the audio steps start.
                activity.runOnUiThread(object : Runnable {
                    override fun run() {
                        val file = File(imageDir)
                        if (file.listFiles().size < 30) {
                            callback.onMergeVideoVideoError(activity.getString(com.lordatia.audiototext.R.string.merge_video_fail))
                        } else {
                            onImagesReady()
                        }
                    }
                })
            }
        })
    }

    private fun deleteTempAudio() {
        if (TextUtils.isEmpty(tempAudioPath)) {
            return
        }
        FileUtils2.delete(File(tempAudioPath))
    }

    private fun resetProgressDialog() {
        progressDialog.setProgress(0)
        DialogHelper.dismissDialogSafely(progressDialog)
    }

    private fun updateProgress(progress: Int) {
        var progress = progress
        // Only the upper bound is clamped, so a computed 130 is shown as 100.
        if (progress > 100) {
            progress = 100
        }
        progressDialog.setProgress(progress)
    }

    private fun onImagesReady() {
        // The leftover temp file is removed first because the conversion step judges success only
        // by whether tempAudioPath exists afterwards, not by resultCode.
        deleteTempAudio()
        val file = File(audioPath)
        // The chain continues only when the source audio file exists.
        if (!file.exists()) {
            return
        }
        convertAudioToWav()
    }

    private fun convertAudioToWav() {
        // The re-encoded audio goes to tempAudioPath; when ffmpeg ends, the merge step runs only
        // if the activity is still alive and that file exists.
        FFmpegExecutor.execute(
            FFmpegCommands.buildToMp3Command(audioPath, tempAudioPath),
            object : FFmpegCmd.OnCmdListener {
                override fun onFfmpegHandlerBegin() {
                    AppLogger.d("AudioMergeVideoModel", "onBegin")
                }

                override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                    AppLogger.d(
                        "AudioMergeVideoModel",
                        "onEnd mTempAudioPath:$resultCode resultMsg:$resultMsg"
                    )
                    val file = File(tempAudioPath)
                    if (!ActivityUtil.isActivityAlive(activity)) {
                        return
                    }
                    if (file.exists()) {
                        activity.runOnUiThread(object : Runnable {
                            override fun run() {
                                mergeImagesWithAudio(file.getPath())
                            }
                        })
                    }
                }

                override fun onProgress(progress: Int, duration: Int) {}
            })
    }

    private fun mergeImagesWithAudio(audioPath: String) {
        // ffmpeg sequence pattern in which %d stands for the frame numbers, matching image0.png
        // through image29.png.
        val image: String = imageDir + "/image%d.png"
        FFmpegExecutor.execute(
            FFmpegCommands.buildImageVideoCommand(image, audioPath, timeRange, outPath),
            object : FFmpegCmd.OnCmdListener {
                override fun onFfmpegHandlerBegin() {
                    AppLogger.d("AudioMergeVideoModel", "onBegin")
                }

                override fun onProgress(progress: Int, duration: Int) {
                    activity.runOnUiThread(object : Runnable {
                        override fun run() {
                            if (totalDuration > 0) {
                                // Worked example: with totalDuration 90 and progress 45, (45 *
                                // 100) / 90 gives 50.
                                val percent = ((progress * 100) / totalDuration).toInt()
                                updateProgress(percent)
                            }
                        }
                    })
                }

                override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                    AppLogger.d(
                        "AudioMergeVideoModel",
                        "onEnd resultCode:$resultCode resultMsg:$resultMsg  timeRange:$timeRange"
                    )
                    val file = File(outPath)
                    if (!ActivityUtil.isActivityAlive(activity)) {
                        return
                    }
                    activity.runOnUiThread(object : Runnable {
                        override fun run() {
                            // The dialog is reset and dismissed before either callback, and
                            // success is decided by whether outPath exists rather than by
                            // resultCode.
                            resetProgressDialog()
                            if (file.exists()) {
                                callback.onMergeVideoVideoSuccess(outPath)
                            } else {
                                callback.onMergeVideoVideoError(activity.getString(com.lordatia.audiototext.R.string.merge_video_fail))
                            }
                        }
                    })
                }
            })
    }

    /**
     * Proceeds only when the cache directory already exists; with 30 or more files present, the
     * asset copy is skipped and the audio steps start at once.
     */
    private fun prepareImages() {
        imageDir = FilePaths.imageCacheDir(this.activity)
        val dirFile = File(imageDir)
        if (!dirFile.exists()) return
        val count = dirFile.listFiles().size
        if (count < 30) {
            copyImageAssets("merge/image")
        } else {
            this.onImagesReady()
        }
    }

    /**
     * The fields are set before prepareImages because both the direct path and the background copy
     * later read audioPath, outPath and timeRange. timeRange is the length formatted by TimeUtils
     * and is passed to the ffmpeg video command.
     */
    fun startMerge(audioPath: String, audioLenMs: Long, outPath: String) {
        this.timeRange = TimeUtils.formatMillisDuration(audioLenMs)
        this.totalDuration = TimeUtil.msToSec(audioLenMs)
        this.audioPath = audioPath
        this.outPath = outPath
        prepareImages()
        progressDialog.hideAllContent(true, true, true)
        progressDialog.show()
        updateProgress(0)
    }

    /**
     * Fields start empty, so startMerge must run before any merge step. Registering this object as
     * the dialog callback is what routes a cancel to onProgressDialogCCancel.
     */
    init {
        this.callback = mergeVideoCallback
        this.activity = mContext
        progressDialog = LbProgressDialogC(mContext)
        this.imageDir = ""
        this.timeRange = ""
        this.audioPath = ""
        this.outPath = ""
        progressDialog.setContent(R.string.dialog_on_deal_video_)
        progressDialog.setCallback(this)
        this.tempAudioPath =
            FilePaths.shareCacheDir() + File.separator + "Temp_WAVAudio.wav"
    }
}
