/*
 * Runs the FFmpeg command, then returns the output path, or throws AppException with code -1 if
 * that file was not created.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.runc.ffmpeg.FFmpegRunner
import java.io.File

internal suspend fun convertVoice(cmd: Array<String>, output: String): String {
    FFmpegRunner.execute(cmd)
    if (!File(output).exists()) {
        throw AppException("转换失败", -1)
    }
    return output

}
