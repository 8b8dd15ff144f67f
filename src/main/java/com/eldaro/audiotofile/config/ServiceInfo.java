package com.eldaro.audiotofile.config;

/**
 * Who is asking the recognition server: the app's name (softname), version (softversion) and
 * product id, and the signed-in account with its user token ("" when nobody is signed in).
 */
public class ServiceInfo {
    private final String appName;
    private final String appVersion;
    private final int productId;
    private final String account;
    private final String userToken;

    public ServiceInfo(String appName, String appVersion, int productId, String account, String userToken) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.productId = productId;
        this.account = account;
        this.userToken = userToken;
    }

    /** The app name, sent as softname. */
    public String getAppName() {
        return appName;
    }

    /** The app version, sent as softversion. */
    public String getAppVersion() {
        return appVersion;
    }

    /** The product id. */
    public int getProductId() {
        return productId;
    }

    /** The account, sent with the user token. */
    public String getAccount() {
        return account;
    }

    /** The user token. */
    public String getUserToken() {
        return userToken;
    }
}
