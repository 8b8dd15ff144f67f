/*
 * Reads and writes files for the app: UTF-8 text in and out, JSON snapshots through Gson, raw
 * 16-bit sample data read back as little-endian shorts, asset copying, and moving files into
 * another folder. Most methods catch their own exceptions and signal failure with a Boolean, an
 * empty result or a callback resource id instead of throwing, while copyAssetToFile lets
 * exceptions escape. moveFile falls back on copyFile when a rename fails, and readShortList chains
 * readShortArray, bytesToShorts and shortArrayToList.
 */
package com.obrodex.audiototext.file.util

import android.util.Log
import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.runc.file.io.FileUtils2
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.file.util.listener.FileProcessListener
import com.lordatia.audiototext.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.nio.charset.StandardCharsets

object FileRWExtUtil {
    @JvmStatic
    fun saveText(text: String?, path: String?): Boolean {
        // Writer references are kept outside the use block so the finally clause can close the
        // wrappers as well as the stream.
        var writer: BufferedWriter? = null
        var outputStreamWriter: OutputStreamWriter? = null
        try {
            // FileOutputStream creates or truncates the target, so existing content is replaced;
            // the result is true only when writing finished without an exception, and any caught
            // exception gives false.
            FileOutputStream(path).use { stream ->
                val streamWriter = OutputStreamWriter(stream, StandardCharsets.UTF_8)
                outputStreamWriter = streamWriter
                val bufferedWriter = BufferedWriter(streamWriter)
                writer = bufferedWriter
                bufferedWriter.write(text)
                bufferedWriter.flush()
                streamWriter.flush()
                stream.flush()
            }
            return true
        } catch (e: Exception) {
            Log.e("FileRWExtUtil", "saveText: ${e.printStackTrace()}")
            return false
        } finally {
            CloseUtils.closeQuietly(writer)
            CloseUtils.closeQuietly(outputStreamWriter)
        }
    }

    @JvmStatic
    fun readText(path: String?): String {
        // A null or empty path reads as an empty string without touching the disk.
        if (path.isNullOrEmpty()) {
            return ""
        }
        val fileContent = StringBuilder()
        var reader: BufferedReader? = null
        var inputStreamReader: InputStreamReader? = null
        try {
            FileInputStream(path).use { stream ->
                val streamReader = InputStreamReader(stream, StandardCharsets.UTF_8)
                inputStreamReader = streamReader
                val bufferedReader = BufferedReader(streamReader)
                reader = bufferedReader
                var str: String?
                while (bufferedReader.readLine().also { str = it } != null) {
                    fileContent.append(str)
                    fileContent.append("\n")
                }
            }
        } catch (e: Exception) {
            // On an error the text read so far is returned, so a missing file gives "".
            return fileContent.toString()
        } finally {
            CloseUtils.closeQuietly(reader)
            CloseUtils.closeQuietly(inputStreamReader)
        }
        return fileContent.toString()
    }

    // 定义一个函数来将字节数组转换为短整数数组
    private fun bytesToShorts(bytes: ByteArray?, byteOrder: ByteOrder): ShortArray? {
        if (bytes == null) return null
        // Two bytes form one short, so 5 bytes give 2 shorts and the last byte is dropped; in
        // little-endian order the bytes 0x01, 0x00 decode to 1.
        val shorts = ShortArray(bytes.size / 2)
        val byteBuffer = ByteBuffer.wrap(bytes).order(byteOrder)
        val shortBuffer = byteBuffer.asShortBuffer()
        // The bulk get copies the whole short view into the array.
        shortBuffer[shorts]
        return shorts
    }

    /**
     * 移动到新的目录下
     */
    @JvmStatic
    fun moveFile(
        srcFile: File,
        destFile: File,
        destFolder: File,
        callback: FileProcessListener
    ) {
        // Failures are reported through onProgress with a string resource id, and success through
        // onFinish with the resulting file.
        if (!srcFile.exists() || !srcFile.isFile) {
            callback.onProgress(R.string.move_file_fail_file_not_exist)
            return
        }
        if (!destFolder.exists()) {
            destFolder.mkdirs()
        }
        // The path from FilePaths.uniqueFilePath is checked against the database before anything
        // on disk changes, so a match stops the move early.
        val unit =
            FilePaths.uniqueFilePath(
                destFolder.absolutePath + File.separator + srcFile.name,
                destFolder.absolutePath
            )
        if (FileExtItemDbUtil.isFileDbExist(unit)) {
            callback.onProgress(R.string.move_file_fail_file_library_exist)
            return
        }

        // 先删除 destFile
        FileUtils2.deleteFile(destFile)
        AppLogger.d("FileRWExtUtil", "移动到 $unit")
        // renameTo can fail, for example across file systems; the fallback copies to the unique
        // path, deletes the source and reports the copied file.
        if (srcFile.renameTo(destFile)) {
            callback.onFinish(destFile)
        } else {
            // 移动失败，尝试复制文件
            if (copyFile(srcFile.absolutePath, unit)) {
                FileUtils2.deleteFile(srcFile)
                callback.onFinish(File(unit))
            } else {
                callback.onProgress(R.string.move_file_fail)
            }
        }
    }

    @JvmStatic
    fun copyFile(oldPath: String, newPath: String): Boolean {
        AppLogger.d("FileRWExtUtil", "copyFile oldPath:$oldPath newPath:$newPath")
        if (!File(oldPath).exists()) {
            return true
        }
        var fs: FileOutputStream? = null
        try {
            FileInputStream(oldPath).use { inStream ->
                val outStream = FileOutputStream(newPath)
                fs = outStream
                // Copies in 1444-byte chunks, writing only the count that each read returned.
                val buffer = ByteArray(1444)
                var byteRead: Int
                while (inStream.read(buffer).also { byteRead = it } != -1) {
                    outStream.write(buffer, 0, byteRead)
                }
            }
            return true
        } catch (e: Exception) {
            AppLogger.d("FileRWExtUtil", "copyFile oldPath:$oldPath newPath:$newPath")
        } finally {
            CloseUtils.closeQuietly(fs)
        }
        return false
    }

    // 将 ShortArray 转换为 List<Short>
    fun shortArrayToList(shorts: ShortArray): List<Short> {
        // Boxes each value into a List<Short> in the same order.
        val list = ArrayList<Short>()
        for (s in shorts) {
            list.add(s)
        }
        return list
    }

    // 读取 ShortArray 的二进制文件
    fun readShortArray(filePath: String?): ShortArray? {
        val file = File(filePath)
        var channel: FileChannel? = null
        var byteArray: ByteArray? = null
        try {
            channel = FileInputStream(file).channel
            // The buffer is sized to the whole file, cast to Int; byteArray is set only after a
            // read returns bytes, so an empty or unreadable file leaves it null and the method
            // returns null.
            val byteBuffer = ByteBuffer.allocate(channel.size().toInt())
            while (channel.read(byteBuffer) > 0) {
                byteArray = byteBuffer.array()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            CloseUtils.closeQuietly(channel)
        }
        return bytesToShorts(byteArray, ByteOrder.LITTLE_ENDIAN)
    }

    fun readShortList(filePath: String?): List<Short> {
        // A null or empty path, or a file that gave no data, yields an empty list.
        if (filePath.isNullOrEmpty()) {
            return mutableListOf()
        }
        val shortArray = readShortArray(filePath)
        return shortArray?.let { shortArrayToList(it) } ?: mutableListOf()
    }

    fun writeText(content: String?, mPath: String?) {
        // The old file is deleted first and the content is then written as UTF-8; errors are only
        // logged, and the caller gets no result.
        FileUtils2.deleteFile(File(mPath))
        try {
            FileOutputStream(mPath).use { stream ->
                val outputStreamWriter = OutputStreamWriter(stream, StandardCharsets.UTF_8)
                val writer = BufferedWriter(outputStreamWriter)
                writer.write(content)
                writer.flush()
                outputStreamWriter.flush()
                stream.flush()
                CloseUtils.closeQuietly(writer)
                CloseUtils.closeQuietly(outputStreamWriter)
            }
        } catch (e: Exception) {
            AppLogger.d("FileRWExtUtil", "updateTextResult ${e.message}")
        }
    }

    /**
     * Serializes on the IO dispatcher and returns the Boolean from saveText.
     */
    suspend fun saveToText(any: Any?, alltextpath: String?) = withContext(Dispatchers.IO) {
        saveText(Gson().toJson(any), alltextpath)
    }

    fun copyAssetToFile(assertFilePath: String, destFile: File) {
        AppLogger.d("", "copyAssertAudioToFile $assertFilePath ${destFile.absolutePath}")
        // There is no catch here, so a missing asset or an unwritable destination throws to the
        // caller; both streams close through use.
        FileOutputStream(destFile.absoluteFile).use { outputStream ->
            AppContext.context.assets.open(assertFilePath).use { inputStream ->
                val buffer = ByteArray(1024)
                var length: Int
                while (inputStream.read(buffer).also { length = it } != -1) {
                    outputStream.write(buffer, 0, length)
                }
                outputStream.flush()
            }
        }
    }
}
