/*
 * Identifies which tool entry was tapped, with one constant per tool feature.
 */
package com.obrodex.audiototext.data.enums

/**
 * 工具页面的点击事件类型
 */
enum class EnToolsFragmentClick {
    VoiceTranslate, Recorder, VideoToAudio, VideoToText, ImgToText, ImgToAudio, AudioConversion, TextToVoice, AudioMerge, AudioSplit, AudioCut, RecorderPrompt
}
