/*
 * File-name helpers that split at the first dot or strip whitespace.
 */
package com.obrodex.audiototext.filebatch

import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

object FileNameUtils {
    @JvmStatic
    fun removeExtension(filename: String): String {
        // Cuts at the first dot, so "a.b.mp3" gives "a".
        if (filename.isNotEmpty() && filename.indexOf('.') > -1 && filename.indexOf('.') < filename.length) {
            return filename.substring(0, filename.indexOf('.'))
        }
        return filename
    }

    @JvmStatic
    fun getExtension(filename: String): String {
        // Returns the text after the first dot, lowercased: "a.B.MP3" gives "b.mp3", and no dot or
        // a trailing dot gives "".
        if (filename.isNotEmpty() && filename.indexOf('.') > -1 && filename.indexOf('.') < filename.length - 1) {
            return filename.substring(filename.indexOf('.') + 1).lowercase(Locale.ROOT)
        }
        return ""
    }
    fun removeWhitespace(input: String): String {
        // Removes every whitespace character, so "a b c" becomes "abc".
        val pattern: Pattern = Pattern.compile("\\s*|\t|\r|\n")
        val matcher: Matcher = pattern.matcher(input)
        return matcher.replaceAll("")
    }
}
