/*
 * Suspend function object that runs an FFmpeg command and returns the output path, or throws
 * AppException if no file exists there.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.runc.ffmpeg.FFmpegRunner
import com.obrodex.audiototext.util.AppLogger
import java.io.File

internal class MixAudioCoroutine(private val cmd: Array<String>, private val output: String) :
    suspend () -> String {
    override suspend fun invoke(): String {
        FFmpegRunner.execute(cmd)
        AppLogger.d("DubbingTextHandler", "mixAudio() called")
        // A file at output is the only success test; nothing from execute is inspected.
        if (!File(output).exists()) {
            //合成失败
            throw AppException("转换失败", -1)
        }
        return output
    }
}
