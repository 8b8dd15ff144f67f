/*
 * Bundles a file path, its import type and an outcome code, plus a cache flag that alone stays
 * mutable.
 */
package com.obrodex.audiototext.data.usecase.importAudio

import com.obrodex.audiototext.data.usecase.UseCase

class ExtAudioImportReceiverUseCase(val filePath : String,
val fileType : EnImportFileType,
val code: ExtAudioImportReceiverCode,
var isCache : Boolean) : UseCase
