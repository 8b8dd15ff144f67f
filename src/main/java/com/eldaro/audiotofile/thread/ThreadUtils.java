package com.eldaro.audiotofile.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    static {
        // Loading this class constructs a Handler bound to the main Looper.
        new Handler(Looper.getMainLooper());
    }

    public static void execute(Runnable runnable) {
        DefaultTaskExecutor.getInstance().executeOnIo(runnable);
    }
}
