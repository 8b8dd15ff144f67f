package com.obrodex.audiototext.data.enums;

/**
 *
 * 录制音频异常状态枚举
 */

public enum RecordAbnormalType {
    DEFAULT, //默认状态
    /**
     * ISSILENT marks a silent recording, and DEFAULT means no anomaly.
     */
    ISSILENT,//静音
}
