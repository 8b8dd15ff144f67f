/*
 * Two small helpers: one concatenates subtitle texts, the other refills a list in place from
 * another list.
 */
package com.obrodex.audiototext.runc.file2

import com.hd.subtitle.srt.util.Subtitle

/**
 * 拼接所有字幕文本
 *
 */
fun List<Subtitle>?.joinSubtitleText(): String {
    // Null or empty input gives an empty string, and texts are appended with no spaces or newlines
    // between them.
    return if (this.isNullOrEmpty()) "" else {
        val sb = StringBuilder()
        this.forEach {
            sb.append(it.text)
        }
        sb.toString()
    }
}

/**
 * 清空所有内容，并赋值内容
 *
 */
fun <T> ArrayList<T>?.replaceContents(contents: ArrayList<T>?): ArrayList<T>? {
    // A null receiver returns null, and null or empty contents leave the receiver cleared.
    this?.clear()
    if (!contents.isNullOrEmpty()) {
        this?.addAll(contents)
    }
    return this
}
