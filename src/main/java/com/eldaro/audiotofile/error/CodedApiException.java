package com.eldaro.audiotofile.error;

/** A server answer with a code other than success (or a local failure given a code). */
public class CodedApiException extends Exception {
    private final int code;

    public CodedApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "CodedApiException{code=" + code + ", message=" + getMessage() + "}";
    }
}
