package com.obrodex.audiototext.network.beans.login.ali

/**
 * 阿里云登录认证
 */
data class AliAuthProgress(
    val show: Boolean
)
