package com.obrodex.audiototext.network.beans.translate;

/** Common head of the server's answers: code (10000 = success) and message. */
public class BaseResponse {
    private int code;
    private String message;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
