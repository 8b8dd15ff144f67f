/*
 * Looks up strings, colours and drawables through the held Context. Colours and drawables go
 * through ContextCompat, so getDrawable may return null.
 */
package com.obrodex.audiototext.core

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * 应用资源提供者
 */
class ResourceProvider (private val context: Context) {

    fun getString(resId: Int): String = context.getString(resId)

    fun getFormattedString(resId: Int, formatArg: Int): String = context.getString(resId, formatArg)

    fun getColor(resId: Int): Int = ContextCompat.getColor(context, resId)

    fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
}
