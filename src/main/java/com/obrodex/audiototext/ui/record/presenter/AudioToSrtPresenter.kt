/*
 * Runs one audio-to-SRT job as a single RxJava chain: it creates a server task, uploads the audio,
 * queries the task state, fetches a download URL and downloads the SRT file. Every stage posts a
 * CHANGE event with its EnVoiceToSrtStatus to the UseCaseBus. The outcome is written to the
 * FileExtItem record and posted as a SUCCESS or FAIL event. The disposable field is the shared
 * state: stages read it as a cancel flag, and stopRecognition disposes it. startRecognition must
 * run first, because it sets that field and stamps the start time.
 */
package com.obrodex.audiototext.ui.record.presenter

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage
import com.obrodex.audiototext.data.enums.EnResultStatus
import com.obrodex.audiototext.data.enums.EnVoiceToSrtStatus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.RecognizeResultCase
import com.obrodex.audiototext.db.utils.ext.getDbFileInfo
import com.obrodex.audiototext.db.utils.ext.queryNewest
import com.obrodex.audiototext.db.utils.ext.setAddSegment
import com.obrodex.audiototext.db.utils.ext.setCancel
import com.obrodex.audiototext.db.utils.ext.setFileDealState
import com.obrodex.audiototext.db.utils.ext.setFileTaskTag
import com.obrodex.audiototext.db.utils.ext.setRecognizeFileTag
import com.obrodex.audiototext.db.utils.ext.setStaticStart
import com.obrodex.audiototext.db.utils.ext.switchRecognizeEngine
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.function.shence.HdTaskReporter
import com.obrodex.audiototext.function.shence.MainFunctionReporter
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.beans.translate.AddTaskBean
import com.obrodex.audiototext.network.beans.translate.DownloadUrlTaskBean
import com.obrodex.audiototext.network.beans.voicetotext.TaskResponse
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.network.retry.GenericException
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.subtitle.FileExtResponse
import com.obrodex.audiototext.task.api.AddTaskQuery
import com.obrodex.audiototext.task.api.BlockUploadTask
import com.obrodex.audiototext.task.api.DownloadTaskLauncher
import com.obrodex.audiototext.task.api.DownloadUrlQuery
import com.obrodex.audiototext.task.api.TaskStateQuery
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R

import java.io.File

/**
 * Tracks one run at a time in the disposable field, so each new startRecognition replaces the run
 * that stopRecognition and the cancel checks act on.
 */
class AudioToSrtPresenter(
    transientDataProvider: UseCaseBus,
    addVoiceToSrtTaskReq: AddTaskQuery,
    uploadAudioToServerReq: BlockUploadTask,
    voiceToSrtTaskStateReq: TaskStateQuery,
    voiceToSrtDownloadUrlReq: DownloadUrlQuery,
) {
    /**
     * Log tag passed to every AppLogger call in this class.
     */
    private val AUDIO_TO_SRT_TAG = "AudioToSrtRepository"

    private val transientData = transientDataProvider
    private val addTaskReq = addVoiceToSrtTaskReq
    private val uploadAudioReq = uploadAudioToServerReq
    private val taskStateReq = voiceToSrtTaskStateReq
    private val downloadUrlReq = voiceToSrtDownloadUrlReq
    /**
     * Created here rather than injected; downloadSrtFile returns its resultSubject as the last
     * stage of the chain.
     */
    private val srtDownloadReq = DownloadTaskLauncher()
    /**
     * Assigned only after subscribe returns; isRecognitionCancelled reads it and stopRecognition
     * disposes it.
     */
    private var disposable: Disposable? = null

    private val taskReporter = HdTaskReporter("音频转文字")

    fun startRecognition(
        fileExtItem: FileExtItem,
        voiceName: String,
        fromLanguage: EnRecognizeLanguage,
    ): Disposable {

        val voiceFile = File(voiceName)
        val srtFile = File(FilePaths.srtDir() + File.separator + FilePaths.newFileName() + ".srt")

        // Works on the newest stored copy of the record, clears its cancel flag and stamps
        // staticStart with server time, which reportMainFunction later uses as the start of the
        // measured duration.
        val newestFileExtItem = fileExtItem
            .queryNewest()
            .setCancel(false)
            .setStaticStart(PublicBeanManager.getInstance().serverMillis)
        newestFileExtItem.update()
        AppLogger.debug(AUDIO_TO_SRT_TAG, "开始识别 ${fileExtItem.filePath}")
        taskReporter.onTaskStart(voiceFile)

        // This first status event is posted before the chain is built and before any request is
        // made.
        reportStatus(fileExtItem, EnVoiceToSrtStatus.CREATE_TASK_START)
        val d = buildRecognitionChain(
            fileExtItem, voiceFile, voiceName, fromLanguage, srtFile
        )
            .subscribe({
                // The success handler uses the FileExtItem carried by the download response, not
                // the argument; the stopRecognition call right after it disposes the chain, so no
                // later emission is handled.
                onRecognizeSuccess(it.fileExt, srtFile)
                stopRecognition()
            }, {
                // The failure path updates the item that was passed in, because no response item
                // exists on an error.
                onRecognizeFail(fileExtItem, it)
                stopRecognition()
            })
        disposable = d
        return d
    }

    // Create the task, upload the audio, query the task state, fetch the download URL, then download the SRT file.
    private fun buildRecognitionChain(
        item: FileExtItem,
        voiceFile: File,
        voiceName: String,
        language: EnRecognizeLanguage,
        srtFile: File,
    ): Observable<FileExtResponse> {
        // Runs at once while the chain is built, before anything subscribes, so the engine is
        // switched even if the run is later cancelled.
        item.switchRecognizeEngine(language)

        return addTaskReq.createTask(item, language)
            .flatMap { addTaskBean ->
                if (isRecognitionCancelled()) return@flatMap Observable.error<FileExtResponse>(
                    GenericException()
                )
                reportStatus(item, EnVoiceToSrtStatus.CREATE_TASK_COMPLETE)
                recordTaskCreation(item, addTaskBean)


                reportStatus(item, EnVoiceToSrtStatus.UPLOAD_FILE_START)
                // This call starts the upload, but the upload result arrives through
                // renewResultSubject, and that emission drives the next stage.
                uploadAudioReq.uploadFile(item, addTaskBean, voiceFile)

                return@flatMap uploadAudioReq.renewResultSubject().flatMap {
                    if (isRecognitionCancelled()) return@flatMap Observable.error<FileExtResponse>(
                        GenericException()
                    )
                    reportStatus(item, EnVoiceToSrtStatus.UPLOAD_FILE_COMPLETE)
                    // The server task tag is saved on the record only after the upload has
                    // finished.
                    saveTaskTag(item, addTaskBean)

                    requestTaskStatus(item, addTaskBean).flatMap {
                        if (isRecognitionCancelled()) return@flatMap Observable.error<FileExtResponse>(
                            GenericException()
                        )

                        reportStatus(item, EnVoiceToSrtStatus.REQUEST_STATUS_COMPLETE)
                        // The success statistic is tracked as soon as the state query emits,
                        // before the download URL or the SRT file is fetched.
                        trackTask(AppContext.getContext(), R.string.statistic_files_recognize_success)

                        reportStatus(item, EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_START)
                        requestDownloadUrl(addTaskBean).flatMap { downLoadUrlBean ->
                            if (isRecognitionCancelled()) return@flatMap Observable.error<FileExtResponse>(
                                GenericException()
                            )
                            reportStatus(
                                item,
                                EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_COMPLETE,
                            )

                            reportStatus(item, EnVoiceToSrtStatus.DOWNLOAD_FILE_START)
                            // The nested flatMaps keep item and addTaskBean in scope for every
                            // stage, and the downloader's FileExtResponse becomes the chain's only
                            // result.
                            downloadSrtFile(
                                item,
                                downLoadUrlBean.downurl,
                                srtFile.absolutePath,
                            )
                        }
                    }
                }
            }
    }

    /**
     * Cancels the upload and then disposes the run; both the success handler and the failure
     * handler call it.
     */
    private fun stopRecognition() {
        uploadAudioReq.cancelUpload()
        disposable?.dispose()
    }

    private fun isRecognitionCancelled(): Boolean {
        // Returns false when no run has been stored yet, so the checks let the first stages
        // through.
        return disposable?.isDisposed ?: false
    }

    private fun onRecognizeSuccess(
        item: FileExtItem, file: File,
    ) {
        taskReporter.onTaskComplete()
        AppLogger.info(AUDIO_TO_SRT_TAG, "onAudioToSrtModelComplete $item")
        // After a cancel, the reporter is still told the task completed and the log line is
        // written, but the record is not updated and no SUCCESS event is posted.
        if (isRecognitionCancelled()) return
        reportStatus(item, EnVoiceToSrtStatus.DOWNLOAD_FILE_COMPLETE)

        // The state "1" and the output path are set on the newest record; inside the with block,
        // the segment flag, the cleared task tag, the deal state and a recognize tag taken from
        // item.tasktag are added, and one update saves them all.
        with(
            item.queryNewest()
                .setState("1")
                .setRecognizeFilePath(file.absolutePath)
        ) {
            setAddSegment(true)
                .setFileTaskTag("")
                .setFileDealState(true)
                .setRecognizeFileTag(item.tasktag)
                .update()
        }
        reportMainFunction(item, HdTaskResult.Success)
        // The Throwable here carries only a status message; it is not an error.
        transientData.register(
            RecognizeResultCase(
                item,
                EnResultStatus.SUCCESS, null, Throwable("音频转srt成功"), file
            )
        )
    }

    private fun onRecognizeFail(
        item: FileExtItem, e: Throwable,
    ) {
        taskReporter.onTaskFail()
        AppLogger.info(AUDIO_TO_SRT_TAG, "onAudioToSrtModelFail ${e.message}")
        trackTask(AppContext.getContext(), R.string.statistic_files_recognize_fail)
        // Mirrors the success update with state "-1", a cleared task tag and the deal state set to
        // true, but it stores no output path.
        item
            .queryNewest()
            .setState("-1")
            .setFileTaskTag("")
            .setFileDealState(true)
            .update()
        reportMainFunction(item, HdTaskResult.Fail)

        // The real error is passed along and the file is null, unlike the success event.
        transientData.register(
            RecognizeResultCase(
                item,
                EnResultStatus.FAIL, null, e, null
            )
        )
    }

    private fun saveTaskTag(item: FileExtItem, bean: AddTaskBean) {
        item
            .queryNewest()
            .setFileTaskTag(bean.tasktag)
            .update()
    }

    private fun requestDownloadUrl(bean: AddTaskBean): Observable<DownloadUrlTaskBean> {
        return downloadUrlReq.queryDownloadUrl(bean)
    }

    private fun reportMainFunction(item: FileExtItem, result: HdTaskResult) {
        // The reported duration runs from the staticStart stamped in startRecognition to the
        // current server time.
        val dbFileInfo = item.getDbFileInfo()
        MainFunctionReporter.getInstance()
            .onReport(
                "主功能_音频转文字",
                result,
                dbFileInfo.staticStart,
                PublicBeanManager.getInstance().serverMillis
            )
    }

    private fun downloadSrtFile(
        item: FileExtItem,
        url: String,
        path: String,
    ): Observable<FileExtResponse> {
        // The subject is read before startDownload, so the caller gets the same subject the
        // download reports into.
        val publisher = srtDownloadReq.resultSubject
        srtDownloadReq.apply {
            startDownload(item, url, path)
        }
        return publisher
    }

    private fun requestTaskStatus(
        item: FileExtItem,
        bean: AddTaskBean,
    ): Observable<TaskResponse> {


        reportStatus(item, EnVoiceToSrtStatus.REQUEST_STATUS_START)

        // Writes "0" to the passed item itself rather than to a queryNewest copy like the other
        // updates.
        item.setState("0")
            .apply { update() }

        return taskStateReq.queryTaskState(bean)
    }


    /**
     * createTime uses the device clock, while staticStart uses server time.
     */
    private fun recordTaskCreation(
        item: FileExtItem, bean: AddTaskBean,
    ) {
        item
            .queryNewest()
            .setTasktag(bean.tasktag)
            .setState("0")
            .setCreateTime(System.currentTimeMillis())
            .update()
    }


    /**
     * Every stage change goes through here as a CHANGE event with a status and a message-only
     * Throwable, and no file.
     */
    private fun reportStatus(item: FileExtItem, status: EnVoiceToSrtStatus) {
        transientData.register(
            RecognizeResultCase(
                item,
                EnResultStatus.CHANGE, status, Throwable("音频转srt状态更新"), null
            )
        )
    }

}
