/*
 * Data class pairing an EnTranslateMenu entry with a TranslateItemViewModel, compared by value.
 */
package com.obrodex.audiototext.data.ui

import com.obrodex.audiototext.adapter.TranslateItemViewModel
import com.obrodex.audiototext.data.enums.EnTranslateMenu

data class TranslateMenuItem (
    val menu: EnTranslateMenu,
    val item: TranslateItemViewModel
)
