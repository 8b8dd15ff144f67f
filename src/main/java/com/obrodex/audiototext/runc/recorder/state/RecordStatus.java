package com.obrodex.audiototext.runc.recorder.state;

/** A recorder's state: not ready (no AudioRecord), ready, recording, paused, stopped. */
public enum RecordStatus {
    STATUS_NO_READY, STATUS_READY, STATUS_START, STATUS_PAUSE, STATUS_STOP
}
