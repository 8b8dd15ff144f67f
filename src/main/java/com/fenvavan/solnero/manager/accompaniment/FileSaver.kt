/*
 * Writes audio to a plain file path on devices below API 29, then registers it with MediaStore.
 * open creates the stream that callers reach through getOutputStream; finish flushes it, reads the
 * duration and inserts an audio row; close closes the stream. path and outputStream are set only
 * by open, so open must come first.
 */
package com.fenvavan.solnero.manager.accompaniment

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.fenvavan.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class FileSaver(val context: Context) : IFileSaver {

    private var path: String? = null
    private var outputStream: OutputStream? = null

    override fun getOutputStream(): OutputStream? = outputStream

    /**
     * relativePath is ignored here, and an existing file at path is truncated.
     */
    @Throws(FileNotFoundException::class)
    override fun open(path: String, relativePath: String) {
        this.path = path
        this.outputStream = FileOutputStream(path)
    }

    /**
     * Close errors are printed and swallowed, and the stream reference is kept.
     */
    override fun close() {
        try {
            outputStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the absolute path given to open, and throws if open was never called.
     */
    override fun getUri(): String = path!!

    @Throws(IOException::class)
    override fun finish() {
        outputStream?.flush()
        // Any failure, such as missing duration metadata, is printed and skipped, so no row is
        // inserted; the retriever is released either way.
        val mmr = MediaMetadataRetriever()
        val resolver: ContentResolver = context.contentResolver
        try {
            mmr.setDataSource(path)
            val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                .toInt()
            val file = File(path)
            val newValues = ContentValues()
            // The MIME type comes from the path's extension, so a path ending in .mp3 gives
            // audio/mpeg, and an unknown extension gives null.
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(path)
            val mime_type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
            newValues.put(MediaStore.Audio.Media.MIME_TYPE, mime_type)
            newValues.put(MediaStore.Audio.Media.DATA, path)
            newValues.put(MediaStore.Audio.Media.TITLE, "")
            newValues.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name))
            newValues.put(MediaStore.Audio.Media.DISPLAY_NAME, file.name)
            newValues.put(MediaStore.Audio.Media.SIZE, file.length())
            newValues.put(MediaStore.Audio.Media.DURATION, duration)
            resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, newValues)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mmr.release()
        }
    }

}
