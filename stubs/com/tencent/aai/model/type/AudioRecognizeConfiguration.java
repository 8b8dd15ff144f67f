// Stand-in for com.tencent.aai.model.type.AudioRecognizeConfiguration (Tencent speech SDK, not
// served): silence detection and volume callback timing.
package com.tencent.aai.model.type;

/**
 * The AAIClient stub ignores all of these settings, while the SDK applies them to silence
 * detection and volume callbacks.
 */
public class AudioRecognizeConfiguration {
    public boolean silentDetectTimeOut;
    public int audioFlowSilenceTimeOut;
    public int minAudioFlowSilenceTime;
    public int minVolumeCallbackTime;

    public static class Builder {
        private final AudioRecognizeConfiguration c = new AudioRecognizeConfiguration();

        public Builder setSilentDetectTimeOut(boolean v) { c.silentDetectTimeOut = v; return this; }

        public Builder audioFlowSilenceTimeOut(int ms) { c.audioFlowSilenceTimeOut = ms; return this; }

        public Builder minAudioFlowSilenceTime(int ms) { c.minAudioFlowSilenceTime = ms; return this; }

        public Builder minVolumeCallbackTime(int ms) { c.minVolumeCallbackTime = ms; return this; }

        public AudioRecognizeConfiguration build() { return c; }
    }
}
