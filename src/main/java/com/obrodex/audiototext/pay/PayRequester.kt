/*
 * Builds a signed JSON order body from device data, the cached user's account, the package info
 * and the pay method, then posts it to the order endpoint through the shared ApiClient retrofit.
 * The reply string is parsed into PayBean, moved onto the IO and main schedulers, and passed
 * through ApiResultTransformer. createPayOrder checks login first and throws straight away instead
 * of returning an error Observable.
 */
package com.obrodex.audiototext.pay

import io.reactivex.Observable
import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.rx.transform.ApiResultTransformer
import com.obrodex.audiototext.rx.transform.SchedulerTransformers
import com.obrodex.audiototext.data.enums.EnPayMethodKey
import com.obrodex.audiototext.network.ApiClient
import com.obrodex.audiototext.network.SignUtils
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.network.beans.pay.PayBean
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.DeviceUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * 支付请求类
 */
class PayRequester : BaseRequest() {

    private interface PayApi {
        @POST("api/v4/payapporder")
        fun placeOrder(@Body body: RequestBody): Observable<String>
    }

    private val TAG = PayRequester::class.java.simpleName

    private fun buildRequestBody(key: EnPayMethodKey, orderPackInfo: String): RequestBody {
        // LinkedHashMap keeps insertion order, so the JSON fields appear in the order they are
        // assigned below.
        val params = LinkedHashMap<String, Any>()

        val appPreferences = AppPreferences.getInstance()
        val deviceid: String = appPreferences.getRandomUuid()
        params["deviceid"] = deviceid
        params["devicetype"] = "android"
        params["deviceos"] = "android${DeviceUtil.getOsVersion()}"
        params["softname"] = "录音识别王"
        params["softversion"] = "1.8.5.0"
        params["language"] = "zh-cn"
        // Server seconds are truncated to a whole number with toLong and sent as a string.
        params["timestamp"] = "${PublicBeanManager.getInstance().serverSeconds.toLong()}"

        val user = UserInfoCache.getInstance().userInfo
        // The account is added only when a user is cached, so otherwise it is missing from both
        // the sign source and the body.
        user?.run {
            params["account"] = username
        }
        params["orderpackinfo"] = orderPackInfo

        params["paymethod"] = key.value
        // These two are Ints rather than strings, so Gson writes them as JSON numbers.
        params["sellerversion"] = 1
        params["ordertype"] = 1

        // The signature covers every field added so far but not datasign itself, which is added
        // afterwards.
        val sign = SignUtils.buildDefaultSignSource(params)
        val md5 = Md5Utils.md5(sign)
        params["datasign"] = md5

        val json: String = Gson().toJson(params)
        AppLogger.logInfo(TAG, json + " md5 " + Md5Utils.md5Hex(sign) + " getMD5:${Md5Utils.md5(sign)}")
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    }

    fun createPayOrder(payMethod: EnPayMethodKey, orderPackInfo: String): Observable<PayBean> {
        // The login check and buildRequestBody both run when createPayOrder is called, before
        // anything subscribes.
        return if (UserInfoCache.getInstance().isLoggedIn()) {
            ApiClient.getInstance()
                .apiRetrofit
                .create(PayApi::class.java)
                .placeOrder(buildRequestBody(payMethod, orderPackInfo))
                .map { json: String ->
                    AppLogger.logInfo(TAG, "apply $json")
                    // Malformed JSON throws inside map and reaches subscribers as onError.
                    Gson().fromJson(json, PayBean::class.java)
                }
                .compose(SchedulerTransformers.ioMain())
                .compose(ApiResultTransformer.transformer())
        } else {
            // Thrown to the caller directly, so it never passes through the Observable's error
            // path.
            throw RuntimeException("未登录却请求了支付")
        }
    }
}
