package com.obrodex.audiototext.v120.repository.net

import okhttp3.Interceptor
import okhttp3.Response

/**
 * For the voice service's form calls (the v1/alivoice calls): adds the common device and user fields to
 * the form.
 */
class PostText2VoiceInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(addCommonFields(chain.request(), commonParams()))
}
