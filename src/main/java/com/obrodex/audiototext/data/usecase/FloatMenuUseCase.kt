/*
 * Pairs a FileExtItem with an Int menuType as one read-only UseCase value.
 */
package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.data.items.FileExtItem

data class FloatMenuUseCase(
    val fileItem: FileExtItem,
    // 浮层动作
    val menuType:Int
) : UseCase
