package com.obrodex.audiototext.network.beans.local

import com.obrodex.audiototext.data.enums.EnRecognizeLanguage

/** A language of a recognition scene: resource name of its label, the scene's app key, its enum. */
data class AliLanguageBean(val textId: String, val appKey: String, val language: EnRecognizeLanguage) {
    /** Picked in the scene language list (isSelected/setSelected to the Java adapter). */
    @get:JvmName("isSelected")
    var selected: Boolean = false
}
