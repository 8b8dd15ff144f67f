/*
 * Single callback reporting a chosen file source, with a nullable source and path plus an integer
 * type.
 */
package com.obrodex.audiototext.filesource.callback

import com.obrodex.audiototext.data.enums.EnFileSource

/**
 * @desc 选择文件源
 */
interface FileSourceListener {

    fun onFileSourceSelected(fileSource: EnFileSource?, path: String?, fileSourceType: Int)
}
