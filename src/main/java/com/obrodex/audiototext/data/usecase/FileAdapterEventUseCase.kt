/*
 * UseCase pairing a FileExtItem with an integer eventType code.
 */
package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.data.items.FileExtItem

class FileAdapterEventUseCase(val fileItem: FileExtItem, val eventType: Int) : UseCase
