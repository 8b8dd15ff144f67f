package com.obrodex.audiototext.common.file

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.obrodex.audiototext.util.AppLogger
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Shrinks a picture chosen as the head image before it is uploaded. The picture is read at most [MAX_SIDE] pixels on its longer
 * side and stored as JPEG, its quality lowered in steps of 5 until it fits in 2 MB, the limit
 * ImageUtils.compressToFile keeps.
 */
object BitmapUtil {
    private const val MAX_SIDE = 1280
    private const val MAX_BYTES = 2 * 1024 * 1024

    /**
     * Writes the shrunk picture to [savePath] and returns that path; returns [path] as it is (""
     * for none) when it can't be read, so the caller's decode of the result fails.
     */
    @JvmStatic
    fun compressImage(path: String?, savePath: String): String {
        path ?: return ""
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2
        }
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return path
        return try {
            val out = ByteArrayOutputStream()
            var quality = 100
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            while (out.size() > MAX_BYTES && quality > 5) {
                out.reset()
                quality -= 5
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            }
            File(savePath).writeBytes(out.toByteArray())
            savePath
        } catch (e: Exception) {
            AppLogger.e("BitmapUtil", "compressImage " + e.message)
            path
        } finally {
            bitmap.recycle()
        }
    }
}
