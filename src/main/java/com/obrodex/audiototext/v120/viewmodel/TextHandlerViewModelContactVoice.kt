/*
 * Joins the given audio files into one mp3 in the app cache. It builds an FFmpeg concat command
 * and runs it inside ioExecute. Success is judged only by whether the output file exists
 * afterwards.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands
import com.obrodex.audiototext.runc.ffmpeg.FFmpegRunner
import com.obrodex.audiototext.v120.util.ioExecute
import java.io.File

/**
 * 合并音频
 *
 * @param arrayList 待合并的音频路径
 * @return 合并后的音频路径
 */
internal suspend fun TextHandlerViewModel.contactVoice(arrayList: ArrayList<String>): String {
    //进行音频合成
    val mp3File = File.createTempFile("voice", ".mp3", AppContext.context.cacheDir)
    // Only the unique name is kept; the empty placeholder is removed so FFmpeg creates the output
    // itself.
    mp3File.delete()
    val outputPath = mp3File.absolutePath
    val cmd = FFmpegCommands.buildConcatCommand(arrayList, outputPath)
    return ioExecute {
        FFmpegRunner.execute(cmd)

        if (File(outputPath).exists()) {
        } else {
            throw AppException("转换失败",-1)
        }

        outputPath
    }
}
