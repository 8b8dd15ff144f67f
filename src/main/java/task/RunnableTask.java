/*
 * Abstract Task that subclasses must also make runnable by implementing run().
 */
package task;

import app.speech.sdk.engine.TaskObserver;

public abstract class RunnableTask extends Task implements Runnable{
    public RunnableTask(TaskObserver<Task> observer) {
        super(observer);
    }
}
