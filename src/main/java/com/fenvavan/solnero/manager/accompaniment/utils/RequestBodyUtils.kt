package com.fenvavan.solnero.manager.accompaniment.utils

import sxpu.oIVQ

object RequestBodyUtils {

    /**
     * 根据ByteArray的前byteCount个字节创建请求体
     */
    fun toRequestBody(buffer: ByteArray, byteCount: Int): oIVQ {
        // The offset is fixed at 0, so only a leading slice of buffer is used.
        return oIVQ.Companion.LZ1M(buffer, null, 0, byteCount)
    }

}
