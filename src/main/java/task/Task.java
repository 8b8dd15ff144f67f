/*
 * Base lifecycle for tasks. Each task gets a random int id, and the protected start, succeed, fail
 * and cancel methods log the transition and notify the optional parent observer, passing this
 * task. Subclasses call these methods as their work progresses.
 */
package task;

import app.speech.sdk.engine.TaskObserver;
import app.recognize.task.error.TaskException;
import app.speech.sdk.util.Log2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.UUID;

public abstract class Task <T>{
    private final Logger log = LoggerFactory.getLogger(Task.class);

    protected TaskObserver parent;

    protected int taskId;

    Task(TaskObserver<Task> observer) {
        this.parent = observer;
        // The id is the hash of a random UUID, so it can be negative and two tasks can share an
        // id.
        this.taskId = UUID.randomUUID().hashCode();
        TaskState state = TaskState.WAITING;
    }

    protected void cancel(boolean forceImmediate) {
        Log2.debug(log, "task id = {} is on cancel", this.taskId);
        // The parent is optional; with a null parent the transition is only logged.
        if (parent != null) {
            parent.onTaskCancel(this);
        }

        // The parent is notified of cancellation whether or not forceImmediate is set.
        if (forceImmediate) {
            TaskState state = TaskState.CANCEL;
        }
    }

    /**
     * The result is not forwarded; the observer receives only the task.
     */
    protected void succeed(T result) {
        Log2.debug(log, "task id = {} is on success", this.taskId);
        if (parent != null) {
            parent.onTaskSucceed(this);
        }

        TaskState state = TaskState.SUCCEED;
    }

    protected void start() {
        Log2.debug(log, "task id = {} is on start", this.taskId);
        if (parent != null) {
            parent.onTaskStart(this);
        }

        TaskState state = TaskState.START;
    }

    /**
     * The exception is not passed on; the parent learns only which task failed.
     */
    protected void fail(TaskException e) {
        Log2.debug(log, "task id = {} is on fail", this.taskId);
        if (parent != null) {
            parent.onTaskFail(this);
        }

        TaskState state = TaskState.FAILED;
    }

    /**
     * States WAITING, START, SUCCEED, CANCEL and FAILED, numbered 0 to 4.
     */
    public enum TaskState {
        WAITING(0, "waiting"),
        START(1, "start"),
        SUCCEED(2, "succeed"),
        CANCEL(3, "cancel"),
        FAILED(4, "failed");

        TaskState(int code, String name) {

        }

    }

}
