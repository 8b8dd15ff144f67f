/*
 * Response model holding credentials, an expiry time and an optional, defaulted app id.
 */
package com.obrodex.audiototext.v120.bean

import com.obrodex.audiototext.network.beans.translate.BaseResponse

data class TencentToken(
    val credentials: Credentials,
    val expiredtime: Long,
    val appid:Int? = 1251441578
) : BaseResponse()
