package com.obrodex.audiototext.runc.file.selector.parser

import android.content.Context
import android.content.Intent
import com.obrodex.audiototext.file.util.UriUtil
import java.io.File
import java.io.FileNotFoundException

/** The file behind a picker's result: its content URI resolved to a readable local path. */
internal fun parseSelectedFile(context: Context, data: Intent?): File {
    val uri = data?.data ?: throw FileNotFoundException("no file selected")
    val path = UriUtil.getPath(context, uri)
    if (path.isNullOrEmpty()) throw FileNotFoundException("no path for $uri")
    val file = File(path)
    if (!file.isFile) throw FileNotFoundException(path)
    return file
}
