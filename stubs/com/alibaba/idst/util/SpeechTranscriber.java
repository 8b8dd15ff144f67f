// Stand-in for the Alibaba Cloud NLS real-time transcriber (com.alibaba.idst.util, not served by
// Maven Central). There is no cloud speech service behind it: start() opens a session once the
// token and app key are set (without them it reports the failure through the callback, as the SDK
// does when the gateway refuses), sendAudio() takes the recorder's 16 kHz 16-bit mono PCM, stop()
// ends the open sentence and closes the session. The sentences are made as the other real-time
// SDK's speech node makes them (appserver.RealTimeSpeechServer.Sentences): not real recognition,
// each one's text is its number, time span and level. They reach the callback as JSON messages
// {"header": {name, task_id}, "payload": {index, result, begin_time, time (ms)}}.
package com.alibaba.idst.util;

import appserver.RealTimeSpeechServer;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.util.UUID;

public class SpeechTranscriber {
    /** Error codes as negative results of start()/sendAudio(). */
    public static final int ERROR_PARAMS = -2;
    public static final int ERROR_NOT_CONNECTED = -1;

    private final SpeechTranscriberCallback callback;
    private String token;
    private String appkey;
    private boolean intermediateResult;
    private boolean punctuationPrediction;
    private boolean inverseTextNormalization;
    private RealTimeSpeechServer.Sentences session;
    private String taskId;
    /** The last sentence reported has not ended yet. */
    private boolean open;

    SpeechTranscriber(SpeechTranscriberCallback callback) {
        this.callback = callback;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void enableIntermediateResult(boolean enable) {
        intermediateResult = enable;
    }

    public void enablePunctuationPrediction(boolean enable) {
        punctuationPrediction = enable;
    }

    public void enableInverseTextNormalization(boolean enable) {
        inverseTextNormalization = enable;
    }

    public synchronized int start() {
        if (token == null || token.isEmpty() || appkey == null || appkey.isEmpty()) {
            callback.onTaskFailed("{\"status_text\":\"token or appkey missing\"}", ERROR_PARAMS);
            return ERROR_PARAMS;
        }
        session = new RealTimeSpeechServer.Sentences();
        taskId = UUID.randomUUID().toString().replace("-", "");
        open = false;
        callback.onTranscriptionStarted(message("TranscriptionStarted", false), 0);
        return 0;
    }

    public synchronized int sendAudio(byte[] data, int length) {
        if (session == null) return ERROR_NOT_CONNECTED;
        int n = Math.min(length, data.length);
        open = !session.take(ByteBuffer.wrap(data, 0, n));
        if (!open) {
            callback.onSentenceEnd(message("SentenceEnd", true), 0);
        } else if (intermediateResult) {
            callback.onTranscriptionResultChanged(message("TranscriptionResultChanged", true), 0);
        }
        return n;
    }

    public synchronized int stop() {
        if (session == null) return ERROR_NOT_CONNECTED;
        if (open) callback.onSentenceEnd(message("SentenceEnd", true), 0);
        callback.onTranscriptionCompleted(message("TranscriptionCompleted", false), 0);
        callback.onChannelClosed("", 0);
        session = null;
        return 0;
    }

    private String message(String name, boolean withSentence) {
        JsonObject header = new JsonObject(), m = new JsonObject();
        header.addProperty("name", name);
        header.addProperty("task_id", taskId);
        m.add("header", header);
        if (withSentence) {
            JsonObject payload = new JsonObject();
            payload.addProperty("index", session.number);
            payload.addProperty("result", session.text);
            payload.addProperty("begin_time", session.from);
            payload.addProperty("time", session.to);
            m.add("payload", payload);
        }
        return m.toString();
    }
}
