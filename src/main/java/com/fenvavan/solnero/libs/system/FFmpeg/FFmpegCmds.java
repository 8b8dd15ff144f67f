package com.fenvavan.solnero.libs.system.FFmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.VirtualAudio;
import com.solnero.mediakits.fftools.FFmpegCmd;

import java.util.ArrayList;
import java.util.List;

/**
 * One ffmpeg task on a file: "ffmpeg -y -i INPUT [OPTIONS] OUTPUT", run off the main thread through
 * the media kit's FFmpegCmd. The callback hears start (duration in s), progress, errors and the
 * end; the end's code is 1 when the output was written (else the runner's exit status negated).
 */
public class FFmpegCmds {
    public interface FFmpegCmdsCallback {
        void onTaskStart(FFmpegCmds cmds, int duration);

        void onTaskProgress(FFmpegCmds cmds, int process);

        void onTaskError(FFmpegCmds cmds, int errorCode, String errorMessage);

        void onTaskEnd(FFmpegCmds cmds, int resultCode, String output);
    }

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private FFmpegCmdsCallback mCallback;
    private String mInput;
    private List<String> mOptions;
    private Thread mTask;

    public FFmpegCmds(Context context) {
        mContext = context;
    }

    public FFmpegCmds addCallback(FFmpegCmdsCallback callback) {
        mCallback = callback;
        return this;
    }

    public FFmpegCmds setCommand(String input, List<String> options) {
        mInput = input;
        mOptions = options;
        return this;
    }

    public void start(String output) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(mInput);
        if (mOptions != null) cmd.addAll(mOptions);
        cmd.add(output);
        mTask = new Thread(() -> {
            FFmpegCmdsCallback start = mCallback;
            if (start != null) start.onTaskStart(this, Math.max(0, (int) VirtualAudio.getMediaInfo(mInput, null)));
            FFmpegCmd.execute(cmd.toArray(new String[0]), new FFmpegCmd.OnCmdListener() {
            @Override
            public void onFfmpegHandlerBegin() {
            }

            @Override
            public void onProgress(int progress, int duration) {
                FFmpegCmdsCallback cb = mCallback;
                if (cb != null) cb.onTaskProgress(FFmpegCmds.this, progress);
            }

            @Override
            public void onFfmpegHandlerEnd(int resultCode, String resultMsg) {
                FFmpegCmdsCallback cb = mCallback;
                if (cb == null) return;
                if (resultCode == 0) {
                    cb.onTaskEnd(FFmpegCmds.this, 1, output);
                } else {
                    cb.onTaskError(FFmpegCmds.this, resultCode, resultMsg);
                    cb.onTaskEnd(FFmpegCmds.this, -resultCode, resultMsg);
                }
            }
        });
        }, "ffmpeg-cmds");
        mTask.start();
    }

    /** Stops a running task and forgets the callback, so nothing is reported afterwards. */
    public void reset() {
        mCallback = null;
        if (FFmpegCmd.isRunning()) FFmpegCmd.cancel();
    }
}
