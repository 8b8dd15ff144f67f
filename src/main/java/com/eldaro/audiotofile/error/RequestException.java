package com.eldaro.audiotofile.error;

/** Ends a recognition pipeline that was cancelled between two steps. */
public class RequestException extends Exception {
    public RequestException() {
        super("request cancelled");
    }
}
