/*
 * Base for executors. Subclasses supply the pool, the main-thread post and the thread check.
 */
package com.obrodex.audiototext.runc.thread;

/**
 * 主线程运行
 */
abstract class ThreadExecutor {


    public abstract void executeAsync(final Runnable command);

    public abstract void postToMain(final Runnable command);

    public abstract boolean isMainThread();

    /**
     * 在主线程运行
     */
    public void runOnMainThread(final Runnable command) {
        // On the main thread the command runs inline, before this method returns. Otherwise it is
        // queued.
        if (isMainThread()) {
            command.run();
        } else {
            postToMain(command);
        }
    }


}
