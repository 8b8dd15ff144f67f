/*
 * Carries an integer WeChat pay result code as a UseCase.
 */
package com.obrodex.audiototext.data.usecase.pay

import com.obrodex.audiototext.data.usecase.UseCase

class WeChatPayResultUseCase(val code: Int) : UseCase
