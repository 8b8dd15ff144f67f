/*
 * Reads a JSON array of TagItem from path using TagListFileTypeToken. Reading errors, bad JSON and
 * a null parse result all return null rather than throwing, and loadAudioTrackFFmpeg treats that
 * null as an empty list.
 */
package com.obrodex.audiototext.ui.record.activity

import com.google.gson.Gson
import com.obrodex.audiototext.subtitle.TagItem
import com.obrodex.audiototext.file.util.FileRWExtUtil

/**
 * 从文件中读取标签集合
 */
class ReadTagListFileCoroutine(private val path: String?) {
    fun read(): List<TagItem>? {
        try {
            val json = FileRWExtUtil.readText(path)
            val fromJson: List<TagItem>? = Gson().fromJson(json, TagListFileTypeToken().type)
            // A null parse result is thrown as an exception so the catch block turns it into null.
            return fromJson ?: throw NullPointerException(
                "null cannot be cast to non-null type kotlin.collections.List<com.obrodex.audiototext.subtitle.TagItem>")

        } catch (e: Exception) {}
        return null
    }
}
