package com.obrodex.audiototext.weight.textView

import android.widget.TextView

/** Reads a text view's text as a string, "" when it has none. */
object TextViewUtil {
    @JvmStatic
    fun safeGetText(textView: TextView?): String = textView?.text?.toString() ?: ""

    @JvmStatic
    fun safeGetTrimText(textView: TextView?): String = safeGetText(textView).trim()
}
