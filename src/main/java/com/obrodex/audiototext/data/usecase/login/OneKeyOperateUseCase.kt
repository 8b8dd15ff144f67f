/*
 * Wraps a single AliLoginType value as a UseCase.
 */
package com.obrodex.audiototext.data.usecase.login

import com.obrodex.audiototext.data.usecase.UseCase
import com.obrodex.audiototext.network.request.login.ali.AliLoginType

class OneKeyOperateUseCase(val type: AliLoginType) : UseCase
