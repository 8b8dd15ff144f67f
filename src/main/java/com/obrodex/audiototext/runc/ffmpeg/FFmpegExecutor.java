/*
 * Runs an FFmpeg command without overlapping another. execute sets FFmpegCmd's callback mode and
 * logging, cancels any running command and signals the listener's begin. It then retries every
 * second until FFmpegCmd is idle and runs the command on a new thread.
 */
package com.obrodex.audiototext.runc.ffmpeg;

import android.os.Handler;

import com.solnero.mediakits.fftools.FFmpegCmd;

public class FFmpegExecutor {

    private static void notifyAndRun(final String[] cmd, final FFmpegCmd.OnCmdListener listener) {
        if (listener != null) {
            listener.onFfmpegHandlerBegin();
        }
        runWhenIdle(cmd, listener);
    }

    public static void execute(String[] cmd, final FFmpegCmd.OnCmdListener listener) {
        FFmpegCmd.setCallbackMode(2);
        FFmpegCmd.setNeedLog(false);
        FFmpegCmd.cancel();

        notifyAndRun(cmd, listener);
    }

    // 上一个命令仍在执行时，每秒重试一次
    private static void runWhenIdle(final String[] cmd, final FFmpegCmd.OnCmdListener listener) {
        if (FFmpegCmd.isRunning()) {
            // new Handler() binds to the calling thread's Looper, so the retry needs a thread that
            // has one.
            Handler handler = new Handler();
            handler.postDelayed(() -> runWhenIdle(cmd, listener), 1000);
        } else {
            runInBackground(cmd, listener);
        }
    }

    private static void runInBackground(final String[] cmd, final FFmpegCmd.OnCmdListener listener) {
        new Thread(() -> FFmpegCmd.execute(cmd, listener)).start();
    }
}
