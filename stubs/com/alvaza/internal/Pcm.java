/* Replaces the PCM decoding/encoding of the unserved com.alvaza media engine: reads and writes
 * RIFF/WAVE files (PCM 8/16/24/32-bit and 32-bit float in; PCM 16-bit out); reads MPEG audio (MP3,
 * after an ID3v2 tag if there is one) with jump3r's decoder (hip); a movie (MP4/MOV) is read as its
 * sound track (Movie). */
package com.alvaza.internal;

import de.sciss.jump3r.mp3.MP3Data;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class Pcm {
    public final float[][] data; // [channel][frame], -1..1
    public final int rate;
    public int bitrate;

    public Pcm(float[][] data, int rate) {
        this.data = data;
        this.rate = rate;
        this.bitrate = rate * data.length * 16;
    }

    public int channels() { return data.length; }

    public int frames() { return data.length == 0 ? 0 : data[0].length; }

    public float seconds() { return rate == 0 ? 0 : frames() / (float) rate; }

    public static Pcm read(String path) throws IOException {
        if (path == null) throw new IOException("no path");
        if (Movie.isMovie(path)) return Movie.sound(path);
        byte[] b;
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[65536];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            b = out.toByteArray();
        }
        ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        if (b.length < 12 || bb.getInt(0) != 0x46464952 || bb.getInt(8) != 0x45564157) {
            Pcm mpeg = mpeg(b);
            if (mpeg == null) throw new IOException("not a WAVE or MPEG audio file: " + path);
            return mpeg;
        }
        int pos = 12, fmt = -1, ch = 0, rate = 0, bits = 0, dataPos = -1, dataLen = 0, byteRate = 0;
        while (pos + 8 <= b.length) {
            int id = bb.getInt(pos), len = bb.getInt(pos + 4);
            if (id == 0x20746d66) { // "fmt "
                fmt = bb.getShort(pos + 8) & 0xffff;
                ch = bb.getShort(pos + 10);
                rate = bb.getInt(pos + 12);
                byteRate = bb.getInt(pos + 16);
                bits = bb.getShort(pos + 22);
            } else if (id == 0x61746164) { // "data"
                dataPos = pos + 8;
                dataLen = Math.min(len < 0 ? Integer.MAX_VALUE : len, b.length - dataPos);
                break;
            }
            pos += 8 + len + (len & 1);
        }
        if (fmt < 0 || dataPos < 0 || ch <= 0 || rate <= 0 || (fmt != 1 && fmt != 3 && fmt != 0xFFFE)) {
            throw new IOException("unsupported WAVE file: " + path);
        }
        int bps = bits / 8, frames = dataLen / (bps * ch);
        float[][] d = new float[ch][frames];
        for (int f = 0; f < frames; f++) {
            for (int c = 0; c < ch; c++) {
                int p = dataPos + (f * ch + c) * bps;
                float v;
                if (fmt == 3 && bits == 32) v = bb.getFloat(p);
                else if (bits == 8) v = ((b[p] & 0xff) - 128) / 128f;
                else if (bits == 16) v = bb.getShort(p) / 32768f;
                else if (bits == 24) v = (((b[p] & 0xff) | ((b[p + 1] & 0xff) << 8) | (b[p + 2] << 16))) / 8388608f;
                else v = bb.getInt(p) / 2147483648f;
                d[c][f] = v;
            }
        }
        Pcm pcm = new Pcm(d, rate);
        pcm.bitrate = byteRate * 8;
        return pcm;
    }

    /** MPEG audio decoded frame by frame; null when no frame header opens it (after an ID3v2 tag). */
    public static Pcm mpeg(byte[] b) {
        int from = b.length > 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3'
                ? 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f)) : 0;
        if (from + 4 > b.length || (b[from] & 0xff) != 0xff || (b[from + 1] & 0xe0) != 0xe0) return null;
        MPGLib hip = new MPGLib();
        Interface frames = new Interface();
        Common common = new Common();
        hip.setModules(frames, common);
        frames.setModules(new VBRTag(), common);
        MPGLib.mpstr_tag stream = hip.hip_decode_init();
        MP3Data info = new MP3Data();
        short[][] frame = new short[2][1152];
        float[][] d = new float[2][1 << 16];
        int n = 0;
        byte[] rest = Arrays.copyOfRange(b, from, b.length);
        // The decoder takes all the bytes at once and gives one frame a call; a call may give no
        // samples while frames are still buffered (the first does), so it is asked until several
        // calls in a row give none.
        int got = hip.hip_decode1_headers(stream, rest, rest.length, frame[0], frame[1], info);
        for (int idle = 0; idle < 8; got = hip.hip_decode1_headers(stream, rest, 0, frame[0], frame[1], info)) {
            if (got <= 0) { idle++; continue; }
            idle = 0;
            if (n + got > d[0].length) for (int c = 0; c < 2; c++) d[c] = Arrays.copyOf(d[c], 2 * (n + got));
            for (int c = 0; c < 2; c++) for (int i = 0; i < got; i++) d[c][n + i] = frame[c][i] / 32768f;
            n += got;
        }
        hip.hip_decode_exit(stream);
        if (n == 0 || info.samplerate <= 0) return null;
        float[][] data = new float[Math.max(1, Math.min(2, info.stereo))][];
        for (int c = 0; c < data.length; c++) data[c] = Arrays.copyOf(d[c], n);
        Pcm pcm = new Pcm(data, info.samplerate);
        pcm.bitrate = (int) Math.round((b.length - from) * 8 / pcm.seconds());
        return pcm;
    }

    /** Writes 16-bit PCM WAVE with the given channel count and sample rate. */
    public static void write(String path, Pcm pcm, int channels, int rate) throws IOException {
        Pcm p = pcm.convert(channels, rate);
        int frames = p.frames(), ch = p.channels();
        ByteBuffer bb = ByteBuffer.allocate(44 + frames * ch * 2).order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(0x46464952).putInt(36 + frames * ch * 2).putInt(0x45564157);
        bb.putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) ch).putInt(rate)
                .putInt(rate * ch * 2).putShort((short) (ch * 2)).putShort((short) 16);
        bb.putInt(0x61746164).putInt(frames * ch * 2);
        for (int f = 0; f < frames; f++) {
            for (int c = 0; c < ch; c++) {
                float v = Math.max(-1f, Math.min(1f, p.data[c][f]));
                bb.putShort((short) Math.round(v * 32767f));
            }
        }
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bb.array());
        }
    }

    /** Channel count and sample rate conversion (linear interpolation). */
    public Pcm convert(int channels, int newRate) {
        float[][] src = data;
        if (channels > 0 && channels != src.length) {
            float[][] d = new float[channels][frames()];
            for (int f = 0; f < frames(); f++) {
                if (channels == 1) {
                    float s = 0;
                    for (float[] c : src) s += c[f];
                    d[0][f] = s / src.length;
                } else {
                    for (int c = 0; c < channels; c++) d[c][f] = src[Math.min(c, src.length - 1)][f];
                }
            }
            src = d;
        }
        if (newRate > 0 && newRate != rate) {
            src = resample(src, rate / (double) newRate);
        }
        return new Pcm(src, newRate > 0 ? newRate : rate);
    }

    /** Reads the source at `step` frames per output frame (step > 1 shortens). */
    public static float[][] resample(float[][] src, double step) {
        int n = src.length == 0 ? 0 : src[0].length;
        int out = (int) Math.floor(n / step);
        float[][] d = new float[src.length][out];
        for (int c = 0; c < src.length; c++) {
            for (int i = 0; i < out; i++) {
                double x = i * step;
                int i0 = (int) x;
                int i1 = Math.min(i0 + 1, n - 1);
                float t = (float) (x - i0);
                d[c][i] = src[c][i0] * (1 - t) + src[c][i1] * t;
            }
        }
        return d;
    }
}
