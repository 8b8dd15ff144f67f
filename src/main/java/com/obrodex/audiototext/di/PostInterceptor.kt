package com.obrodex.audiototext.di

import com.obrodex.audiototext.util.AppLogger
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Logs each request the app's clients send (method, URL and, for a POST, its body) and the code
 * of the answer, then passes the request on unchanged.
 */
class PostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body
        if (request.method == "POST" && body != null && !body.isOneShot() && body.contentLength() in 0..8192) {
            val buffer = Buffer()
            body.writeTo(buffer)
            AppLogger.logRequest(TAG, "POST ${request.url} ${buffer.readUtf8()}")
        } else {
            AppLogger.logRequest(TAG, "${request.method} ${request.url}")
        }
        val response = chain.proceed(request)
        AppLogger.logResponse(TAG, "${response.code} ${request.url}")
        return response
    }

    private companion object {
        const val TAG = "PostInterceptor"
    }
}
