/*
 * Declares a field-less UseCase whose only information is its type.
 */
package com.obrodex.audiototext.data.usecase

class UpdateFileMergeUseCase : UseCase
