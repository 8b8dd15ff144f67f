/*
 * Exports recognition results as SRT subtitle files and shares them. One path reads the item's
 * recognition file. A .srt source is parsed, its cues are flattened onto one line each, written to
 * the share cache under the source's base name and shared. A .txt source is left to the caller
 * through ExportResult.Txt. The other path takes subtitles already in memory, handles them the
 * same way and names the output after the audio file. Both show a long toast after sharing.
 */
package com.obrodex.audiototext.runc.share

import android.content.Context
import com.hd.subtitle.srt.util.SrtParser
import com.hd.subtitle.srt.util.Subtitle
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.file.util.getFileExtension
import com.obrodex.audiototext.file.util.saveSrt
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.io.File
import java.util.ArrayList

fun FileExtItem.shareSrtFile(context: Context): ExportResult {
    // A null or empty path returns NotExist without touching the file system.
    if (!(recognizeFilePath != null && recognizeFilePath!!.isNotEmpty())) {
        return ExportResult.NotExist
    }
    val file = File(recognizeFilePath!!)
    // For example a source rec_01.srt gives <share cache dir>/rec_01.srt.
    val pathSrc = FilePaths.shareCacheDir() + File.separator + file.nameWithoutExtension + ".srt"
    val srtFile = File(pathSrc)

    if (file.exists()) {
        return when (file.getFileExtension()) {
            "txt" -> {
                ExportResult.Txt
            }

            "srt" -> {
                val subtitles: List<Subtitle> = SrtParser.parseFile(file.absolutePath, false)
                for (subtitle in subtitles) {
                    // Removes every newline, joining multi-line cues with no space; for example
                    // "hello\nworld" becomes "helloworld".
                    subtitle.text = subtitle.text.replace("\n", "", true)
                }
                srtFile.saveSrt(ArrayList(subtitles))
                ShareUtils.shareFile(context, srtFile, "")
                CustomToast.showLongRes(context, R.string.srt_only_support_recognize_txt)
                ExportResult.Success
            }

            else -> {
                ExportResult.Fail
            }
        }
    } else {
        return ExportResult.NotExist
    }
}

fun FileExtItem.saveSubtitles(
    context: Context,
    subtitles: ArrayList<Subtitle>
): ExportResult {
    // An empty list gives NotExist; otherwise the caller's Subtitle objects are changed in place
    // by the newline removal below.
    return if (subtitles.isEmpty()) {
        ExportResult.NotExist
    } else {
        val wavFile = File(filePath)
        val pathSrc =
            FilePaths.shareCacheDir() + File.separator + wavFile.nameWithoutExtension + ".srt"
        for (subtitle in subtitles) {
            subtitle.text = subtitle.text.replace("\n", "", true)
        }
        File(pathSrc).saveSrt(subtitles)
        ShareUtils.shareFile(context, File(pathSrc), "")
        CustomToast.showLongRes(context, R.string.srt_only_support_recognize_txt)
        ExportResult.Success
    }
}
