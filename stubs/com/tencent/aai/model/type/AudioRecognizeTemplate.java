// Stand-in for com.tencent.aai.model.type.AudioRecognizeTemplate (Tencent speech SDK, not served):
// the engine model (language) and result type of a request.
package com.tencent.aai.model.type;

public class AudioRecognizeTemplate {
    public final String engineModelType;
    public final int resType;

    public AudioRecognizeTemplate(String engineModelType, int resType) {
        this.engineModelType = engineModelType;
        this.resType = resType;
    }
}
