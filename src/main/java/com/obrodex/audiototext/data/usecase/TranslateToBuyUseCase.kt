package com.obrodex.audiototext.data.usecase

/**
 * 去购买会员
 * */
class TranslateToBuyUseCase : UseCase
