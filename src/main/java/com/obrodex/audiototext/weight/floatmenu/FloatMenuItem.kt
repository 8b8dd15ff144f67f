package com.obrodex.audiototext.weight.floatmenu

/** One row of a long-press float menu: the text it shows. */
data class FloatMenuItem(val item: String)
