package com.eldaro.audiotofile.media;

import com.solnero.mediakits.fftools.FFmpegCmd;

/**
 * Runs one ffmpeg command off the caller's thread and reports to the listener.
 */
public class FfmpegRunner {

    public static void run(final String[] command, final FFmpegCmd.OnCmdListener listener) {
        FFmpegCmd.setNeedLog(false);
        if (listener != null) {
            listener.onFfmpegHandlerBegin();
        }
        new Thread(() -> FFmpegCmd.execute(command, listener)).start();
    }
}
