/*
 * Pairs the folder list and the file list from one load.
 */
package com.obrodex.audiototext.filebatch

import com.obrodex.audiototext.data.items.FileExtItem

data class FileBatchResult(
    val folderList: List<FileExtItem>,
    val fileList: List<FileExtItem>
)
