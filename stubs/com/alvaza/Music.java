/* Replaces com.alvaza.Music of the unserved media engine: one audio track with its trim, place on
 * the timeline, speed, fades, volume, channel choice and effects, rendered from the WAV or MP3 it names. */
package com.alvaza;

import com.alvaza.internal.Dsp;
import com.alvaza.internal.Pcm;
import com.alvaza.models.MusicFilterType;

import java.io.IOException;

public class Music {
    private String path;
    private Pcm pcm;
    private float start, end = -1, lineStart = -1, lineEnd = -1;
    private float fadeIn, fadeOut, speed = 1f, pitch = 1f;
    private int mixFactor = 100, channel, placement, nsLevel;
    private String ffmpegFilter;

    Music(String path) throws IOException {
        this.path = path;
        this.pcm = Pcm.read(path);
    }

    private Music(Music o) {
        path = o.path; pcm = o.pcm; start = o.start; end = o.end; lineStart = o.lineStart; lineEnd = o.lineEnd;
        fadeIn = o.fadeIn; fadeOut = o.fadeOut; speed = o.speed; pitch = o.pitch; mixFactor = o.mixFactor;
        channel = o.channel; placement = o.placement; nsLevel = o.nsLevel; ffmpegFilter = o.ffmpegFilter;
    }

    /** A separate track with the same source and settings. */
    public Music copy() { return new Music(this); }

    public String getMusicPath() { return path; }

    public float getIntrinsicDuration() { return pcm.seconds(); }

    /** Trim of the source, in seconds; end <= start means up to the end of the source. */
    public void setTimeRange(float start, float end) {
        this.start = Math.max(0, start);
        this.end = end;
    }

    public void setTimelineRange(float start, float end) {
        lineStart = start;
        lineEnd = end;
    }

    /** Length on the output timeline, in seconds. */
    public float getDuration() {
        float e = end > start ? Math.min(end, pcm.seconds()) : pcm.seconds();
        return Math.max(0, e - start) / speed;
    }

    public void setFadeInOut(float fadeIn, float fadeOut) {
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
    }

    public float getFadeInTime() { return fadeIn; }

    public float getFadeOutTime() { return fadeOut; }

    public void setSpeed(float speed) { this.speed = speed > 0 ? speed : 1f; }

    public float getSpeed() { return speed; }

    /** 0..100, 100 = source level */
    public void setMixFactor(int mixFactor) { this.mixFactor = mixFactor; }

    public int getMixFactor() { return mixFactor; }

    /** 1 = keep the left channel only, 2 = the right one, 0 = all */
    public void selectChannel(int channel) { this.channel = channel; }

    /** 1 = place on the left output channel, 2 = on the right one, 0 = both */
    public void setChannelPlacement(int placement) { this.placement = placement; }

    public void setMusicNsLevel(int level) { this.nsLevel = level; }

    public void setFFmpegFilter(String filter) { this.ffmpegFilter = filter; }

    /** MUSIC_FILTER_CUSTOM: value 0..1 (clamped), 0.5 = unchanged, each 0.5 an octave (see MusicFilterType). */
    public void setMusicFilter(MusicFilterType type, float value) {
        this.pitch = MusicFilterType.pitchFactor(type, value);
    }

    float getLineStart() { return lineStart; }

    /** Renders the track at the output rate as two channels. */
    float[][] render(int rate, float globalPitch) {
        Pcm p = pcm.convert(0, rate);
        int n = p.frames();
        int s = Math.min(n, Math.round(start * rate));
        int e = end > start ? Math.min(n, Math.round(end * rate)) : n;
        if (lineEnd > lineStart && lineStart >= 0) e = Math.min(e, s + Math.round((lineEnd - lineStart) * speed * rate));
        float[][] d;
        if (channel == 1 || channel == 2) {
            int c = Math.min(channel - 1, p.channels() - 1);
            d = new float[][]{slice(p.data[c], s, e)};
        } else {
            d = new float[p.channels()][];
            for (int c = 0; c < d.length; c++) d[c] = slice(p.data[c], s, e);
        }
        if (nsLevel > 0) d = Dsp.denoise(d, rate, nsLevel);
        d = Dsp.filter(d, rate, ffmpegFilter);
        float pf = pitch * globalPitch;
        d = Dsp.pitch(d, pf);
        d = Dsp.stretch(d, speed);
        Dsp.fade(d, rate, fadeIn, fadeOut);
        d = Dsp.gain(d, mixFactor / 100f);
        int len = d[0].length;
        float[][] st = new float[2][len];
        for (int c = 0; c < 2; c++) {
            if (placement != 0 && placement - 1 != c) continue;
            System.arraycopy(d[Math.min(c, d.length - 1)], 0, st[c], 0, len);
        }
        return st;
    }

    private static float[] slice(float[] a, int s, int e) {
        float[] r = new float[Math.max(0, e - s)];
        System.arraycopy(a, s, r, 0, r.length);
        return r;
    }
}
