/*
 * Sorts paths by extension into subtitle files (.srt or .text) and plain text (.txt); an empty
 * path matches neither.
 */
package com.obrodex.audiototext.file.util

import android.text.TextUtils

object TextFileFilter {
    fun isSubtitleFile(filePath: String): Boolean {
        return filePath.takeIf { !TextUtils.isEmpty(it) }?.run {
            // The match is case-sensitive, so "a.SRT" is rejected.
            this.endsWith(".srt") || this.endsWith(".text")
        } ?: false
    }

    fun isTxtFile(filePath: String): Boolean {
        return filePath.takeIf { !TextUtils.isEmpty(it) }?.run {
            this.endsWith(".txt")
        } ?: false
    }
}
