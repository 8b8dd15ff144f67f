package com.eldaro.audiotofile.config;

/**
 * Who is asking the recognition server: the app's name (softname), version (softversion) and
 * product id, and the signed-in account with its user token ("" when nobody is signed in).
 */
public class ServiceInfo {
    private final String key;
    private final String name;
    private final int code;
    private final String url;
    private final String description;

    public ServiceInfo(String key, String name, int code, String url, String description) {
        this.key = key;
        this.name = name;
        this.code = code;
        this.url = url;
        this.description = description;
    }

    /** The app name, sent as softname. */
    public String getKey() {
        return key;
    }

    /** The app version, sent as softversion. */
    public String getName() {
        return name;
    }

    /** The product id. */
    public int getCode() {
        return code;
    }

    /** The account, sent with the user token. */
    public String getUrl() {
        return url;
    }

    /** The user token. */
    public String getDescription() {
        return description;
    }
}
