/*
 * Parses a JSON array of TagItem from path with Gson. If reading fails, the JSON is bad or the
 * parse result is null, the exception is caught and read returns null.
 */
package com.obrodex.audiototext.ui.record.activity

import com.google.gson.Gson
import com.obrodex.audiototext.subtitle.TagItem
import com.obrodex.audiototext.file.util.FileRWExtUtil

class ReadTagListCoroutine(private val path: String?) {
    fun read(): List<TagItem>? {
        try {
            val json = FileRWExtUtil.readText(path)
            val fromJson: List<TagItem>? = Gson().fromJson(json, TagListTypeToken().type)
            // A null parse result is turned into an exception, so every failure reaches the catch
            // block and ends as null.
            return fromJson ?: throw NullPointerException(
                "null cannot be cast to non-null type kotlin.collections.List<com.obrodex.audiototext.subtitle.TagItem>")
        } catch (e: Exception) {}
        return null
    }
}
