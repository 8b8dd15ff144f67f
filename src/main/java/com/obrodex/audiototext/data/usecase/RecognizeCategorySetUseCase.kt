package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.network.beans.local.RecognizeLanguageCategory

/**
 * 设置识别语言种类
 * */
class RecognizeCategorySetUseCase(val bean: RecognizeLanguageCategory) : UseCase
