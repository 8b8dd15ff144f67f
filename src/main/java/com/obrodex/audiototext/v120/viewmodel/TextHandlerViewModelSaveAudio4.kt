/*
 * Stores a new recording rather than updating one. It copies the output to the target path, saves
 * the text, builds a fresh FileExtItem with the given type, extras, paths, state and duration, and
 * inserts it.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.db.utils.ext.insertOrReplace
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.obrodex.audiototext.file.util.getDurationMs
import com.obrodex.audiototext.runc.file2.FilePaths
import java.io.File

internal suspend inline fun TextHandlerViewModel.saveAudio4(targetOutput: String, output: String,text:String,fileType:String, extraList: HashSet<FileExtra>): FileExtItem {
    val targetFile = File(targetOutput)
    // The target is deleted first because copyTo with overwrite false fails when the file exists.
    if (targetFile.exists()) {
        targetFile.delete()
    }
    File(output).copyTo(targetFile, false)
    val textOutPath = FilePaths.textDir() + File.separator + targetFile.name + ".txt"
    //保存识别文件
    FileRWExtUtil.saveText(text, textOutPath)
    val bean  = FileExtItem()
    bean.setFileType(fileType)
    bean.fileExtraSet = extraList
    val update = bean
            .setFilePath(targetOutput)
            .setRecognizeFilePath(textOutPath)
            .setState("33")
            .setAudioLength(targetFile.getDurationMs())
    update.setFileHighLightState(true).insertOrReplace()
    // The locally built bean is returned, not the value insertOrReplace produces.
    return bean
}
