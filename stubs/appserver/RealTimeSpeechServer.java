/*
 * Stand-in for the real-time speech node of the Biaobei speech service (the SDK maker's server,
 * which can't be had). A WebSocket server (Java-WebSocket) on 127.0.0.1 that takes 16 kHz 16-bit
 * mono PCM as binary frames and answers what com.norneren.api.TranscribeSocket reads:
 * {"type":"started"} on open, then after each frame a "partial" for the sentence so far, and a
 * "final" (with start and end in ms) each SENTENCE_MS of audio; the text {"type":"end"} ends the
 * stream, as a speech service's client ends it: the node answers the final of the sentence it has
 * open (if it holds audio) and closes the connection normally. Not real recognition: like
 * StandIns, the text is made from the audio received: the sentence's number, time span and level.
 * LocalServer's gate route (v1/asr/node) starts it once per process and hands out its URL.
 */
package appserver;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public final class RealTimeSpeechServer {
    static final int BYTES_PER_SECOND = 32000, SENTENCE_MS = 2000;
    private static Node instance;

    /** Starts the node once per process; returns its WebSocket URL. */
    public static synchronized String start() {
        if (instance == null) {
            Node s = new Node();
            s.setReuseAddr(true);
            s.setDaemon(true);
            s.start();
            try {
                s.started.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("real-time speech node did not start", e);
            }
            instance = s;
        }
        return "ws://127.0.0.1:" + instance.getPort() + "/asr";
    }

    private RealTimeSpeechServer() {
    }

    /**
     * One stream's sentences, made from its audio: bytes in all, where the open sentence began,
     * its sum of squares. The Alibaba speech SDK's stand-in (com.alibaba.idst.util) uses it too.
     */
    public static final class Sentences {
        private long bytes, sentenceStart;
        private double sumSquares;
        private int next = 1;
        /** The sentence the last take() reported: its number, span in ms and text. */
        public int number;
        public long from, to;
        public String text;

        /** Takes 16-bit mono PCM; true when the sentence reported is final (the next one opens). */
        public boolean take(ByteBuffer pcm) {
            pcm.order(ByteOrder.LITTLE_ENDIAN);
            while (pcm.remaining() >= 2) {
                short v = pcm.getShort();
                sumSquares += (double) v * v;
                bytes += 2;
            }
            number = next;
            from = sentenceStart * 1000 / BYTES_PER_SECOND;
            to = bytes * 1000 / BYTES_PER_SECOND;
            double rms = Math.sqrt(sumSquares / Math.max(1, (bytes - sentenceStart) / 2));
            text = String.format(Locale.ROOT, "[stand-in live transcript] sentence %d (%.1fs-%.1fs), level %.0f dBFS",
                    number, from / 1000.0, to / 1000.0, rms == 0 ? -96 : 20 * Math.log10(rms / 32768));
            if (to - from < SENTENCE_MS) return false;
            next++;
            sentenceStart = bytes;
            sumSquares = 0;
            return true;
        }

        /** Whether audio came since the last final: the sentence the last take() reported is still open. */
        public boolean open() {
            return bytes > sentenceStart;
        }
    }

    private static final class Node extends WebSocketServer {
        private final CountDownLatch started = new CountDownLatch(1);

        Node() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            conn.setAttachment(new Sentences());
            conn.send("{\"type\":\"started\"}");
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer pcm) {
            Sentences s = conn.getAttachment();
            if (s.take(pcm)) {
                sendFinal(conn, s);
            } else {
                conn.send("{\"type\":\"partial\",\"text\":\"" + s.text + "\"}");
            }
        }

        private static void sendFinal(WebSocket conn, Sentences s) {
            conn.send("{\"type\":\"final\",\"text\":\"" + s.text + "\",\"start\":" + s.from + ",\"end\":" + s.to + "}");
        }

        /** Audio comes as binary PCM; the only text taken is the stream's end. */
        @Override
        public void onMessage(WebSocket conn, String message) {
            if (!"{\"type\":\"end\"}".equals(message)) {
                conn.close(CloseFrame.REFUSE, "binary PCM only");
                return;
            }
            Sentences s = conn.getAttachment();
            if (s.open()) sendFinal(conn, s);
            conn.close(CloseFrame.NORMAL, "stream ended");
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            // a session's state lives on its connection and goes with it
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn != null) conn.close(CloseFrame.UNEXPECTED_CONDITION, String.valueOf(ex));
        }
    }
}
