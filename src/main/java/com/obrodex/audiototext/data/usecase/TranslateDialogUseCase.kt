package com.obrodex.audiototext.data.usecase

/**
 * 弹出翻译对话框
 * */
class TranslateDialogUseCase(val enTranslateSet: Int) : UseCase
