/*
 * Maps short language codes to name resources, then reports a source-to-destination translation as
 * one event. trackTranslateLanguage resolves both names to text, joins them as "source-dest" and
 * sends that pair with the statistic_voice_translate event and the resolved hdName text.
 */
package com.obrodex.audiototext.language

import android.content.Context
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.lordatia.audiototext.R

/**
 * Matching is exact and case-sensitive, so a code such as "EN" or "zh-CN" falls through to
 * statistic_empty.
 */
fun Context.getLanguageNameRes(sourceLanguage: String): Int {
    return when (sourceLanguage) {
        "en" -> R.string.statistic_english
        "es" -> R.string.statistic_spanish
        "fr" -> R.string.statistic_french
        "de" -> R.string.statistic_german
        "it" -> R.string.statistic_italian
        "pt" -> R.string.statistic_portuguese
        "ru" -> R.string.statistic_russian
        "zh" -> R.string.statistic_chinese
        "ko" -> R.string.statistic_korean
        "ja" -> R.string.statistic_japanese
        "nl" -> R.string.statistic_dutch
        "cht" -> R.string.statistic_chinese_traditional
        else -> R.string.statistic_empty
    }
}

fun Context.trackTranslateLanguage(
    sourceLanguage: String,
    destLanguage: String,
    hdName: Int
) {
    val sourceLanguageName = getLanguageNameRes(sourceLanguage)
    val destLanguageName = getLanguageNameRes(destLanguage)

    val sourceName = getString(sourceLanguageName)
    val destName = getString(destLanguageName)

    // The event is sent only when both resolved names are non-empty. Otherwise the call returns
    // without tracking anything.
    if (sourceName.isNotEmpty() && destName.isNotEmpty()) {
        val languagePair = "$sourceName-$destName"

        val eventName = getString(R.string.statistic_voice_translate)
        // Unlike the other helpers, this call passes resolved strings rather than resource ids, so
        // hdName must be a valid string resource id.
        val hdNameText = getString(hdName)

        trackHdEventButtonClick(this,eventName,languagePair,hdNameText)
    }
}
