/*
 * UseCase with no fields, so instances differ only by their type.
 */
package com.obrodex.audiototext.data.usecase

class BackgroundDialogUseCase : UseCase {

}
