/*
 * Pairs a result type with an AppException in the field execption, which is non-null but can be
 * reassigned.
 */
package com.obrodex.audiototext.data.usecase.login

import com.obrodex.audiototext.data.enums.EnResultType
import com.obrodex.audiototext.data.usecase.UseCase
import com.obrodex.audiototext.exception.AppException

class LoginModelResultUseCase(val type : EnResultType ,var execption : AppException) : UseCase
