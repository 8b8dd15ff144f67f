package com.obrodex.audiototext.purchase.audioplayer;

/** What an {@link AudioPlayer} tells its screen; every call comes on the main thread. */
public interface PlaybackListener {
    /** The file set by setDataSource or load is ready: its duration can be read. */
    void onPrepared();

    /** Playback reached the end of the file. */
    void onPlayerCompletion();

    /** While playing, the position in seconds, about ten times a second. */
    void onGetCurrentPosition(float position);
}
