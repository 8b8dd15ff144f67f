package com.obrodex.audiototext.runc.recorder.encode;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/** Writes the raw 16-bit PCM of a recording to its cache file. */
public class PcmCacheThread extends QueuedWriterThread {
    private final OutputStream out;

    public PcmCacheThread(File file) throws IOException {
        super("PcmCacheThread");
        out = new BufferedOutputStream(new FileOutputStream(file));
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
        out.write((byte[]) chunk);
    }

    @Override
    void flushOutput() throws IOException {
        out.flush();
    }

    @Override
    void finish() throws IOException {
        out.close();
    }
}
