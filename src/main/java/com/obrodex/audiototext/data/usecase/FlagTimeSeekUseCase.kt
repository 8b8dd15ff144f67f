/*
 * Carries a single Float time as a read-only UseCase, compared by value.
 */
package com.obrodex.audiototext.data.usecase

data class FlagTimeSeekUseCase(
    val time: Float
) : UseCase
