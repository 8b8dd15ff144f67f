package com.obrodex.audiototext.core.record.listener;

/**
 * What the reading thread of a recorder hands back to the recorder after each read
 * (AudioRecorderModel implements it).
 */
public interface RecordDataListener {
    /** The recorded length in milliseconds. */
    void onTimeChanged(long millis);

    /** The input level of the last read. */
    void onVolumeChanged(double level);

    /** The PCM bytes of the last read. */
    void onBytesRecorded(byte[] bytes);
}
