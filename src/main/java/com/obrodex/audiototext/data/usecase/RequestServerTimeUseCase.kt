package com.obrodex.audiototext.data.usecase

/**
 * 请求服务器时间
 * */
class RequestServerTimeUseCase : UseCase
