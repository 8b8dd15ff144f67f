package com.obrodex.audiototext.pay

import com.obrodex.audiototext.network.request.BaseRequest

/**
 * 空请求类
 */
class EmptyPayRequest : BaseRequest() {
}
