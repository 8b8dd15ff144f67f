/*
 * Immutable recording-mode entry: a label, a description and an optional mp3 output config.
 */
package com.obrodex.audiototext.ui.record.activity

import com.obrodex.audiototext.function.mp3.Mp3OutputConfig

data class TabItem(
    val name: String,
    val des: String,
    val config: Mp3OutputConfig?)
