/*
 * Interceptor that forwards each request unchanged and returns the chain's response.
 */
package com.obrodex.audiototext.network

import okhttp3.Interceptor
import okhttp3.Response

class PassThroughInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // 简单地将请求传递给下一个拦截器，不做任何修改
        return chain.proceed(chain.request())
    }
}
