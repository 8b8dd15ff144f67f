/*
 * Downloads a URL into a file and reports each stage through a DownloadCallback on the main
 * thread. start launches a main-thread job that calls onStart, runs doHttpConnection on
 * Dispatchers.Default, and then calls onSuccess or onFailure depending on the Boolean it returns.
 * The job field is shared: the copy loop polls it to stop early, and cancel cancels it.
 */
package com.obrodex.audiototext.function.download.urlconnection

import com.obrodex.audiototext.function.download.model.DownloadInfo
import com.obrodex.audiototext.util.AppLogger
import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UrlDownloader(
    private val url: String, private val filePath: String
) {
    private val request = DownloadInfo(url, filePath)
    private var job: Job? = null

    /**
     * Copies the response body in 1024-byte chunks and returns false if any exception is thrown.
     * Otherwise it returns true, even when cancellation stopped the copy early.
     */
    private fun doHttpConnection(callback: DownloadCallback?): Boolean {
        AppLogger.log("UrlDownloadThread", "doHttpConnection ")
        try {

            val url = URL(request.url)
            val connection = url.openConnection()
            connection.connect()
            // 获取输入流
            val dataLength = connection.contentLength
            val input = BufferedInputStream(url.openStream())
            try {
                val output: OutputStream = FileOutputStream(request.filePath)
                try {

                    val data = ByteArray(1024)
                    var total = 0
                    var count: Int

                    // Stops at end of stream or once the job is cancelled; either way the partial
                    // file is still flushed and closed.
                    while (input.read(data).also { count = it } != -1 && job?.isCancelled != true) {
                        total += count
                        output.write(data, 0, count)
                        if (dataLength > 0) {
                            // Example: 512000 of 1024000 bytes gives 50.0, reported as 50. This is
                            // skipped when the length is unknown, because contentLength is then
                            // -1.
                            val currentPer = 100 * (total.toDouble() / dataLength)
                            AppLogger.log("", "" + currentPer)
                            // Each report gets its own main-thread coroutine, so progress is
                            // posted while the background copy keeps running.
                            GlobalScope.launch(Dispatchers.Main) {
                                callback?.onProgress(request, currentPer.toInt())
                            }
                        }
                    }
                    output.flush()
                } finally {
                    output.close()
                }
            } finally {
                input.close()
            }
        } catch (e: Exception) {
            AppLogger.log("", "doHttpConnection " + e.message)
            return false
        }
        return true
    }

    fun start(callback: DownloadCallback?) {
        AppLogger.log(
            "UrlDownloadThread",
            "request url:" + request.url.toString() + " 保存:" + request.filePath.toString()
        )
        job = GlobalScope.launch(Dispatchers.Main) {
            callback?.onStart(request)
            val isSuccess = withContext(Dispatchers.Default) {
                doHttpConnection(callback)
            }
            if (isSuccess) {
                callback?.onSuccess(request)
            } else {
                callback?.onFailure(request)
            }
            job?.cancel()
        }
    }

    /** Ends the transfer at its next chunk; neither onSuccess nor onFailure follows. */
    fun cancel() {
        job?.cancel()
    }

}
