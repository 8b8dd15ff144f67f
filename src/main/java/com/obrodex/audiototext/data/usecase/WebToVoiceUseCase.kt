/*
 * Wraps one text string as a UseCase data class, with value-based equality and copy.
 */
package com.obrodex.audiototext.data.usecase

data class WebToVoiceUseCase(val text : String) : UseCase
