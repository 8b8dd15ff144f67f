package com.obrodex.audiototext.util.file

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/** Copies what a shared Uri holds into a local file, for shares that give no readable path. */
object UriCopier {
    /**
     * Writes the Uri's content to [dest] (its folder is made; an older file there is replaced) and
     * returns [dest]. Throws when the Uri can't be opened or read.
     */
    fun copyUriToFile(uri: Uri, context: Context, dest: File): File {
        dest.parentFile?.mkdirs()
        val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException("no content at $uri")
        input.use { source -> FileOutputStream(dest).use { source.copyTo(it) } }
        return dest
    }
}
