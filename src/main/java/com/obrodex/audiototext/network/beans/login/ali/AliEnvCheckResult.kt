/*
 * Records, for one AliLoginType, whether authentication is allowed.
 */
package com.obrodex.audiototext.network.beans.login.ali

import com.obrodex.audiototext.network.request.login.ali.AliLoginType

data class AliEnvCheckResult(
    val type: AliLoginType,
    // 是否允许认证
    val isAuth: Boolean
)
