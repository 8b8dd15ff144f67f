/*
 * Pairs a FileExtItem with a Long curPos as one read-only UseCase value.
 */
package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.data.items.FileExtItem

data class FrameFlagUseCase(
    val audioInfoItem: FileExtItem,
    val curPos: Long
) : UseCase
