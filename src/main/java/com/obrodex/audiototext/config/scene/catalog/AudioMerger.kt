package com.obrodex.audiototext.config.scene.catalog

import com.obrodex.audiototext.util.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Joins raw PCM pieces (same format, no headers) into one file, in the order given. */
object AudioMerger {

    /** False when a piece is missing or cannot be read, or the output cannot be written. */
    @JvmStatic
    fun merge(pcmPaths: List<String>, outputPcm: String): Boolean {
        return try {
            File(outputPcm).parentFile?.mkdirs()
            FileOutputStream(outputPcm).use { out ->
                for (path in pcmPaths) {
                    File(path).inputStream().use { it.copyTo(out) }
                }
            }
            true
        } catch (e: IOException) {
            AppLogger.d("AudioMerger", "merge $outputPcm ${e.message}")
            false
        }
    }
}
