/*
 * Uses the same sendSms call as SmsVerCodeSafeRequest, but the signed body also carries the image
 * code and the login type. The parsed DefaultResultBean passes through the ioMain and
 * ApiResultTransformer steps.
 */
package com.obrodex.audiototext.network.request.login.bindaccount

import com.google.gson.Gson
import com.obrodex.audiototext.data.enums.EnArgLoginType
import com.obrodex.audiototext.network.ApiClient
import com.obrodex.audiototext.network.beans.DefaultResultBean
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.rx.transform.ApiResultTransformer
import com.obrodex.audiototext.rx.transform.SchedulerTransformers
import io.reactivex.Observable

/** Sends an SMS code after the image code was checked (api/v4/sendsms with the image code). */
class SmsVerifyRequest : BaseRequest() {

    /**
     * type goes out as its enum constant name (type.name), so renaming an EnArgLoginType constant
     * changes what the server receives.
     */
    fun requestVerify(type: EnArgLoginType, phone: String, imgCode: String): Observable<DefaultResultBean> =
        ApiClient.getInstance().retrofit.create(SmsApi::class.java)
            .sendSms(signedAccountBody("account" to phone, "imgcode" to imgCode, "type" to type.name))
            .map { Gson().fromJson(it, DefaultResultBean::class.java) }
            .compose(SchedulerTransformers.Factory.ioMain())
            .compose(ApiResultTransformer.Factory.transformer())
}
