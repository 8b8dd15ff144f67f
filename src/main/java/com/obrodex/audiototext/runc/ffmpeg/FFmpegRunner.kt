package com.obrodex.audiototext.runc.ffmpeg

import com.solnero.mediakits.fftools.FFmpegCmd

/** ffmpeg执行 */
object FFmpegRunner {
    fun cancel() {
        try {
            FFmpegCmd.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only one command runs at a time; cancel takes no lock and is not held up by it.
     */
    @Synchronized
    fun execute(commands: Array<String>?) {
        FFmpegCmd.execute(commands, null)
    }


}
