/*
 * Package-private contract for running a Runnable on an IO thread or the main thread.
 */
package com.eldaro.audiotofile.thread;

abstract class TaskExecutor {

    public abstract void executeOnIo(Runnable runnable);

    public abstract void executeOnMain(Runnable runnable);
}
