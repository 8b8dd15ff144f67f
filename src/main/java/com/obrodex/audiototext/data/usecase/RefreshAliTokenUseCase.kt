/*
 * Declares a field-less UseCase; instances carry no data beyond their type.
 */
package com.obrodex.audiototext.data.usecase

class RefreshAliTokenUseCase : UseCase
