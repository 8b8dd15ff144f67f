/*
 * Plays one library file at a time with a MediaPlayer and reports to a listener with the item's
 * list position. play stops what played, starts the new file and schedules a runnable on the main
 * looper that reports the played milliseconds every PROGRESS_INTERVAL_MS while a player exists.
 * stop runs when called directly, on completion or after a failed start; it releases the player
 * and reports a stop for the item it held.
 */
package com.obrodex.audiototext.runc.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.util.AppLogger;

/**
 * Plays one library item at a time for the file lists and reports start, progress (every
 * {@link #PROGRESS_INTERVAL_MS}) and stop to its listener with the item's list position.
 */
public class PlaybackController {

    public interface PlaybackListener {
        void onFilePlayStart(FileExtItem item, int position);

        void onFilePlayStop(FileExtItem item, int position);

        void onFilePlayProcess(FileExtItem item, long millPlayed, int position);
    }

    static final long PROGRESS_INTERVAL_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlaybackListener listener;
    private MediaPlayer player;
    private FileExtItem currentItem;
    private int currentPosition = -1;

    /**
     * Reposts itself only while a player exists, so clearing player in stop ends the loop even if
     * one run was already queued.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && listener != null) {
                listener.onFilePlayProcess(currentItem, player.getCurrentPosition(), currentPosition);
            }
            if (player != null) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public PlaybackController() {
    }

    public PlaybackController(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public FileExtItem getCurrentItem() {
        return currentItem;
    }

    public boolean isPlaying() {
        return player != null;
    }

    /** Stops what plays and starts the item's file; an unreadable file ends as a stop. */
    public void play(FileExtItem item, int position) {
        // Reports a stop for the previous item before this one takes its place.
        stop();
        currentItem = item;
        currentPosition = position;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(item.getFilePath());
            mp.setOnCompletionListener(p -> stop());
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            AppLogger.w("PlaybackController", "play failed " + e);
            // currentItem and currentPosition are already set, so a failed start reports
            // onFilePlayStop for this item and never a start.
            stop();
            return;
        }
        if (listener != null) {
            listener.onFilePlayStart(item, position);
        }
        handler.postDelayed(progress, PROGRESS_INTERVAL_MS);
    }

    /** Moves the playing item to the given second. */
    public void seek(float seconds) {
        if (player != null) {
            // Seconds become whole milliseconds: 2.5 gives 2500, and 1.0004 gives 1000.
            player.seekTo((int) (seconds * 1000));
        }
    }

    public void stop() {
        handler.removeCallbacks(progress);
        MediaPlayer mp = player;
        if (mp == null) {
            return;
        }
        // Cleared first, so isPlaying turns false at once and a second stop returns early.
        player = null;
        try {
            // A player that never prepared throws IllegalStateException here; it is still released
            // below.
            mp.stop();
        } catch (IllegalStateException ignored) {
        }
        mp.release();
        // Read before the reset so the listener learns which row stopped.
        FileExtItem item = currentItem;
        int position = currentPosition;
        currentItem = null;
        currentPosition = -1;
        if (listener != null) {
            listener.onFilePlayStop(item, position);
        }
    }

    public void onDestroy() {
        // Stopping before the listener is dropped lets the screen receive the final stop.
        stop();
        listener = null;
    }
}
