/*
 * Reply fields shared by server responses that Gson fills; callers branch on code, such as 10000,
 * and code defaults to 0.
 */
package com.eldaro.audiotofile.network.beans;

public class BaseResponse2 {

    public int code = 0;
    public String message = "";

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }

    public String getMessage() {
        return message;
    }
}
