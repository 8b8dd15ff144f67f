/* Replaces com.alvaza.base.lib.utils.ThreadPoolUtils of the unserved media engine. */
package com.alvaza.base.lib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void executeEx(Runnable r) { POOL.execute(r); }
}
