package com.obrodex.audiototext.data.enums

//录音流向过来的数据
data class AliMicrosoftResult(val enTranslateServer: EnTranslateServer, val type: EnAliMicrosoftResultType, val result: String)
