package com.hd.webrtc;

import com.alvaza.internal.Dsp;

/**
 * Stands in for the maker's JNI bridge to WebRTC noise suppression (a native library, not served).
 * A noise gate in Java: it keeps the last 3 s it was given and runs the media engine stand-in's
 * spectral gate (com.alvaza.internal.Dsp.gate) over them, so each bin's noise floor comes from
 * those seconds; the frame's bins near their floor (steady background noise) are lowered by
 * 14 dB, while speech or a tone above it passes unchanged.
 */
public class HdWebRtcJni {
    private static float[] history = new float[0];

    public static void nativeWebRtcNsInit(int sampleRate) {
        history = new float[0];
    }

    public static short[] nativeWebRtcNsProcess(int sampleRate, int frameSize, short[] data) {
        int n = Math.min(frameSize, data.length), keep = Math.min(history.length, sampleRate * 3);
        float[] x = new float[keep + n];
        System.arraycopy(history, history.length - keep, x, 0, keep);
        for (int i = 0; i < n; i++) x[keep + i] = data[i] / 32768f;
        history = x;
        float[] y = Dsp.gate(x, sampleRate, 0.2f);
        short[] out = data.clone();
        for (int i = 0; i < n; i++) out[i] = (short) Math.max(-32768, Math.min(32767, Math.round(y[keep + i] * 32768f)));
        return out;
    }

    public static void nativeWebRtcNsFree() {
        history = new float[0];
    }
}
