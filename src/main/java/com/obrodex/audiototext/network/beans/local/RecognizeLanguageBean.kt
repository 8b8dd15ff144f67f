package com.obrodex.audiototext.network.beans.local

import com.obrodex.audiototext.data.enums.EnRecognizeLanguage

/** A language the recogniser offers: the string resource name shown for it and its enum. */
data class RecognizeLanguageBean(val textId: String, val language: EnRecognizeLanguage) {
    /** Whether the language list shows it chosen (GoogleSceneLanguageAdapter keeps one at a time). */
    var selected: Boolean = false
}
