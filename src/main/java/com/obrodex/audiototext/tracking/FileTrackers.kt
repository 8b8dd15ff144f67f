/*
 * Builds HdFile file events and sends each through HdSensorsUtil.trackHdEventFile with a fresh
 * HdContextProperties. Action and name come from string resource ids, while the direction and
 * result come from the caller. The list form joins the files' extensions and sums their byte
 * lengths. The single-file forms take the extension and size from the File itself. FileTrackers
 * gives Java callers static forms that forward to these extensions.
 */
package com.obrodex.audiototext.tracking

import android.content.Context
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdFile
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.file.util.getFileExtension
import com.obrodex.audiototext.file.util.getMb
import com.obrodex.audiototext.function.shence.HdSensorsUtil
import java.io.File

fun Context.trackHdEventFile(
    anameRes: Int,
    nameRes: Int,
    hdIO: HdIO,
    list: List<String>,
    paramIndex: Int,
    hdResult: HdTaskResult
) {
    // hd_size here is the summed byte count from getTotalFileSize. The File overloads below use
    // file.getMb() instead.
    val event = HdFile()
    event.hd_aname = getString(anameRes)
    event.hd_name = getString(nameRes)
    event.hd_io = hdIO
    event.hd_ext = getFileExtensions(list)
    event.hd_size = getTotalFileSize(list)
    event.hd_result = hdResult
    HdSensorsUtil.trackHdEventFile(event, HdContextProperties())
}

/**
 * 计算文件列表的总大小（字节）
 */
fun getTotalFileSize(list: List<String>): Float {
    // File.length() returns 0 for a path that does not exist, so such paths add nothing, and an
    // empty list gives 0f. Example: files of 1000 and 2048 bytes give 3048f.
    var totalSize = 0f
    list.forEach { path ->
        totalSize += java.io.File(path).length().toFloat()
    }
    return totalSize
}

fun Context.trackHdEventFile(
    anameRes: Int,
    nameRes: Int,
    hdIO: HdIO,
    file: File,
    hdResult: HdTaskResult
) {
    val event = HdFile()
    event.hd_aname = getString(anameRes)
    event.hd_name = getString(nameRes)
    event.hd_io = hdIO
    event.hd_ext = file.getFileExtension()
    event.hd_size = file.getMb()
    event.hd_result = hdResult
    HdSensorsUtil.trackHdEventFile(event, HdContextProperties())
}

fun Context.trackHdEventFile(
    anameRes: Int,
    nameRes: Int,
    hdIO: HdIO,
    file: File,
    count: Int,
    hdResult: HdTaskResult
) {
    val event = HdFile()
    event.hd_aname = getString(anameRes)
    event.hd_name = getString(nameRes)
    event.hd_io = hdIO
    event.hd_ext = file.getFileExtension()
    event.hd_size = file.getMb()
    event.hd_result = hdResult
    HdSensorsUtil.trackHdEventFile(event, HdContextProperties())
}


/**
 * 组合文件扩展名字符串
 */
fun getFileExtensions(list: List<String>): String {
    // Extensions are appended back to back with no separator, so an empty list yields an empty
    // string.
    val sb = StringBuilder()
    list.forEach { path ->
        sb.append(File(path).getFileExtension())
    }
    return sb.toString()
}

/**
 * The callers' static form of the file events above (FileTrackers.trackX(context, ...)).
 */
object FileTrackers {
    @JvmStatic
    fun trackSingleFileEvent(context: Context, anameRes: Int, nameRes: Int, hdIO: HdIO, file: File, hdResult: HdTaskResult) {
        context.trackHdEventFile(anameRes, nameRes, hdIO, file, hdResult)
    }

    @JvmStatic
    fun trackSingleFileEvent(context: Context, anameRes: Int, nameRes: Int, hdIO: HdIO, list: List<String>, hdResult: HdTaskResult) {
        // The list form is reached with 0 as paramIndex.
        context.trackHdEventFile(anameRes, nameRes, hdIO, list, 0, hdResult)
    }

    @JvmStatic
    fun trackSingleFileEventWithCount(
        context: Context, anameRes: Int, nameRes: Int, hdIO: HdIO, file: File, count: Int, hdResult: HdTaskResult
    ) {
        // Forwards count to the overload that also takes it.
        context.trackHdEventFile(anameRes, nameRes, hdIO, file, count, hdResult)
    }
}
