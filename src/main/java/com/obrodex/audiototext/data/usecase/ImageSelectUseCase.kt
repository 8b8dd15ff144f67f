/*
 * Wraps one AlbumImageItem as a read-only UseCase, compared by that item.
 */
package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.data.AlbumImageItem

data class ImageSelectUseCase(
    val albumImageItem: AlbumImageItem
) : UseCase
