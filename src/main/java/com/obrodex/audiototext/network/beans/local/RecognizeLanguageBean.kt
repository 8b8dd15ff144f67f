package com.obrodex.audiototext.network.beans.local

import com.obrodex.audiototext.data.enums.EnRecognizeLanguage

/** A language the recogniser offers: the string resource name shown for it and its enum. */
data class RecognizeLanguageBean(val textId: String, val language: EnRecognizeLanguage)
