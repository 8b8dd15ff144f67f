package com.obrodex.audiototext.purchase.audioplayer;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.obrodex.audiototext.util.AppLogger;

/**
 * A player of one audio file for the preview, cut, split and proof screens. Times are in seconds (float), as the callers convert them.
 * load prepares at once; setDataSource prepares in the background, and a play() asked before the
 * file is ready starts when it is. While playing, the listener gets the position about ten times
 * a second.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private boolean prepared;
    /** Where a seek not yet done goes, in ms (-1: none): the position reads there at once, as callers show it. */
    private int seekingTo = -1;
    private boolean playWhenPrepared;
    private float speed = 1f;
    private boolean speedSet;
    private PlaybackListener listener;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                if (listener != null) {
                    listener.onGetCurrentPosition(getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public PlaybackListener getListener() {
        return listener;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /** Opens and prepares path at once (replacing any file loaded before); a file that can't be read leaves nothing loaded. */
    public void load(String path) {
        MediaPlayer mp = open(path);
        if (mp == null) {
            return;
        }
        try {
            mp.prepare();
            onReady(mp);
        } catch (Exception e) {
            AppLogger.log(TAG, "load " + path + ": " + e.getMessage());
            release();
        }
    }

    /** Opens path and prepares it in the background (replacing any file before). */
    public void setDataSource(String path) {
        MediaPlayer mp = open(path);
        if (mp == null) {
            return;
        }
        mp.setOnPreparedListener(this::onReady);
        try {
            mp.prepareAsync();
        } catch (Exception e) {
            AppLogger.log(TAG, "setDataSource " + path + ": " + e.getMessage());
            release();
        }
    }

    private MediaPlayer open(String path) {
        release();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
        } catch (Exception e) {
            AppLogger.log(TAG, "open " + path + ": " + e.getMessage());
            mp.release();
            return null;
        }
        mp.setOnCompletionListener(done -> {
            handler.removeCallbacks(progressTick);
            if (listener != null) {
                listener.onPlayerCompletion();
            }
        });
        mp.setOnSeekCompleteListener(done -> seekingTo = -1);
        mp.setOnErrorListener((failed, what, extra) -> {
            AppLogger.log(TAG, "error " + what + "/" + extra);
            handler.removeCallbacks(progressTick);
            return true;
        });
        player = mp;
        return mp;
    }

    private void onReady(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        prepared = true;
        handler.post(() -> {
            if (mp != player) {
                return;
            }
            if (listener != null) {
                listener.onPrepared();
            }
            if (playWhenPrepared) {
                play();
            }
        });
    }

    public void play() {
        if (player == null) {
            return;
        }
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        playWhenPrepared = false;
        try {
            player.start();
            applySpeed();
        } catch (IllegalStateException e) {
            AppLogger.log(TAG, "play: " + e.getMessage());
            return;
        }
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    public void pause() {
        playWhenPrepared = false;
        handler.removeCallbacks(progressTick);
        if (isPlaying()) {
            player.pause();
        }
    }

    /** Stops playing and goes back to the start; the file stays loaded. */
    public void stop() {
        pause();
        seekTo(0f);
    }

    /** Stops playing and lets the file go: nothing is loaded after this. */
    public void stopAndReset() {
        release();
    }

    public void seekTo(float seconds) {
        if (player != null && prepared) {
            seekingTo = (int) (seconds * 1000);
            player.seekTo(seekingTo);
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && prepared && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Where playback is, in seconds; 0 when nothing is loaded. */
    public float getCurrentPosition() {
        return player != null && prepared ? (seekingTo >= 0 ? seekingTo : player.getCurrentPosition()) / 1000f : 0f;
    }

    /** Length of the loaded file in seconds; 0 when nothing could be loaded. */
    public float getDuration() {
        return player != null && prepared ? Math.max(0, player.getDuration()) / 1000f : 0f;
    }

    public float getSpeed() {
        return speed;
    }

    /** Playback speed (1 = normal); it takes effect now when playing, else at the next play. */
    public void setSpeed(float speed) {
        this.speed = speed;
        speedSet = true;
        if (isPlaying()) {
            applySpeed();
        }
    }

    /** Normal speed needs nothing until a speed has been chosen. */
    private void applySpeed() {
        if (speedSet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = player.getPlaybackParams();
            player.setPlaybackParams((params != null ? params : new PlaybackParams()).setSpeed(speed));
        }
    }

    private void release() {
        handler.removeCallbacks(progressTick);
        playWhenPrepared = false;
        prepared = false;
        seekingTo = -1;
        if (player != null) {
            MediaPlayer old = player;
            player = null;
            try {
                old.release();
            } catch (IllegalStateException ignored) {
            }
        }
    }
}
