package com.fenvavan.solnero.data;

/** Outcome of an export: the engine's result code, success, and a message or path. */
public class ResultStatus {
    private final int code;
    private final boolean success;
    private final String message;

    public ResultStatus(int code, boolean success, String message) {
        this.code = code;
        this.success = success;
        this.message = message;
    }

    public int getCode() { return code; }

    public boolean isSuccess() { return success; }

    public String getMessage() { return message; }
}
