package com.naman14.androidlame;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

/**
 * Stands in for com.naman14.androidlame.AndroidLame (native LAME, not served): encodes 16-bit PCM
 * to MP3 frames with jump3r's LameEncoder, which resamples to the output sample rate when one is set.
 */
public class AndroidLame {
    private final LameEncoder encoder;
    private final int channels;
    private final double rateRatio;

    AndroidLame(LameBuilder b) {
        channels = b.outChannels;
        int chMode;
        switch (b.mode) {
            case MONO: chMode = LameEncoder.CHANNEL_MODE_MONO; break;
            case STEREO: chMode = LameEncoder.CHANNEL_MODE_STEREO; break;
            case JSTEREO: chMode = LameEncoder.CHANNEL_MODE_JOINT_STEREO; break;
            default: chMode = LameEncoder.CHANNEL_MODE_AUTO;
        }
        AudioFormat in = new AudioFormat(b.inSampleRate, 16, channels, true, false);
        encoder = new LameEncoder(in, b.outBitrate, chMode, b.quality, false);
        if (b.outSampleRate > 0) {
            // jump3r holds an input under 32 kHz to MPEG-2's 160 kbit/s whatever the output rate;
            // LAME takes the bit rate for the output's rate, so it is set again (the output alone is
            // set after it, the input kept)
            try {
                java.lang.reflect.Field rate = LameEncoder.class.getDeclaredField("bitRate");
                rate.setAccessible(true);
                rate.setInt(encoder, b.outBitrate);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            encoder.setFormat(null, new AudioFormat(b.outSampleRate, 16, channels, true, false));
        }
        rateRatio = Math.max(1.0, (double) b.outSampleRate / b.inSampleRate);
    }

    /** Interleaved samples (samples per channel), little-endian 16-bit, into mp3buf; returns bytes written. */
    public int encodeBufferInterLeaved(short[] pcm, int samples, byte[] mp3buf) {
        int n = samples * channels;
        byte[] bytes = new byte[n * 2];
        for (int i = 0; i < n; i++) {
            bytes[2 * i] = (byte) (pcm[i] & 0xff);
            bytes[2 * i + 1] = (byte) ((pcm[i] >> 8) & 0xff);
        }
        return encodeBytes(bytes, mp3buf);
    }

    /** Left and right channels (the right is ignored for mono); returns bytes written. */
    public int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        if (channels == 1) {
            return encodeBufferInterLeaved(left, samples, mp3buf);
        }
        short[] pcm = new short[samples * 2];
        for (int i = 0; i < samples; i++) {
            pcm[2 * i] = left[i];
            pcm[2 * i + 1] = right[i];
        }
        return encodeBufferInterLeaved(pcm, samples, mp3buf);
    }

    private int encodeBytes(byte[] bytes, byte[] mp3buf) {
        int chunk = encoder.getPCMBufferSize();
        // room for the frames of a chunk that is upsampled (LAME's bound: 1.25 bytes a sample + 7200)
        byte[] out = new byte[(int) (1.25 * chunk * rateRatio) + 7200];
        int written = 0;
        for (int off = 0; off < bytes.length; off += chunk) {
            int len = Math.min(chunk, bytes.length - off);
            int w = encoder.encodeBuffer(bytes, off, len, out);
            System.arraycopy(out, 0, mp3buf, written, w);
            written += w;
        }
        return written;
    }

    /** The last frames; returns bytes written. */
    public int flush(byte[] mp3buf) {
        byte[] out = new byte[encoder.getMP3BufferSize()];
        int w = encoder.encodeFinish(out);
        System.arraycopy(out, 0, mp3buf, 0, w);
        return w;
    }

    public void close() {
        encoder.close();
    }
}
