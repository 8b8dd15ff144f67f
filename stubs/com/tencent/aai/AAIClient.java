// Stand-in for com.tencent.aai.AAIClient (Tencent real-time speech recognition SDK, not served by
// Maven Central). No recognition service is reachable: the client records from the data source
// (start/read/stop, volume and audio callbacks) and, when the recording stops, reports that no
// recognition result could be had (ClientException).
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.listener.AudioRecognizeTimeoutListener;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.type.AudioRecognizeConfiguration;

import java.util.HashMap;
import java.util.Map;

public class AAIClient {
    private final Map<Integer, Session> sessions = new HashMap<>();
    private boolean released;

    /**
     * This stub only checks secretId and secretKey for null and keeps none of the arguments, while
     * the SDK uses the app id, project id and credentials to sign its requests to the recognition
     * service.
     */
    public AAIClient(Context context, int appId, int projectId, String secretId, String secretKey,
                     String token, LocalCredentialProvider credentialProvider) {
        if (secretId == null || secretKey == null) throw new IllegalArgumentException("no credentials");
    }

    /**
     * The configuration and timeout listener are ignored here, so no silence timeout or voice-flow
     * callback ever fires, whereas the SDK uses them to end a recognition after silence.
     */
    public synchronized void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                                 AudioRecognizeStateListener stateListener,
                                                 AudioRecognizeTimeoutListener timeoutListener,
                                                 AudioRecognizeConfiguration configuration) {
        if (released) throw new IllegalStateException("client released");
        Session session = new Session(request, resultListener, stateListener);
        sessions.put(request.getRequestId(), session);
        session.start();
    }

    public synchronized void stopAudioRecognize(int requestId) {
        Session session = sessions.remove(requestId);
        if (session != null) session.running = false;
    }

    public synchronized void release() {
        released = true;
        for (Session s : sessions.values()) s.running = false;
        sessions.clear();
    }

    private static final class Session extends Thread {
        final AudioRecognizeRequest request;
        final AudioRecognizeResultListener results;
        final AudioRecognizeStateListener states;
        volatile boolean running = true;

        Session(AudioRecognizeRequest request, AudioRecognizeResultListener results, AudioRecognizeStateListener states) {
            super("aai-" + request.getRequestId());
            this.request = request;
            this.results = results;
            this.states = states;
        }

        @Override
        public void run() {
            PcmAudioDataSource source = request.getPcmAudioDataSource();
            try {
                source.start();
            } catch (Exception e) {
                results.onFailure(request, new ClientException(-1, "audio source failed: " + e.getMessage()), null, null);
                return;
            }
            states.onStartRecord(request);
            short[] buffer = new short[Math.max(1, source.maxLengthOnceRead())];
            while (running) {
                int n = source.read(buffer, buffer.length);
                if (n < 0) break;
                if (n == 0) { try { Thread.sleep(10); } catch (InterruptedException e) { break; } continue; }
                long sum = 0;
                for (int i = 0; i < n; i++) sum += (long) buffer[i] * buffer[i];
                states.onNextAudioData(buffer, n);
                states.onVoiceVolume(request, (int) Math.min(100, Math.sqrt(sum / (double) n) * 100 / 32768));
            }
            source.stop();
            states.onStopRecord(request);
            String msg = "speech recognition service not reachable";
            results.onFailure(request, new ClientException(-1, msg), null, msg);
        }
    }
}
