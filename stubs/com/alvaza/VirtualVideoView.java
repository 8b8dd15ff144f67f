/* Replaces com.alvaza.VirtualVideoView of the unserved media engine: the view that plays a built
 * VirtualVideo. Like VirtualAudio it runs a playback clock that drives the PlayerListener; no
 * picture or sound is produced. */
package com.alvaza;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

public class VirtualVideoView extends FrameLayout {
    private final VirtualAudio clock;

    public VirtualVideoView(Context context) {
        this(context, null);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clock = new VirtualAudio(context);
    }

    void load(List<Music> tracks, float duration) {
        clock.reset();
        for (Music m : tracks) {
            try {
                clock.addMusic(m);
            } catch (com.alvaza.exception.InvalidArgumentException e) {
                // not reached: tracks are never null
            }
        }
        clock.build();
    }

    public void setOnPlaybackListener(PlayerControl.PlayerListener l) { clock.setOnPlaybackListener(l); }

    public void start() { clock.start(); }

    public void pause() { clock.pause(); }

    public void seekTo(float seconds) { clock.seekTo(seconds); }

    public boolean isPlaying() { return clock.isPlaying(); }

    public float getCurrentPosition() { return clock.getCurrentPosition(); }
}
