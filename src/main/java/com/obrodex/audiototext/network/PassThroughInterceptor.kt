package com.obrodex.audiototext.network

import sxpu.cMnD
import sxpu.d2Gj

class PassThroughInterceptor : cMnD {
    /**
     * Changes neither request nor response; the chain behaves the same without it.
     */
    override fun intercept(chain: cMnD.fXDn): d2Gj {
        // 简单地将请求传递给下一个拦截器，不做任何修改
        return chain.proceed(chain.request())
    }
}
