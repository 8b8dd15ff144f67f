/*
 * Static helpers that send work to the AppExecutors pool or to the main thread.
 */
package com.obrodex.audiototext.runc.thread;

import android.os.Handler;

public class AppThreads {

    /**
     * Handler() binds to the Looper of whichever thread first initializes this class, so that
     * thread must have a Looper.
     */
    private static final Handler handler = new Handler();

    /**
     * 子线程运行代码
     */
    public static void runAsync(Runnable runnable) {
        AppExecutors.getInstance().executeAsync(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(() -> {
            runOnMain(runnable);
        }, delayMillis);

    }

    public static void runOnMain(Runnable runnable) {
        AppExecutors.getInstance().runOnMainThread(runnable);
    }

}
