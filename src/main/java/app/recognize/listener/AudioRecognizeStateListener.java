package app.recognize.listener;

import app.recognize.model.AudioRecognizeRequest;

/** Told when the audio source of a request starts and stops being read. */
public interface AudioRecognizeStateListener {

    void onStartRecord(AudioRecognizeRequest request);

    void onStopRecord(AudioRecognizeRequest request);
}
