package com.obrodex.audiototext.core.record.writer;

import com.obrodex.audiototext.wav.WavHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Writes the recording as a 16-bit PCM WAVE file. The header is written first with no length and filled in when the
 * writing stops, so the file is complete only after stopWriting.
 */
public class WavEncodeThread extends AudioWriterThread {
    private static final int HEADER_SIZE = 44;

    private final RandomAccessFile file;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final int sampleRate;
    private final int channels;
    private long dataSize;

    /**
     * bufferSize is the recorder's read size; the file takes any amount per write, so it is not
     * needed here.
     */
    public WavEncodeThread(File audioFile, int bufferSize, int sampleRate, int channels) throws IOException {
        super("WavEncodeThread");
        this.sampleRate = sampleRate;
        this.channels = channels;
        file = new RandomAccessFile(audioFile, "rw");
        file.setLength(0);
        file.write(header());
    }

    /** Queues the first length bytes of data. */
    public void write(byte[] data, int length) {
        enqueue(Arrays.copyOf(data, Math.min(length, data.length)));
    }

    /** Queues the bytes of the first samples 16-bit samples of data. */
    public void addData(byte[] data, int samples) {
        write(data, samples * 2);
    }

    private byte[] header() throws IOException {
        WavHeader h = new WavHeader();
        h.fmtChunkSize = 16;
        h.audioFormat = 1;
        h.channels = (short) channels;
        h.sampleRate = sampleRate;
        h.bitsPerSample = 16;
        h.blockAlign = (short) (channels * 2);
        h.byteRate = sampleRate * channels * 2;
        h.dataSize = (int) dataSize;
        h.chunkSize = (int) (36 + dataSize);
        return h.toBytes();
    }

    @Override
    protected void writeChunk(Object chunk) throws IOException {
        pending.write((byte[]) chunk);
    }

    /** Appends what was queued since the last flush to the file. */
    @Override
    protected void flushFile() throws IOException {
        file.write(pending.toByteArray());
        dataSize += pending.size();
        pending.reset();
    }

    @Override
    protected void closeFile() throws IOException {
        try {
            flushFile();
            file.seek(0);
            file.write(header());
        } finally {
            file.close();
        }
    }
}
