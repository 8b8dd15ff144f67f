/*
 * Stand-in for the Biaobei real-time speech SDK's gate callbacks (scrambled N3yu in the first
 * commit; the SDK is not served): what GateConnector.connect reports.
 */
package com.norneren.api;

public final class GateCallbacks {
    private GateCallbacks() {
    }

    /** N3yu.fXDn: the gate handed on a node (onOk) or failed (onException). */
    public interface ConnectListener {
        void onOk(WebSocket.WebSocketClient client);

        void onException(Throwable t);
    }
}
