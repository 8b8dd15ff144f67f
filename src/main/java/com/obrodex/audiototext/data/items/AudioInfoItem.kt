/*
 * Mutable data holder of two path strings and a float, maxV defaulting to -1.
 */
package com.obrodex.audiototext.data.items

data class AudioInfoItem(
    var wgPath: String = "",
    var tagPath: String = "",
    var maxV: Float = -1f
)
