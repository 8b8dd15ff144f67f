/*
 * Loads, rotates, compresses and stores bitmaps for photo handling. decodeSampledBitmap reads a
 * content Uri at reduced resolution, and correctOrientation applies the EXIF rotation read from a
 * file path. compressToFile and saveToGallery turn a bitmap into a JPEG in a FilePaths temp file
 * and deliver it through an RxJava Observable. The Observables do their work only when subscribed,
 * on whatever scheduler the caller picks.
 */
package com.obrodex.audiototext.util

import com.obrodex.audiototext.runc.file2.FilePaths
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ImageUtils(val context: Context) {
    /**
     * 将 图片 压缩到  指定大小以下
     */
    fun compressToFile(bitmap: Bitmap): Observable<File> {
        return Observable.create(ObservableOnSubscribe<File> { emitter: ObservableEmitter<File> ->
            val baos = ByteArrayOutputStream()
            // Quality steps through 100, 95, ..., 10, 5, so there are at most 19 re-encodes. If
            // quality 5 still exceeds 2 MB, that larger output is written anyway.
            var options = 100
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            while (baos.toByteArray().size > 2097152) {
                // Compress to stay within 2 MB, lowering the quality by 5 each time
                baos.reset()
                options -= 5
                if (options <= 5) {
                    options = 5
                }
                // Compress the image to the stream with options quality
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
                if (options == 5) {
                    break
                }
            }
            val file = FilePaths.tempPhotoFile()
            file.writeBytes(baos.toByteArray())
            // Emits one file. Because this runs inside Observable.create, a throw from the
            // compress or write calls reaches the subscriber as an error.
            emitter.onNext(file)
        })
    }

    /**
     * Bitmap 写到 file 中
     */
    private fun writeBitmapToFile(bitmap: Bitmap): File {
        // Any existing file is replaced rather than appended to. IOException is printed and
        // rethrown, so saveToGallery's subscriber receives it.
        val file = FilePaths.tempPhotoFile()
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        try {
            BufferedOutputStream(FileOutputStream(file)).use { bos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                bos.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        return file
    }

    private fun readExifRotation(filePath: String): Int {
        var rotation = 0
        try {
            val exifInterface = ExifInterface(filePath)
            val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)
            // Only the three pure rotation tags map to degrees. Flipped, transposed, normal or
            // unreadable orientations all yield 0.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
                else -> {
                }
            }
        } catch (e: IOException) {
            Log.w("ImageUtils", "compressFile: " + e.message)
        }
        return rotation
    }

    fun decodeSampledBitmap(ImageUri: Uri): Bitmap? {
        val contentResolver = context.contentResolver
        var bitmap: Bitmap? = null
        try {
            val options = BitmapFactory.Options()
            // The first pass fills only outWidth and outHeight. That stream is then spent, so a
            // second stream is opened for the real decode.
            options.inJustDecodeBounds = true
            var inputStream = contentResolver.openInputStream(ImageUri)
            inputStream.use { BitmapFactory.decodeStream(it, Rect(), options) }
            options.inJustDecodeBounds = false
            options.inSampleSize = calculateSampleSize(options)
            inputStream = contentResolver.openInputStream(ImageUri)
            bitmap = inputStream.use { BitmapFactory.decodeStream(it, Rect(), options) }
        } catch (e: FileNotFoundException) {
            // A Uri that cannot be opened yields null instead of throwing.
            Log.w("ImageUtils", "compressFile: " + e.message)
        }
        return bitmap
    }

    /**
     * path must be the file whose EXIF data describes bitmap. The result may replace bitmap; see
     * rotateBitmap.
     */
    fun correctOrientation(path: String, bitmap: Bitmap): Bitmap {
        val rotation = readExifRotation(path)
        return if (rotation != 0) rotateBitmap(bitmap, rotation) else bitmap
    }

    /**
     * Rotates with filtering and returns the input unrotated if memory runs out. When a new bitmap
     * is made, bm is recycled, so callers must use only the returned bitmap afterwards.
     */
    fun rotateBitmap(bm: Bitmap, rotate: Int): Bitmap {
        val m = Matrix()
        m.postRotate(rotate.toFloat())
        var bitmap: Bitmap? = null
        try {
            bitmap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
        } catch (oom: OutOfMemoryError) {
        }
        if (bitmap == null) {
            bitmap = bm
        }
        if (bm != bitmap) {
            bm.recycle()
        }
        return bitmap!!
    }

    /**
     * 保存到相册
     *
     * @param bitmap 位图
     */
    fun saveToGallery(bitmap: Bitmap): Observable<File> {
        return Observable.create(ObservableOnSubscribe<File> { emitter: ObservableEmitter<File> ->
            val time = System.currentTimeMillis()
            // Adds a copy to the system gallery titled crop_<millis>. It then separately writes a
            // full-quality JPEG temp file and emits that file.
            MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "crop_$time", "The cropped picture")
            emitter.onNext(writeBitmapToFile(bitmap))
        })
    }

    // Sample size that brings the longer side down to about 1000 px
    private fun calculateSampleSize(options: BitmapFactory.Options): Int {
        // Relies on outHeight and outWidth from the bounds pass. Integer division floors the
        // result: 4000×3000 gives 4, 2500×1200 gives 2, and 1999×800 gives 1, which leaves the
        // longer side at 1999.
        val imageHeight = options.outHeight
        val imageWidth = options.outWidth
        var sampleSize = 1
        if (imageHeight > 1000 || imageWidth > 1000) {
            if (imageHeight > imageWidth) {
                sampleSize = imageHeight / 1000
            } else {
                sampleSize = imageWidth / 1000
            }
        }
        return if (sampleSize >= 1) sampleSize else 1
    }
}
