package com.obrodex.audiototext.runc.recorder.encode;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A writer thread fed by the recorder's read loop: chunks are queued and written in order; flush()
 * pushes what is written to the file; stopWriting() drains the queue, finishes the file and waits for it.
 */
abstract class QueuedWriterThread extends Thread {
    private final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
    private volatile boolean stopped;
    private volatile boolean flushRequested;
    private volatile boolean writeFailed;

    QueuedWriterThread(String name) {
        super(name);
    }

    void enqueue(Object chunk) {
        if (writeFailed) {
            return;
        }
        queue.offer(chunk);
    }

    abstract void handle(Object chunk) throws IOException;

    abstract void flushOutput() throws IOException;

    abstract void finishOutput() throws IOException;

    public void flush() {
        flushRequested = true;
    }

    /** The same as stopWriting (the Tencent recorder's name). */
    public void finish() {
        stopWriting();
    }

    public void stopWriting() {
        stopped = true;
        try {
            join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        try {
            while (!stopped || !queue.isEmpty()) {
                Object chunk = queue.poll(50, TimeUnit.MILLISECONDS);
                if (chunk != null) {
                    handle(chunk);
                }
                if (flushRequested) {
                    flushRequested = false;
                    flushOutput();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // the file can no longer be written; finishOutput() still closes it
            writeFailed = true;
            queue.clear();
            Log.e(getName(), "Writing the output file failed", e);
        } finally {
            try {
                finishOutput();
            } catch (IOException ignored) {
            }
        }
    }
}
