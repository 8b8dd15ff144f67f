// Stand-in for the Alibaba Cloud NLS real-time transcriber (com.alibaba.idst.util, not served by
// Maven Central). There is no speech service behind it: start() checks its settings and then
// reports the connection failure through the callback, as the SDK does when the gateway refuses;
// sendAudio() is refused unless a session is open.
package com.alibaba.idst.util;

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
    private boolean started;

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

    public int start() {
        if (token == null || token.isEmpty() || appkey == null || appkey.isEmpty()) {
            callback.onTaskFailed("{\"status_text\":\"token or appkey missing\"}", ERROR_PARAMS);
            return ERROR_PARAMS;
        }
        started = false;
        callback.onTaskFailed("{\"status_text\":\"speech service unreachable\"}", ERROR_NOT_CONNECTED);
        callback.onChannelClosed("", ERROR_NOT_CONNECTED);
        return ERROR_NOT_CONNECTED;
    }

    public int sendAudio(byte[] data, int length) {
        if (!started) return ERROR_NOT_CONNECTED;
        return Math.min(length, data.length);
    }

    public int stop() {
        boolean wasStarted = started;
        started = false;
        return wasStarted ? 0 : ERROR_NOT_CONNECTED;
    }
}
