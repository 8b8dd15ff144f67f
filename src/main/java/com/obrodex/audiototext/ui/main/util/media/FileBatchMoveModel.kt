/*
 * Moves a batch of file items into one target folder, one file at a time off the main thread, and
 * updates each moved item in the database. moveList fills a queue and starts processNext, and each
 * move's listener calls processNext again, so the chain runs until the queue is empty. Progress
 * and the final result are posted to the main thread through Callback.
 */
package com.obrodex.audiototext.ui.main.util.media

import android.os.Handler
import android.os.Looper
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.GreenDaoDbManager
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.obrodex.audiototext.file.util.listener.FileProcessListener
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import java.io.File
import java.util.LinkedList
import java.util.Queue

class FileBatchMoveModel(private val callback: Callback) {
    private val TAG = "FileBatchMoveModel"

    /**
     * Items are appended by moveList and never cleared, so calling moveList again before a batch
     * ends adds to the same queue.
     */
    private val fileQueue: Queue<FileExtItem> = LinkedList()
    private val mainHandler = Handler(Looper.getMainLooper())

    private var mIsRootFolder = false
    private var mNewFolderPath: String? = null
    private var mNewFolderName: String? = null
    private var mPreFolderName: String? = null
    /**
     * Kept as floats so updateProgress divides without integer truncation.
     */
    private var mTotal = 0f
    private var mProgress = 0f
    /**
     * Reset to true per batch and set false by any single failed move, so one failure marks the
     * whole batch.
     */
    private var mIsSuccess = true

    fun moveList(list: List<FileExtItem>, newFolderName: String?, preFolderName: String?) {
        AppLogger.log(TAG, "moveList folderName:$newFolderName")
        mIsSuccess = true
        mNewFolderName = newFolderName
        mPreFolderName = preFolderName
        mTotal = CollectionUtil.size(list).toFloat()
        for (item in list) fileQueue.offer(item)

        // All items in a batch share this one target folder and root flag.
        mIsRootFolder = FileExtItemDbUtil.isRootFolder(newFolderName)
        mNewFolderPath = FilePaths.musicFolderDir(newFolderName)

        AppLogger.log(TAG, "moveList mIsRootFolder:$mIsRootFolder")
        AppLogger.log(TAG, "moveList mNewFolderName:$mNewFolderName")
        AppLogger.log(TAG, "moveList mNewFolderPath:$mNewFolderPath")

        // Only the first step runs on the background thread; later steps run on whatever thread
        // the move listener calls back on.
        AppThreads.runAsync { processNext() }
    }

    private fun moveFile(
        item: FileExtItem,
        src: File,
        target: File,
        folder: File,
        isRootFolder: Boolean
    ) {
        FileRWExtUtil.moveFile(src, target, folder, object : FileProcessListener {
            override fun onProgress(processProgress: Int) {
                // This listener's onProgress is handled as a failed move: the item is left
                // untouched and the chain goes on.
                AppLogger.log(TAG, "onFileMoveFail $processProgress")
                mIsSuccess = false
                processNext() // 继续移动下一个
            }

            override fun onFinish(target: File) {
                AppLogger.log(TAG, "onFileMoveComplete " + target.absolutePath)
                // Moving into the root folder clears the item's folder name instead of storing a
                // name.
                if (isRootFolder) {
                    item.folderName = null
                } else {
                    item.folderName = folder.name
                }

                item.isSelected = false
                item.filePath = target.absolutePath
                // The creation time is reset to the moment of the move, not kept from the source
                // file.
                item.createTime = System.currentTimeMillis()

                // 更新数据库
                val session = GreenDaoDbManager.getInstance().daoSession
                // The update runs on the listener's thread, before processNext.
                session.fileExtItemDao.update(item)

                processNext()
            }
        })
    }

    // -------- 下一个任务处理 --------
    private fun processNext() {
        // Posted before the poll below, so by the time it runs on the main thread the queue may
        // already be one item shorter.
        mainHandler.post { this.updateProgress() }

        // For an empty list the result is still reported, with mIsSuccess left true.
        if (fileQueue.isEmpty()) {
            // 所有任务处理完
            mainHandler.post {
                AppLogger.log(
                    TAG, "onFileBatchMoveResult"
                            + " mPreFolderName:" + mPreFolderName + " mNewFolderPath:" + mNewFolderName
                )
                callback.onBatchMoveResult(mPreFolderName, mNewFolderName, mIsSuccess)
            }
            return
        }

        val item = fileQueue.poll()
        // Null entries and folder items are skipped without moving, and they count as done for
        // progress.
        if (item == null || item.isDbFolder) {
            processNext()
            return
        }

        // The target path is made unique inside the new folder, so a file with the same name
        // already there is not overwritten.
        val targetPath: String = FilePaths.uniqueFilePath(item.filePath, mNewFolderPath)
        val src = File(item.filePath)
        val dst = File(targetPath)
        val folder = File(mNewFolderPath)

        moveFile(item, src, dst, folder, mIsRootFolder)
    }

    // -------- 进度更新 --------
    private fun updateProgress() {
        // Done count is total minus what is left: with 4 items and 1 still queued, 3 / 4 gives
        // 0.75.
        mProgress = mTotal - fileQueue.size
        // Skips the call before any item is taken (progress 0) and for an empty batch, where
        // dividing by zero would give NaN.
        if (mProgress > 0 && mTotal > 0) {
            val p = mProgress / mTotal
            AppLogger.log(TAG, "onProgress $p")
            callback.onProgress(p)
        }
    }

    // -------- 回调接口 --------
    interface Callback {
        /**
         * Receives a fraction from 0 to 1 on the main thread.
         */
        fun onProgress(progress: Float)
        /**
         * Called once per batch on the main thread, with the names given to moveList.
         */
        fun onBatchMoveResult(
            preFolderName: String?,
            newFolderName: String?,
            isSuccess: Boolean
        )
    }
}
