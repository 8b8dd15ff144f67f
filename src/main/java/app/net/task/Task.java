/*
 * Contract shared by the HTTP and WebSocket tasks: attach a listener, start, cancel.
 */
package app.net.task;

import app.sdk.net.model.ResultModel;
import app.sdk.net.task.error.TaskException;

public interface Task <T extends ResultModel> {

    void setListener(Listener listener);

    boolean cancel();

    <T> T start() throws TaskException;
}
