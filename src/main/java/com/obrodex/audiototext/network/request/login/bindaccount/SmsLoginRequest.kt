/*
 * Signs in with the phone, image code and SMS code. The signed body goes to AccountApi.quickLogin,
 * the reply is parsed into LoginResultBean, and ApiResultTransformer decides on success. Unlike
 * WeChatLoginRequest, this request stores no user data itself; that is left to the subscriber.
 */
package com.obrodex.audiototext.network.request.login.bindaccount

import com.google.gson.Gson
import com.obrodex.audiototext.error.request.account.AccountApi
import com.obrodex.audiototext.network.ApiClient
import com.obrodex.audiototext.network.beans.login.LoginResultBean
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.rx.transform.ApiResultTransformer
import com.obrodex.audiototext.rx.transform.SchedulerTransformers
import io.reactivex.Observable

/** Signs in with the phone, the image code and the SMS code (api/v4/loginquick). */
class SmsLoginRequest : BaseRequest() {

    /**
     * showvip is always sent as 1.
     */
    fun smsLogin(phone: String, imgCode: String, smsCode: String): Observable<LoginResultBean> =
        ApiClient.getInstance().retrofit.create(AccountApi::class.java)
            .quickLogin(signedAccountBody("account" to phone, "imgcode" to imgCode, "smscode" to smsCode, "showvip" to 1))
            .map { Gson().fromJson(it, LoginResultBean::class.java) }
            .compose(SchedulerTransformers.Factory.ioMain())
            .compose(ApiResultTransformer.Factory.transformer())
}
