/*
 * Data-class UseCase carrying a mutable FileInfo list and an optional save path.
 */
package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.runc.file.scan.FileInfo

data class AllAudioImportUseCase(
        val mutableList: MutableList<FileInfo>,
        val mSavePath: String?
) : UseCase
