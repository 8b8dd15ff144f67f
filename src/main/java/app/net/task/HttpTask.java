/*
 * Runs one HTTP request through OkHttp on an executor, parses a successful response into a result
 * model and reports each stage to an optional listener. start() submits the task itself and blocks
 * on the future, while call() builds a GET or POST from RequestParams and executes it
 * synchronously. On a null response, a non-2xx code or an IOException, call() goes to handleRetry,
 * which re-enters call() up to two more times. The state field gates re-entry: call() proceeds
 * only from WAITING or RETRY. cancel() may run on another thread and stops both the OkHttp call
 * and the future.
 */
package app.net.task;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;


import app.speech.sdk.util.Log2;
import app.sdk.net.model.ResultModel;
import app.sdk.net.task.error.ErrorCode;
import app.sdk.net.task.error.TaskException;
import app.sdk.net.task.parser.ResponseParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpTask<T extends ResultModel> implements Task, Callable<T> {

    private final RequestParams params;
    private Listener listener;
    private final ResponseParser<T> parser;
    /**
     * Set on each attempt so cancel() can abort whichever call is currently in flight.
     */
    private Call httpCall;
    private Future<T> future;
    private final ExecutorService executor;
    private final Logger log = LoggerFactory.getLogger(HttpTask.class);

    private T result;
    private final OkHttpClient client;
    private TaskState state;
    /**
     * Volatile because cancel() writes it from the caller's thread while call() reads it on the
     * executor thread to decide whether to retry.
     */
    private volatile boolean cancelled = false;
    /**
     * Counts retries, not attempts; with the limit of 2 in handleRetry a request is sent at most
     * three times.
     */
    private int retryCount = 0;

    public HttpTask(ExecutorService executor, OkHttpClient client, RequestParams params, ResponseParser<T> parser) {
        this.executor = executor;
        this.client = client;
        this.params = params;
        this.parser = parser;
        state = TaskState.WAITING;
    }

    private void handleSuccess(T result) {
        Log2.debug(log, "handle on response in network task.");
        state = TaskState.SUCCEED;
        if (listener != null) {
            listener.onSuccess(params, result);
        }
    }

    private void handleSending() {
        state = TaskState.SENDING;
        if (listener != null) {
            listener.onSending(params);
        }
    }

    private void handleError(int errCode, String errMessage) {
        state = TaskState.FAILED;
        if (listener != null) {
            listener.onError(params, errCode, errMessage);
        }
    }

    private void handleRetry(TaskException e) {
        Log2.info(log, "handle on retry. times = " + retryCount);
        if (state != TaskState.RETRY) {
            state = TaskState.RETRY;
        }
        // retryCount goes 0 to 1 to 2, allowing two recursive calls; a third failure finds
        // retryCount at 2 and ends in handleException. The result check stops retrying once an
        // attempt has stored a result.
        if (retryCount < 2 && result == null) {
            retryCount++;
            if (listener != null) {
                listener.onRetry(params, retryCount);
            }
            // Recursive and synchronous on the same worker thread; because state is now RETRY,
            // call() skips handleSending and resends the request.
            call();
        } else {
            handleException(e);
        }
    }

    private void handleException(TaskException e) {
        state = TaskState.FAILED;
        if (listener != null) {
            listener.onException(params, e);
        }
    }

    private void handleCancel(boolean isInterrupted) {
        state = TaskState.CANCEL;
        if (listener != null) {
            listener.onCancel(params, isInterrupted);
        }
    }

    @Override
    public boolean cancel() {
        if (cancelled) {
            Log2.warn(log, "the network task has been cancelled before..");
            return false;
        }
        cancelled = true;
        // Aborting the OkHttp call makes the blocking execute() in call() fail with an
        // IOException, which call() then skips retrying because cancelled is already set.
        if (httpCall != null) {
            httpCall.cancel();
        }
        boolean isInterrupted = false;
        if (future != null) {
            // Passing true interrupts the worker thread; the returned flag is false if the future
            // already completed, and stays false if start() was never called.
            isInterrupted = future.cancel(true);
        }
        // The listener is told of the cancel whether or not the call or the future could actually
        // be stopped.
        handleCancel(isInterrupted);
        if (future != null && future.isCancelled()) {
            Log2.debug(log, "the network cancelled success..");
        } else {
            Log2.debug(log, "the network cancelled failed..");
        }
        return isInterrupted;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public T start() throws TaskException {
        // The task submits itself, so call() runs on the executor thread while this thread waits.
        future = executor.submit(this);
        try {
            // A successful retry stores its result in the field while the first call returns null.
            future.get();
        } catch (InterruptedException | ExecutionException e) {
            // Both an interrupted wait and a failure inside call(), including a cancelled future,
            // surface as the same connect-failed error.
            throw new TaskException(ErrorCode.SERVER_CONNECT_FAILED);
        }
        return this.result;
    }

    @Override
    public T call() {
        // Stops a second run after success, failure or cancel; only the initial run and retries
        // get past this check.
        if (state != TaskState.WAITING && state != TaskState.RETRY) {
            Log2.debug(log, "the network task has been executed or is not retrying..");
            return null;
        }
        if (state == TaskState.WAITING) {
            handleSending();
        }
        T result = null;
        Response response = null;
        String url = params.buildUrl();
        Log2.debug(log, url);
        Headers headers = Headers.of(params.getHeaders());
        Log2.debug(log, headers.toString());

        RequestBody requestBody = params.getRequestBody();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.headers(headers);
        // The method follows from the body: no RequestBody means GET, and any body means POST.
        builder.method(requestBody == null ? "GET" : "POST", requestBody);
        Request request = builder.build();
        Log2.info(log, "prepare send a http request.");
        try {
            // 发送请求
            httpCall = client.newCall(request);
            response = httpCall.execute();
            if (response == null) {
                Log2.warn(log, "the server response is null.");
                handleRetry(new TaskException(ErrorCode.SERVER_RESPONSE_IS_NULL));
                return null;
            }
            if (response.isSuccessful()) {
                Log2.debug(log, "http response is success..");
                try {
                    result = parser.parse(response);
                } catch (TaskException e) {
                    Log2.warn(log, "transfer http response to aai result failed..");
                    handleException(e);
                    return null;
                }
                // Parse failures above are not retried; they go straight to handleException.
                handleSuccess(result);
            } else { // 网络错误类型
                Log2.error(log, "HTTP code is error, code=" + response.code() + ", message=" + response.message());
                // handleError sets FAILED and fires onError before handleRetry switches to RETRY,
                // so the listener gets onError for every non-2xx attempt, followed by onRetry or
                // onException.
                handleError(response.code(), response.message());
                // 如果取消了，则不能重试。
                if (!cancelled) {
                    // 重试
                    handleRetry(new TaskException(response.code(), response.message()));
                    return null;
                }
            }
        } catch (IOException e) {
            if (!cancelled) { // 如果取消了，则不重试
                e.printStackTrace();
                Log2.warn(log, "task execute with exception, the network task is retry.." + e.toString());
                if (e instanceof SocketTimeoutException) {
                    ErrorCode code = ErrorCode.SERVER_CONNECT_TIME_OUT;
                    code.setMessage(e.getMessage());
                    handleRetry(new TaskException(code));
                } else if (e instanceof ConnectException) {
                    ErrorCode code = ErrorCode.SERVER_CONNECT_ERROR;
                    code.setMessage(e.getMessage());
                    handleRetry(new TaskException(code));
                } else {
                    ErrorCode code = ErrorCode.SERVER_CONNECT_FAILED;
                    code.setMessage(e.getMessage());
                    handleRetry(new TaskException(code));
                }
                return null;
            }
        } finally {
            // Closing the body and the response releases the connection for every outcome, and it
            // runs only after any nested retry attempt has returned.
            if (response != null) {
                if (response.body() != null) {
                    response.body().close();
                }
                response.close();
            }
        }
        // Reached after success, and also after an error response on a cancelled task, where
        // result is still null.
        this.result = result;
        return result;
    }

    /**
     * The constructor arguments are not stored; only the constant itself is compared.
     */
    enum TaskState {
        WAITING(0, "waiting"),
        SENDING(1, "sending"),
        SUCCEED(2, "succeed"),
        CANCEL(3, "cancel"),
        RETRY(4, "retry"),
        FAILED(5, "failed");

        TaskState(int code, String state) {

        }

    }

}
