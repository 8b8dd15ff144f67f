/*
 * Downloads a PEM text file on an IO coroutine, stores the text in AppPreferences and then passes
 * it to the caller. If any step throws, the caller gets null instead. The Handler is bound to the
 * main looper, so both outcomes reach the callback on the main thread whichever thread made the
 * call.
 */
package com.obrodex.audiototext.cache.prefs

import android.os.Handler
import android.os.Looper
import com.obrodex.audiototext.network.config.AppUrls
import com.obrodex.audiototext.util.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL

object CertDownloader {

    /**
     * Returns at once; the result arrives later and only through callback.
     */
    fun downloadAndReadCert(callback: (String?) -> Unit) {
        val handler = Handler(Looper.getMainLooper()) // 用于切换到主线程回调

        GlobalScope.launch(Dispatchers.IO) {
            try {
                val url = URL(AppUrls.local("https://storage.example/android_cloud_json/certs/oaid/com.example.audiototext.cert.pem"))
                val inputStream = url.openStream()
                val stringBuilder = StringBuilder()
                try {
                    val reader = BufferedReader(InputStreamReader(inputStream))
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        // Every line gets a trailing newline, so non-empty content always ends
                        // with one, and an empty response yields an empty string rather than null.
                        stringBuilder.append(line).append('\n')
                    }
                } finally {
                    inputStream.close()
                }

                val pemContent = stringBuilder.toString()
                // Stored before the callback is posted, so callback code can read it from
                // AppPreferences.
                AppPreferences.getInstance().setOaidPemContent(pemContent)
                AppLogger.print("-------PEM2---------", pemContent)
                handler.post { callback(pemContent) } // 回到主线程回调
            } catch (e: Exception) {
                e.printStackTrace()
                handler.post { callback(null) } // 出错时回到主线程回调
            }
        }
    }
}
