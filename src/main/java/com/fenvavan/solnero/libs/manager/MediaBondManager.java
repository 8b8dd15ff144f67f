/*
 * Runs one FFmpegCmds job over the source set by setDataSource, with "-vn" as its argument in
 * extraction mode and no argument otherwise. Callers add a callback and a source, then call start
 * with an output path. The runner's start, progress and end are passed on, and progress becomes a
 * percentage of the duration reported at start. A result other than 1 deletes the output and
 * reports ERROR_NO_AUDIO.
 */
package com.fenvavan.solnero.libs.manager;

import android.content.Context;

import com.fenvavan.solnero.libs.system.FFmpeg.FFmpegCmds;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * Takes the sound track out of a media file (mode 456: audio extraction, "-vn") into an output
 * file through the FFmpeg-style runner. Reports start (duration s), progress (0..100), the output
 * path, or error 654 when the source gives no audio track.
 */
public class MediaBondManager {
    public static final int MODE_EXTRACT_AUDIO = 456;
    public static final int ERROR_NO_AUDIO = 654;

    public interface VideoManagerCallback {
        void onError(MediaBondManager manager, int code, String source);

        void onFinish(MediaBondManager manager, String output);

        void onStart(MediaBondManager manager, int duration);

        void onProcess(MediaBondManager manager, int progress);
    }

    private final Context mContext;
    private int mMode = MODE_EXTRACT_AUDIO;
    private VideoManagerCallback mCallback;
    private String mSource;
    private FFmpegCmds mCmds;
    private String mOutput;

    public MediaBondManager(Context context) {
        mContext = context;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void addCallback(VideoManagerCallback callback) {
        mCallback = callback;
    }

    public void setDataSource(String source) {
        mSource = source;
    }

    public void start(String output) {
        mOutput = output;
        mCmds = new FFmpegCmds(mContext).setCommand(mSource, mMode == MODE_EXTRACT_AUDIO
                ? Arrays.asList("-vn") : Collections.<String>emptyList());
        // This is a one-element array so the anonymous callback can update it. It starts at 1, so
        // progress reported before onTaskStart divides by 1, not 0.
        final int[] duration = {1};
        mCmds.addCallback(new FFmpegCmds.FFmpegCmdsCallback() {
            @Override
            public void onTaskStart(FFmpegCmds cmds, int mediaDuration) {
                // Clamped for the same reason, while onStart still receives the raw value.
                duration[0] = Math.max(1, mediaDuration);
                if (mCallback != null) mCallback.onStart(MediaBondManager.this, mediaDuration);
            }

            @Override
            public void onTaskProgress(FFmpegCmds cmds, int process) {
                // Progress is in the duration's unit: for example, 30 of 120 gives 25, and a value
                // past the duration is capped at 100.
                if (mCallback != null) mCallback.onProcess(MediaBondManager.this, Math.min(100, process * 100 / duration[0]));
            }

            @Override
            public void onTaskError(FFmpegCmds cmds, int errorCode, String errorMessage) {
            }

            @Override
            public void onTaskEnd(FFmpegCmds cmds, int resultCode, String out) {
                VideoManagerCallback cb = mCallback;
                if (cb == null) return;
                // Only result code 1 counts as success; any other code is reported as
                // ERROR_NO_AUDIO with the source path.
                if (resultCode == 1) {
                    cb.onFinish(MediaBondManager.this, out);
                } else {
                    // Deletes the output so a partial result is not left behind.
                    new File(mOutput).delete();
                    cb.onError(MediaBondManager.this, ERROR_NO_AUDIO, mSource);
                }
            }
        });
        mCmds.start(output);
    }

    /** Stops the task and drops a partly written output. */
    public void clear() {
        if (mCmds != null) mCmds.reset();
        if (mOutput != null) new File(mOutput).delete();
    }

    /**
     * Unlike clear, this leaves the output file in place and drops the callback, so no later end
     * report reaches the caller.
     */
    public void release() {
        if (mCmds != null) mCmds.reset();
        mCmds = null;
        mCallback = null;
    }
}
