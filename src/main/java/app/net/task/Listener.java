/*
 * Callbacks HttpTask fires at each request stage, each given the request's RequestParams; onRetry
 * receives the retry number, starting at 1.
 */
package app.net.task;

import app.sdk.net.model.ResultModel;
import app.sdk.net.task.error.TaskException;

public interface Listener<T extends ResultModel> {
    void onSuccess(RequestParams params, T result);

    void onError(RequestParams params, int errCode, String errMessage);

    void onRetry(RequestParams params, int retry);

    void onException(RequestParams params, TaskException e);

    void onCancel(RequestParams params, boolean isInterrupted);

    void onSending(RequestParams params);

}
