// Stand-in for com.tencent.aai.audio.data.PcmAudioDataSource (Tencent speech SDK, not served): the
// 16-bit PCM source the recognizer reads from.
package com.tencent.aai.audio.data;

public interface PcmAudioDataSource {
    int read(short[] audioPcmData, int length);

    void start();

    void stop();

    int maxLengthOnceRead();

    boolean isSetSaveAudioRecordFiles();
}
