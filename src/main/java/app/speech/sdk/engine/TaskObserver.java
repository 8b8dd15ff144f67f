package app.speech.sdk.engine;

/**
 * Told by a task (task.Task) when it starts, succeeds, fails or is cancelled.
 */
public interface TaskObserver<T> {

    void onTaskStart(T task);

    void onTaskSucceed(T task);

    void onTaskFail(T task);

    void onTaskCancel(T task);
}
