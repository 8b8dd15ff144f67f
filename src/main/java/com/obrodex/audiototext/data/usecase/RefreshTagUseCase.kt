package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.subtitle.TagItem

/**
 * 刷新标签
 * */
data class RefreshTagUseCase(val tagList: List<TagItem>) : UseCase
