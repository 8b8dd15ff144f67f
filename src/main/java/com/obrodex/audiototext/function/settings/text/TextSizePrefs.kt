/*
 * Stores the display text size and converts between sizes and five level indices, without
 * remembering any level between calls.
 */
package com.obrodex.audiototext.function.settings.text

import android.content.Context

class TextSizePrefs(context: Context) : PrefsBase(context) {
    private val sizeKey = "DISPLAY_TEXT_SIZE"
    private val sizes = floatArrayOf(13f, 14f, 16f, 18f, 22f)

    val displayTextSize: Float
        get() = preferences.getFloat(sizeKey, 15f)

    fun setDisplayTextSize(size: Float) {
        preferences.edit().putFloat(sizeKey, size).apply()
    }

    fun indexOfSize(size: Float): Int {
        for (i in sizes.indices) {
            if (sizes[i] == size) {
                return i
            }
        }
        // A size missing from the table, such as the 15f default, maps to the middle index 2,
        // which is 16f.
        return sizes.size / 2
    }

    fun sizeForLevel(level: Int): Float {
        return if (level < sizes.size) sizes[level] else sizes[2]
    }
}
