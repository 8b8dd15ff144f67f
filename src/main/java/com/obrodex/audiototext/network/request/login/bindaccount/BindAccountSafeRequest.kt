/*
 * Builds a signed JSON request for binding an account with an SMS code, sends it through the
 * account API, and returns an Observable of the parsed result. buildRequestBody puts the device
 * id, the server timestamp, the product info and the caller's four fields into one map. It signs
 * that map with an MD5 over a sign source, then serializes the map to JSON. bindAccountSafe then
 * parses the raw string reply, applies the scheduler transformer and the result check, and retries
 * through RetryWithDelay.
 */
package com.obrodex.audiototext.network.request.login.bindaccount

import io.reactivex.Observable
import io.reactivex.functions.Function
import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.rx.transform.ApiResultTransformer
import com.obrodex.audiototext.rx.transform.SchedulerTransformers
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.error.request.account.AccountApi
import com.obrodex.audiototext.network.retry.RetryWithDelay
import com.obrodex.audiototext.network.SignUtils
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils
import com.obrodex.audiototext.network.beans.DefaultResultBean
import com.obrodex.audiototext.util.AppLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class BindAccountSafeRequest(
    private val accountInfoService: AccountApi,
    private val schedulingHelper: SchedulerTransformers,
    private val responseTransformerHelper: ApiResultTransformer
) : BaseRequest() {

    private fun buildRequestBody(
        account: String,
        usertoken: String,
        bindaccount: String,
        smscode: String
    ): RequestBody {
        val timeStamp = PublicBeanManager.getInstance().serverSeconds
        val map = HashMap<String, Any>()
        map["deviceid"] = AppPreferences.getInstance().randomUuid
        map["timestamp"] = timeStamp
        map["productinfo"] = "YOUR_PRODUCT_INFO"
        map["account"] = account
        map["usertoken"] = usertoken
        map["bindaccount"] = bindaccount
        map["smscode"] = smscode

        // The sign source is built before datasign is put in the map, so the signature covers
        // every field except itself.
        val md5Json = SignUtils.buildDefaultSignSource(map)
        val datasign = Md5Utils.getMD5(md5Json)
        map["datasign"] = datasign
        // The JSON is serialized here, before masking, so the real token and SMS code are sent.
        val json = Gson().toJson(map)
        // Token and SMS code are masked before logging
        val logMap = HashMap<String, Any>(map)
        logMap["usertoken"] = "***"
        logMap["smscode"] = "***"
        AppLogger.logRequest("BindAccountSafeReq", Gson().toJson(logMap))
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        return RequestBody.create(MEDIA_TYPE, json)
    }

    fun bindAccountSafe(account: String, usertoken: String, bindaccount: String, smscode: String): Observable<DefaultResultBean> {
        // The body is built once, outside the chain, so a resubscription from retryWhen reuses the
        // same timestamp and signature.
        val requestBody = buildRequestBody(account, usertoken, bindaccount, smscode)
        return accountInfoService.safBindAccount(requestBody)
            .map(ResponseJsonParser.PARSER)
            .compose(schedulingHelper.ioMain())
            .compose(responseTransformerHelper.checkResult())
            .retryWhen(RetryWithDelay(3, 1000, "BindAccountSafeReq"))
    }

    private class ResponseJsonParser : Function<String, DefaultResultBean> {
        override fun apply(t: String): DefaultResultBean {
            AppLogger.logResponse("BindAccountSafeReq", "apply $t")
            return Gson().fromJson(t, DefaultResultBean::class.java)
        }

        companion object {
            /**
             * One shared parser instance serves every call, which works because it holds no state.
             */
            val PARSER = ResponseJsonParser()
        }
    }
}
