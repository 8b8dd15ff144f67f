package com.norneren.api;

import java.net.URI;
import java.net.URISyntaxException;

public class GateConnector {
    private final String env;

    public GateConnector(String env) {
        this.env = env;
    }

    /**
     * Callbacks run on the calling thread before connect returns. onException fires only if the
     * gate URL (env, MetaUrls' setting) fails to parse.
     */
    public void connect(GateCallbacks.ConnectListener listener) {
        WebSocket.WebSocketClient ws = new WebSocket.WebSocketClient();
        try {
          ws.setUri(new URI(env));
          ws.setTimeout(-1);
          listener.onOk(ws);
        } catch (URISyntaxException e) {
          listener.onException(e);
        }
    }
}
