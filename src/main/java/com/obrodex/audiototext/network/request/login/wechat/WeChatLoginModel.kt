package com.obrodex.audiototext.network.request.login.wechat

import com.lordatia.audiototext.R
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.data.usecase.login.WeChatLoginResultUseCase
import com.obrodex.audiototext.wxapi.WXApiManager
import com.tencent.mm.opensdk.modelmsg.SendAuth
import io.reactivex.subjects.PublishSubject

/**
 * WeChat sign-in: asks the WeChat app for an auth code (the answer arrives in WXEntryActivity).
 * Without a registered api or an installed WeChat the result is a failure posted at once.
 */
class WeChatLoginModel(private val resultSubject: PublishSubject<WeChatLoginResultUseCase>) {

    fun login() {
        val api = WXApiManager.getInstance().api
        if (api == null || !api.isWXAppInstalled) {
            resultSubject.onNext(WeChatLoginResultUseCase(false, AppContext.getContext().getString(R.string.we_chat_not_install)))
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "audiototext_login"
        if (!api.sendReq(req)) {
            resultSubject.onNext(WeChatLoginResultUseCase(false, AppContext.getContext().getString(R.string.login_fail)))
        }
    }
}
