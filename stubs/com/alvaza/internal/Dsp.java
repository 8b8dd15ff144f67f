/* Replaces the effect processing of the unserved com.alvaza media engine: the FFmpeg-style
 * filters the app sends (aecho, equalizer, volume), time stretch, pitch shift, fades, noise gate. */
package com.alvaza.internal;

import java.util.Locale;

public final class Dsp {
    private Dsp() {}

    /** Applies a comma-separated FFmpeg-style filter chain; unknown filters are rejected. */
    public static float[][] filter(float[][] d, int rate, String chain) {
        if (chain == null || chain.trim().isEmpty()) return d;
        for (String f : chain.split(",")) {
            f = f.trim();
            if (f.isEmpty()) continue;
            int eq = f.indexOf('=');
            String name = eq < 0 ? f : f.substring(0, eq);
            String args = eq < 0 ? "" : f.substring(eq + 1);
            switch (name) {
                case "aecho": d = echo(d, rate, args); break;
                case "equalizer": d = equalizer(d, rate, args); break;
                case "volume": d = volume(d, args); break;
                default: throw new IllegalArgumentException("unsupported filter: " + name);
            }
        }
        return d;
    }

    /** aecho=in_gain:out_gain:delays(ms, '|' separated):decays */
    static float[][] echo(float[][] d, int rate, String args) {
        String[] a = args.split(":");
        float in = Float.parseFloat(a[0]), out = Float.parseFloat(a[1]);
        String[] ds = a[2].split("\\|"), dc = a[3].split("\\|");
        int[] delay = new int[ds.length];
        float[] decay = new float[ds.length];
        for (int i = 0; i < ds.length; i++) {
            delay[i] = Math.max(1, Math.round(Float.parseFloat(ds[i]) * rate / 1000f));
            decay[i] = Float.parseFloat(dc[Math.min(i, dc.length - 1)]);
        }
        float[][] r = new float[d.length][];
        for (int c = 0; c < d.length; c++) {
            float[] x = d[c], y = new float[x.length];
            for (int n = 0; n < x.length; n++) {
                float s = x[n] * in;
                for (int i = 0; i < delay.length; i++) if (n >= delay[i]) s += x[n - delay[i]] * in * decay[i];
                y[n] = s * out;
            }
            r[c] = y;
        }
        return r;
    }

    /** equalizer=f=Hz:width_type=o|q|h:w=width:g=dB  (peaking biquad) */
    static float[][] equalizer(float[][] d, int rate, String args) {
        double f = 1000, w = 1, g = 0;
        String type = "q";
        for (String kv : args.split(":")) {
            String[] p = kv.split("=", 2);
            if (p.length < 2) continue;
            switch (p[0].toLowerCase(Locale.ROOT)) {
                case "f": case "frequency": f = Double.parseDouble(p[1]); break;
                case "w": case "width": w = Double.parseDouble(p[1]); break;
                case "g": case "gain": g = Double.parseDouble(p[1]); break;
                case "t": case "width_type": type = p[1]; break;
                default: break;
            }
        }
        double w0 = 2 * Math.PI * f / rate, A = Math.pow(10, g / 40), alpha;
        if ("o".equals(type)) alpha = Math.sin(w0) * Math.sinh(Math.log(2) / 2 * w * w0 / Math.sin(w0));
        else if ("h".equals(type)) alpha = Math.sin(w0) / (2 * (f / w));
        else alpha = Math.sin(w0) / (2 * w);
        double b0 = 1 + alpha * A, b1 = -2 * Math.cos(w0), b2 = 1 - alpha * A;
        double a0 = 1 + alpha / A, a1 = -2 * Math.cos(w0), a2 = 1 - alpha / A;
        float[][] r = new float[d.length][];
        for (int c = 0; c < d.length; c++) {
            float[] x = d[c], y = new float[x.length];
            double x1 = 0, x2 = 0, y1 = 0, y2 = 0;
            for (int n = 0; n < x.length; n++) {
                double v = (b0 * x[n] + b1 * x1 + b2 * x2 - a1 * y1 - a2 * y2) / a0;
                x2 = x1; x1 = x[n]; y2 = y1; y1 = v;
                y[n] = (float) v;
            }
            r[c] = y;
        }
        return r;
    }

    /** volume=volume=XdB[:precision=..] or volume=factor */
    static float[][] volume(float[][] d, String args) {
        String v = args;
        for (String kv : args.split(":")) if (kv.startsWith("volume=")) v = kv.substring(7);
        v = v.split(":")[0];
        float gain = v.toLowerCase(Locale.ROOT).endsWith("db")
                ? (float) Math.pow(10, Float.parseFloat(v.substring(0, v.length() - 2)) / 20)
                : Float.parseFloat(v);
        return gain(d, gain);
    }

    public static float[][] gain(float[][] d, float g) {
        float[][] r = new float[d.length][];
        for (int c = 0; c < d.length; c++) {
            r[c] = new float[d[c].length];
            for (int n = 0; n < d[c].length; n++) r[c][n] = d[c][n] * g;
        }
        return r;
    }

    /** Time stretch by overlap-add: the result lasts 1/speed as long, pitch unchanged. */
    public static float[][] stretch(float[][] d, float speed) {
        if (speed <= 0 || Math.abs(speed - 1f) < 1e-4) return d;
        int n = d.length == 0 ? 0 : d[0].length;
        int win = 1024, hs = win / 2;
        int out = (int) (n / speed);
        float[][] r = new float[d.length][out];
        float[] norm = new float[out + win];
        float[] hann = new float[win];
        for (int i = 0; i < win; i++) hann[i] = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * i / win));
        int prev = -1, tol = hs / 2;
        for (int o = 0; o < out; o += hs) {
            int src = (int) (o * speed);
            // WSOLA: the grain starts where the source best continues the previous grain
            if (prev >= 0 && prev + hs + hs < n) {
                double best = Double.NEGATIVE_INFINITY;
                int from = src;
                for (int k = -tol; k <= tol; k++) {
                    int cand = from + k;
                    if (cand < 0 || cand + hs >= n) continue;
                    double corr = 0;
                    for (int i = 0; i < hs; i++) corr += d[0][prev + hs + i] * d[0][cand + i];
                    if (corr > best) { best = corr; src = cand; }
                }
            }
            prev = src;
            for (int i = 0; i < win && o + i < out; i++) {
                int s = src + i;
                if (s >= n) break;
                for (int c = 0; c < d.length; c++) r[c][o + i] += d[c][s] * hann[i];
                norm[o + i] += hann[i];
            }
        }
        for (int i = 0; i < out; i++) if (norm[i] > 1e-3f) for (float[] c : r) c[i] /= norm[i];
        return r;
    }

    /** Pitch shift by `factor` (2 = one octave up) keeping the duration. */
    public static float[][] pitch(float[][] d, float factor) {
        if (factor <= 0 || Math.abs(factor - 1f) < 1e-4) return d;
        int n = d.length == 0 ? 0 : d[0].length;
        float[][] s = stretch(d, 1f / factor); // longer by factor
        float[][] r = Pcm.resample(s, factor);  // back to the length, frequencies times factor
        float[][] fit = new float[d.length][n];
        for (int c = 0; c < d.length; c++) System.arraycopy(r[c], 0, fit[c], 0, Math.min(n, r[c].length));
        return fit;
    }

    /** Linear fade in over the first `in` seconds and fade out over the last `out` seconds. */
    public static void fade(float[][] d, int rate, float in, float out) {
        int n = d.length == 0 ? 0 : d[0].length;
        int fi = Math.min(n, Math.round(in * rate)), fo = Math.min(n, Math.round(out * rate));
        for (float[] c : d) {
            for (int i = 0; i < fi; i++) c[i] *= i / (float) fi;
            for (int i = 0; i < fo; i++) c[n - 1 - i] *= i / (float) fo;
        }
    }

    /**
     * Noise suppression, channel by channel, by the spectral gate (see gate): level 1..100 lowers
     * the noise by level * 0.3 dB (100 = 30 dB); level 0 leaves the audio as is.
     */
    public static float[][] denoise(float[][] d, int rate, int level) {
        if (level <= 0 || d.length == 0) return d;
        float[][] r = new float[d.length][];
        for (int c = 0; c < d.length; c++) r[c] = gate(d[c], rate, (float) Math.pow(10, -level * 0.015));
        return r;
    }

    /**
     * Spectral noise gate over Hann frames of 30-45 ms at half overlap. A bin's power is taken with
     * its two neighbours'; its noise floor is the tenth percentile of that over the frames (where
     * only the noise sounds), at most the median floor of all bins (a bin that never falls that low
     * holds a steady sound, such as a tone, not noise). Where the power stays under 20 times its
     * floor (about 7 dB above the mean of steady noise), the bin is multiplied by gain; the rest
     * passes as it is.
     */
    public static float[] gate(float[] x, int rate, float gain) {
        int n = x.length, size = Integer.highestOneBit(Math.max(64, rate / 16)), hop = size / 2, bins = hop + 1;
        int frames = (n + hop - 1) / hop + 1;
        float[] win = new float[size];
        for (int i = 0; i < size; i++) win[i] = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * i / size));
        double[] re = new double[size], im = new double[size];
        float[] p = new float[bins];
        float[][] power = new float[bins][frames];
        for (int f = 0; f < frames; f++) {
            spectrum(x, (f - 1) * hop, win, re, im, p);
            for (int k = 0; k < bins; k++) power[k][f] = p[k];
        }
        float[] floor = new float[bins];
        for (int k = 0; k < bins; k++) {
            java.util.Arrays.sort(power[k]);
            floor[k] = power[k][frames / 10];
        }
        float[] sorted = floor.clone();
        java.util.Arrays.sort(sorted);
        for (int k = 0; k < bins; k++) floor[k] = 20 * Math.min(floor[k], sorted[bins / 2]);
        float[] y = new float[n];
        for (int f = 0; f < frames; f++) {
            int at = (f - 1) * hop;
            spectrum(x, at, win, re, im, p);
            for (int k = 0; k < bins; k++) {
                if (p[k] >= floor[k]) continue;
                re[k] *= gain; im[k] *= gain;
                if (k > 0 && k < hop) { re[size - k] *= gain; im[size - k] *= gain; }
            }
            fft(re, im, true);
            // the windows of half-overlapping frames add up to 1
            for (int i = Math.max(0, -at); i < size && at + i < n; i++) y[at + i] += (float) (re[i] / size);
        }
        return y;
    }

    /**
     * The frame of x from `at` (zeros outside it), windowed and transformed into re and im; p gets
     * each bin's power with its neighbours'.
     */
    private static void spectrum(float[] x, int at, float[] win, double[] re, double[] im, float[] p) {
        for (int i = 0; i < win.length; i++) {
            int s = at + i;
            re[i] = s >= 0 && s < x.length ? x[s] * win[i] : 0;
            im[i] = 0;
        }
        fft(re, im, false);
        for (int k = 0; k < p.length; k++) {
            double sum = 0;
            for (int j = Math.max(0, k - 1); j <= Math.min(p.length - 1, k + 1); j++) sum += re[j] * re[j] + im[j] * im[j];
            p[k] = (float) sum;
        }
    }

    /** In-place radix-2 FFT of a power-of-two length; the inverse is not scaled. */
    private static void fft(double[] re, double[] im, boolean inverse) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double a = (inverse ? 2 : -2) * Math.PI / len, wr = Math.cos(a), wi = Math.sin(a);
            for (int i = 0; i < n; i += len) {
                double cr = 1, ci = 0;
                for (int k = 0; k < len / 2; k++) {
                    int p = i + k, q = p + len / 2;
                    double tr = re[q] * cr - im[q] * ci, ti = re[q] * ci + im[q] * cr;
                    re[q] = re[p] - tr; im[q] = im[p] - ti;
                    re[p] += tr; im[p] += ti;
                    double nr = cr * wr - ci * wi;
                    ci = cr * wi + ci * wr;
                    cr = nr;
                }
            }
        }
    }
}
