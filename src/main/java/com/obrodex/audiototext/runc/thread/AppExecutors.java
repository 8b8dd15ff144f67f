/*
 * Process-wide singleton that hands background work, main-thread posting and the main-thread check
 * to one ThreadExecutor, which is the MainHandlerExecutor.
 */
package com.obrodex.audiototext.runc.thread;

import java.util.concurrent.Executor;

/**
 * 系统整体接口
 */
public class AppExecutors extends ThreadExecutor {


    /**
     * volatile so the double-checked creation in getInstance never hands a partly built instance
     * to another thread.
     */
    private static volatile AppExecutors instance;

    static {
        // Executor that runs on the main thread.
        Executor mainThread = new Executor() {
            @Override
            public void execute(Runnable command) {
                AppExecutors.getInstance().postToMain(command);
            }
        };
        // Executor that runs on the disk I/O thread pool.
        Executor diskIO = new Executor() {
            @Override
            public void execute(Runnable command) {
                AppExecutors.getInstance().executeAsync(command);
            }
        };
    }

    private final ThreadExecutor mainExecutor = new MainHandlerExecutor();
    /**
     * Every call goes through this field. It starts as mainExecutor and is not reassigned in this
     * class.
     */
    private ThreadExecutor current = mainExecutor;

    private  AppExecutors() {
    }

    public static AppExecutors getInstance() {
        if (instance != null) {
            return instance;
        }

        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        synchronized (AppExecutors.class) {
            if (instance == null) {
                instance = new AppExecutors();
            }
        }

        return instance;
    }

    @Override
    public void executeAsync(Runnable command) {
        current.executeAsync(command);
    }


    /**
     * 主线程运行
     */
    @Override
    public void postToMain(Runnable command) {
        current.postToMain(command);
    }

    @Override
    public boolean isMainThread() {
        return current.isMainThread();
    }


}
