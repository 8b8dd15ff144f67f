package com.fenvavan.view.soundview;

import android.os.Handler;
import android.os.Looper;

import com.alvaza.VirtualAudio;
import com.alvaza.models.AudioWavePointInfo;

import java.util.List;

/** The wave of an audio file as bar heights (0..100), read off the main thread. */
public final class AudioWaveDataUtils {
    /** Number of bars a wave is drawn with. */
    public static final int BARS = 100;

    public interface GetWavePointCallBack {
        void callBack(int[] datas);
    }

    private AudioWaveDataUtils() {
    }

    /** Reads the file's peaks in BARS steps over its length (ms) and hands them over on the main thread. */
    public static void getWave(String path, long durationMs, GetWavePointCallBack callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int[] bars = getWave(path, durationMs);
            main.post(() -> callBack.callBack(bars));
        }, "wave").start();
    }

    /** Bar heights: each bar the largest absolute sample of its step, as a percentage of full scale. */
    public static int[] getWave(String path, long durationMs) {
        float seconds = durationMs > 0 ? durationMs / 1000f : VirtualAudio.getMediaInfo(path, null);
        if (seconds <= 0) return new int[0];
        AudioWavePointInfo info = VirtualAudio.getWavePointInfo(path, 0, seconds / BARS, BARS);
        if (info == null) return new int[0];
        List<AudioWavePointInfo.AudioWavePoint> points = info.getWavePoints();
        int[] bars = new int[points.size()];
        for (int i = 0; i < bars.length; i++) {
            AudioWavePointInfo.AudioWavePoint p = points.get(i);
            float peak = Math.max(Math.max(p.getLeftCHMaximum(), -p.getLeftCHMinimum()),
                    Math.max(p.getRightCHMaximum(), -p.getRightCHMinimum()));
            bars[i] = Math.min(100, Math.round(peak * 100f / 32768f));
        }
        return bars;
    }
}
