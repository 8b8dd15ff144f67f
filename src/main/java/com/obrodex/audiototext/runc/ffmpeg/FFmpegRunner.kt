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

    /** ffmpeg's exit status for a command that ran to its end. */
    const val RETURN_CODE_SUCCESS = 0

    /**
     * Runs one command to its end on the calling thread and returns ffmpeg's result code
     * ([RETURN_CODE_SUCCESS] when the output was written). Called by the 1.2 dubbing and
     * text-to-voice view models.
     */
    @Synchronized
    fun run(commands: Array<String>?): Int = FFmpegCmd.execute(commands, null)


}
