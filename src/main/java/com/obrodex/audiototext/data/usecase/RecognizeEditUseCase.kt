package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.data.items.FileExtra

/**
 * 编辑已经识别成功的文件
 * */
data class RecognizeEditUseCase(
    var editContent: String,
    val fileExtraSet: HashSet<FileExtra>
) : UseCase
