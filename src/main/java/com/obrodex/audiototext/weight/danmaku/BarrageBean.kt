/*
 * Describes one barrage item by the image it shows and whether it enters from the left.
 */
package com.obrodex.audiototext.weight.danmaku

class BarrageBean(
    val imageRes: Int,
    reserved: Boolean,
    val fromLeft: Boolean
)
