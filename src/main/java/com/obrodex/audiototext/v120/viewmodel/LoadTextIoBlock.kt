/*
 * Looks up a FileExtItem by id, reads its recognized-text file, cuts the text down, and then
 * passes the item and the text to the callback on the main dispatcher.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.file.util.FileRWExtUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * IO 任务实现。
 *
 * 数据库查询 + 范围判断 + 文件读取全部在 IO 线程中执行。
 */
internal class LoadTextIoBlock(
    private val id: Long,
    private val block: (FileExtItem, String) -> Unit,
) {
    suspend operator fun invoke() {
        // If no row matches the id, an AppException is thrown instead of a null being passed on.
        val item = FileExtItemDbUtil.queryItemDataById(id)
            ?: throw AppException("数据加载失败")

        val srcText = FileRWExtUtil.readText(item.recognizeFilePath)
        // 文本最多保留 10000 个字符
        val text = if (srcText.length > 10000) {
            srcText.substring(0, 10000)
        } else {
            srcText
        }

        // The callback runs on the main thread, after the query and the read.
        withContext(Dispatchers.Main) {
            block(item, text)
        }
    }
}
