package com.obrodex.audiototext.runc.player.exo;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.obrodex.audiototext.util.player.exo.callback.MediaPlayerCallback;

import javax.inject.Inject;

/**
 * Plays one audio source (a local path or a URL) for previews: voice samples, online music and
 * translation read-outs. The source loads on start; a paused source resumes where it stopped.
 * Given a lifecycle owner, the player is released when the owner is destroyed.
 */
public class HdAudioPlayer implements DefaultLifecycleObserver {

    private MediaPlayer player;
    private String url;
    private boolean prepared;
    private boolean playing;
    private boolean startWhenPrepared;
    private MediaPlayerCallback listener;

    @Inject
    public HdAudioPlayer() {
    }

    public HdAudioPlayer(Object owner) {
        if (owner instanceof LifecycleOwner) {
            ((LifecycleOwner) owner).getLifecycle().addObserver(this);
        }
    }

    public void setListener(MediaPlayerCallback listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    /** Sets the source to play next; what plays now stops. */
    public void setUrl(String url) {
        resetPlayer();
        this.url = url;
    }

    public void setDataSource(String url) {
        setUrl(url);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (url == null) {
            return;
        }
        if (player != null && prepared) {
            player.start();
            playing = true;
            if (listener != null) listener.onHdMediaPlayerAStart();
            return;
        }
        resetPlayer();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        startWhenPrepared = true;
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (listener != null) listener.onHdMediaPlayerLoadChanged(false);
            if (!startWhenPrepared) return;
            p.start();
            playing = true;
            if (listener != null) listener.onHdMediaPlayerAStart();
        });
        mp.setOnCompletionListener(p -> {
            playing = false;
            if (listener != null) listener.onHdMediaPlayerACompletion();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            playing = false;
            if (listener != null) listener.onHdMediaPlayerAError("error " + what + "/" + extra);
            return true;
        });
        try {
            mp.setDataSource(url);
            if (listener != null) listener.onHdMediaPlayerLoadChanged(true);
            mp.prepareAsync();
        } catch (Exception e) {
            resetPlayer();
            if (listener != null) listener.onHdMediaPlayerAError(String.valueOf(e.getMessage()));
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (player != null && playing) {
            player.pause();
            playing = false;
            if (listener != null) listener.onHdMediaPlayerAPause();
        }
    }

    /** Stops playback (a playing source reports its pause first); with clearSource the source is forgotten too, else the next start plays it again. */
    public void stop(boolean clearSource) {
        pause();
        resetPlayer();
        if (clearSource) {
            url = null;
        }
    }

    public void stopPlayback() {
        stop(false);
    }

    public void release() {
        stop(true);
        listener = null;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
    }

    private void resetPlayer() {
        MediaPlayer mp = player;
        player = null;
        prepared = false;
        playing = false;
        if (mp != null) {
            mp.release();
        }
    }
}
