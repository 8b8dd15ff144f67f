/*
 * OkHttp interceptor that rebuilds each outgoing request and adds one header carrying the A/B test
 * type given at construction. A null or empty type leaves the request unchanged.
 */
package com.obrodex.audiototext.network

import android.text.TextUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * A/B测试请求头拦截器
 * 用于在HTTP请求头中添加A/B测试类型标识
 */
class AbTestHeaderInterceptor(private val abhTestType: String?) : Interceptor {

    /**
     * 拦截器核心方法，在请求发送前添加A/B测试头部信息
     *
     * @param chain 拦截器链
     * @return 处理后的响应
     * @throws IOException 处理过程中的异常
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // 如果A/B测试类型参数不为空，添加到请求头
        if (!TextUtils.isEmpty(abhTestType)) {
            // addHeader appends rather than replaces, so a header already set under this name
            // stays and the request carries both values.
            builder.addHeader(AB_TEST_HEADER, abhTestType?:"")
        }
        return chain.proceed(builder.build())
    }

    companion object {
        /**
         * A/B测试头部信息的键名常量
         */
        const val AB_TEST_HEADER = "ab_test_type_data"
    }
}
