/*
 * Wraps the first byteCount bytes of an array as an OkHttp request body with no media type.
 */
package com.fenvavan.solnero.manager.accompaniment.utils

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object RequestBodyUtils {

    /**
     * 根据ByteArray的前byteCount个字节创建请求体
     */
    fun toRequestBody(buffer: ByteArray, byteCount: Int): RequestBody {
        return buffer.toRequestBody(null, 0, byteCount)
    }

}
