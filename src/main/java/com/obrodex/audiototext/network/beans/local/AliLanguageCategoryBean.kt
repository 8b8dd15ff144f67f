package com.obrodex.audiototext.network.beans.local

/** A language category of a scene (resource name of its label) and its languages. */
data class AliLanguageCategoryBean(val textId: String, val list: List<AliLanguageBean>)
