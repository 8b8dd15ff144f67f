/*
 * Wraps a single message string in a data class implementing UseCase.
 */
package com.obrodex.audiototext.data.usecase

data class TranslateUseCase(val message: String) : UseCase
