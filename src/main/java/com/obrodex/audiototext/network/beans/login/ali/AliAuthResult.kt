/*
 * Pairs an integer result code and AliLoginType with a TokenRet that may be null.
 */
package com.obrodex.audiototext.network.beans.login.ali

import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.mobile.auth.gatewayauth.model.TokenRet

data class AliAuthResult(
    val code: Int,
    val type: AliLoginType,
    val ret: TokenRet?
)
