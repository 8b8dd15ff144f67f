package com.obrodex.audiototext.ext.view

import com.hd.subtitle.srt.util.Subtitle
import com.hd.subtitle.srt.util.TimeUtil

/**
 * 创建字幕对象
 *
 * @param recognize 识别的文本
 * @param timeOut 字幕的显示持续时间
 * @return 返回一个设置好文本、起始和结束时间的Subtitle对象
 */
fun createSubtitle(recognize: String, timeOut: Long): Subtitle {
    val subtitle = Subtitle()
    subtitle.text = recognize
    // textLength holds the character count of the text.
    subtitle.textLength = recognize.length
    // The subtitle always starts at 0, so it spans 0 to timeOut.
    subtitle.timeIn = 0
    subtitle.timeOut = timeOut
    subtitle.sourceIndex = 0
    subtitle.startTime = TimeUtil.formatTime(0)
    subtitle.endTime = TimeUtil.formatTime(subtitle.timeOut)
    return subtitle
}

/** The same helper for callers that write it as SubtitleFactory's member. */
object SubtitleFactory {
    @JvmStatic fun createSubtitle(recognize: String, timeOut: Long) = com.obrodex.audiototext.ext.view.createSubtitle(recognize, timeOut)
}
