/*
 * Recovers a PCM recording left in the PCM directory after an abnormal exit by converting it to
 * MP3 with an FFmpeg task and registering the result as a new recorder item.
 * showAbnormalExitDialog must run before mergePcmFile, because it creates the progress and confirm
 * dialogs that the conversion shows, updates and dismisses. mergePcmFile picks the first PCM file
 * and starts the command. The listener then either cleans up after a failure or hands the output
 * to saveMergedFile, which stores and announces it. The volatile userCancelled flag is shared by
 * the confirm dialog, which sets it, and by the progress and save paths, which check it.
 */
package com.obrodex.audiototext.ui.main.util

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.solnero.mediakits.fftools.FFmpegCmd
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.runc.broadcast.sendCreateNewItemBroadcast
import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands
import com.obrodex.audiototext.common.media.millisToBytes
import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.insertOrReplace
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.ui.main.util.media.FfmpegTaskManager
import com.obrodex.audiototext.ui.record.dialog.FfmpegProgressDialog
import com.obrodex.audiototext.ui.record.dialog.ProgressCancelListener
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.file.util.deleteExistingFile
import com.obrodex.audiototext.file.util.FileUtil.deletePcmFile
import com.obrodex.audiototext.file.util.getSubFilePathList
import com.obrodex.audiototext.file.util.isPcm
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.lordatia.audiototext.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

private const val TAG = "AbnormalExitPcmViewModel"

/**
 * 处理异常退出时残留的pcm文件，将其转换为mp3
 */
class LbAbnormalExitPcmViewModel() : LbBaseViewModel() {
    private var dialog: LbOkCancelDialog? = null
    private var progressDialog: FfmpegProgressDialog? = null
    /**
     * Written by the dialog callback and read inside coroutines launched from FFmpeg callbacks, so
     * it is volatile; mergePcmFile resets it to false at the start of each run.
     */
    @Volatile
    private var userCancelled = false
    /**
     * Holds only the progress-update coroutine launched most recently by onProgress.
     */
    private var mergeJob: Job? = null

    /**
     * Returns the first entry under pcmDir for which isPcm is true, or null when the directory has
     * no PCM entries.
     */
    private fun findPcmFile() : File? {
        //查找路径
        val path = FilePaths.pcmDir()
        //获取所有文件路径
        val fileList = File(path).getSubFilePathList()
        if (fileList.isNotEmpty()) {
            for (i in fileList.indices) {
                val file = fileList[i]
                //如果是pcm文件
                if (file.isPcm()) {
                    return file
                }
            }
        }
        return null
    }

    /**
     * Both dialogs are dismissed even when the user cancelled; in that case the method returns
     * before the PCM file is deleted or any item is stored.
     */
    private fun saveMergedFile(file: File) {
        AppLogger.d(TAG, "onComplete")
        viewModelScope.launch {
            DialogHelper.dismissDialogSafely(dialog)
            if (DialogHelper.isDialogShowing(progressDialog))
                DialogHelper.dismissDialogSafely(progressDialog)
            if (userCancelled) {
                return@launch
            }
            //删除pcm文件
            deletePcmFile()
            val item = FileExtItem()
            //源音频文件
            item.filePath = file.absolutePath
            //文件所在文件夹名称
            item.folderName = null
            //文件类型
            item.fileType = "RECORDER"
            item.state = "20"
            item.tasktag = ""
            item.createTime = System.currentTimeMillis()
            // The item is highlighted before insertOrReplace so the list shows it as new once the
            // broadcast triggers a refresh.
            item
                .setFileHighLightState(true)
                //插入数据库
                .insertOrReplace()
            //通知UI刷新
            sendCreateNewItemBroadcast()
        }
    }

    /**
     * 创建转换进度对话框和取消确认对话框
     */
    fun showAbnormalExitDialog(context: Activity) {
        progressDialog = FfmpegProgressDialog(context).apply {
            setListener(object : ProgressCancelListener {
                override fun onCancel() {
                    // Cancelling the progress dialog does not stop the conversion; it only asks
                    // for confirmation through the second dialog.
                    DialogHelper.showDialogSafely(dialog)
                }
            })
        }
        dialog = LbOkCancelDialog(context).apply {
            setContent(context.getString(R.string.do_you_want_to_cancel_abnormal_file))
                .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
                .setCallback(object : LbOkCancelDialog.OkCancelListener {
                    // Declining closes the confirm dialog only, and the conversion keeps running.
                    override fun onClickOkCancelDialogLeftBtn() {
                        DialogHelper.dismissDialogSafely(dialog)
                    }

                    override fun onClickOkCancelDialogRightBtn() {
                        // The flag is set before the task and job are cancelled, so any progress
                        // or completion callback still in flight sees the cancellation.
                        userCancelled = true
                        DialogHelper.dismissDialogSafely(dialog)
                        DialogHelper.dismissDialogSafely(progressDialog)
                        FfmpegTaskManager.getInstance().cancel()
                        mergeJob?.cancel()
                    }
                })
        }
    }

    //将pcm音频转换为mp3
    fun mergePcmFile() {
        AppLogger.d(TAG, "doOperate")
        viewModelScope.launch {
            userCancelled = false
            // With no PCM file found there is nothing to recover, and no dialog is shown.
            val file = findPcmFile() ?: return@launch

            val reName = "异常${FilePaths.newFileName()}"
            val audioPath = FilePaths.musicDir() + "${File.separator}${reName}.${AudioFormat.MP3.format}"
            val outFile = File(audioPath)
            // The PCM byte length goes through millisToBytes and is divided by 1000; a result
            // below 1 means the recording is too short, so the file is deleted instead of
            // converted.
            val secDuration = file.length().millisToBytes() / 1000
            if (secDuration < 1) {
                deleteExistingFile(file)
                return@launch
            }
            // The bar is reset first because the same dialog instance is reused across runs.
            progressDialog?.setProgress(0)
            DialogHelper.showDialogSafely(progressDialog)
            delay(500)
            AppLogger.d(TAG, "secDuration：$secDuration")
            FfmpegTaskManager.getInstance().execute(
                FFmpegCommands.buildPcmToMp3Command(file.absolutePath, outFile.absolutePath),
                object : FFmpegCmd.OnCmdListener {
                    override fun onProgress(progress: Int, pts: Int) {
                        mergeJob = GlobalScope.launch(Dispatchers.Main) {
                            if (!userCancelled) {
                                // The percentage is progress scaled against secDuration; for
                                // example, progress 30 with secDuration 60 gives 50.
                                progressDialog?.setProgress((progress * 100 / secDuration).toInt())
                            }
                        }
                    }

                    override fun onFfmpegHandlerEnd(code: Int, msg: String) {
                        AppLogger.d(TAG, "onFfmpegHandlerEnd：$code-$msg")
                        // The conversion counts as failed on a non-zero exit code or on an output
                        // file that is missing or empty; the partial MP3 is then removed.
                        if (code != 0 || !outFile.exists() || outFile.length() == 0L) {
                            // Keep the pcm file so the next run finds it again.
                            viewModelScope.launch {
                                DialogHelper.dismissDialogSafely(progressDialog)
                                deleteExistingFile(outFile)
                            }
                            return
                        }
                        saveMergedFile(outFile)
                    }

                    override fun onFfmpegHandlerBegin() {

                    }

                })
        }
    }
}
