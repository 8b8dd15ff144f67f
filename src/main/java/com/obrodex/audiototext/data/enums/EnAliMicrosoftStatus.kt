package com.obrodex.audiototext.data.enums

/**
 * 阿里云或科大讯飞识别状态
 */
//START - 已经开始录音   STOP - 已经停止录音  CONNECTING - 正在与服务器连接  DISCONNECTING - 与服务器连接断开
enum class EnAliMicrosoftStatus {
    /**
     * Ordinals follow this declaration order; reordering changes ordinal and compareTo.
     */
    START, CONNECTING, RUNNING, DISCONNECTING, STOP
}
