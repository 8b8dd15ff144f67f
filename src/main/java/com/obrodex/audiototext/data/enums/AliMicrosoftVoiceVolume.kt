package com.obrodex.audiototext.data.enums

//阿里云音量大小
class AliMicrosoftVoiceVolume(val ret: Int, val bytes: ByteArray)
