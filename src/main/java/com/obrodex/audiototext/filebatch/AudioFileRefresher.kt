/*
 * Refreshes one FileExtItem from the file at its filePath. Modification time and size are always
 * copied in, but the database is written only when the duration is read or reset. The object
 * exposes the same call as a static method for Java callers.
 */
package com.obrodex.audiototext.filebatch

import android.util.Log
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.file.util.getDurationMs
import com.obrodex.audiototext.file.util.isFileNonEmpty
import java.io.File

/**
 * 刷新音频文件的详细信息
 */
fun FileExtItem.refreshAudioFileInfo() {
    Log.d("===============", "refreshAudioFileInfo()1 called" + audioLength)
    val audioFile = File(filePath)
    createTime = audioFile.lastModified() // 更新文件创建时间
    fileSize = audioFile.length() //更新文件大小
    if (isFileNonEmpty(audioFile)) { //当文件不为空
        // Only an unknown duration (zero or less) is read, so a positive stored length is kept
        // even if the file has changed since.
        if (audioLength <= 0) {
            audioLength = audioFile.getDurationMs() //更新文件时长
            Log.d("===============", "refreshAudioFileInfo()2 called" + audioLength)
            update()
            Log.d("===============", "refreshAudioFileInfo()3 called" + audioLength)
        }
    } else { //当文件为空
        audioLength = 0 // 重置音频时长
        update()
    }
}

/** The callers' static form: AudioFileRefresher.refreshAudioFileInfo(item). */
object AudioFileRefresher {
    @JvmStatic
    fun refreshAudioFileInfo(item: FileExtItem) {
        item.refreshAudioFileInfo()
    }
}
