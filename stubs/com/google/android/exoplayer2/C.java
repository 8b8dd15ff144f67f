/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2), which no registry this build uses
 * serves. Only the members that the app calls; playback runs on android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

public final class C {
    /** A duration or position not known yet. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {}
}
