package com.obrodex.audiototext.data.enums

//录音流向过来的状态
data class AliMicrosoftStatus(val enTranslateServer: EnTranslateServer, val status: EnAliMicrosoftStatus)
