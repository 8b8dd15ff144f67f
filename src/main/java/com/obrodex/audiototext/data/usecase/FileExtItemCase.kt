/*
 * Carries one FileExtItem in a UseCase; the item can be reassigned after construction.
 */
package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.data.items.FileExtItem

data class FileExtItemCase(
    var item: FileExtItem
) : UseCase
