/*
 * Asks SmsApi.sendSms for a code with a body holding just the phone plus the common signed fields.
 * The reply is then parsed and checked like the other account requests.
 */
package com.obrodex.audiototext.network.request.login.bindaccount

import com.google.gson.Gson
import com.obrodex.audiototext.network.ApiClient
import com.obrodex.audiototext.network.beans.DefaultResultBean
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.rx.transform.ApiResultTransformer
import com.obrodex.audiototext.rx.transform.SchedulerTransformers
import io.reactivex.Observable

/** Sends a sign-in SMS code to the phone, without an image code (api/v4/sendsms). */
class SmsVerCodeSafeRequest : BaseRequest() {

    /**
     * No type, imgcode or usertoken field is sent, unlike in SmsVerifyRequest and
     * BindSmsVerCodeRequest.
     */
    fun requestSmsVerCodeSafe(phone: String): Observable<DefaultResultBean> =
        ApiClient.getInstance().retrofit.create(SmsApi::class.java)
            .sendSms(signedAccountBody("account" to phone))
            .map { Gson().fromJson(it, DefaultResultBean::class.java) }
            .compose(SchedulerTransformers.Factory.ioMain())
            .compose(ApiResultTransformer.Factory.transformer())
}
