package com.obrodex.audiototext.v120.viewmodel

/** Where [content] stands in a text: [start] inclusive, [end] exclusive. */
data class ExtraPosition(val start: Int, val end: Int, val content: String)

/** A clickable polyphonic character [key] and the span it covers. */
data class KeyExtraPosition(val key: Char, val extraPosition: ExtraPosition)
