/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2), which no registry this build uses
 * serves. Only the members that the app calls; playback runs on android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

/** The media structure; the stand-in plays one item, so it carries nothing. */
public abstract class Timeline {
}
