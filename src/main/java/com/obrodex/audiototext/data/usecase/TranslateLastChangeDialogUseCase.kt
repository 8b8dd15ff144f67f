package com.obrodex.audiototext.data.usecase

/**
 * 保存上次的操作 Dialog
 * */
class TranslateLastChangeDialogUseCase : UseCase
