/*
 * Immutable data pair of a file path string and a file item.
 */
package com.obrodex.audiototext.data.items

data class startReviewActivityBean(
        val filePath: String,
        val fileExtItem: FileExtItem
)
