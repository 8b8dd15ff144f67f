/*
 * Wraps a single integer item flag as a UseCase.
 */
package com.obrodex.audiototext.data.usecase

class UserCenterUseCase(itemFlag : Int) : UseCase {
    val itemFlag = itemFlag
}
