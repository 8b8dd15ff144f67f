/*
 * Cuts the first timeS seconds of original into mp3File via FFmpeg, returning its absolute path,
 * or an empty string if the file is absent.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands
import com.obrodex.audiototext.runc.ffmpeg.FFmpegRunner
import java.io.File

internal suspend fun createEmptyMp3(original: File, mp3File: File, timeS: Int): String {
    val cmd = FFmpegCommands.buildSplitCommand(
        original.absolutePath,
        mp3File.absolutePath,
        0, timeS * 1000L
    )
    // Failures are only printed, not rethrown, so the file's existence decides the result.
    try {
        FFmpegRunner.execute(cmd)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    if (mp3File.exists()) {
        return mp3File.absolutePath
    }
    return ""
}
