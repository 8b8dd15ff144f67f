package app.recognize.client;

/**
 * Where a recognize client sends its audio: the server's base URL (no trailing slash) and the
 * signed-in user's token ("" for none).
 */
public class ClientConfig {
    private final String serverUrl;
    private final String userToken;

    public ClientConfig(String serverUrl, String userToken) {
        this.serverUrl = serverUrl;
        this.userToken = userToken;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getUserToken() {
        return userToken;
    }
}
