/*
 * Single-method callback that is given the chosen EnRecognizeLanguage value.
 */
package com.obrodex.audiototext.ui.listener

import com.obrodex.audiototext.data.enums.EnRecognizeLanguage

interface LanguageSelectListener {
    fun onLanguageSelected(language: EnRecognizeLanguage)
}
