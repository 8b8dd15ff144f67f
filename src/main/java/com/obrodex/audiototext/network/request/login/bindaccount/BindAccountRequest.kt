/*
 * Posts the bind call through AccountApi with a body from signedAccountBody and parses the reply
 * into DefaultResultBean. It then applies the ioMain scheduler transform and lets
 * ApiResultTransformer turn the result into success or an error.
 */
package com.obrodex.audiototext.network.request.login.bindaccount

import com.google.gson.Gson
import com.obrodex.audiototext.error.request.account.AccountApi
import com.obrodex.audiototext.network.ApiClient
import com.obrodex.audiototext.network.beans.DefaultResultBean
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.rx.transform.ApiResultTransformer
import com.obrodex.audiototext.rx.transform.SchedulerTransformers
import io.reactivex.Observable

/** Binds a phone to the signed-in account with the image and SMS codes (api/v4/bindaccount). */
class BindAccountRequest : BaseRequest() {

    /**
     * All five arguments go into the signed body under the server's field names, with imgCode sent
     * as imgcode and smsCode as smscode. None of them is checked before sending.
     */
    fun bindAccount(account: String, usertoken: String, bindaccount: String, imgCode: String, smsCode: String): Observable<DefaultResultBean> =
        ApiClient.getInstance().retrofit.create(AccountApi::class.java)
            .bindAccount(signedAccountBody("account" to account, "usertoken" to usertoken,
                "bindaccount" to bindaccount, "imgcode" to imgCode, "smscode" to smsCode))
            .map { Gson().fromJson(it, DefaultResultBean::class.java) }
            .compose(SchedulerTransformers.Factory.ioMain())
            .compose(ApiResultTransformer.Factory.transformer())
}
