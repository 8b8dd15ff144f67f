// Stand-in for com.tencent.aai.listener.AudioRecognizeStateListener (Tencent speech SDK, not served).
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {
    void onStartRecord(AudioRecognizeRequest request);

    void onStopRecord(AudioRecognizeRequest request);

    void onNextAudioData(short[] audioData, int length);

    /**
     * The AAIClient stub never calls the three voice-flow callbacks, unlike the SDK.
     */
    void onVoiceFlowStart(AudioRecognizeRequest request, int voiceFlowIndex);

    void onVoiceFlowStartRecognize(AudioRecognizeRequest request, int voiceFlowIndex);

    void onVoiceFlowFinishRecognize(AudioRecognizeRequest request, int voiceFlowIndex);

    void onVoiceVolume(AudioRecognizeRequest request, int volume);
}
