// Stand-in for com.tencent.aai.exception.ClientException (Tencent speech SDK, not served).
package com.tencent.aai.exception;

public class ClientException extends Exception {
    public final int code;

    public ClientException(int code, String message) {
        super(message);
        this.code = code;
    }
}
