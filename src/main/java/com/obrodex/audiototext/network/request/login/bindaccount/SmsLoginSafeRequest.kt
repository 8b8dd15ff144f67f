/*
 * Follows the same chain as SmsLoginRequest but calls AccountApi.quickSafLogin and sends no image
 * code. The LoginResultBean comes back after the scheduler and result transforms.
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

/** Signs in with the phone and the SMS code only, the server's guarded path (api/v4/safloginquick). */
class SmsLoginSafeRequest : BaseRequest() {

    /**
     * Only account, smscode and showvip=1 are added to the common signed fields. The returned bean
     * is not cached here.
     */
    fun smsLoginSafe(phone: String, smsCode: String): Observable<LoginResultBean> =
        ApiClient.getInstance().retrofit.create(AccountApi::class.java)
            .quickSafLogin(signedAccountBody("account" to phone, "smscode" to smsCode, "showvip" to 1))
            .map { Gson().fromJson(it, LoginResultBean::class.java) }
            .compose(SchedulerTransformers.Factory.ioMain())
            .compose(ApiResultTransformer.Factory.transformer())
}
