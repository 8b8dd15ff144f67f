/*
 * Starts and cancels speech recognition for FileExtItem records, tracking one running task per
 * item id. startRecognition builds a fresh AudioToSrtPresenter from new query and upload objects
 * plus the shared transientDataProvider, then stores the returned Disposable. cancelRecognition
 * disposes that task and marks the newest stored record as cancelled. transientDataProvider must
 * be assigned before startRecognition runs, or the lateinit read throws.
 */
package com.obrodex.audiototext.ui.record.presenter

import android.annotation.SuppressLint
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.queryNewest
import com.obrodex.audiototext.db.utils.ext.setCancel
import com.obrodex.audiototext.db.utils.ext.setFileDealState
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.task.api.AddTaskQuery
import com.obrodex.audiototext.task.api.BlockUploadTask
import com.obrodex.audiototext.task.api.DownloadUrlQuery
import com.obrodex.audiototext.task.api.TaskStateQuery
import io.reactivex.disposables.Disposable

class TranscribeTaskManager {

    /**
     * Keyed by FileExtItem id. A second start for the same id replaces the stored entry, and
     * cancelling does not remove entries.
     */
    private val tasks = hashMapOf<Long, Disposable>()

    lateinit var transientDataProvider: UseCaseBus

    /**
     * 取消识别任务
     */
    fun cancelRecognition(fileExtItem: FileExtItem) {

        // If no task is stored for this id, nothing is disposed, but the record below is still
        // marked cancelled.
        tasks[fileExtItem.id]?.let { d -> d.dispose() }

        // Re-reads the record so that the state, deal flag and cancel flag are written onto the
        // latest stored copy.
        val item = fileExtItem.queryNewest().setState("20")
        item.setFileDealState(false)
            .setCancel(true)
            .update()
    }

    @SuppressLint("CheckResult")
    fun startRecognition(fileExtItem: FileExtItem, language: EnRecognizeLanguage) {
        val dataProvider = transientDataProvider
        val addTaskQuery = AddTaskQuery()
        val blockUploadTask = BlockUploadTask()
        val taskStateQuery = TaskStateQuery()
        val downloadUrlQuery = DownloadUrlQuery()

        val projects = AudioToSrtPresenter(
            dataProvider,
            addTaskQuery,
            blockUploadTask,
            taskStateQuery,
            downloadUrlQuery,
        )

        val disposable: Disposable = projects
            .startRecognition(fileExtItem, fileExtItem.filePath, language)

        // Kept so that cancelRecognition can dispose this run later.
        tasks[fileExtItem.id] = disposable
    }

}
