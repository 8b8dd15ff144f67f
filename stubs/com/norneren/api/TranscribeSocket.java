/*
 * Stand-in for the Biaobei real-time speech SDK's transcribe socket (the SDK is not served). start() asks the gate GateConnector
 * handed on (the local server's route v1/asr/node) for a speech node, opens a WebSocket to it
 * (Java-WebSocket) and send() streams the recorder's 16 kHz 16-bit mono PCM to it as binary
 * frames. The node (stubs/appserver/RealTimeSpeechServer) answers JSON messages
 * {"type": "started" | "partial" | "final", "text", "start", "end"} that reach the callback.
 * A close the node starts reports onAsrClose, a failure (gate or node unreachable) onAsrErr.
 * stop() ends the stream as a speech service's client does: it sends {"type": "end"}, the node
 * answers the final of the sentence it has open (reported like any final) and closes, and stop()
 * returns once it has (at most 5 s); the close is not reported, nor is audio sent after stop().
 */
package com.norneren.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TranscribeSocket {

    /** What the node reports. */
    public interface TranscribeCallback {
        void onAsrStart();

        void onAsrResultStepped(String message);

        void onAsrResultDetected(String message, long startTime, long endTime);

        void onAsrErr();

        void onAsrClose();
    }

    private final URI gate;
    private final TranscribeCallback callback;
    private volatile Node node;
    private volatile boolean stopped, ended, failed;

    public TranscribeSocket(URI gate, TranscribeCallback callback) {
        this.gate = gate;
        this.callback = callback;
    }

    /** Connects in the background; onAsrStart follows once the node takes audio. */
    public void start() {
        Thread t = new Thread(this::connect, "transcribe-socket");
        t.setDaemon(true);
        t.start();
    }

    private void connect() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(gate + "/v1/asr/node").openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            String body;
            try (InputStream in = c.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            node = new Node(URI.create(JsonParser.parseString(body).getAsJsonObject().get("url").getAsString()));
            if (!stopped) node.connect();
        } catch (IOException | RuntimeException e) {
            fail();
        }
    }

    private void fail() {
        if (!stopped && !failed) {
            failed = true;
            callback.onAsrErr();
        }
    }

    /** The node's socket is open. */
    public boolean isConnected() {
        Node n = node;
        return n != null && n.isOpen();
    }

    /** Sends PCM bytes (none once stopped: the stream has ended); throws when the socket is not open. */
    public void send(byte[] bytes, int offset, int length) {
        if (!stopped) node.send(ByteBuffer.wrap(bytes, offset, length));
    }

    /** Ends the stream; the open sentence's final is reported before this returns, nothing after. */
    public void stop() {
        stopped = true;
        Node n = node;
        if (n != null && n.isOpen() && !failed) {
            n.send("{\"type\":\"end\"}");
            try {
                n.closed.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ended = true;
        if (n != null) n.close();
    }

    private final class Node extends org.java_websocket.client.WebSocketClient {
        final CountDownLatch closed = new CountDownLatch(1);

        Node(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(org.java_websocket.handshake.ServerHandshake handshake) {
            // the node says "started" when it takes audio
        }

        @Override
        public void onMessage(String text) {
            if (ended) return;
            JsonObject m = JsonParser.parseString(text).getAsJsonObject();
            switch (m.get("type").getAsString()) {
                case "started":
                    callback.onAsrStart();
                    break;
                case "partial":
                    callback.onAsrResultStepped(m.get("text").getAsString());
                    break;
                case "final":
                    callback.onAsrResultDetected(m.get("text").getAsString(), m.get("start").getAsLong(), m.get("end").getAsLong());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            closed.countDown();
            if (!stopped && !failed) callback.onAsrClose();
        }

        @Override
        public void onError(Exception e) {
            fail();
        }
    }
}
