/*
 * Parses a JSON array of short samples from path with Gson and returns null instead of throwing
 * when reading fails, parsing fails or the parse result is null.
 */
package com.obrodex.audiototext.ui.record.activity

import com.google.gson.Gson
import com.obrodex.audiototext.file.util.FileRWExtUtil

class ReadShortListCoroutine(private val path: String?) {
    fun read(): List<Short>? {
        try {
            val json = FileRWExtUtil.readText(path)
            val fromJson: List<Short>? = Gson().fromJson(json, ShortListTypeToken().type)
            // A null parse result is turned into an exception so that the catch block maps it to
            // null.
            return fromJson ?: throw NullPointerException(
                "null cannot be cast to non-null type kotlin.collections.List<kotlin.Short>")
        } catch (e: Exception) {}
        return null
    }
}
