package com.obrodex.audiototext.runc.recorder.encode;

import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;
import com.obrodex.audiototext.function.mp3.Mp3OutputConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Encodes a recording's 16-bit samples to MP3 with LAME, at the bit rate, sample rate and channel mode of
 * its config; mono samples are given to both channels of a stereo MP3.
 */
public class Mp3EncodeThread extends QueuedWriterThread {
    private final OutputStream out;
    private final AndroidLame lame;
    private final int channels;
    /** The channels given to LAME: two for a stereo config, else the recording's. */
    private final int lameChannels;
    private byte[] mp3Buffer;

    public Mp3EncodeThread(File file, int bufferSize, int sampleRate, int channels) throws IOException {
        this(file, bufferSize, sampleRate, channels, null);
    }

    public Mp3EncodeThread(File file, int bufferSize, int sampleRate, int channels, Mp3OutputConfig config) throws IOException {
        super("Mp3EncodeThread");
        Mp3OutputConfig c = config != null ? config : Mp3OutputConfig.Companion.createDefault();
        this.channels = channels;
        lameChannels = c.getMode() == LameBuilder.Mode.MONO ? channels : 2;
        out = new BufferedOutputStream(new FileOutputStream(file));
        lame = new LameBuilder()
                .setInSampleRate(sampleRate)
                .setOutChannels(lameChannels)
                .setOutSampleRate(c.getSample().getHz())
                .setOutBitrate(c.getBit().getKbps())
                .setMode(c.getMode())
                .build();
        mp3Buffer = new byte[(int) (7200 + bufferSize * channels * 1.25)];
    }

    /** samples: the count of 16-bit samples per channel in data. */
    public void encode(short[] data, int samples) {
        enqueue(Arrays.copyOf(data, samples * channels));
    }

    public void addData(short[] data, int samples) {
        encode(data, samples);
    }

    public void notifyData() {
        flush();
    }

    @Override
    void handle(Object chunk) throws IOException {
        short[] pcm = (short[]) chunk;
        int samples = pcm.length / channels;
        int need = (int) (7200 + pcm.length * 1.25);
        if (mp3Buffer.length < need) {
            mp3Buffer = new byte[need];
        }
        int n = channels == 1 ? lame.encode(pcm, pcm, samples, mp3Buffer)
                : lame.encodeBufferInterLeaved(pcm, samples, mp3Buffer);
        out.write(mp3Buffer, 0, n);
    }

    @Override
    void flushOutput() throws IOException {
        out.flush();
    }

    @Override
    void finishOutput() throws IOException {
        try {
            int n = lame.flush(mp3Buffer);
            out.write(mp3Buffer, 0, n);
        } finally {
            lame.close();
            out.close();
        }
    }
}
