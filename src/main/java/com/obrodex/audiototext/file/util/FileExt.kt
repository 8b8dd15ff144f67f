/*
 * File helpers for the app's storage: resolving folders under the music directory, listing and
 * sizing files, formatting byte counts as text, writing subtitles and choosing a file name not yet
 * used on disk or in the database. getFormatFilesSize and onFormatFileSize both end in
 * formatFileSize, and directory sizes come from the recursive getFolderSizes.
 */
package com.obrodex.audiototext.file.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.hd.subtitle.srt.util.Subtitle
import com.hd.subtitle.srt.util.TimeUtil
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.ui.main.util.sort.SafeSorter
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.deleteSpecialChar
import java.io.File
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Asks the media scanner to index this one path by broadcasting its file URI.
 */
fun File.notifySystemScanAll(context: Context) {
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    intent.data = Uri.fromFile(this)
    context.sendBroadcast(intent)
}

fun getStorageFile(appFilePath: String?): File {
    // The root folder maps to the music directory itself, and any other value is appended as a
    // subpath, e.g. "a" gives musicDir + "/a".
    return if (FileExtItemDbUtil.isRootFolder(appFilePath)) {
        File(FilePaths.musicDir())
    } else {
        File(FilePaths.musicDir() + File.separator + appFilePath)
    }
}

fun File.getSubFilePathList(): List<File> {
    val list = ArrayList<File>()
    // listFiles returns null when this is not a readable directory, which yields an empty list;
    // nested folders are skipped, not descended into.
    val listFiles = listFiles()
    if (listFiles != null && listFiles.isNotEmpty()) {
        for (f: File in listFiles) {
            if (!f.isDirectory) {
                list.add(f)
            }
        }
    }
    SafeSorter<File>().sort(list, LastModifiedComparator())
    return list
}

fun File.getFormatFilesSize(): String {
    var blockSize: Long = 0
    try {
        blockSize = if (isDirectory) {
            getFolderSizes()
        } else {
            length()
        }
    } catch (e: Exception) {
        // On failure blockSize stays 0, so the result is "0B".
        AppLogger.e("获取文件大小", "获取失败!")
    }
    return formatFileSize(blockSize)
}

fun File.getMb(): Float {
    // Converts bytes to mebibytes, e.g. 3145728 bytes gives 3.0.
    return length() / (1024f * 1024f)
}

/**
 * 清除 import 导入时产生的缓存
 */
fun clearImportCache() {
    val cacheFile = File(AppContext.context.cacheDir, "import")
    AppLogger.d("", "clearImportCache ${cacheFile.absolutePath}")
    deleteExistingFile(cacheFile)
}

fun formatFileSize(fileS: Long): String {
    // With "#.00" every unit keeps two decimals: 512 gives "512.00B", 1536 gives 1536/1024 =
    // "1.50KB", and 1048576 lands in the MB branch as "1.00MB".
    val df = DecimalFormat("#.00")
    return when {
        fileS == 0L -> {
            "0B"
        }
        fileS < 1024 -> {
            df.format(fileS.toDouble()) + "B"
        }
        fileS < 1048576 -> {
            df.format(fileS.toDouble() / 1024) + "KB"
        }
        fileS < 1048576 * 1024 -> {
            df.format(fileS.toDouble() / 1048576) + "MB"
        }
        else -> {
            df.format(fileS.toDouble() / (1048576 * 1024)) + "GB"
        }
    }
}

fun File.onFormatFileSize(): String {
    val fileS: Long = length()
    return formatFileSize(fileS)
}

fun File.saveSrt(list: ArrayList<Subtitle>) {
    TimeUtil.writeSrt(list, 1, this)
}

fun File.getFolderSizes(): Long {
    val fileList: Array<File>? = listFiles()
    var size: Long = 0
    if (fileList != null) {
        for (i in fileList.indices) {
            // Recurses into subfolders and sums plain file lengths; a folder that cannot be listed
            // adds 0.
            size += if (fileList[i].isDirectory) {
                fileList[i].getFolderSizes()
            } else {
                fileList[i].length()
            }
        }
    }
    return size
}


fun File.getUniqueFile(folderPath: String, extension: String): File {
    var base = nameWithoutExtension.deleteSpecialChar()
    if (base.isEmpty()) {
        // A name that is empty after cleaning falls back to the current time in milliseconds.
        base = "" + System.currentTimeMillis()
    }
    var count = 1
    var fileName = "$folderPath${File.separator}$base.$extension"
    // 限制最大重试次数，防止极端情况
    while (count < Int.MAX_VALUE && (FileExtItemDbUtil.isFileDbExist(fileName) || File(fileName).exists())) {
        fileName = "$folderPath${File.separator}$base$count.$extension"
        count++
    }
    return File(fileName)
}

fun File.extensionLowCase(): String {
    return extension.lowercase(Locale.getDefault())
}
