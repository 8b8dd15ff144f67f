package com.eldaro.audiotofile.error;

/** A failed request step: its message and code, taken from the cause when it has one. */
public class ApiException2 extends Exception {
    private final int code;

    public ApiException2(String message, int code) {
        super(message);
        this.code = code;
    }

    public ApiException2(Throwable cause) {
        super(cause.getMessage(), cause);
        this.code = cause instanceof CodedApiException ? ((CodedApiException) cause).getCode() : -1;
    }

    public int getCode() {
        return code;
    }
}
