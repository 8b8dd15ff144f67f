// Stand-in for the Alibaba Cloud NLS speech SDK callback (com.alibaba.idst.util, not served by Maven Central).
package com.alibaba.idst.util;

public interface SpeechTranscriberCallback {
    void onTranscriptionStarted(String result, int status);

    void onTranscriptionResultChanged(String result, int status);

    void onSentenceBegin(String result, int status);

    void onSentenceEnd(String result, int status);

    void onTranscriptionCompleted(String result, int status);

    void onTaskFailed(String result, int status);

    void onChannelClosed(String result, int status);
}
