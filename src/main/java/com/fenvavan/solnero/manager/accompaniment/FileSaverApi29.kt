/*
 * Saves audio through MediaStore on API 29 and above. open inserts a row under relativePath, named
 * after the last segment of path, and opens its output stream. finish flushes the stream and
 * publishes the row, and getUri queries the row's DATA column. mediaUri is set only by open, so
 * every call that uses it needs open first.
 */
package com.fenvavan.solnero.manager.accompaniment

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream

class FileSaverApi29(val context: Context): IFileSaver {
    private var mediaUri: Uri? = null
    private var outputStream: OutputStream? = null

    override fun getOutputStream(): OutputStream? = outputStream

    @Throws(FileNotFoundException::class)
    override fun open(path: String, relativePath: String) {
        val resolver = context.contentResolver
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, File(path).name)
        mediaUri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues)
        outputStream = resolver.openOutputStream(mediaUri!!)
    }

    override fun close() {
        try {
            outputStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the row's DATA column, which is a filesystem path, or an empty string when the query
     * finds no row.
     */
    override fun getUri(): String {
        val resolver = context.contentResolver
        val cursor = resolver.query(mediaUri!!, null, null, null)
        var fileName = ""
        cursor!!.use { if (cursor.moveToNext()) {
            fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
        } }
        return fileName
    }

    @Throws(IOException::class)
    override fun finish() {
        outputStream?.flush()
        val contentValues = ContentValues()
        // Clearing IS_PENDING and DATE_EXPIRES makes the item visible to other apps and stops it
        // from expiring.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
        contentValues.putNull(MediaStore.MediaColumns.DATE_EXPIRES)
        context.contentResolver.update(mediaUri!!, contentValues, null, null)
    }
}
