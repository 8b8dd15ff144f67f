/*
 * Loads a record by id, reads its recognition text file, parses it as a JSON list of DubbingData,
 * then hands the record and the list to block on the main dispatcher.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.obrodex.audiototext.v120.bean.DubbingData
import com.obrodex.audiototext.v120.util.ioExecute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadText(
    id: Long,
    gson: Gson,
    block: (FileExtItem, List<DubbingData>) -> Unit
) {
    ioExecute {
        // An unknown id throws AppException, so block is not called.
        val item = FileExtItemDbUtil.queryItemDataById(id)
            ?: throw AppException("数据加载失败")

        val recognizeFilePath = item.recognizeFilePath

        val readText = FileRWExtUtil.readText(recognizeFilePath)
        var targetJsonText = readText
        // Drop the last character when the text does not end with ']'
        if (readText.isNotEmpty() && !readText.endsWith("]")) {
            // For example, text ending in "]," loses its comma and can then be parsed as a list.
            targetJsonText = readText.substring(0, readText.length - 1)
        }

        // Malformed or empty text yields an empty list instead of failing the load.
        val dubbingList = try {
            gson.fromJson<List<DubbingData>>(
                targetJsonText,
                object : TypeToken<List<DubbingData>>() {}.type
            ) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }

        withContext(Dispatchers.Main) {
            block(item, dubbingList)
        }
    }

}
