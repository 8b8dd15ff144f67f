/*
 * Runs one network request on behalf of a Task and maps its outcome onto the Task lifecycle.
 * execute() asks the subclass for request parameters and picks a WebSocket-based or an HTTP-based
 * worker depending on whether the request is compressed. It then attaches a listener and returns
 * the worker's start() result. The listener sends sending to start(), success to succeed(),
 * exceptions to fail() and cancellation to cancel(), while HTTP failures and retries are only
 * logged. cancelRequest() depends on execute() having created the worker.
 */
package task;

import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

import app.speech.sdk.engine.TaskObserver;
import app.recognize.task.error.TaskException;
import app.speech.sdk.entity.BaseModel;
import app.sdk.net.model.ResultModel;
import app.net.task.Listener;
import app.net.task.RequestParams;
import app.net.task.WsRequestTask;
import app.sdk.net.task.parser.ResponseParser;
import app.speech.sdk.util.Log2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public abstract class HttpTask<T1 extends BaseModel, T2 extends ResultModel> extends Task<T2> {

    private final Logger log = LoggerFactory.getLogger(HttpTask.class);

    /**
     * Built once in the constructor; each callback forwards to an overridable hook of this task,
     * so subclasses change reactions by overriding the hooks, not the listener.
     */
    protected Listener<T2> listener;
    protected final ResponseParser<T2> parser;
    protected app.net.task.Task<T2> worker;
    ExecutorService executor;
    OkHttpClient client;
    WebSocket socket;

    HttpTask(T1 model, ResponseParser<T2> parser, OkHttpClient httpClient, WebSocket socket,
             ExecutorService executor, TaskObserver<Task> parent) {
        super(parent);

        this.executor = executor;
        this.parser = parser;
        this.client = httpClient;
        this.socket = socket;

        this.listener = new Listener<T2>() {
            @Override
            public void onSending(RequestParams params) {
                HttpTask.this.onSend(params);
            }

            @Override
            public void onError(RequestParams params, int code, String msg) {
                HttpTask.this.onHttpFail(params, code, msg);
            }

            @Override
            public void onSuccess(RequestParams params, T2 model) {
                HttpTask.this.onResponse(params, model);
            }

            @Override
            public void onRetry(RequestParams params, int retry) {
                HttpTask.this.onRetry(params, retry);
            }

            @Override
            public void onException(RequestParams params, app.sdk.net.task.error.TaskException e) {
                HttpTask.this.onError(params, e);
            }

            @Override
            public void onCancel(RequestParams params, boolean forceImmediate) {
                HttpTask.this.onCancel(params, forceImmediate);
            }
        };

    }

    protected void onResponse(RequestParams params, T2 resp) {
        Log2.debug(log, "task id = {} is on response", this.taskId);
        succeed(resp);
    }

    protected void onCancel(RequestParams params, boolean forceImmediate) {
        Log2.debug(log, "task id = {} is on cancel", this.taskId);
        cancel(forceImmediate);
    }

    public T2 execute() throws TaskException {
        RequestParams params = buildRequest();

        // Compressed requests run through WsRequestTask with socket; all others run through
        // app.net.task.HttpTask with client.
        if (params.isCompressed()) {
            this.worker = new WsRequestTask<>(executor, socket, params, parser);
        } else {
            this.worker = new app.net.task.HttpTask<>(executor, client, params, parser);
        }

        // Attached before start() so that lifecycle callbacks raised during the request reach this
        // task's hooks.
        this.worker.setListener(listener);

        try {
            return this.worker.start();
        } catch (app.sdk.net.task.error.TaskException e) {
            throw new TaskException(e.getCode(), e.getMessage());
        }
    }

    /**
     * worker is assigned only in execute(), so calling this first throws NullPointerException.
     */
    public boolean  cancelRequest() {
        return this.worker.cancel();
    }

    protected abstract RequestParams buildRequest() throws TaskException;

    /**
     * Only logs, so an HTTP error code does not move the task to failed here; subclasses that need
     * that must override.
     */
    protected void onHttpFail(RequestParams params, int code, String msg) {
        Log2.debug(log, "task id = {} is on http fail", this.taskId);
    }

    protected void onRetry(RequestParams params, int retry) {
        Log2.debug(log, "task id = {} is on retry", this.taskId);
    }

    /**
     * Sending counts as the task's start, so the parent sees onTaskStart when the request goes
     * out.
     */
    protected void onSend(RequestParams params) {
        Log2.debug(log, "task id = {} is on send", this.taskId);
        start();
    }

    /**
     * Converts the network exception and reports it through fail(), which notifies the parent
     * observer.
     */
    protected void onError(RequestParams params, app.sdk.net.task.error.TaskException e) {
        Log2.debug(log, "task id = {} is on fail", this.taskId);
        fail(new TaskException(e.getCode(), e.getMessage()));
    }

}
