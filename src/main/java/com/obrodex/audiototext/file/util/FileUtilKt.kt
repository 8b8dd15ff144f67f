/*
 * Classifies files by their lower-cased extension into audio, video and document groups, checks
 * size and duration limits, and deletes files or creates directories. Duration lookup is two-step:
 * getDurationMs first asks getAudioDuration, which uses MediaPlayer and yields -1 on failure, then
 * falls back to AudioPlayer's duration, which it treats as seconds.
 */
package com.obrodex.audiototext.file.util

import android.media.MediaPlayer
import android.os.Build
import com.obrodex.audiototext.purchase.audioplayer.AudioPlayer
import com.obrodex.audiototext.common.media.safeRelease
import com.obrodex.audiototext.util.AppLogger
import java.io.File
import java.io.FileInputStream
import java.nio.file.Files

fun File.isDocx(): Boolean {
    return getFileExtension() == "docx"
}

fun File.isAac(): Boolean {
    return getFileExtension() == "aac"
}

fun File.isM4a(): Boolean {
    return getFileExtension() == "m4a"
}

fun File.isApe(): Boolean {
    return getFileExtension() == "ape"
}

// At most 800 MB and shorter than three hours
fun File.isFileSizeAllowImport(durationMs: Long): Boolean {
    // The size bound is inclusive but the duration bound is exclusive, so a recording of exactly
    // 10800000 ms is rejected.
    return (this.length() <= 838860800L && durationMs < 10800000L)
}

fun File.isPdf(): Boolean {
    return getFileExtension() == "pdf"
}

fun File.isFlac(): Boolean {
    return getFileExtension() == "flac"
}

/**
 * Returns false for a null or missing file and for any exception; returns true only when the
 * deletion itself reports success.
 */
fun deleteExistingFile(file: File?): Boolean {
    try {
        if (file != null && file.exists()) {
            return deleteFileCompat(file)
        }
    } catch (_: Exception) {
    }
    return false
}

fun File.isMp3(): Boolean {
    return getFileExtension() == "mp3"
}

fun File.isPcm(): Boolean {
    return getFileExtension() == "pcm"
}

fun File.isWav(): Boolean {
    return getFileExtension() == "wav"
}

fun File.isAc3(): Boolean {
    return getFileExtension() == "ac3"
}

private fun deleteFileCompat(file: File?): Boolean {
    if (file == null) {
        // A null file counts as already deleted.
        return true
    }
    // On API 26 and above, Files.delete throws instead of returning false, for example on a
    // non-empty directory, and that throw is mapped to false; older versions use File.delete's own
    // result.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        return try {
            Files.delete(file.toPath())
            true
        } catch (e: Exception) {
            false
        }
    }
    return file.delete()
}

fun createDirIfAbsent(file: File?) {
    if (file == null) return
    if (!file.exists()) {
        // mkdirs also creates missing parents; its result is ignored, so a failure here is silent.
        file.mkdirs()
    }
}

fun File.isSupportDocument(): Boolean {
    // "word" is matched as an extension of its own, next to doc and docx.
    return isEpub() || isPdf() || isDoc() || isDocx() || isWord() || isTxt()
}

fun File.isTxt(): Boolean {
    return getFileExtension() == "txt"
}

fun File.getDurationSecond(): Float {
    val mediaPlayer = AudioPlayer().apply {
        load(absolutePath)
    }
    return mediaPlayer.duration
}

fun File.isSupportVideo(): Boolean {
    val ext = getFileExtension()
    return "mp4" == ext || "avi" == ext || "rm" == ext || "rmvb" == ext || "mov" == ext || "mpeg" == ext || "wmv" == ext || "vob" == ext || "3gp" == ext || "mkv" == ext || "flv" == ext || "mpg" == ext
}

fun File.isSupportAudio(): Boolean {
    return isApe() || isMp3() || isWav() || isAac() || isM4a() || isOgg() || isFlac() || isAc3()
}

// At most 200 MB
fun File.isFileSizeAllowUpload(): Boolean {
    // Inclusive: a file of exactly 209715200 bytes still passes.
    return (this.length() <= 209715200L)
}

fun File.isEpub(): Boolean {
    return getFileExtension() == "epub"
}

// At most 800 MB
fun File.isFileSizeAllowImport(): Boolean {
    return (this.length() <= 838860800L)
}

fun File.getDurationMs(): Long {
    var total = getAudioDuration()
    // Both 0 and the -1 failure value trigger the fallback; for example, if AudioPlayer reports
    // 12.5, the result is 12500.
    if(total <= 0) {
        total = (getDurationSecond() * 1_000).toLong()
    }
    return total
}

fun File.getDurations(): Int {
    return 0
}

fun File.isWord(): Boolean {
    return getFileExtension() == "word"
}

fun File.isOgg(): Boolean {
    return getFileExtension() == "ogg"
}

fun File.isDoc(): Boolean {
    return getFileExtension() == "doc"
}

/**
 * A null, missing or zero-length file gives false.
 */
fun isFileNonEmpty(file: File?)= file?.run{ exists() && length() > 0 } ?:false

fun File.getAudioDuration(): Long {
    val mediaPlayer = MediaPlayer()
    // This stays -1 if opening the stream, setDataSource or prepare throws.
    var duration: Long = -1
    try {
        // use closes the stream once prepare has read the descriptor; the block's return value is
        // not used.
        val dataSourceFD = FileInputStream(this).use { fileInputStream ->
            mediaPlayer.setDataSource(fileInputStream.fd)
            mediaPlayer.prepare()
            duration = mediaPlayer.duration.toLong()
        }
    } catch (e: Exception) {
        AppLogger.log("", "getAudioDuration ${e.message}")
    } finally {
        // Release runs in finally, so the player is freed on both success and failure.
        mediaPlayer.safeRelease()
    }
    return duration
}

/** The file's extension in lower case ("" when the name has none). */
fun File.getFileExtension(): String {
    return extension.lowercase()
}
