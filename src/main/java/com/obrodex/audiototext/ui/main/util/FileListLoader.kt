/*
 * Reads FileExtItem records for a path from FileExtItemDbUtil inside AppThreads.runAsync. Size,
 * audio length and time fields that are zero or unset are filled from the file on disk and written
 * back, then the records are sorted by the chosen SortStyle and posted to the ResultListener
 * through a main-looper Handler. sortThisFolder delivers folders and files as two lists, and
 * sortAllFolderAndFiles delivers one combined list. Both pass their file list through
 * moveShownFirst last, so shown items lead and each group keeps the order the sort gave it.
 */
package com.obrodex.audiototext.ui.main.util

import android.os.Handler
import android.os.Looper
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.file.util.getDurationMs
import java.io.File
import java.util.ArrayList
import java.util.Collections

/**
 * 列表数据逻辑
 */
class FileListLoader(private val listener: ResultListener?) {

    private val tag = "FileFragmentDbUtil"

    /**
     * Stable partition: items passing isShownItem come first and the rest follow, each group in
     * its incoming order. For [A shown, B hidden, C shown] the result is [A, C, B]. The input list
     * is left unchanged and a new list is returned.
     */
    private fun moveShownFirst(folder: List<FileExtItem>?): List<FileExtItem> {
        val shownList = ArrayList<FileExtItem>()
        val noShownList = ArrayList<FileExtItem>()

        // Null or empty input yields a fresh empty list rather than null, so the result can go
        // straight to the listener.
        if (folder.isNullOrEmpty()) {
            return ArrayList<FileExtItem>()
        }
        for (ele in folder.indices) {
            if (isShownItem(folder[ele])) {
                shownList.add(folder[ele])
            } else {
                noShownList.add(folder[ele])
            }
        }
        shownList.addAll(noShownList)
        return shownList
    }

    /**
     * An item counts as shown only if its state is exactly "0", "-1" or "1" and it has a
     * dbFileInfoBean whose isShow is true. Any other state string, including null, puts it in the
     * trailing group.
     */
    private fun isShownItem(beforeItem: FileExtItem): Boolean {
        val state = beforeItem.state
        val dbFileInfoBean = beforeItem.dbFileInfoBean
        return ("0" == state || "-1" == state || "1" == state) && dbFileInfoBean != null && dbFileInfoBean!!.isShow
    }


    /**
     * Lists the direct folders and files under folderPath, backfills missing metadata, sorts both
     * lists in place and posts them to listThisFolderAllSubFilesResult. isDrag is only passed
     * through. If listener is null, the work and database writes still happen but nothing is
     * delivered.
     */
    fun sortThisFolder(sortStyle: LbSortStyleSelectDialog.SortStyle, folderPath: String?, isDrag: Boolean?) {
        AppThreads.runAsync(Runnable {
            //列出当前文件夹
            //重新根据排序类型，对List进行排序

            val folders = FileExtItemDbUtil.listFolders(folderPath)
            val files = FileExtItemDbUtil.listFiles(folderPath, "")

            //有可能缓存中没有文件夹的创建时间和修改时间
            folders.forEach {
                // A createTime of exactly 0 is treated as unknown. File.lastModified returns 0
                // when the file is missing, so such an entry stays 0 and is read and written again
                // on the next call.
                if (it.createTime == 0L) {
                    //读取文件的修改时间
                    val f = File(it.filePath)
                    it.createTime = f.lastModified()
                    FileExtItemDbUtil.update(it)
                }
            }

            //有可能关系图表中没有时长，尺寸，文件的创建时间和修改时间
            files.forEach {
                val f = File(it.filePath)
                var isNeedUpdateTable = false
                if (it.createTime == 0L) {
                    //读取文件的修改时间
                    it.createTime = f.lastModified()
                    isNeedUpdateTable = true
                }
                if (it.fileSize == 0L) {
                    it.fileSize = f.length()
                    isNeedUpdateTable = true
                }
                // Audio length uses <= 0, so negative values are refreshed too, unlike the == 0
                // checks for time and size.
                if (it.audioLength <= 0) {
                    it.audioLength = f.getDurationMs()
                    isNeedUpdateTable = true
                }
                if (isNeedUpdateTable) {
                    FileExtItemDbUtil.update(it)
                }
            }
            AppLogger.i(tag, "对文件数据进行排序 ")
            // Files are sorted in place. Collections.sort is stable, so items that compare equal
            // keep the order the database returned.
            when (sortStyle) {
                LbSortStyleSelectDialog.SortStyle.FILE_SIZE_ASC -> {
                    Collections.sort(files, FileSizeAscComparator())
                }

                LbSortStyleSelectDialog.SortStyle.FILE_SIZE_DESC -> {
                    Collections.sort(files, FileSizeDescComparator())
                }

                LbSortStyleSelectDialog.SortStyle.AUDIO_LENGTH_ASC -> {
                    Collections.sort(files, AudioLengthAscComparator())
                }

                LbSortStyleSelectDialog.SortStyle.AUDIO_LENGTH_DESC -> {

                    Collections.sort(files, AudioLengthDescComparator())
                }

                // Both create-time styles sort with the Id comparators rather than comparing
                // createTime here.
                LbSortStyleSelectDialog.SortStyle.CREATE_TIME_ASC -> {
                    Collections.sort(files, IdAscComparator())
                }

                LbSortStyleSelectDialog.SortStyle.CREATE_TIME_DESC -> {
                    Collections.sort(files, IdDescComparator())
                }

                // Name styles sort files by the name of their file.
                LbSortStyleSelectDialog.SortStyle.NAME_ASC -> {
                    // Names compare with String.compareTo on the last path segment, which is
                    // case-sensitive: "B.mp3" sorts before "a.mp3" because uppercase letters have
                    // lower char codes.
                    Collections.sort(files, compareBy<FileExtItem> { File(it.filePath).name })
                }

                LbSortStyleSelectDialog.SortStyle.NAME_DESC -> {
                    Collections.sort(files, compareByDescending<FileExtItem> { File(it.filePath).name })
                }
            }
            // Folders have only two orders: IdAscComparator for CREATE_TIME_ASC, and
            // IdDescComparator for every other style, including the size, length and name styles.
            AppLogger.i(tag, "对文件夹数据进行排序 ")

            //列出当前文件夹list对文件夹进行排序
            if (sortStyle == LbSortStyleSelectDialog.SortStyle.CREATE_TIME_ASC) {
                Collections.sort(folders, IdAscComparator())
            } else {
                Collections.sort(folders, IdDescComparator())
            }
            // Only the file list is regrouped by shown state; folders keep the order from the step
            // above.
            val shownFiles = moveShownFirst(files)
            //投递到主线程，回调接口，处理数据展示

            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    listener?.listThisFolderAllSubFilesResult(folders, shownFiles, isDrag)
                }

            })
        })
    }

    /**
     * Lists every folder and file under path as one list and backfills only the field the chosen
     * style sorts on. It then sorts, filters with filterFilePath, orders with
     * DbFolderFirstComparator and moveShownFirst, and posts the single list to
     * listAllFolderAndAllSubFilesResult.
     */
    fun sortAllFolderAndFiles(sortStyle: LbSortStyleSelectDialog.SortStyle?, path: String?, isDrag: Boolean?) {
        AppThreads.runAsync(Runnable {
            //列出所有文件夹和文件
            val fileList = FileExtItemDbUtil.listAllFoldersAndFiles(path)
            AppLogger.i(tag, "对文件数据进行排序 ")
            //重新根据排序类型，对List进行排序
            when (sortStyle) {
                // Each branch refreshes just its own field and calls update() per changed item, so
                // a size sort leaves unknown audio lengths and times untouched in the database.
                // File.length also returns 0 for a missing file, so such an entry is refreshed
                // again on later calls.
                LbSortStyleSelectDialog.SortStyle.FILE_SIZE_ASC -> {
                    //有可能关系图表中没有时长，尺寸，文件的创建时间和修改时间
                    fileList.forEach {
                        if (it.fileSize == 0L) {
                            val f = File(it.filePath)
                            it.fileSize = f.length()
                            it.update()
                        }
                    }
                    Collections.sort(fileList, FileSizeAscComparator())
                }

                LbSortStyleSelectDialog.SortStyle.FILE_SIZE_DESC -> {
                    //有可能关系图表中没有时长，尺寸，文件的创建时间和修改时间
                    fileList.forEach {
                        if (it.fileSize <= 0) {
                            val f = File(it.filePath)
                            it.fileSize = f.length()
                            it.update()
                        }
                    }
                    Collections.sort(fileList, FileSizeDescComparator())
                }

                LbSortStyleSelectDialog.SortStyle.AUDIO_LENGTH_ASC -> {
                    //有可能关系图表中没有时长，尺寸，文件的创建时间和修改时间
                    fileList.forEach {
                        if (it.audioLength <= 0) {
                            val f = File(it.filePath)
                            it.audioLength = f.getDurationMs()
                            it.update()
                        }
                    }
                    Collections.sort(fileList, AudioLengthAscComparator())
                }

                LbSortStyleSelectDialog.SortStyle.AUDIO_LENGTH_DESC -> {
                    //有可能关系图表中没有时长，尺寸，文件的创建时间和修改时间
                    fileList.forEach {
                        if (it.audioLength <= 0) {
                            val f = File(it.filePath)
                            it.audioLength = f.getDurationMs()
                            it.update()
                        }
                    }
                    Collections.sort(fileList, AudioLengthDescComparator())
                }

                LbSortStyleSelectDialog.SortStyle.CREATE_TIME_ASC -> {
                    //有可能关系图表中没有时长，尺寸，文件的创建时间和修改时间
                    fileList.forEach {
                        if (it.createTime == 0L) {
                            val f = File(it.filePath)
                            it.createTime = f.lastModified()
                            it.update()
                        }
                    }
                    Collections.sort(fileList, IdAscComparator())
                }

                LbSortStyleSelectDialog.SortStyle.CREATE_TIME_DESC -> {
                    //有可能关系图表中没有时长，尺寸，文件的创建时间和修改时间
                    fileList.forEach {
                        if (it.createTime <= 0) {
                            val f = File(it.filePath)
                            it.createTime = f.lastModified()
                            it.update()
                        }
                    }
                    Collections.sort(fileList, IdDescComparator())
                }

                LbSortStyleSelectDialog.SortStyle.NAME_ASC -> {
                    // Name styles need no backfill, since the name comes from filePath itself.
                    Collections.sort(fileList, compareBy<FileExtItem> { File(it.filePath).name })
                }

                LbSortStyleSelectDialog.SortStyle.NAME_DESC -> {
                    Collections.sort(fileList, compareByDescending<FileExtItem> { File(it.filePath).name })
                }

                else -> {
                    //有可能关系图表中没有时长，尺寸，文件的创建时间和修改时间
                    fileList.forEach {
                        // Covers null, and behaves like CREATE_TIME_DESC.
                        if (it.createTime <= 0) {
                            val f = File(it.filePath)
                            it.createTime = f.lastModified()
                            it.update()
                        }
                    }
                    Collections.sort(fileList, IdDescComparator())
                }
            }


            //排序
            val allFiles = FileExtItemDbUtil.filterFilePath(fileList, "")
            // This sort runs after the style sort. Being stable, it keeps the style order among
            // items DbFolderFirstComparator ranks equal, and moveShownFirst then keeps that order
            // inside each of its groups. The style therefore decides order only within the groups
            // these two later steps form.
            Collections.sort(allFiles, DbFolderFirstComparator())
            val shownFirstFiles = moveShownFirst(allFiles)


            // Posting to the main looper makes the listener callback run on the UI thread,
            // whichever thread runAsync used for the work.
            Handler(Looper.getMainLooper()).post {
                listener?.listAllFolderAndAllSubFilesResult(shownFirstFiles, isDrag)
            }
        })
    }

    /**
     * The first callback gets folders and files as separate lists; the second gets them mixed in
     * one list.
     */
    interface ResultListener {
        fun listThisFolderAllSubFilesResult(folders: List<FileExtItem>, files: List<FileExtItem>, isDrag: Boolean?)

        fun listAllFolderAndAllSubFilesResult(files: List<FileExtItem>, isDrag: Boolean?)
    }
}
