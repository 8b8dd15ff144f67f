/*
 * Carries a non-null String content as a read-only UseCase value.
 */
package com.obrodex.audiototext.data.usecase

data class FileToTextUseCase(
    val content: String
) : UseCase
