/*
 * Holds a folder name, which may be null, as a read-only UseCase value.
 */
package com.obrodex.audiototext.data.usecase

data class FileSearchEnterUseCase(
    val folderName: String?
) : UseCase
