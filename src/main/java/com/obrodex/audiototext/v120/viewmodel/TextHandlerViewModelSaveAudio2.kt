/*
 * Replaces an existing item's audio and transcript. It deletes the item's old audio and
 * recognition files, copies the new output to the target path, writes the text into the text
 * directory, then updates the item's fields and persists it. The stored record returned by
 * insertOrReplace is what the caller gets back.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.db.utils.ext.insertOrReplace
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.setPublicShareUrl
import com.obrodex.audiototext.db.utils.ext.setShareVideoFilePath
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.obrodex.audiototext.file.util.getDurationMs
import com.obrodex.audiototext.runc.file2.FilePaths
import java.io.File

internal suspend inline fun TextHandlerViewModel.saveAudio2(item: FileExtItem, targetOutput: String, output: String,text:String,extraList: HashSet<FileExtra>): FileExtItem {
    val originFile = File(item.filePath)
    if(originFile.exists()){
        originFile.delete()
    }
    val originRecognizeFile = File(item.recognizeFilePath)
    if(originRecognizeFile.exists()){
        originRecognizeFile.delete()
    }
    // The target is removed first because copyTo with overwrite false throws if the destination
    // already exists.
    val targetFile = File(targetOutput)
    if (targetFile.exists()) {
        targetFile.delete()
    }
    File(output).copyTo(targetFile, false)
    // The transcript name keeps the audio extension and adds another, so "clip.mp3" becomes
    // "clip.mp3.txt".
    val textOutPath = FilePaths.textDir() + File.separator + targetFile.name + ".txt"
    //保存识别文件
    FileRWExtUtil.saveText(text, textOutPath)
    item.fileExtraSet = extraList
    // Share video path and public share URL are reset to empty, and the duration is read from the
    // copied target file.
    val update = item
            .setFilePath(targetOutput)
            .setRecognizeFilePath(textOutPath)
            .setState("33")
            .setShareVideoFilePath("")
            .setPublicShareUrl("")
            .setAudioLength(targetFile.getDurationMs())
            .setFileHighLightState(true)
    return update.insertOrReplace()
}
