package com.mobile.auth.gatewayauth;

/** Stands in for the Aliyun one-key login SDK's token callback (JSON of a TokenRet). */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
