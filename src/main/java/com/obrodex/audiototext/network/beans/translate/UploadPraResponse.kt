/*
 * Holds a string task tag, task token and timestamp on top of BaseResponse.
 */
package com.obrodex.audiototext.network.beans.translate

data class UploadPraResponse(
    val tasktag: String,
    val tasktoken: String,
    val timestamp: String,
) : BaseResponse()
