/*
 * Pairs a recording mode's name with its integer value.
 */
package com.obrodex.audiototext.v120.audio

data class RecordingModeBean(
    val name: String,
    val value: Int
)
