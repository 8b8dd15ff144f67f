/*
 * Stores the recorder prompt font size and maps sizes to five levels, each paired with a line
 * spacing. Every lookup method overwrites the level field, and getFontSpacing reads it. So
 * getFontSpacing returns the spacing for whichever level was looked up last, or 23 for level 1
 * before any lookup.
 */
package com.obrodex.audiototext.function.settings.text

import android.content.Context
import com.obrodex.audiototext.util.AppLogger

class RecorderPromptPrefs(context: Context) : PrefsBase(context) {
    private val keyName = "recorderPrompt.fontSize"

    private var level = 1

    val fontSize: Float
        get() = preferences.getFloat(keyName, 15f)

    private val fontSizes = floatArrayOf(12f, 13f, 15f, 17f, 21f)

    private val fontSpacings = intArrayOf(21, 23, 27, 31, 35)

    fun getFontSpacing(): Int {
        return getFontSpacingByLevel(level)
    }

    fun setFontSize(size: Float) {
        preferences.edit().putFloat(keyName, size).apply()
    }

    fun indexOfFontSize(size: Float): Int {
        for (i in fontSizes.indices) {
            if (fontSizes[i] == size) {
                level = i
                return i
            }
        }
        // A size missing from the table falls to the middle level: 5 / 2 = 2, which is 15f and
        // also the stored default.
        level = fontSizes.size / 2
        return level
    }

    fun fontSizeForLevel(level: Int): Float {
        var lev = level
        if (lev >= fontSizes.size) {
            // An out-of-range level falls back to level 2, so fontSizeForLevel(7) returns 15f and
            // leaves level at 2.
            lev = 2
        }
        this.level = lev
        return fontSizes[lev]
    }

    fun getFontSpacingByLevel(level: Int): Int {
        this.level = level
        AppLogger.log("", "getFontSpacingByLevel $level")
        return if (this.level < fontSpacings.size) {
            fontSpacings[this.level]
        } else fontSpacings[2]

    }
}
