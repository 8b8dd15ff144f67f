package app.recognize.listener;

import app.recognize.exception.ClientException;
import app.recognize.exception.ServerException;
import app.recognize.model.AudioRecognizeRequest;

/** The outcome of a recognize request: the recognized text, or why there is none. */
public interface AudioRecognizeResultListener {

    void onSuccess(AudioRecognizeRequest request, String result);

    /** One of the two exceptions is set; response is the server's answer when there was one. */
    void onFailure(AudioRecognizeRequest request, ClientException clientException, ServerException serverException, String response);
}
