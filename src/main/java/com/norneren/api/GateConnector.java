package com.norneren.api;

import java.net.URI;
import java.net.URISyntaxException;

public class GateConnector {
    public GateConnector(String env) {
    }

    /**
     * Callbacks run on the calling thread before connect returns. onException fires only if the
     * URI literal fails to parse.
     */
    public void connect(GateCallbacks.ConnectListener listener) {
        WebSocket.WebSocketClient ws = new WebSocket.WebSocketClient();
        try {
          ws.setUri(new URI("wss://gate.speech.example"));
          ws.setTimeout(-1);
          listener.onOk(ws);
        } catch (URISyntaxException e) {
          listener.onException(e);
        }
    }
}
