package com.obrodex.audiototext.data.usecase

/**
 * 展示标识编辑
 * */
data class ShowFlagEditUseCase(val content: String) : UseCase
