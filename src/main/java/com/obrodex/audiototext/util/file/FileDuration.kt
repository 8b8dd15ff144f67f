package com.obrodex.audiototext.util.file

import com.obrodex.audiototext.file.util.getDurationMs
import java.io.File

/**
 * Whole seconds of an audio file, the count the statistics trackers report with a file (in the
 * receiver and the call form).
 */
fun File.getDurationCount(): Int = (getDurationMs() / 1000).toInt().coerceAtLeast(0)

@JvmName("getDurationCountOf")
fun getDurationCount(file: File): Int = file.getDurationCount()
