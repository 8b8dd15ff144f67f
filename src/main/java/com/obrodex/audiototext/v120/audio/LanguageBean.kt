/*
 * Immutable pair of a display name and a string value.
 */
package com.obrodex.audiototext.v120.audio

data class LanguageBean (val name: String, val value: String)
