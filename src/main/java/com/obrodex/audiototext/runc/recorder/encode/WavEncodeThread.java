package com.obrodex.audiototext.runc.recorder.encode;

import com.obrodex.audiototext.wav.WavHeader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/** Writes a recording as a 16-bit PCM WAVE file; the header's sizes are set when writing stops. */
public class WavEncodeThread extends QueuedWriterThread {
    private final RandomAccessFile out;
    private final int sampleRate;
    private final int channels;
    private long dataSize;

    public WavEncodeThread(File file, int bufferSize, int sampleRate, int channels) throws IOException {
        super("WavEncodeThread");
        this.sampleRate = sampleRate;
        this.channels = channels;
        out = new RandomAccessFile(file, "rw");
        out.setLength(0);
        out.write(header(0));
    }

    private byte[] header(long dataBytes) throws IOException {
        WavHeader h = new WavHeader();
        h.fmtChunkSize = 16;
        h.audioFormat = 1;
        h.channels = (short) channels;
        h.sampleRate = sampleRate;
        h.bitsPerSample = 16;
        h.blockAlign = (short) (channels * 2);
        h.byteRate = sampleRate * channels * 2;
        h.dataSize = (int) dataBytes;
        h.chunkSize = (int) (36 + dataBytes);
        return h.toBytes();
    }

    public void write(byte[] data, int length) {
        enqueue(Arrays.copyOf(data, length));
    }

    public void addData(byte[] data, int length) {
        write(data, length);
    }

    public void notifyData() {
        flush();
    }

    @Override
    void handle(Object chunk) throws IOException {
        byte[] b = (byte[]) chunk;
        out.write(b);
        dataSize += b.length;
    }

    @Override
    void flushOutput() throws IOException {
        out.getFD().sync();
    }

    @Override
    void finish() throws IOException {
        out.seek(0);
        out.write(header(dataSize));
        out.close();
    }
}
