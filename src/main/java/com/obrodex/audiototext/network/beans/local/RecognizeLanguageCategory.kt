package com.obrodex.audiototext.network.beans.local

import com.obrodex.audiototext.data.enums.EnRecognizeLanguageCategory

/** A group of recognition languages (common, dialects, foreign) and the resource name of its title. */
data class RecognizeLanguageCategory(val category: EnRecognizeLanguageCategory, val textId: String)
