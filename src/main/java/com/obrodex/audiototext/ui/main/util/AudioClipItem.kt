/*
 * Immutable holder pairing a source and a destination file path with a start and end time under an
 * id; toString joins all five fields as name=value pairs.
 */
package com.obrodex.audiototext.ui.main.util

/** 音频剪辑项目 */
class AudioClipItem(
    val id: Long, //id
    private val srcPath: String, //原文件地址
    val destPath: String, //目标文件地址

    /** 开始时间 */
    val startTime: Long,

    /** 结束时间 */
    val endTime: Long
) {
    /** 打印字符串 */
    override fun toString(): String {
        // This is the only place the private srcPath is exposed outside the class.
        return "id=" + id + " srcPath=" + srcPath + " destPath=" + destPath + " startTime=" + startTime + " endTime=" + endTime
    }
}
