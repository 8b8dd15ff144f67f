/* Replaces the PCM decoding/encoding of the unserved com.alvaza media engine: reads RIFF/WAVE files
 * (PCM 8/16/24/32-bit and 32-bit float), MPEG audio (MP3, after an ID3v2 tag if there is one) with
 * jump3r's decoder (hip) and FLAC with jflac; a movie (MP4/MOV) is read as its sound track (Movie).
 * Writes (save) by the output's name: .mp3 as MP3 through the LAME stand-in (jump3r), .flac as 16-bit
 * FLAC with javaflacencoder, any other name (.wav, and .aac/.m4a, for which no served package
 * encodes) as 16-bit PCM WAVE. */
package com.alvaza.internal;

import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;

import de.sciss.jump3r.mp3.Encoder;
import de.sciss.jump3r.mp3.MP3Data;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import net.sourceforge.javaflacencoder.FLACEncoder;
import net.sourceforge.javaflacencoder.FLACFileOutputStream;
import net.sourceforge.javaflacencoder.StreamConfiguration;

import org.jflac.FLACDecoder;
import org.jflac.PCMProcessor;
import org.jflac.metadata.StreamInfo;
import org.jflac.util.ByteData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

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
        if (b.length > 4 && b[0] == 'f' && b[1] == 'L' && b[2] == 'a' && b[3] == 'C') return flac(b);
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
        // a LAME tag (after an Info/Xing header in the first frame) gives the encoder delay and the
        // padding: the samples encoded start after them and the decoder's own delay (528 + 1)
        int start = 0, h = ByteBuffer.wrap(b).getInt(from), x = from + 4 + side(h), flags = x + 12 <= b.length ? ByteBuffer.wrap(b).getInt(x + 4) : 0;
        String xing = x + 4 <= b.length ? new String(b, x, 4, StandardCharsets.ISO_8859_1) : "";
        int lame = x + 8 + (flags & 1) * 4 + (flags & 2) * 2 + (flags & 4) * 25 + (flags & 8) / 2;
        if ((xing.equals("Info") || xing.equals("Xing")) && (flags & 1) == 1 && lame + 24 <= b.length
                && (new String(b, lame, 4, StandardCharsets.ISO_8859_1).equals("LAME") || new String(b, lame, 3, StandardCharsets.ISO_8859_1).equals("Lav"))) {
            int delay = (b[lame + 21] & 0xff) << 4 | (b[lame + 22] & 0xff) >> 4, padding = (b[lame + 22] & 15) << 8 | (b[lame + 23] & 0xff);
            int count = ByteBuffer.wrap(b).getInt(x + 8);
            start = Math.min(n, delay + Encoder.DECDELAY + 1);
            n = Math.max(start, Math.min(n, start + count * ((h >> 19 & 3) == 3 ? 1152 : 576) - delay - padding));
        }
        float[][] data = new float[Math.max(1, Math.min(2, info.stereo))][];
        for (int c = 0; c < data.length; c++) data[c] = Arrays.copyOfRange(d[c], start, n);
        Pcm pcm = new Pcm(data, info.samplerate);
        pcm.bitrate = Math.round((b.length - from) * 8 / pcm.seconds());
        return pcm;
    }

    /** FLAC decoded with jflac (16-bit or any other sample size). */
    private static Pcm flac(byte[] b) throws IOException {
        FLACDecoder decoder = new FLACDecoder(new ByteArrayInputStream(b));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        decoder.addPCMProcessor(new PCMProcessor() {
            public void processStreamInfo(StreamInfo info) { }
            public void processPCM(ByteData pcm) { out.write(pcm.getData(), 0, pcm.getLen()); }
        });
        decoder.decode();
        StreamInfo info = decoder.getStreamInfo();
        int ch = info.getChannels(), bps = (info.getBitsPerSample() + 7) / 8, frames = out.size() / (ch * bps);
        byte[] d = out.toByteArray();
        float[][] data = new float[ch][frames];
        for (int f = 0; f < frames; f++) {
            for (int c = 0; c < ch; c++) {
                int p = (f * ch + c) * bps, v = d[p + bps - 1]; // little-endian, sign from the top byte
                for (int k = bps - 2; k >= 0; k--) v = (v << 8) | (d[p + k] & 0xff);
                data[c][f] = bps == 1 ? ((v & 0xff) - 128) / 128f : v / (float) (1 << (8 * bps - 1));
            }
        }
        return new Pcm(data, info.getSampleRate());
    }

    /** Writes by the name: MP3 at kbps (.mp3), FLAC (.flac), else 16-bit PCM WAVE. */
    public static void save(String path, Pcm pcm, int channels, int rate, int kbps) throws IOException {
        String name = path.toLowerCase(Locale.ROOT);
        if (name.endsWith(".mp3")) mp3(path, pcm, channels, rate, kbps);
        else if (name.endsWith(".flac")) flac(path, pcm, channels, rate);
        else write(path, pcm, channels, rate);
    }

    /** Encodes to MP3 through the LAME stand-in at kbps (LAME takes the nearest MPEG bitrate). */
    public static void mp3(String path, Pcm pcm, int channels, int rate, int kbps) throws IOException {
        byte[] bytes = mp3(pcm, channels, rate, kbps);
        try (FileOutputStream file = new FileOutputStream(create(path))) {
            file.write(bytes);
        }
    }

    /** The MP3 bytes of the PCM, encoded as mp3(path, ...) writes them. */
    public static byte[] mp3(Pcm pcm, int channels, int rate, int kbps) throws IOException {
        Pcm p = pcm.convert(channels, rate);
        int ch = p.channels(), frames = p.frames(), chunk = 8192;
        AndroidLame lame = new LameBuilder().setInSampleRate(p.rate).setOutSampleRate(p.rate).setOutChannels(ch)
                .setOutBitrate(kbps).build();
        short[] samples = new short[chunk * ch];
        byte[] mp3 = new byte[(int) (1.25 * chunk * ch) + 7200];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (int f = 0; f < frames; f += chunk) {
                int n = Math.min(chunk, frames - f);
                for (int i = 0; i < n; i++) {
                    for (int c = 0; c < ch; c++) samples[i * ch + c] = s16(p.data[c][f + i]);
                }
                out.write(mp3, 0, lame.encodeBufferInterLeaved(samples, n, mp3));
            }
            out.write(mp3, 0, lame.flush(mp3));
        } finally {
            lame.close();
        }
        byte[] bytes = out.toByteArray();
        tag(bytes, frames);
        return bytes;
    }

    /** Bytes of the layer III frame of header h (MPEG-1, 2 or 2.5), from jump3r's bitrate and rate tables. */
    private static int frameSize(int h) {
        int version = h >> 19 & 3, lsf = version == 3 ? 0 : 1;
        int rate = Common.freqs[(version == 3 ? 0 : version == 2 ? 3 : 6) + (h >> 10 & 3)];
        return (lsf == 0 ? 144000 : 72000) * Common.tabsel_123[lsf][2][h >> 12 & 15] / rate + (h >> 9 & 1);
    }

    /** Bytes of the side information after the header of h, where a Xing/Info header starts. */
    private static int side(int h) {
        boolean mono = (h >> 6 & 3) == 3;
        return (h >> 19 & 3) == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17);
    }

    /**
     * Fills the frame that LAME keeps first for its tag (left empty: the Java API has no
     * lame_mp3_tags_fid) with an Info header holding the count of the frames after it, and a LAME tag
     * with the encoder delay and the last frame's padding, so a decoder gives back the samples encoded.
     */
    private static void tag(byte[] mp3, int samples) {
        ByteBuffer b = ByteBuffer.wrap(mp3);
        int h = b.getInt(0), frames = -1;
        for (int p = 0; p + 4 <= mp3.length; p += frameSize(b.getInt(p))) frames++;
        int padding = frames * ((h >> 19 & 3) == 3 ? 1152 : 576) - Encoder.ENCDELAY - samples;
        b.position(4 + side(h));
        b.put("Info".getBytes(StandardCharsets.US_ASCII)).putInt(3).putInt(frames).putInt(mp3.length);
        b.put("LAME3.98r".getBytes(StandardCharsets.US_ASCII)).position(b.position() + 12);
        b.put((byte) (Encoder.ENCDELAY >> 4)).put((byte) (Encoder.ENCDELAY << 4 | padding >> 8 & 15)).put((byte) padding);
    }

    /** Encodes to 16-bit FLAC with javaflacencoder. */
    private static void flac(String path, Pcm pcm, int channels, int rate) throws IOException {
        Pcm p = pcm.convert(channels, rate);
        int ch = p.channels(), frames = p.frames();
        int[] samples = new int[frames * ch];
        for (int f = 0; f < frames; f++) {
            for (int c = 0; c < ch; c++) samples[f * ch + c] = s16(p.data[c][f]);
        }
        FLACEncoder encoder = new FLACEncoder();
        encoder.setStreamConfiguration(new StreamConfiguration(ch, StreamConfiguration.DEFAULT_MIN_BLOCK_SIZE,
                StreamConfiguration.DEFAULT_MAX_BLOCK_SIZE, p.rate, 16));
        FLACFileOutputStream out = new FLACFileOutputStream(create(path));
        try {
            encoder.setOutputStream(out);
            encoder.openFLACStream();
            encoder.addSamples(samples, frames);
            encoder.encodeSamples(frames, true);
        } finally {
            out.close();
        }
    }

    /** A sample as a 16-bit value, clipped to -1..1. */
    private static short s16(float v) {
        return (short) Math.round(Math.max(-1f, Math.min(1f, v)) * 32767f);
    }

    private static File create(String path) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        return file;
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
            for (int c = 0; c < ch; c++) bb.putShort(s16(p.data[c][f]));
        }
        try (FileOutputStream out = new FileOutputStream(create(path))) {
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
