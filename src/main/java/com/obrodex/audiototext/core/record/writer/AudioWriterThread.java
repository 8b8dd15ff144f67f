package com.obrodex.audiototext.core.record.writer;

import com.obrodex.audiototext.util.AppLogger;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The part the recorder's file writers share: the reading thread hands chunks over and goes on
 * reading, and this thread writes them in order. flush (every read period) pushes what was written
 * to the file; stopWriting writes what is still queued, closes the file and waits until that is
 * done, so the recording can be read right after.
 */
abstract class AudioWriterThread extends Thread {
    private static final Object FLUSH = new Object();
    private static final Object END = new Object();

    private final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
    private volatile boolean stopped;

    AudioWriterThread(String name) {
        super(name);
    }

    protected void enqueue(Object chunk) {
        if (!stopped) {
            queue.offer(chunk);
        }
    }

    /** Pushes what has been written so far to the file. */
    public void flush() {
        enqueue(FLUSH);
    }

    /** The same as flush (the Tencent recorder's name). */
    public void notifyData() {
        flush();
    }

    /** Writes what is still queued, closes the file and waits for that. */
    public void stopWriting() {
        if (stopped) {
            return;
        }
        queue.offer(END);
        stopped = true;
        if (Thread.currentThread() != this && isAlive()) {
            try {
                join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The same as stopWriting (the Tencent recorder's name). */
    public void finish() {
        stopWriting();
    }

    @Override
    public void run() {
        try {
            while (true) {
                Object chunk = queue.take();
                if (chunk == END) {
                    break;
                } else if (chunk == FLUSH) {
                    flushFile();
                } else {
                    writeChunk(chunk);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            AppLogger.e(getName(), "write " + e.getMessage());
        } finally {
            stopped = true;
            try {
                closeFile();
            } catch (IOException e) {
                AppLogger.e(getName(), "close " + e.getMessage());
            }
        }
    }

    protected abstract void writeChunk(Object chunk) throws IOException;

    protected abstract void flushFile() throws IOException;

    protected abstract void closeFile() throws IOException;
}
