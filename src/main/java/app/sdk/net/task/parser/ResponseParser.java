package app.sdk.net.task.parser;

import app.sdk.net.model.ResultModel;
import app.sdk.net.task.error.TaskException;

import okhttp3.Response;

/**
 * Turns a successful HTTP response into the task's result.
 */
public interface ResponseParser<T extends ResultModel> {

    T parse(Response response) throws TaskException;
}
