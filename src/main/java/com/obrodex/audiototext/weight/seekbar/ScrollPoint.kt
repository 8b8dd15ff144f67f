package com.obrodex.audiototext.weight.seekbar

/**线条点的实体类*/
class ScrollPoint(val x: Int, y: Int, val content: String, val width: Float, height: Float)
