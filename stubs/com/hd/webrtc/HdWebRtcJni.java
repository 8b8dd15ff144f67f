package com.hd.webrtc;

/**
 * Stands in for the maker's JNI bridge to WebRTC noise suppression (a native library, not served).
 * A noise gate in Java: it tracks the quietest frame level seen as the noise floor and lowers
 * frames near that floor, so steady background noise is damped while speech passes unchanged.
 */
public class HdWebRtcJni {
    private static double noiseFloor = -1;

    public static void nativeWebRtcNsInit(int sampleRate) {
        noiseFloor = -1;
    }

    public static short[] nativeWebRtcNsProcess(int sampleRate, int frameSize, short[] data) {
        int n = Math.min(frameSize, data.length);
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += (double) data[i] * data[i];
        }
        double rms = n == 0 ? 0 : Math.sqrt(sum / n);
        // the floor follows quieter frames at once and louder ones slowly
        noiseFloor = noiseFloor < 0 || rms < noiseFloor ? rms : noiseFloor * 0.995 + rms * 0.005;
        double gain = rms <= noiseFloor * 2 ? 0.2 : 1.0;
        short[] out = new short[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (short) Math.round(data[i] * (i < n ? gain : 1.0));
        }
        return out;
    }

    public static void nativeWebRtcNsFree() {
        noiseFloor = -1;
    }
}
