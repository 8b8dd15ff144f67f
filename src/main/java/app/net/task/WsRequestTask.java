/*
 * Sends one message over an already open OkHttp WebSocket on an executor thread: either the
 * request body as a binary frame or, when the params type is 1, a JSON end marker as text. start()
 * returns null at once without waiting for the send, and the parser argument is not kept.
 */
package app.net.task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import okhttp3.WebSocket;
import okio.ByteString;



import app.speech.sdk.util.Log2;
import app.sdk.net.model.ResultModel;
import app.sdk.net.task.error.TaskException;
import app.sdk.net.task.parser.ResponseParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WsRequestTask<T extends ResultModel> implements Task, Callable<T> {
    private WebSocket socket;
    private final ExecutorService executor;
    private final RequestParams params;
    private final Logger log = LoggerFactory.getLogger(WsRequestTask.class);

    public WsRequestTask(ExecutorService executor, WebSocket socket, RequestParams params, ResponseParser<T> parser) {
        this.executor = executor;
        this.socket = socket;
        this.params = params;
    }

    @Override
    public void setListener(Listener listener) {

    }

    @Override
    public boolean cancel() {
        return false;
    }

    @Override
    public Object start() throws TaskException {
        executor.submit(this);
        return null;
    }

    @Override
    public T call() throws Exception {
        Log2.debug(log, "wss request start");
        if (this.socket != null) {
            // The body is wrapped and its length logged even when type is 1, so getBody must not
            // return null in either branch.
            byte[] binary = params.getBody();
            ByteString data = ByteString.of(binary);
            if (params.getType() == 1) {
                socket.send("{\"type\": \"end\"}");
            } else {
                socket.send(data);
            }
            Log2.debug(log, "websocket send data ..." + binary.length);
        } else {
            // With no socket nothing is sent and call() simply returns null.
            Log2.debug(log, "websocket is connectiong...");
        }
        return null;
    }
}
