/*
 * Splits one audio file at a chosen point into two MP3 files, making one piece at a time while a
 * progress dialog shows the combined progress. doOperate queues two clip segments and starts the
 * chain. Each FFmpeg run ends in SplitCallback, which records the finished piece and calls
 * processNext, so the second segment starts only after the first has ended. When the queue is
 * empty, handleComplete saves and announces the results; an empty source or output goes through
 * handleFailure instead. The shared isCancel flag decides whether a run that finishes is kept or
 * thrown away.
 */
package com.obrodex.audiototext.ui.main.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.tracking.FileTrackers
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.runc.broadcast.sendFileFragmentBroadcast
import com.obrodex.audiototext.runc.broadcast.sendUpdateFileListBroadcast
import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands
import com.obrodex.audiototext.common.media.secondsIntToMillis
import com.obrodex.audiototext.common.media.millisToSecondsFloat
import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.data.enums.EnResultType
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.insertOrReplace
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.function.shence.HdTaskReporter
import com.obrodex.audiototext.function.shence.MainFunctionReporter
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.ui.main.util.clip.ClipSegment
import com.obrodex.audiototext.ui.main.util.media.FfmpegTaskManager
import com.obrodex.audiototext.ui.record.dialog.FfmpegProgressDialog
import com.obrodex.audiototext.ui.record.dialog.ProgressCancelListener
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.util.MediaScanner
import com.obrodex.audiototext.file.util.deleteExistingFile
import com.obrodex.audiototext.file.util.getDurationMs
import com.obrodex.audiototext.file.util.isFileNonEmpty
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque
import kotlin.math.min

class LbAudioSplitModel(context: Context) : LbBaseViewModel() {

    /**
     * Coroutine that sets up and starts the split; cancelled by both cancel paths.
     */
    private var operateJob: Job? = null

    /**
     * Holds only the coroutine from the most recent onProgress call, since each call replaces it.
     */
    private var progressJob: Job? = null

    /**
     * Milliseconds of output already finished by earlier segments; onProgress adds the running
     * segment's time to it.
     */
    private var mProcessLength = 0L

    /**
     * Denominator for progress and the duration sent to tracking; doOperate sets it to endTime.
     */
    private var mDurationMs = 0L

    /**
     * Read by SplitCallback when FFmpeg ends, to choose between keeping the output and posting
     * CANCEL.
     */
    private var isCancel = false

    var recordDialog: FfmpegProgressDialog? = null
        private set

    private var cancelDialog: LbOkCancelDialog? = null

    /**
     * Passed to the file-event tracking in both handleComplete and handleFailure; setTipResId
     * replaces it.
     */
    private var tipResId = R.string.statistic_empty

    private val resultState = MutableLiveData<ResultTypeHolder>()
    private val lastItemLiveData = MutableLiveData<FileExtItem>()

    /**
     * Pieces that have finished, in segment order; handleComplete reads index 0 as the first
     * piece.
     */
    private val splitItems = ArrayList<FileExtItem>(2)


    fun getLastItemLiveData(): MutableLiveData<FileExtItem> {
        return lastItemLiveData
    }


    init {
        initDialogs(context)
    }


    /**
     * startTime is the split point and endTime is the end of the second piece, in milliseconds, as
     * the progress math treats them.
     */
    fun doOperate(srcFile: File, startTime: Long, endTime: Long) {
        isCancel = false
        mDurationMs = endTime
        // Resets progress from any earlier run, so the progress sum starts from zero.
        mProcessLength = 0L
        operateJob = viewModelScope.launch {
            recordDialog?.setProgress(0)
            DialogHelper.showDialogSafely(recordDialog)
            srcFile.extension
            val suffix = AudioFormat.MP3.format
            val destDir = FilePaths.musicDir()
            val baseFileName = "音频分割" + TimeUtils.formatCompactDateTime(System.currentTimeMillis())
            val splitPath1 = "$destDir${File.separator}${baseFileName}1.${suffix}"
            val splitPath2 = "$destDir${File.separator}${baseFileName}2.${suffix}"

            // Both target paths are resolved and any file already at them is deleted before FFmpeg
            // writes there.
            val destFile1 = File(FilePaths.uniqueFilePath(splitPath1, destDir))
            val destFile2 = File(FilePaths.uniqueFilePath(splitPath2, destDir))
            deleteExistingFile(destFile1)
            deleteExistingFile(destFile2)
            // Clearing both lists drops leftovers from an earlier run; the queue holds at most
            // two, so adding two more without clearing could fail.
            splitItems.clear()
            destFileQueue.clear()
            // First part runs from the start to the split point, second part from the split point to the end
            destFileQueue.add(ClipSegment(srcFile.absolutePath, destFile1.absolutePath, 0L, startTime))
            destFileQueue.add(ClipSegment(srcFile.absolutePath, destFile2.absolutePath, startTime, endTime))

            // A split point of 0 would give the first piece zero length, so the run fails with a
            // hint before any FFmpeg work starts.
            if(0L==startTime){
                resultState.postValue(ResultTypeHolder(EnResultType.FAIL))
                handleFailure(srcFile, R.string.audio_split_tip1)
            }else{
                processNext(srcFile)
            }
        }
    }

    /**
     * Capacity 2 matches the two segments doOperate queues; processNext takes them from the head,
     * first piece first.
     */
    private val destFileQueue: BlockingQueue<ClipSegment> = LinkedBlockingDeque(2)

    private var taskReporter = HdTaskReporter("音频分割")


    /**
     * Reports the task start for each segment, so a two-piece split reports twice.
     */
    private fun startSplit(segment: ClipSegment){
        val srcFile = File(segment.srcPath)
        taskReporter.onTaskStart(srcFile)
        MainFunctionReporter.getInstance().onStart("主功能_音频分割")
        // An empty or missing source ends the whole run; pieces already finished are deleted.
        if (isFileNonEmpty(srcFile)) {
            FfmpegTaskManager.getInstance().execute(
                FFmpegCommands.buildSplitCommand(segment.srcPath, segment.destPath, segment.startTime, segment.endTime),
                SplitCallback(this, segment, srcFile)
            )
        } else {
            deleteSplitFiles()
            resultState.postValue(ResultTypeHolder(EnResultType.FAIL))
            handleFailure(srcFile, R.string.error_audio_split_fail)
        }
    }


    /**
     * Gets FFmpeg's lifecycle events for one segment and moves the model on to the next step.
     */
    class SplitCallback(
        private val model: LbAudioSplitModel,
        private val segment: ClipSegment,
        private val srcFile: File
    ) : FFmpegCmd.OnCmdListener {

        override fun onFfmpegHandlerBegin() {
            AppLogger.d("AudioSplitModel", "onBegin")
        }

        /**
         * Runs in viewModelScope, so the model state is changed from that scope rather than
         * FFmpeg's callback thread.
         */
        override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
            AppLogger.d("AudioSplitModel", "onEnd resultCode:" + resultCode + " resultMsg:" + resultMsg)
            model.viewModelScope.launch {
                val destFile = File(segment.destPath)
                // Success needs a non-empty output file; a file that exists but is empty counts as
                // failure.
                if (!model.isCancel) {
                    if (isFileNonEmpty(destFile)) {
                        val itemAudiodurationMs = destFile.getDurationMs()
                        // Adds the piece's real measured duration, so progress for the next
                        // segment starts where this one ended.
                        model.mProcessLength += itemAudiodurationMs

                        var fileItem = FileExtItem()
                            .setFilePath(segment.destPath)
                            .setFileType("AUDIO_SPLIT")
                            .setAudioLength(itemAudiodurationMs)
                            .setState("20")
                            .setTasktag("")
                            .setCreateTime(System.currentTimeMillis())
                        fileItem = fileItem.setFileHighLightState(true)
                        model.splitItems.add(fileItem)
                        model.processNext(srcFile)
                    } else {
                        // On failure, pieces already recorded are deleted, but the current output
                        // is not in splitItems.
                        model.deleteSplitFiles()
                        model.resultState.postValue(ResultTypeHolder(EnResultType.FAIL))
                        model.handleFailure(srcFile, R.string.error_audio_split_fail)
                    }
                } else {
                    // After a cancel, the earlier pieces and this run's own output are both
                    // deleted.
                    model.resultState.postValue(ResultTypeHolder(EnResultType.CANCEL))
                    model.deleteSplitFiles()
                    deleteExistingFile(destFile)
                }
            }
        }

        /**
         * curSecond is seconds into the current segment; it is turned into milliseconds and added
         * to the finished pieces.
         */
        override fun onProgress(curSecond: Int, total: Int) {
            model.progressJob = model.viewModelScope.launch(Dispatchers.Main) {
                AppLogger.d(
                    "AudioSplitModel",
                    "onProgress curSecond:" + curSecond + " mProcessLength:" + model.mProcessLength + " mDurationMs:" + model.mDurationMs
                )
                // Example: mDurationMs 60000, first piece finished at 20000, curSecond 10 gives
                // (20000 + 10000) * 100 / 60000 = 50; the value is then capped at 100.
                val progress =
                    ((model.mProcessLength + secondsIntToMillis(curSecond)) * 100.0f / model.mDurationMs).toInt()
                AppLogger.d("AudioSplitModel", "onProgress finalProgress:" + progress + "  ")
                model.recordDialog?.setProgress(min(100, progress))
            }
        }
    }

    /**
     * Reached only through processNext once the queue is empty, so both pieces are in splitItems
     * by then.
     */
    private fun handleComplete(srcFile: File) {
        val context = AppContext.context
        AppLogger.d("AudioSplitModel", "onOperateComplete ")
        taskReporter.onTaskComplete()
        MainFunctionReporter.getInstance().onStop("主功能_音频分割", HdTaskResult.Success)
        FileTrackers.trackSingleFileEventWithCount(
            context,
            R.string.statistic_title_audio_split,
            tipResId,
            HdIO.Input,
            srcFile,
            millisToSecondsFloat(mDurationMs).toInt(),
            HdTaskResult.Success
        )
        // Database inserts happen before the media scan and broadcasts, so list updates can find
        // the new rows.
        viewModelScope.launch {
            for (item in splitItems){
                item.insertOrReplace()
            }
            MediaScanner.scanFiles(*splitItems.map { it.filePath }.toTypedArray())
            DialogHelper.dismissDialogSafely(recordDialog)
            DialogHelper.dismissDialogSafely(cancelDialog)
            CustomToast.showShortRes(context, R.string.toast_saved_to_file_lib)
            sendUpdateFileListBroadcast()
            sendFileFragmentBroadcast()
            resultState.postValue(ResultTypeHolder(EnResultType.SUCCESS))
            // Publishes the first piece, the part before the split point.
            lastItemLiveData.postValue(splitItems[0])
        }
    }

    /**
     * Each finished segment calls this, so segments run one after another, never both at once.
     */
    private fun processNext(srcFile: File) {
        if (destFileQueue.isEmpty()) {
            handleComplete(srcFile)
        } else {
            startSplit(destFileQueue.remove())
        }
    }

    /**
     * Tracking uses the field tipResId, while the toast shows the message passed in.
     */
    private fun handleFailure(srcFile: File, @StringRes tipResId: Int) {
        val context = AppContext.context
        taskReporter.onTaskFail()
        MainFunctionReporter.getInstance().onStop("主功能_音频分割", HdTaskResult.Fail)
        FileTrackers.trackSingleFileEventWithCount(
            context,
            R.string.statistic_title_audio_split,
            this.tipResId,
            HdIO.Input,
            srcFile,
            millisToSecondsFloat(mDurationMs).toInt(),
            HdTaskResult.Fail
        )
        viewModelScope.launch {
            DialogHelper.dismissDialogSafely(recordDialog)
            DialogHelper.dismissDialogSafely(cancelDialog)
            CustomToast.showShortRes(context, tipResId)
        }
    }

    /**
     * Builds both dialogs once from the given context; the progress dialog's cancel button only
     * opens the confirm dialog.
     */
    private fun initDialogs(context: Context): LbAudioSplitModel {
        cancelDialog = LbOkCancelDialog(context)
            .setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : LbOkCancelDialog.OkCancelListener {
                override fun onClickOkCancelDialogLeftBtn() {
                    DialogHelper.dismissDialogSafely(cancelDialog)
                }

                // The confirm button does the same steps as cancelOperate: it sets the flag first,
                // then stops FFmpeg, jobs and dialogs, then deletes finished pieces.
                override fun onClickOkCancelDialogRightBtn() {
                    isCancel = true
                    FfmpegTaskManager.getInstance().cancel()
                    progressJob?.cancel()
                    operateJob?.cancel()
                    DialogHelper.dismissDialogSafely(recordDialog)
                    DialogHelper.dismissDialogSafely(cancelDialog)
                    deleteSplitFiles()
                }
            })
        // Keeps an existing progress dialog if there is one.
        if (recordDialog == null) {
            recordDialog = FfmpegProgressDialog(context)
        }
        recordDialog?.apply {
            setListener(object : ProgressCancelListener {
                override fun onCancel() {
                    DialogHelper.showDialogSafely(cancelDialog)
                }
            })
            setProgress(0)
        }
        return this
    }

    /**
     * Deletes only pieces recorded in splitItems, not a segment that is still being written.
     */
    private fun deleteSplitFiles() {
        for (item in splitItems){
            deleteExistingFile(File(item.filePath))
        }
    }

    /**
     * Setting isCancel before stopping FFmpeg lets a callback that still arrives post CANCEL
     * instead of saving the piece.
     */
    fun cancelOperate() {
        isCancel = true
        FfmpegTaskManager.getInstance().cancel()
        progressJob?.cancel()
        operateJob?.cancel()
        DialogHelper.dismissDialogSafely(recordDialog)
        DialogHelper.dismissDialogSafely(cancelDialog)
        deleteSplitFiles()
    }

    /**
     * Changes only the tracking value, not the failure toast, which takes its own message.
     */
    fun setTipResId(tipResId: Int) {
        this.tipResId = tipResId
    }

    fun getResultState(): MutableLiveData<ResultTypeHolder> {
        return resultState
    }

    /**
     * Changes only the flag; unlike cancelOperate it stops no work and deletes no files.
     */
    fun setCancelled(isCancel: Boolean) {
        this.isCancel = isCancel
    }

    fun isCancelled(): Boolean {
        return isCancel
    }
}
