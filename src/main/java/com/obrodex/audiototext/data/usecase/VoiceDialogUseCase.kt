/*
 * Declares a UseCase with no fields or behaviour of its own.
 */
package com.obrodex.audiototext.data.usecase

class VoiceDialogUseCase : UseCase {


}
