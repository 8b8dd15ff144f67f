package com.eldaro.audiotofile.thread;

import android.os.Handler;

public class ThreadUtils {
    static {
        // Loading this class constructs a Handler, so it needs a Looper thread.
        new Handler();
    }

    public static void execute(Runnable runnable) {
        DefaultTaskExecutor.getInstance().executeOnIo(runnable);
    }
}
