package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.network.beans.local.RecognizeLanguageBean

/**
 * 设置识别语言
 * */
class RecognizeLanguageSetUseCase(val bean: RecognizeLanguageBean) : UseCase
