package com.obrodex.audiototext.v120.repository.net

import okhttp3.Interceptor
import okhttp3.Response

/**
 * For file uploads, whose body is the file itself: the common device and user fields go into the
 * query instead (fields already in the query are kept).
 */
class FileInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()
        commonParams().forEach { (k, v) -> if (request.url.queryParameter(k) == null) url.addQueryParameter(k, v) }
        return chain.proceed(request.newBuilder().url(url.build()).build())
    }
}
