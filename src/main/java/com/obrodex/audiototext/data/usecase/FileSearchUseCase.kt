/*
 * Wraps one read-only FileExtItem in a UseCase; data class equality compares that item.
 */
package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.data.items.FileExtItem

data class FileSearchUseCase(
    val fileItem: FileExtItem,
) : UseCase
