// Stand-in for com.tencent.aai.auth.LocalCredentialProvider (Tencent speech SDK, not served):
// holds the secret key the client signs with.
package com.tencent.aai.auth;

public class LocalCredentialProvider {
    private final String secretKey;

    public LocalCredentialProvider(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
