/*
 * Pairs a file item with a nullable subtitle list and a mutable string.
 */
package com.obrodex.audiototext.data.items

import com.hd.subtitle.srt.util.Subtitle

data class SearchFileItem(
        val fileExtItem: FileExtItem,
        var subtitles: List<Subtitle>?,
        var subtitleString: String
)
