package com.eldaro.audiotofile.error;

/** A result that could not be read; the message is shown to the user. */
public class ServerError extends Exception {
    public ServerError(String message) {
        super(message);
    }
}
