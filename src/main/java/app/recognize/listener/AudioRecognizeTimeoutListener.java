package app.recognize.listener;

import app.recognize.model.AudioRecognizeRequest;

/** Told when a request reaches its maximum duration and its audio is cut there. */
public interface AudioRecognizeTimeoutListener {

    void onMaxDurationReached(AudioRecognizeRequest request);
}
