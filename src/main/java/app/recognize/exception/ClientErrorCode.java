package app.recognize.exception;

/** Failures found on the client before or while a request runs; codes are negative. */
public enum ClientErrorCode {
    AUDIO_RECOGNIZE_REQUEST_NULL(-100, "audio recognize request is null"),
    AUDIO_SOURCE_DATA_NULL(-101, "audio source data is null"),
    REQUEST_PARA_ERROR(-102, "request para error"),
    AUDIO_SOURCE_START_FAILED(-103, "audio source start failed"),
    SERVER_RESPONSE_ERROR(-104, "server response error");

    final int code;
    final String message;

    ClientErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
