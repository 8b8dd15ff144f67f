package com.fenvavan.solnero.libs.manager;

import com.solnero.mediakits.fftools.FFmpegCmd;

/** Merges a video with an audio track through the FFmpeg-style runner; reports to its callback. */
public class VideoMerge {

    public interface VideoMergeCallback {
        void onStart(int max);

        void onProgress(int progress);

        void onEnd(boolean succeed, String output);

        void onError(String error);
    }

    private VideoMergeCallback callback;

    public VideoMerge(VideoMergeCallback callback) {
        this.callback = callback;
    }

    /** Stops a running merge. */
    public void stop() {
        FFmpegCmd.cancel();
    }

    /** Stops and lets go of the callback. */
    public void release() {
        stop();
        callback = null;
    }
}
