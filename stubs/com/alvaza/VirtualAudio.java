/* Replaces com.alvaza.VirtualAudio of the unserved media engine: tracks, their export (see
 * AbstractVirtual), media facts and wave points of WAV and MP3 files (Pcm), and a playback clock
 * that drives the PlayerListener (no sound is produced). */
package com.alvaza;

import android.content.Context;
import android.os.SystemClock;

import com.alvaza.internal.Pcm;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.AudioWavePointInfo;
import com.alvaza.models.MusicFilterType;

public class VirtualAudio extends AbstractVirtual implements PlayerControl {
    private static final long TICK_MS = 100;
    private PlayerListener listener;
    private OnSeekCompleteListener seekListener;
    private OnInfoListener infoListener;
    private boolean playing;
    private float position;
    private long startedAt;

    public VirtualAudio(Context context) {
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            float pos = getCurrentPosition();
            if (pos >= getDuration()) {
                playing = false;
                position = getDuration();
                if (listener != null) {
                    listener.onGetCurrentPosition(position);
                    listener.onPlayerCompletion();
                }
                return;
            }
            if (listener != null) listener.onGetCurrentPosition(pos);
            main.postDelayed(this, TICK_MS);
        }
    };

    /** A track of the file, or null (logged) when it can't be read. */
    public Music createMusic(String path) {
        try {
            return BaseVirtual.createMusic(path);
        } catch (com.alvaza.exception.InvalidArgumentException e) {
            android.util.Log.e("alvaza", e.getMessage());
            return null;
        }
    }

    /** Pitch of every track (MUSIC_FILTER_CUSTOM: see MusicFilterType.pitchFactor). */
    public void setMusicFilter(MusicFilterType type, float value) {
        musicPitch = MusicFilterType.pitchFactor(type, value);
    }

    public void build() {
        position = 0;
        if (listener != null) post(listener::onPlayerPrepared);
    }

    /** Clears the tracks; the music filter (pitch) stays set, as the tone screen exports after a reset. */
    public void reset() {
        stop();
        musics.clear();
    }

    public void cleanUp() {
        reset();
    }

    public void start() {
        if (playing || musics.isEmpty()) return;
        if (position >= getDuration()) position = 0;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        main.removeCallbacks(tick);
        main.post(tick);
    }

    /** Plays from the given second. */
    public void start(float from) {
        seekTo(from);
        start();
    }

    /** Adds the track; with reFresh the playback is built again from the start. */
    public Music addMusic(String path, boolean reFresh) throws com.alvaza.exception.InvalidArgumentException {
        Music m = addMusic(path);
        if (reFresh) build();
        return m;
    }

    public void addMusic(Music music, boolean reFresh) throws com.alvaza.exception.InvalidArgumentException {
        addMusic(music);
        if (reFresh) build();
    }

    public void pause() {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        main.removeCallbacks(tick);
    }

    public void stop() {
        playing = false;
        position = 0;
        main.removeCallbacks(tick);
    }

    public void seekTo(float seconds) {
        position = Math.max(0, Math.min(seconds, getDuration()));
        startedAt = SystemClock.uptimeMillis();
        if (seekListener != null) post(seekListener::onSeekComplete);
    }

    public boolean isPlaying() { return playing; }

    public float getCurrentPosition() {
        if (!playing) return position;
        return Math.min(getDuration(), position + (SystemClock.uptimeMillis() - startedAt) / 1000f);
    }

    public void setOnPlaybackListener(PlayerListener l) { listener = l; }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { seekListener = l; }

    public void setOnInfoListener(OnInfoListener l) { infoListener = l; }

    /** Fills channels, rate and bitrate of a WAV or MP3 file; returns its length in seconds, or -1. */
    public static float getMediaInfo(String path, AudioConfig config) {
        try {
            Pcm p = Pcm.read(path);
            if (config != null) config.setAudioEncodingParameters(p.channels(), p.rate, p.bitrate);
            return p.seconds();
        } catch (Exception e) {
            return -1;
        }
    }

    /** `count` points from `start`, each the min/max (16-bit units) over `interval` seconds. */
    public static AudioWavePointInfo getWavePointInfo(String path, float start, float interval, int count) {
        Pcm p;
        try {
            p = Pcm.read(path);
        } catch (Exception e) {
            return null;
        }
        AudioWavePointInfo info = new AudioWavePointInfo();
        int step = Math.max(1, Math.round(interval * p.rate)), from = Math.round(start * p.rate);
        for (int i = 0; i < count; i++) {
            int s = from + i * step, e = Math.min(p.frames(), s + step);
            if (s >= e) break;
            float[] l = minMax(p.data[0], s, e), r = minMax(p.data[Math.min(1, p.channels() - 1)], s, e);
            info.getWavePoints().add(new AudioWavePointInfo.AudioWavePoint(l[0], l[1], r[0], r[1]));
        }
        return info;
    }

    private static float[] minMax(float[] a, int s, int e) {
        float mn = 0, mx = 0;
        for (int i = s; i < e; i++) { mn = Math.min(mn, a[i] * 32768f); mx = Math.max(mx, a[i] * 32768f); }
        return new float[]{mn, mx};
    }
}
