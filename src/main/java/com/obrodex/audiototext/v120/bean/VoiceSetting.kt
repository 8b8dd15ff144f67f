/*
 * Holds immutable playback settings with defaults: speed, member and background volume, delays and
 * an optional background voice.
 */
package com.obrodex.audiototext.v120.bean

data class VoiceSetting(
    val voiceSpeed:Int = 5,//声音速度
    val memberVolume:Int = 5,//成员音量
    val backgroundVolume:Int = 5,//背景音量
    val beforeDelay:Int=0,
    val afterDelay:Int=0,
    val backgroundVoice:String?=null,
)
