package app.sdk.net.task.error;

/**
 * Network failures of a request task; the message of a connect failure is replaced by the cause's.
 */
public enum ErrorCode {
    SERVER_RESPONSE_IS_NULL(-300, "server response is null"),
    SERVER_CONNECT_TIME_OUT(-301, "server connect time out"),
    SERVER_CONNECT_ERROR(-302, "server connect error"),
    SERVER_CONNECT_FAILED(-303, "server connect failed");

    final int code;
    String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
