package com.obrodex.audiototext.v120.viewmodel

/**
 * One reading of a polyphonic character: maskPy with the tone mark (shown), numberPy with the tone
 * number (inserted into the text).
 */
data class Pinyin(val maskPy: String, val numberPy: String)
