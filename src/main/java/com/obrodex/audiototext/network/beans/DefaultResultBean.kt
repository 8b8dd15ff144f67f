package com.obrodex.audiototext.network.beans

import com.obrodex.audiototext.network.beans.translate.BaseResponse

/**
 * 默认的无实体的请求结果处理
 *
 */
class DefaultResultBean : BaseResponse()
