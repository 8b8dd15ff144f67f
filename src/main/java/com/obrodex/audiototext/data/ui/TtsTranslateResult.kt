/*
 * Data class pairing a boolean result flag with one ShotVoiceBean.
 */
package com.obrodex.audiototext.data.ui

import com.obrodex.audiototext.data.items.ShotVoiceBean

data class TtsTranslateResult(
    val result: Boolean,
    val bean: ShotVoiceBean
)
