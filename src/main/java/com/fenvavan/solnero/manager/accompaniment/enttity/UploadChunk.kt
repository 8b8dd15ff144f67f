/*
 * Signed request describing one file chunk: file md5, size, index and count.
 */
package com.fenvavan.solnero.manager.accompaniment.enttity

data class UploadChunk(val filemd5: String, val chunksize: Int, val chunkindex: Int, val chunkcount: Int): BaseRequestBean()
