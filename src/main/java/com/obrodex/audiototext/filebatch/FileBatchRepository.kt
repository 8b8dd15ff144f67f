/*
 * Performs the same load as FileBatchManager.loadSortedFiles, with the metadata refresh written
 * inline, and resumes the suspended caller with the sorted folder and file lists. Its file refresh
 * differs: it does not check whether the file is empty, and it writes every file record back to
 * the database.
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
import com.obrodex.audiototext.file.util.getDurationMs
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FileBatchRepository {

    private val sorter = SafeSorter<FileExtItem>()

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
            // 查询文件与文件夹列表
            val folderList = FileExtItemDbUtil.listFolders(path)
            val fileList = FileExtItemDbUtil.listFiles(path, "")

            // 补全缺失的创建时间（仅文件夹列表）
            for (folderItem in folderList) {
                // Only a zero createTime is filled in, from the folder's last modification time,
                // and only those folders are written back.
                if (folderItem.createTime == 0L) {
                    folderItem.createTime = File(folderItem.filePath).lastModified()
                    folderItem.update()
                }
            }

            // 刷新音频文件信息（文件列表）
            for (audioItem in fileList) {
                val audioFile = File(audioItem.filePath)
                // createTime and fileSize are overwritten for every file on each load; a missing
                // file yields 0 for both.
                audioItem.createTime = audioFile.lastModified()
                audioItem.fileSize = audioFile.length()
                // Only a negative length triggers a read, so a stored 0 is kept, whereas
                // refreshAudioFileInfo reads on 0 as well.
                if (audioItem.audioLength < 0) {
                    audioItem.audioLength = audioFile.getDurationMs()
                }
                // Every file is updated here, even when nothing changed.
                audioItem.update()
            }

            // 排序文件列表
            when (sortStyle) {
                SortStyle.FILE_SIZE_ASC ->
                    sorter.sort(fileList, FileSizeAscComparator())

                SortStyle.FILE_SIZE_DESC ->
                    sorter.sort(fileList, FileSizeDescComparator())

                SortStyle.AUDIO_LENGTH_ASC ->
                    sorter.sort(fileList, AudioLengthAscComparator())

                SortStyle.AUDIO_LENGTH_DESC ->
                    sorter.sort(fileList, AudioLengthDescComparator())

                SortStyle.CREATE_TIME_ASC ->
                    sorter.sort(fileList, IdAscComparator())

                SortStyle.CREATE_TIME_DESC ->
                    sorter.sort(fileList, IdDescComparator())

                else -> {}
            }

            // 排序文件夹列表（仅 CREATE_TIME_ASC 时升序，其余降序）
            if (sortStyle == SortStyle.CREATE_TIME_ASC) {
                sorter.sort(folderList, IdAscComparator())
            } else {
                sorter.sort(folderList, IdDescComparator())
            }

            // 返回最终结果
            cont.resume(
                FileBatchResult(folderList = folderList, fileList = fileList)
            )
        }
    }
}
