package com.eldaro.audiotofile.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * DefaultTaskExecutor's own delegate: io work on a small thread pool, main work posted to the
 * main looper.
 */
class DefaultDelegate extends TaskExecutor {

    private final ExecutorService ioExecutor = Executors.newFixedThreadPool(4);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void executeOnIo(Runnable runnable) {
        ioExecutor.execute(runnable);
    }

    @Override
    public void executeOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
