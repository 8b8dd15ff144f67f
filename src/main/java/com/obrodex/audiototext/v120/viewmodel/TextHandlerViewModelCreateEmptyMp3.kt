/*
 * Cuts the start of originalAudio into a cache temp file with FFmpeg to produce a clip of the
 * requested length. FFmpeg errors are printed, not rethrown.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.runc.ffmpeg.FFmpegCommands
import com.obrodex.audiototext.runc.ffmpeg.FFmpegRunner
import java.io.File

/**
 * 生产空音频
 *
 * @param timeS 时长
 * @param enableBackgroundMusic 是否启用背景音乐
 * @return 音频路径，失败时为空字符串
 */
internal suspend fun TextHandlerViewModel.createEmptyMp3(timeS:Int, enableBackgroundMusic: Boolean):String{
    //此处生产一个空音频,时长则为 timeS
    val mp3File = File.createTempFile("empty", ".mp3", mContext?.cacheDir)
    mp3File.delete()
    val original = originalAudio
    return call {
        // The range runs from 0 to timeS * 1000L, so timeS 3 gives 0..3000.
        val cmd = FFmpegCommands.buildSplitCommand(original.absolutePath, mp3File.absolutePath, 0L, (timeS * 1000L))
        try {
            FFmpegRunner.execute(cmd)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An empty string marks failure, and doRequest skips empty results.
        if (mp3File.exists()) mp3File.absolutePath else ""
    }
}
