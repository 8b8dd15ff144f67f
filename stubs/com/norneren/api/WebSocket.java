/*
 * Stand-in for the Biaobei real-time speech SDK's node bean (the SDK is not served): where the real-time speech socket is to connect.
 */
package com.norneren.api;

import java.net.URI;

public final class WebSocket {
    private WebSocket() {
    }

    /** The node GateConnector hands on: its URI and connect timeout (ms; -1 = none). */
    public static class WebSocketClient {
        private URI uri;
        private int timeout;

        public void setUri(URI uri) {
            this.uri = uri;
        }

        /** The URI TranscribeSocket connects to. */
        public URI getUri() {
            return uri;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }
    }
}
