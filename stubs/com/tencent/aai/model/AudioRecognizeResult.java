// Stand-in for com.tencent.aai.model.AudioRecognizeResult (Tencent speech SDK, not served): the
// text of one recognized slice or sentence and its time span (ms).
package com.tencent.aai.model;

public class AudioRecognizeResult {
    private final String text;
    private final long startTime;
    private final int endTime;

    public AudioRecognizeResult(String text, long startTime, int endTime) {
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getText() { return text; }

    public long getStartTime() { return startTime; }

    public int getEndTime() { return endTime; }
}
