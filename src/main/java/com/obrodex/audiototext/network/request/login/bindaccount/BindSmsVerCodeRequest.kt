/*
 * Requests the bind SMS code and reports the outcome through BindSmsVerCodeListener instead of
 * returning an Observable. The signed body goes to SmsApi.sendSms, and the reply is parsed into
 * DefaultResultBean and passed through the ioMain and ApiResultTransformer steps. The subscription
 * then calls exactly one of the two listener methods, passing back the same type it was given.
 */
package com.obrodex.audiototext.network.request.login.bindaccount

import com.google.gson.Gson
import com.obrodex.audiototext.data.enums.EnArgLoginType
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.network.ApiClient
import com.obrodex.audiototext.network.beans.DefaultResultBean
import com.obrodex.audiototext.network.beans.login.UserinfoBean
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.rx.transform.ApiResultTransformer
import com.obrodex.audiototext.rx.transform.SchedulerTransformers

/**
 * Sends the SMS code for binding a phone to the signed-in account (api/v4/sendsms with the
 * account's token and the image code); the answer goes to the listener.
 */
class BindSmsVerCodeRequest : BaseRequest() {

    interface BindSmsVerCodeListener {
        fun onBindSmsVerCodeSuccess(type: EnArgLoginType, resultBean: DefaultResultBean)
        fun onBindSmsVerCodeFail(type: EnArgLoginType, errorCode: Int, errorMessage: String)
    }

    /**
     * A null userinfo sends an empty usertoken. type is sent as its enum constant name, so
     * renaming a constant changes what the server receives.
     */
    fun requestBindSmsVerCode(
        type: EnArgLoginType, userinfo: UserinfoBean?, phone: String, imgCode: String, listener: BindSmsVerCodeListener,
    ) {
        ApiClient.getInstance().retrofit.create(SmsApi::class.java)
            .sendSms(signedAccountBody("account" to phone, "usertoken" to (userinfo?.usertoken ?: ""),
                "imgcode" to imgCode, "type" to type.name))
            .map { Gson().fromJson(it, DefaultResultBean::class.java) }
            .compose(SchedulerTransformers.Factory.ioMain())
            .compose(ApiResultTransformer.Factory.transformer())
            .subscribe({ listener.onBindSmsVerCodeSuccess(type, it) }, {
                // ExceptionConverter turns any error into one that carries an errorCode. A null
                // message reaches the listener as an empty string.
                val e = ExceptionConverter.convert(it)
                listener.onBindSmsVerCodeFail(type, e.errorCode, e.message ?: "")
            })
    }
}
