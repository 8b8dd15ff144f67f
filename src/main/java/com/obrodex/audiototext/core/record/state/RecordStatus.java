package com.obrodex.audiototext.core.record.state;

/** States of a recorder (the recorder models step through them). */
public enum RecordStatus {
    /** Nothing set up yet. */
    STATUS_NO_READY,
    /** Set up, not recording. */
    STATUS_READY,
    STATUS_START,
    STATUS_PAUSE,
    STATUS_STOP
}
