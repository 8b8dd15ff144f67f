package com.obrodex.audiototext.runc.recorder.callback;

import com.obrodex.audiototext.data.enums.RecordAbnormalType;

/** What a recorder reports to its screen: audio bytes, volume, recorded time, problems and state tips. */
public interface RecordEventListener {
    void onAudioRecorderModelBytes(byte[] bytes);

    void onAudioRecorderModelVolumeChange(double volume);

    void onAudioRecorderTime(long millis);

    void onAudioRecorderAbnormal(RecordAbnormalType type);

    /** A tip to show, as a string resource id. */
    void onAudioRecorderState(int msgId);
}
