/*
 * Stand-in for the Biaobei real-time speech SDK's gate callbacks (the SDK is not served): what
 * GateConnector.connect reports.
 */
package com.norneren.api;

public final class GateCallbacks {
    private GateCallbacks() {
    }

    /** The gate handed on a node (onOk) or failed (onException). */
    public interface ConnectListener {
        void onOk(WebSocket.WebSocketClient client);

        void onException(Throwable t);
    }
}
