/*
 * Loads the folder and file records under one parent path from the database on a background
 * thread, repairs their metadata on disk and in the database, sorts both lists and hands them back
 * through a suspended coroutine. Folders only get a missing createTime filled in, while every file
 * goes through refreshAudioFileInfo. The caller resumes with a FileBatchResult holding the same
 * list objects that were sorted.
 */
package com.obrodex.audiototext.filebatch

import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog.SortStyle
import com.obrodex.audiototext.ui.main.util.AudioLengthAscComparator
import com.obrodex.audiototext.ui.main.util.AudioLengthDescComparator
import com.obrodex.audiototext.ui.main.util.FileSizeAscComparator
import com.obrodex.audiototext.ui.main.util.FileSizeDescComparator
import com.obrodex.audiototext.ui.main.util.IdAscComparator
import com.obrodex.audiototext.ui.main.util.IdDescComparator
import com.obrodex.audiototext.ui.main.util.sort.SafeSorter
import com.obrodex.audiototext.util.AppLogger
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FileBatchManager {

    private val tag = "FileBatchManagerDbUtil"

    private val sorter = SafeSorter<FileExtItem>()

    /**
     * 补全文件夹列表中缺失的创建时间。
     *
     * 部分文件夹记录可能未写入 createTime（值为 0），
     * 此方法会通过文件系统的最后修改时间进行补全，并同步更新至数据库。
     *
     * @param folderList 文件夹列表
     */
    private fun fillMissingCreateTimes(folderList: List<FileExtItem>) {
        for (folderItem in folderList) {
            // A createTime of 0 marks a missing value. For a folder that no longer exists,
            // lastModified returns 0 again, so the value stays 0 and the folder is rewritten on
            // every load.
            if (folderItem.createTime == 0L) {
                val filepath = folderItem.filePath
                folderItem.createTime = File(filepath).lastModified()
                folderItem.update()          // 更新fileExtItem
            }
        }
    }

    /**
     * 刷新音频文件列表中每个音频的元信息。
     *
     * 包括：
     * - 更新创建时间、文件大小
     * - 文件非空且 audioLength <= 0 时读取音频时长
     * - 文件为空时将音频时长置为 0
     * - 时长变化时同步更新数据库
     *
     * @param fileList 音频文件列表
     */
    private fun refreshAudioInfos(fileList: List<FileExtItem>) {
        for (audioItem in fileList) {
            audioItem.refreshAudioFileInfo()
        }
    }

    /**
     * 加载排序后的文件和文件夹列表。
     * 本方法为挂起函数，可在协程中直接调用。
     *
     * 处理内容包括：
     * - 查询文件夹与文件数据
     * - 补全缺失的创建时间
     * - 刷新音频文件信息
     * - 按指定排序样式排序文件列表
     * - 按升序或降序对文件夹排序
     *
     * @param sortStyle 文件排序样式，如创建时间升序、创建时间降序等
     * @param path 父目录路径
     * @return [FileBatchResult] 包含文件夹列表与文件列表的批处理结果
     */
    suspend fun loadSortedFiles(
        sortStyle: SortStyle,
        path: String
    ): FileBatchResult = suspendCoroutine { cont ->

        AppThreads.runAsync {
            // 1) 查询文件与文件夹列表
            val folderList = FileExtItemDbUtil.listFolders(path)
            val fileList = FileExtItemDbUtil.listFiles(path, "")

            // 2) 补全缺失的创建时间
            fillMissingCreateTimes(folderList)

            // Each file may trigger its own duration read and database update, so the cost of this
            // step grows with the number of files.
            refreshAudioInfos(fileList)

            // 3) 排序文件列表
            AppLogger.log(tag, "对文件数据进行排序 ")
            // Both create-time styles sort by id rather than by the createTime just refreshed; any
            // other style leaves the file list in the order the database returned.
            when (sortStyle) {
                SortStyle.FILE_SIZE_ASC -> sorter.sort(fileList, FileSizeAscComparator())
                SortStyle.FILE_SIZE_DESC -> sorter.sort(fileList,  FileSizeDescComparator())
                SortStyle.AUDIO_LENGTH_ASC -> sorter.sort(fileList, AudioLengthAscComparator())
                SortStyle.AUDIO_LENGTH_DESC -> sorter.sort(fileList, AudioLengthDescComparator())
                SortStyle.CREATE_TIME_ASC ->  sorter.sort(fileList, IdAscComparator())
                SortStyle.CREATE_TIME_DESC ->  sorter.sort(fileList, IdDescComparator())
                else -> {}
            }

            // 4) 排序文件夹列表
            AppLogger.log(tag, "对文件夹数据进行排序 ")
            // Folders follow the file style only for CREATE_TIME_ASC; every other style, including
            // the size and length ones, puts folders in descending id order.
            if (sortStyle == SortStyle.CREATE_TIME_ASC){
                sorter.sort(folderList, IdAscComparator())
            } else {
                sorter.sort(folderList, IdDescComparator())
            }

            // The return value of sorter.sort is not used, so the result carries the list objects
            // that were passed to it.
            cont.resume(
                FileBatchResult(
                    folderList = folderList,
                    fileList = fileList
                )
            )
        }
    }
}
