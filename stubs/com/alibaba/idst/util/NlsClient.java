// Stand-in for the Alibaba Cloud NLS speech SDK client (com.alibaba.idst.util, not served by Maven
// Central): it makes the transcriber sessions (see SpeechTranscriber) and stops them on release.
package com.alibaba.idst.util;

import java.util.ArrayList;
import java.util.List;

public class NlsClient {
    private final List<SpeechTranscriber> requests = new ArrayList<>();

    public SpeechTranscriber createTranscriberRequest(SpeechTranscriberCallback callback) {
        SpeechTranscriber transcriber = new SpeechTranscriber(callback);
        requests.add(transcriber);
        return transcriber;
    }

    /** Stops every request this client made. */
    public void release() {
        for (SpeechTranscriber transcriber : requests) {
            transcriber.stop();
        }
        requests.clear();
    }
}
