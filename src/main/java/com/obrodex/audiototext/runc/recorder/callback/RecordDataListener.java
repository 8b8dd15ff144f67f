package com.obrodex.audiototext.runc.recorder.callback;

/** The read loop's reports to its recorder. */
public interface RecordDataListener {
    void onTimeChanged(long millis);

    void onVolumeChanged(double db);

    void onBytesRecorded(byte[] bytes);
}
