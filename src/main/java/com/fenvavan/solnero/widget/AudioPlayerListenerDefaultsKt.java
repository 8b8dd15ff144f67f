/*
 * Holds the empty static bodies that each default method of AudioPlayerView.AudioPlayerListener
 * delegates to, so an implementer who overrides none of them gets callbacks that do nothing.
 */
package com.fenvavan.solnero.widget;

public final class AudioPlayerListenerDefaultsKt {
    public static void $default$onComplete(AudioPlayerView.AudioPlayerListener _this) {
    }

    public static void $default$onPause(AudioPlayerView.AudioPlayerListener _this) {
    }

    public static void $default$onProgressChanged(AudioPlayerView.AudioPlayerListener _this, int progress, int totalDuration) {
    }

    public static void $default$onStart(AudioPlayerView.AudioPlayerListener _this) {
    }

    public static void $default$onStop(AudioPlayerView.AudioPlayerListener _this) {
    }
}
