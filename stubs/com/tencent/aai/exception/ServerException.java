// Stand-in for com.tencent.aai.exception.ServerException (Tencent speech SDK, not served).
package com.tencent.aai.exception;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
