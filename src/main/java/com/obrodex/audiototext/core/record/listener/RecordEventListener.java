package com.obrodex.audiototext.core.record.listener;

import com.obrodex.audiototext.data.enums.RecordAbnormalType;

/**
 * What a recorder tells its screen (the recorder models call it; the screens implement it).
 */
public interface RecordEventListener {
    /** The recorded audio of one read, as PCM bytes. */
    void onAudioRecorderModelBytes(byte[] bytes);

    /** The input level of one read. */
    void onAudioRecorderModelVolumeChange(double volume);

    /** A state to show, as a string resource id. */
    void onAudioRecorderState(int msgId);

    /** Recording failed or stopped by itself. */
    void onAudioRecorderAbnormal(RecordAbnormalType type);

    /** The recorded length in milliseconds. */
    void onAudioRecorderTime(long millis);
}
