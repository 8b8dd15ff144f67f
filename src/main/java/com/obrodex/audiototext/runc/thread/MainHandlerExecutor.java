/*
 * Runs background tasks on a fixed pool of four worker threads. Main-thread tasks are posted
 * through a Handler on the main Looper, which is created on the first post. Where the platform
 * allows, the Handler is asynchronous, so sync barriers do not hold back its messages.
 */
package com.obrodex.audiototext.runc.thread;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

//主线程操作
class MainHandlerExecutor extends ThreadExecutor {


    private final Object lock = new Object();
    /**
     * Worker pool for disk I/O tasks.
     */
    private final ExecutorService diskIO;
    private volatile Handler mainHandler;

    private static Handler createHandler(Looper looper) {
        // API 28 and up has a public factory for asynchronous handlers. From API 16 the hidden
        // three-argument constructor is tried by reflection, and any failure ends in a plain
        // Handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler.createAsync(looper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class).newInstance(looper, null, true);
            } catch (IllegalAccessException ignored) {
            } catch (InstantiationException ignored) {
            } catch (NoSuchMethodException ignored) {
            } catch (InvocationTargetException ignored) {
                // ignore
                return new Handler(looper);
            }
        }
        return new Handler(looper);
    }

    MainHandlerExecutor() {
        this.diskIO = Executors.newFixedThreadPool(4, new ThreadFactory() {
            private final AtomicInteger threadCounter = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                // Names run arch_disk_io_0, arch_disk_io_1 and so on. The counter is atomic
                // because the pool may create threads from different callers.
                thread.setName(String.format("arch_disk_io_%d", threadCounter.getAndIncrement()));
                return thread;
            }
        });
    }


    @Override
    public void executeAsync(Runnable command) {
        diskIO.execute(command);
    }

    /**
     * 主线程异步执行
     */
    @Override
    public void postToMain(Runnable command) {
        // Double-checked lazy creation under lock, with mainHandler volatile, so several first
        // posts at once build a single Handler.
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = createHandler(Looper.getMainLooper());
                }
            }
        }

        mainHandler.post(command);
    }

    /**
     * 是否是主线程
     */
    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
