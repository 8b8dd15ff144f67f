package com.obrodex.audiototext.util

import android.widget.TextView
import com.obrodex.audiototext.cache.prefs.AppContext

/**
 * Strings of the app's resources read without a screen at hand: by id, or by resource name (the
 * text ids of the language and scene catalogues); a name with no string resource is shown as it is.
 */
object ResourceStrings {

    @JvmStatic
    fun getString(resId: Int): String = AppContext.getContext().getString(resId)

    @JvmStatic
    fun getResString(resId: Int): String = getString(resId)

    @JvmStatic
    fun localize(textId: String?): String {
        if (textId.isNullOrEmpty()) return ""
        val context = AppContext.getContext()
        val id = context.resources.getIdentifier(textId, "string", context.packageName)
        return if (id == 0) textId else context.getString(id)
    }

    @JvmStatic
    fun setTextById(textView: TextView, textId: String?) {
        textView.text = localize(textId)
    }

    @JvmStatic
    fun setLocalizedText(textView: TextView, textId: String?) = setTextById(textView, textId)
}
