/*
 * Carries an integer login status as a UseCase.
 */
package com.obrodex.audiototext.data.usecase.request

import com.obrodex.audiototext.data.usecase.UseCase

class RefreshLoginStatusUseCase(val loginStatus: Int) : UseCase {
}
