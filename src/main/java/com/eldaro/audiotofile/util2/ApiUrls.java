package com.eldaro.audiotofile.util2;

/**
 * The recognition server's addresses: the app's backend (AppUrls.getBaseUrl's overseas host), or
 * the server that the setting audiototext.server names (LocalServer.start() sets it).
 */
public final class ApiUrls {
    private ApiUrls() {
    }

    /** Ends with '/', as Retrofit requires of a base URL. */
    public static String getBaseUrl() {
        String server = System.getProperty("audiototext.server");
        return server == null ? "https://app.service-b.example/" : server + "/";
    }

    public static String getUploadUrl() {
        return getBaseUrl().concat("api/v4/uploadfile");
    }
}
