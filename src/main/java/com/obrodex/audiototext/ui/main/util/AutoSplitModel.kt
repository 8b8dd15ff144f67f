/*
 * Splits one long audio file into consecutive clips of at most two hours, running one FFmpeg split
 * command at a time through FfmpegTaskManager. autoSplitAudio plans every clip into a pending
 * queue and starts the first. Each command's end callback then starts the next clip, or, once the
 * queue is empty, records all outputs in the database and posts SUCCESS. A shared volatile
 * cancelled flag is set by cancel and onCleared and checked in the callbacks. On cancel or
 * failure, the outputs made so far are deleted.
 */
package com.obrodex.audiototext.ui.main.util

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solnero.mediakits.fftools.FFmpegCmd
import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.data.enums.EnResultType
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.getFolderPath
import com.obrodex.audiototext.db.utils.ext.insertToDb
import com.obrodex.audiototext.function.shence.HdTaskReporter
import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.ui.main.util.media.FfmpegTaskManager
import com.obrodex.audiototext.ui.record.dialog.FfmpegProgressDialog
import com.obrodex.audiototext.ui.record.dialog.ProgressCancelListener
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.file.util.deleteExistingFile
import com.obrodex.audiototext.file.util.getDurationMs
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.lordatia.audiototext.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

class AutoSplitModel(context: Context) : LbBaseViewModel() {

    private val TAG = "AutoSplitModel"
    /**
     * Longest clip length in milliseconds. It is used both to plan the clip boundaries and to
     * scale per-clip FFmpeg progress.
     */
    private val audioDuration: Long = TimeUnit.HOURS.toMillis(2)
    /**
     * Number of planned clips, set by splitAudio before any command runs. onProgress divides by it
     * to turn one clip's progress into overall progress.
     */
    private var audioCount: Long = 1
    /**
     * Clips already handed to FFmpeg, in start order. They are deleted on cancel or failure,
     * inserted into the database on success, and items[0] is posted as the saved result.
     */
    private val items = CopyOnWriteArrayList<AudioClipItem>()
    /**
     * Clips not yet started. The end callback of each command polls one from here, so clips run
     * strictly one after another.
     */
    private val clips = LinkedBlockingDeque<AudioClipItem>()
    private var destDir: String = ""
    private var sourcePath: String? = null

    private val progressLiveData: MutableLiveData<Float> = MutableLiveData()
    val resultLiveData: MutableLiveData<ResultTypeHolder> = MutableLiveData()
    val itemLiveData: MutableLiveData<AudioClipItem> = MutableLiveData()
    private var job: Job? = null
    var progressDialog: FfmpegProgressDialog? = null
    var okCancelDialog: LbOkCancelDialog? = null
    private val reporter = HdTaskReporter("音频自动分割")
    /**
     * Written by cancel and onCleared, and read inside the FFmpeg callbacks, so the write must be
     * visible across threads.
     */
    @Volatile
    private var cancelled = false

    init {
        initDialogs(context)
    }

    /**
     * 取消自动分割，并取消ffmpeg
     */
    fun cancel() {
        // Runs on the main thread because it dismisses dialogs. It sets the flag before cancelling
        // FFmpeg, so the end callback that follows posts CANCEL instead of starting another clip.
        viewModelScope.launch {
            reporter.onTaskCancel()
            cancelled = true
            DialogHelper.dismissDialogSafely(okCancelDialog)
            DialogHelper.dismissDialogSafely(progressDialog)
            FfmpegTaskManager.getInstance().cancel()
            job?.cancel()
            items.forEach {
                deleteExistingFile(File(it.destPath))
            }
        }
    }

    /**
     * Unlike cancel, this does not delete the outputs already written. It only stops the work and
     * drops the dialog references.
     */
    override fun onCleared() {
        cancelled = true
        FfmpegTaskManager.getInstance().cancel()
        job?.cancel()
        progressDialog = null
        okCancelDialog = null
        super.onCleared()
    }

    /**
     * 自动分割音频，解决音频过长的问题
     * @param srcFile 待分割的音频
     * @param srcPath 待分割的音频的路径，供保存后录入数据库使用
     */
    fun autoSplitAudio(srcFile: File, srcPath: String?) {
        // The state below is reset on every call, so a second call while a split is running would
        // clear the shared queues the first run still uses.
        job = GlobalScope.launch {
            val extname = AudioFormat.MP3.format
            reporter.onTaskStart(extname)
            cancelled = false
            val folderPath = FileExtItem().getFolderPath(srcPath)
            destDir = folderPath + File.separator
            sourcePath = srcPath
            items.clear()
            clips.clear()
            // getDurationMs must return the full length in milliseconds; clip boundaries and the
            // clip count are derived from it.
            splitAudio(srcFile, srcFile.getDurationMs())
        }
    }

    private fun splitItem(file: File, item: AudioClipItem) {
        AppLogger.d(TAG, "splitAudio $item")
        // Recorded before execution, so a clip that fails or is cancelled mid-write still has its
        // partial output deleted.
        items.add(item)
        val taskManager = FfmpegTaskManager.getInstance()
        taskManager.execute(
            FFmpegCommands.buildSplitCommand(
                file.absolutePath, item.destPath, item.startTime, item.endTime
            ), object : FFmpegCmd.OnCmdListener {
                override fun onFfmpegHandlerBegin() {
                }

                override fun onFfmpegHandlerEnd(code: Int, message: String?) {
                    // After a cancel, the in-flight command still ends here. Returning without
                    // polling stops the chain.
                    if (cancelled) {
                        //取消后，不执行剩余的item
                        resultLiveData.postValue(ResultTypeHolder(EnResultType.CANCEL))
                        return
                    }
                    // A non-zero code is a failed clip: the chain stops, the outputs are dropped
                    // as on cancel, nothing is recorded and FAIL is posted.
                    if (code != 0) {
                        viewModelScope.launch { DialogHelper.dismissDialogSafely(progressDialog) }
                        items.forEach { deleteExistingFile(File(it.destPath)) }
                        resultLiveData.postValue(ResultTypeHolder(EnResultType.FAIL))
                        return
                    }
                    val poll = clips.poll()
                    // An empty queue means the last clip has just finished. Progress is forced to
                    // 1, which also dismisses the progress dialog.
                    if (poll == null) {
                        showProgress(1f)
                        items.forEach {
                            FileExtItem().insertToDb(
                                sourcePath, it.destPath, "ADD_FILE", 20
                            )
                        }
                        resultLiveData.postValue(ResultTypeHolder(EnResultType.SUCCESS))

                        //回调自动保存的音频
                        itemLiveData.postValue(items[0])
                        reporter.onTaskComplete()
                    } else {
                        // Started on the main thread once the task manager has let this run go;
                        // from inside its end callback the manager would only cancel the command.
                        viewModelScope.launch { splitItem(file, poll) }
                    }
                }

                override fun onProgress(progress: Int, duration: Int) {
                    if (cancelled) {
                        //取消后，不处理进度回调事件
                        return
                    }
                    //切割的总进度，算上切割item的总数
                    val percent = item.id.toFloat() / audioCount
                    //切割的单个的item的进度，算上item的总数，再加上已完成部分的进度
                    val curItemPercent: Float = TimeUnit.SECONDS.toMillis(progress.toLong()).toFloat() / audioDuration / audioCount + percent
                    AppLogger.d(TAG, "onProgress percent:$percent curItemPercent:$curItemPercent percent $curItemPercent")

                    showProgress(curItemPercent)
                }
            })
    }

    /**
     * 展示进度弹窗
     * @param percent 切割进度
     */
    private fun showProgress(percent: Float) {
        // Progress values at or above 1 close the dialog, and any lower value shows it.
        // progressDialog may still be null if initDialogs has not finished.
        progressLiveData.postValue(percent)
        viewModelScope.launch {
            progressDialog?.setProgress((percent * 100).toInt())
            if (percent >= 1f) {
                DialogHelper.dismissDialogSafely(progressDialog)
            } else {
                DialogHelper.showDialogSafely(progressDialog)
            }
        }
    }

    private fun splitAudio(file: File, duration: Long) {
        AppLogger.d(TAG, "splitAudio ${file.absolutePath} $duration")
        // A 5 h file gives 2 full clips with a 1 h remainder. A remainder under one minute is not
        // counted as a clip and is absorbed by the last clip, because the last clip always ends at
        // duration.
        audioCount = duration / audioDuration
        val remain = duration % audioDuration
        if (remain != 0L && remain >= 60 * 1000) {
            //如果分割的剩余部分，大于一分钟不满2小时，那也当作一份
            audioCount++
        }
        // Files shorter than one minute give 0 here, but still become a single clip covering the
        // whole file.
        if (audioCount == 0L) {
            audioCount++
        }
        AppLogger.d(TAG, "splitAudios $audioCount")

        val fileName = buildFileNamePattern(file)

        for (id in 0 until audioCount) {
            // The last clip always runs to the real end of the file, which may make it longer than
            // audioDuration by up to one minute.
            val item = if (id == audioCount - 1) {
                AudioClipItem(
                    id,
                    file.absolutePath,
                    "$destDir${String.format(fileName, id + 1)}",
                    id * audioDuration,
                    duration
                )
            } else {
                // Every clip except the last ends 100 ms past the next clip's start, so
                // neighbouring clips overlap slightly.
                AudioClipItem(
                    id,
                    file.absolutePath,
                    "$destDir${String.format(fileName, id + 1)}",
                    id * audioDuration,
                    (id + 1) * audioDuration + 100
                )
            }
            AppLogger.d(TAG, "splitAudios $item")
            clips.add(item)
        }

        //开始执行
        val item = clips.poll()
        splitItem(file, item)
    }

    /**
     * 计算输出文件名格式
     * @param file 待切割的音频
     */
    private fun buildFileNamePattern(file: File): String {
        // The timestamp comes from server time in seconds, not the device clock.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = TimeUnit.SECONDS.toMillis(PublicBeanManager.getInstance().serverSeconds)
        val currentTime = SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(calendar.time)
        val extname = AudioFormat.MP3.format
        val originName = file.nameWithoutExtension
        // At most 11 characters of the source name are kept.
        val length = if (originName.length > 11) 11 else originName.length
        // The result is a format pattern: %02d becomes the clip number (id + 1, e.g. "03"), and
        // any % in the name is doubled so String.format keeps it literal.
        return "%02d${originName.subSequence(0, length).toString().replace("%", "%%")}$currentTime.${extname}"
    }

    /**
     * 预加载弹窗
     */
    private fun initDialogs(context: Context) {
        // The dialogs are built on the main thread and assigned only when this block runs, so code
        // elsewhere must allow them to be null.
        viewModelScope.launch {
            val ffmpegProgressDialog = FfmpegProgressDialog(context).apply {
                // Tapping cancel on the progress dialog only asks for confirmation. The actual
                // cancel happens through the confirm dialog's right button.
                setListener(object : ProgressCancelListener {
                    override fun onCancel() {
                        DialogHelper.showDialogSafely(okCancelDialog)
                    }
                })
            }

            val dialog = LbOkCancelDialog(context)
            dialog.setContent(context.getString(R.string.dialog_confirm))
                .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
                .setCallback(object : LbOkCancelDialog.OkCancelListener {
                    override fun onClickOkCancelDialogLeftBtn() {
                        DialogHelper.dismissDialogSafely(okCancelDialog)
                    }

                    // Confirming calls cancel(), which stops FFmpeg, deletes the outputs made so
                    // far, and posts CANCEL from the end callback.
                    override fun onClickOkCancelDialogRightBtn() {
                        cancel()
                    }

                })
            okCancelDialog = dialog
            progressDialog = ffmpegProgressDialog
        }
    }
}
