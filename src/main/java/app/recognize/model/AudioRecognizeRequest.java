package app.recognize.model;

import java.util.concurrent.atomic.AtomicInteger;

import app.recognize.request.audio.AudioDataSource;

/** One thing to recognize: its audio source, under an id unique in this process. */
public class AudioRecognizeRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int requestId = NEXT_ID.getAndIncrement();
    private final AudioDataSource audioDataSource;

    public AudioRecognizeRequest(AudioDataSource audioDataSource) {
        this.audioDataSource = audioDataSource;
    }

    public int getRequestId() {
        return requestId;
    }

    public AudioDataSource getAudioDataSource() {
        return audioDataSource;
    }
}
