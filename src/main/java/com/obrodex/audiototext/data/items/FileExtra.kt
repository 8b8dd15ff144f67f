/*
 * Serializable value of content plus optional original, link and start index, with predicates
 * classifying it by which strings are non-empty.
 */
package com.obrodex.audiototext.data.items

import android.text.TextUtils

import java.io.Serializable

data class FileExtra(
    val content: String,
    val original: String = "",
    val link: String = "",
    val startIndex: Int = -1
) : Serializable {

    fun isExtra() = !TextUtils.isEmpty(content)

    /**
     * True only when original and link are both empty, whatever content holds.
     */
    fun isSpaceExtra() = original.isEmpty() && link.isEmpty()

    fun isHomoGraph() = original.isNotEmpty()

    fun isVoiceExtra() = !TextUtils.isEmpty(link)

    /**
     * Puts original before content, so original "a" and content "b" give "ab".
     */
    fun getExtra() = "$original$content"

    // Equality only considers content and original; link and startIndex are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FileExtra

        if (content != other.content) return false
        return original == other.original
    }

    /**
     * Uses only the two fields equals compares, so equal instances share a hash code.
     */
    override fun hashCode(): Int {
        return content.hashCode() * 31 + original.hashCode()
    }
}
