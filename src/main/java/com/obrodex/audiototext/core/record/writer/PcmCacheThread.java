package com.obrodex.audiototext.core.record.writer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Keeps the raw recording (16-bit PCM as read) in a cache file, so a recording cut short can be
 * saved on the next start.
 */
public class PcmCacheThread extends AudioWriterThread {
    private final BufferedOutputStream out;

    /** Opens (and empties) the cache file; fails when it can't be written. */
    public PcmCacheThread(File pcmFile) throws IOException {
        super("PcmCacheThread");
        out = new BufferedOutputStream(new FileOutputStream(pcmFile));
    }

    /** Queues the first length bytes of data. */
    public void write(byte[] data, int length) {
        enqueue(Arrays.copyOf(data, Math.min(length, data.length)));
    }

    /** Queues the bytes of the first samples 16-bit samples of data. */
    public void addData(byte[] data, int samples) {
        write(data, samples * 2);
    }

    @Override
    protected void writeChunk(Object chunk) throws IOException {
        out.write((byte[]) chunk);
    }

    @Override
    protected void flushFile() throws IOException {
        out.flush();
    }

    @Override
    protected void closeFile() throws IOException {
        out.close();
    }
}
