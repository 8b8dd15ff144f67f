package com.obrodex.audiototext.core.record.writer;

import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;
import com.obrodex.audiototext.function.mp3.Mp3OutputConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Encodes the recording to MP3 with LAME as it is read (missing from the first commit; written from
 * the recorders that use it). The MP3 settings (bit rate, output sample rate, channel mode) come
 * from the recorder's Mp3OutputConfig, the default one when none is given. The last frames are
 * written when the writing stops, so the file is complete only after stopWriting.
 */
public class Mp3EncodeThread extends AudioWriterThread {
    private final BufferedOutputStream out;
    private final AndroidLame lame;
    private final int channels;
    private byte[] mp3Buffer;

    public Mp3EncodeThread(File audioFile, int bufferSize, int sampleRate, int channels) throws IOException {
        this(audioFile, bufferSize, sampleRate, channels, Mp3OutputConfig.Companion.createDefault());
    }

    /** bufferSize is the recorder's read size in samples; it sizes the first output buffer. */
    public Mp3EncodeThread(File audioFile, int bufferSize, int sampleRate, int channels,
                           Mp3OutputConfig config) throws IOException {
        super("Mp3EncodeThread");
        Mp3OutputConfig c = config != null ? config : Mp3OutputConfig.Companion.createDefault();
        this.channels = channels;
        out = new BufferedOutputStream(new FileOutputStream(audioFile));
        lame = new LameBuilder()
                .setInSampleRate(sampleRate)
                .setOutChannels(channels)
                .setOutBitrate(c.getBit().getKbps())
                .setMode(c.getMode())
                .build();
        mp3Buffer = new byte[mp3BufferSize(bufferSize)];
    }

    /** LAME's worst case for n samples a channel: 1.25 n + 7200 bytes. */
    private static int mp3BufferSize(int samples) {
        return (int) (1.25 * samples) + 7200;
    }

    /** Queues the first count samples of data (interleaved when there are two channels). */
    public void encode(short[] data, int count) {
        enqueue(Arrays.copyOf(data, Math.min(count, data.length)));
    }

    /** The same as encode (the Tencent recorder's name). */
    public void addData(short[] data, int count) {
        encode(data, count);
    }

    @Override
    protected void writeChunk(Object chunk) throws IOException {
        short[] pcm = (short[]) chunk;
        int perChannel = pcm.length / channels;
        if (mp3Buffer.length < mp3BufferSize(perChannel)) {
            mp3Buffer = new byte[mp3BufferSize(perChannel)];
        }
        int written = lame.encodeBufferInterLeaved(pcm, perChannel, mp3Buffer);
        out.write(mp3Buffer, 0, written);
    }

    @Override
    protected void flushFile() throws IOException {
        out.flush();
    }

    @Override
    protected void closeFile() throws IOException {
        try {
            int written = lame.flush(mp3Buffer);
            out.write(mp3Buffer, 0, written);
        } finally {
            out.close();
            lame.close();
        }
    }
}
