/*
 * Immutable pair of a display name and an integer value.
 */
package com.obrodex.audiototext.v120.audio

data class LanguageTypeBean (val name: String, val value: Int)
