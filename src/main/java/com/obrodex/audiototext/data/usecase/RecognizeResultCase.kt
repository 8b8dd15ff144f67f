package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.data.enums.EnResultStatus
import com.obrodex.audiototext.data.enums.EnVoiceToSrtStatus
import com.obrodex.audiototext.data.items.FileExtItem
import java.io.File

/**
 * 识别结果
 * */
data class RecognizeResultCase(
    var item: FileExtItem,
    var type: EnResultStatus,
    var state: EnVoiceToSrtStatus?,
    var throwable: Throwable,
    var file: File?
) : UseCase
