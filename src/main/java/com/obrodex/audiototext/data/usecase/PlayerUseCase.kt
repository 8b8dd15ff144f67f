/*
 * Pairs an Int state with a Float process value as one read-only UseCase.
 */
package com.obrodex.audiototext.data.usecase

data class PlayerUseCase(
    val state: Int,
    val process: Float
) : UseCase
