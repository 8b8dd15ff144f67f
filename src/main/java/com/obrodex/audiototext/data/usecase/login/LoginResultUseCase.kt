/*
 * Carries a single success flag for a login result.
 */
package com.obrodex.audiototext.data.usecase.login

import com.obrodex.audiototext.data.usecase.UseCase

class LoginResultUseCase(val success : Boolean) : UseCase
