/*
 * Response carrying an upload time, a timestamp and a task token.
 */
package com.obrodex.audiototext.v120.bean

import com.obrodex.audiototext.network.beans.translate.BaseResponse

data class AliToken(
    val uploadtime: Long,
    val timestamp: Long,
    val tasktoken: String
) : BaseResponse()
