/*
 * Runs an FFmpeg command, then checks that the expected output file exists and returns its path.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.runc.ffmpeg.FFmpegRunner
import com.obrodex.audiototext.util.AppLogger
import java.io.File

/**
 * 混合音频的实际执行块。
 */
internal class MixAudioBlock(
    private val cmd: Array<String>,
    private val output: String,
) {
    // 执行命令，返回输出文件路径
    suspend operator fun invoke(): String {
        FFmpegRunner.execute(cmd)
        AppLogger.d("TextHandlerViewModel", "mixAudio() called")
        // The command's result is not checked; only the output file on disk decides success, and
        // without it an AppException is thrown.
        if (!File(output).exists()) {
            throw AppException("转换失败", -1)
        }
        return output
    }
}
