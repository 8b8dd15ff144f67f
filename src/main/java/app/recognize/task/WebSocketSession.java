/*
 * start builds a ws or wss URL from the config, the task name and the request params, then opens
 * the socket with a listener and hands the socket to the task. After that, each server message is
 * parsed and either reported as a failure, reported as the final result, or ignored. stop closes
 * the socket normally and cancel drops it; both do nothing before start.
 */
package app.recognize.task;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import app.recognize.client.ClientConfig;
import app.recognize.exception.ClientErrorCode;
import app.recognize.exception.ClientException;
import app.recognize.exception.ServerException;
import app.recognize.listener.AudioRecognizeResultListener;
import app.recognize.model.AudioRecognizeRequest;
import app.recognize.request.RecognizeRequest;
import model.Segment;
import model.TaskInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import task.RecognizeTask;

/**
 * The WebSocket a WSS recognize request streams its audio over (the task sends the frames): the
 * server answers JSON messages {code, message, text, final}; the final text goes to the result
 * listener.
 */
public class WebSocketSession {
    private final OkHttpClient client;
    private final RecognizeTask task;
    private final RecognizeRequest request;
    private final AudioRecognizeResultListener resultListener;
    private final ClientConfig config;
    private WebSocket socket;

    public WebSocketSession(Context context, TaskInfo audioConfig, OkHttpClient client, Segment recognizeConfig, RecognizeTask task,
                            RecognizeRequest request, AudioRecognizeResultListener resultListener, ClientConfig config) {
        this.client = client;
        this.task = task;
        this.request = request;
        this.resultListener = resultListener;
        this.config = config;
    }

    public void start(AudioRecognizeRequest audioRequest) {
        StringBuilder url = new StringBuilder(config.getServerUrl().replaceFirst("^http", "ws")).append("/asr/v1/ws?voice_id=")
                .append(task.getName()).append("&usertoken=").append(config.getUserToken());
        // Each toParams entry becomes "&key=value" in map order, e.g.
        // "...&usertoken=abc&enginemodeltype=16k_zh&samplerate=16000". Each value goes in as its
        // toString.
        for (Map.Entry<String, Object> e : request.toParams().entrySet()) {
            url.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        socket = client.newWebSocket(new Request.Builder().url(url.toString()).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                int code = o.get("code").getAsInt();
                // Any nonzero code is a server error. The listener gets a ServerException carrying
                // the server's message, with the raw JSON as the response.
                if (code != 0) {
                    resultListener.onFailure(audioRequest, null, new ServerException(code, o.get("message").getAsString()), text);
                } else if (o.has("final") && o.get("final").getAsInt() == 1) {
                    resultListener.onSuccess(audioRequest, o.get("text").getAsString());
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // Connection or transport failures become SERVER_RESPONSE_ERROR, with the
                // throwable's text given in place of a server response.
                resultListener.onFailure(audioRequest, new ClientException(ClientErrorCode.SERVER_RESPONSE_ERROR), null, String.valueOf(t));
            }
        });
        task.setWebSocket(socket);
    }

    /** Closes the socket after the frames already queued. */
    public void stop() {
        if (socket != null) {
            // 1000 is the normal-closure status code of the WebSocket standard.
            socket.close(1000, "stop");
        }
    }

    /** Drops the socket at once. */
    public void cancel() {
        if (socket != null) {
            socket.cancel();
        }
    }
}
