/*
 * Routes IO and main-thread work through one lazily created executor that forwards each Runnable
 * to its delegate, which starts as a DefaultDelegate. Callers get the instance and then call
 * executeOnIo or executeOnMain.
 */
package com.eldaro.audiotofile.thread;

import java.util.concurrent.Executor;

public class DefaultTaskExecutor extends TaskExecutor {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DefaultTaskExecutor instance;

    private final TaskExecutor defaultDelegate = new DefaultDelegate();

    /**
     * Both execute methods call through this field, so they run on whatever delegate it holds.
     */
    private TaskExecutor delegate = defaultDelegate;


    static {
        Executor mainThreadExecutor =
                runnable -> DefaultTaskExecutor.getInstance().executeOnMain(runnable);

        Executor ioThreadExecutor =
                runnable -> DefaultTaskExecutor.getInstance().executeOnIo(runnable);
    }

    private DefaultTaskExecutor() {}

    public static DefaultTaskExecutor getInstance() {
        // Once created, the instance is returned without taking the lock.
        if (instance != null) {
            return instance;
        }

        synchronized(DefaultTaskExecutor.class) {
            if (instance == null) {
                instance = new DefaultTaskExecutor();
            }
        }

        return instance;
    }

    @Override
    public void executeOnIo(Runnable runnable) {
        this.delegate.executeOnIo(runnable);
    }

    @Override
    public void executeOnMain(Runnable runnable) {
        this.delegate.executeOnMain(runnable);
    }
}
