/*
 * Carries a single Int type code as a read-only UseCase value.
 */
package com.obrodex.audiototext.data.usecase

data class LogUseCase(
    val type: Int
) : UseCase
