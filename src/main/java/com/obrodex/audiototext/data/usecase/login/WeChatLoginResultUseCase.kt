/*
 * Carries a WeChat login success flag plus a non-null error string.
 */
package com.obrodex.audiototext.data.usecase.login

import com.obrodex.audiototext.data.usecase.UseCase

class WeChatLoginResultUseCase(val success: Boolean,val error: String) : UseCase
