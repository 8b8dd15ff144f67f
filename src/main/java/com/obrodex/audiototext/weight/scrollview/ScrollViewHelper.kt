package com.obrodex.audiototext.weight.scrollview

import android.view.View

/** Puts a scrolling view back at its top, so an auto-scroll starts again from the beginning. */
object ScrollViewHelper {
    @JvmStatic
    fun reset(view: View) = view.scrollTo(0, 0)
}
