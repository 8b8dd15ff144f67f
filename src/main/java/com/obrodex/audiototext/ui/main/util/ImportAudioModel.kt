/*
 * Converts a list of chosen audio files, one at a time, into MP3 copies in a folder's storage
 * directory with FFmpeg, showing a progress dialog and reporting success, failure or cancellation
 * through LiveData. startImport fills the pending queue and calls importFile, which either ends
 * the run when the queue is empty or takes the next file and hands it to doDefaultImport. The
 * FFmpeg end callback of that conversion calls importFile again, so only one conversion runs at a
 * time. The importing flag is shared by cancel() and that callback. On success the outputs are
 * saved to the database and a broadcast is sent; on failure or cancellation the outputs made so
 * far are deleted.
 */
package com.obrodex.audiototext.ui.main.util

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.ui.AudioOperateResult
import com.obrodex.audiototext.data.ui.EnAudioOperateResult
import com.obrodex.audiototext.db.utils.ext.insertOrReplace
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.runc.broadcast.sendCreateNewItemBroadcast
import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands
import com.obrodex.audiototext.common.media.secondsToMillisFloat
import com.obrodex.audiototext.tracking.FileTrackers
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.ui.main.util.media.FfmpegTaskManager
import com.obrodex.audiototext.ui.record.dialog.FfmpegProgressDialog
import com.obrodex.audiototext.ui.record.dialog.ProgressCancelListener
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.file.util.deleteExistingFile
import com.obrodex.audiototext.util.file.getDurationCount
import com.obrodex.audiototext.file.util.getDurationMs
import com.obrodex.audiototext.file.util.getStorageFile
import com.obrodex.audiototext.file.util.getUniqueFile
import com.obrodex.audiototext.file.util.isFileNonEmpty
import com.obrodex.audiototext.ext.view.dismissDialogSafely
import com.obrodex.audiototext.ext.view.showDialogSafely
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.lordatia.audiototext.R
import java.io.File
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val TAG = "ImportAudioModel"

/**
 * 导入音频文件的ViewModel
 */
class ImportAudioModel(context: Context) : LbBaseViewModel(){
    /**
     * Set only by initDialogs and onLifeDestroy; its own cancel button opens confirmDialog instead
     * of stopping the import directly.
     */
    var progressDialog: FfmpegProgressDialog? = null
        private set
    private var confirmDialog: LbOkCancelDialog? = null
    val destFileLiveData = MutableLiveData<File>() //导入的文件LiveData
    /**
     * Receives one SUCCESS, FAIL or CANCEL result per run; postValue lets it be set from whichever
     * thread runs the FFmpeg callbacks.
     */
    var resultLiveData = MutableLiveData<AudioOperateResult>() //操作结果LiveData
        private set
    /**
     * Holds only the latest progress-update coroutine, since each onProgress call replaces it;
     * cancel() stops just that one.
     */
    private var importJob: Job? = null

    // 埋点统计需要的参数
    var allAudioTextRes: Int = R.string.statistic_all_audio
    /**
     * Both resource ids go into every FileTrackers call, whether the result is success, fail or
     * cancel.
     */
    var emptyTextRes: Int = R.string.statistic_empty

    /**
     * progressDialog and confirmDialog are declared above this block, so their null initializers
     * run first; if they were moved below it, those initializers would erase the dialogs built
     * here.
     */
    init {
        initDialogs(context)
    }

    // 导入过程控制
    private var totalCount = 1
    private var fileImportJob: Job? = null
    /**
     * Set to true by startImport and to false by cancel() or a failed conversion; the end callback
     * checks it to tell a cancelled conversion from a finished one.
     */
    private var importing: Boolean = false
    /**
     * Source files not yet converted, taken from the head in the order given to startImport.
     */
    private val pendingFiles = LinkedBlockingDeque<File>()
    /**
     * Converted MP3 outputs, in completion order; its size counts finished files when progress is
     * computed.
     */
    private var importedFiles = ArrayList<File>()

    /**
     * Writes one row per converted file, each stamped with the current time and marked
     * highlighted; insertOrReplace keeps a repeated path from adding a second row.
     */
    private fun saveListToDb(folderName: String?) {
        AppLogger.log(TAG, "saveListToDb folderName:$folderName ")
        for (file in importedFiles) {
            var fileExtItem = FileExtItem()
            fileExtItem = fileExtItem.setFilePath(file.absolutePath)
                .setFolderName(folderName)
                .setFileType("ADD_FILE")
                .setTasktag("")
                .setState("20")
                .setCreateTime(System.currentTimeMillis())
            fileExtItem = fileExtItem.setFileHighLightState(true)
            fileExtItem.insertOrReplace()
        }
    }

    private fun onOperateSuccess(){
        AppLogger.log(TAG, "onOperateSuccess ")
        confirmDialog.dismissDialogSafely()
        progressDialog.dismissDialogSafely()
        //把文件信息保存到数据库
        saveListToDb(folderName)
        sendCreateNewItemBroadcast()

        resultLiveData.postValue(AudioOperateResult(EnAudioOperateResult.SUCCESS,"Success"))
        // Only the first converted file is published here, even when several were imported.
        destFileLiveData.postValue(importedFiles[0])
    }
    private fun onOperateCancel(){
        AppLogger.log(TAG, "onOperateCancel ")
        confirmDialog.dismissDialogSafely()
        progressDialog.dismissDialogSafely()

        // Only outputs that finished before the cancel are tracked; the file still being converted
        // is not in importedFiles yet.
        for (file in importedFiles) {
            FileTrackers.trackSingleFileEventWithCount(
                AppContext.getContext(),
                emptyTextRes,
                allAudioTextRes,
                HdIO.Input,
                file,
                getDurationCount(file),
                HdTaskResult.Cancelled
            )
        }

        // Deletes the converted outputs, not the user's source files.
        clearCacheFiles()
        resultLiveData.postValue(AudioOperateResult(EnAudioOperateResult.CANCEL,"用户取消"))
    }
    private fun importFile(folderName:String?){
        AppLogger.log(TAG, "importFile  ")
        this.fileImportJob = viewModelScope.launch {
            // An empty queue is the only way a run reaches success, so this check follows every
            // successful conversion.
            if (pendingFiles.isEmpty()) {
                //如果任务队列为空，表示所有源文件均已导入
                AppLogger.log(TAG, "importFile  所有源文件均已导入，任务成功")
                onOperateSuccess()
            } else {
                //如果任务队列不为空，从任务队列取出文件并删除
                AppLogger.log(TAG, "importFile  从任务队列取出文件并删除")
                val srcFile = pendingFiles.remove()
                val destPath = getStorageFile(folderName).absolutePath
                val extension = AudioFormat.MP3.format
                // The output path is built from the destination folder and the MP3 extension, so
                // each source lands as a new MP3 file.
                val destFile = srcFile.getUniqueFile(destPath, extension)
                doDefaultImport(folderName, srcFile, destFile)
            }
        }
    }

    private fun doDefaultImport(folderName: String?, srcFile: File, destFile: File) {
        AppLogger.log(TAG, "doDefaultImport folderName:$folderName srcFile:${srcFile.absolutePath}" +
                " destFile:${destFile.absolutePath}")
        val srcFilePath = srcFile.absolutePath
        val destFilePath = destFile.absolutePath
        // The source length, read before conversion, is the denominator of the per-file fraction
        // in onProgress.
        val duration = srcFile.getDurationMs()
        val cmd = FFmpegCommands.buildToMp3Command(srcFilePath, destFilePath)
        FfmpegTaskManager.getInstance().execute(cmd, object : FFmpegCmd.OnCmdListener {
            override fun onFfmpegHandlerBegin() {
                AppLogger.log(TAG, "onBegin")
            }

            override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                AppLogger.log(TAG, "onEnd resultCode:$resultCode resultMsg:$resultMsg")
                // When cancel() has cleared importing, the conversion that was running still ends
                // here; its partial output is removed and the run is reported as cancelled.
                if(!importing){
                    deleteExistingFile(destFile)
                    onOperateCancel()
                    return
                }
                // Added before the emptiness check, so an empty output is also deleted by
                // clearCacheFiles inside onOperateFail.
                importedFiles.add(destFile)
                if (isFileNonEmpty(destFile)) {

                    FileTrackers.trackSingleFileEventWithCount(
                        AppContext.getContext(),
                        emptyTextRes,
                        allAudioTextRes,
                        HdIO.Input,
                        destFile,
                        getDurationCount(destFile),
                        HdTaskResult.Success
                    )

                    // Chaining the next file from this callback is what keeps the conversions in
                    // sequence.
                    importFile(folderName)
                } else {

                    FileTrackers.trackSingleFileEventWithCount(
                        AppContext.getContext(),
                        emptyTextRes,
                        allAudioTextRes,
                        HdIO.Input,
                        destFile,
                        getDurationCount(destFile),
                        HdTaskResult.Fail
                    )

                    onOperateFail("目标文件${destFile.absolutePath}不存在")
                    // Cleared after reporting, so any later end callback takes the cancel branch
                    // instead of queueing more files.
                    importing = false
                    FfmpegTaskManager.getInstance().cancel()
                    importJob?.cancel()
                }
            }

            override fun onProgress(curSecond: Int, progress: Int) {
                importJob = GlobalScope.launch (Dispatchers.Main){
                    // Overall percent is (finished files + fraction of the current file) * 100 /
                    // totalCount; for example, with 2 files, 1 finished and the current one half
                    // done, this is (1 + 0.5) * 100 / 2 = 75.
                    var progress: Float =
                        (importedFiles.size + curSecond.secondsToMillisFloat() / duration) * 100 / totalCount
                    AppLogger.log(TAG, "onProgress $progress size:${importedFiles.size}  curSecond:$curSecond" +
                            " durationMs:$duration")
                    progressDialog?.setProgress(progress.toInt().coerceAtMost(100))
                }
            }
        })
    }

    /**
     * Cancelling takes two steps: the progress dialog's cancel opens the confirm dialog, and only
     * its right button calls cancel(); the left button just closes it and the import keeps
     * running.
     */
    private fun initDialogs(context: Context) {
        //二次确认弹框
        confirmDialog = LbOkCancelDialog(context).setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : LbOkCancelDialog.OkCancelListener {
                override fun onClickOkCancelDialogLeftBtn() {
                    //继续操作
                    confirmDialog.dismissDialogSafely()
                }

                override fun onClickOkCancelDialogRightBtn() {
                    //取消操作
                    cancel()
                }
            })
        //进度弹框
        if (progressDialog == null) {
            progressDialog = FfmpegProgressDialog(context)
        }
        progressDialog?.setListener(object : ProgressCancelListener {
            override fun onCancel() {
                //弹出二次确认弹框
                confirmDialog.showDialogSafely()
            }
        })
    }


    private fun clearCacheFiles() {
        AppLogger.log(TAG, "clearCacheFiles ")
        for (file in importedFiles) {
            deleteExistingFile(file)
        }
    }
    /**
     * Unlike cancellation, failure does not track each imported file, because the failing output
     * has already been tracked as Fail in the end callback.
     */
    private fun onOperateFail(msg:String){
        AppLogger.log(TAG, "onOperateFail $msg ")
        confirmDialog.dismissDialogSafely()
        progressDialog.dismissDialogSafely()
        clearCacheFiles()
        resultLiveData.postValue(AudioOperateResult(EnAudioOperateResult.FAIL,msg))
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onLifeDestroy() {
        // Drops the dialog references and resets the shared task manager when the owner is
        // destroyed.
        progressDialog = null
        confirmDialog = null
        FfmpegTaskManager.getInstance().reset()
    }

    fun cancel() {
        AppLogger.log(TAG, "cancel  ")
        // Cleared first so the end callback of the conversion that is still running deletes its
        // output rather than adding it to importedFiles.
        importing = false
        FfmpegTaskManager.getInstance().cancel()
        progressDialog.dismissDialogSafely()
        onOperateCancel()
        importJob?.cancel()
    }

    /**
     * Wraps the file in a one-element list so a single import follows the same path as a batch.
     */
    fun importSingleFile(folderName: String?,file: File){
        var files = ArrayList<File>()
        files.add(file)
        startImport(folderName,files)
    }
    fun startImport(folderName: String?,files: ArrayList<File>) {
        importing = true
        this.folderName = folderName
        // Both lists are emptied so that a second run on the same model does not save or delete
        // outputs from an earlier run.
        this.pendingFiles.clear()
        this.importedFiles.clear()
        this.pendingFiles.addAll(files)
        // Used as the divisor of overall progress, so each file counts for an equal share whatever
        // its length.
        this.totalCount = files.size;
        progressDialog?.setProgress(0)
        progressDialog.showDialogSafely()
        importFile(folderName)
    }

    /**
     * Written by startImport and read by onOperateSuccess, so the rows saved to the database use
     * the same folder as the run.
     */
    private var folderName: String? = null
}
