/*
 * Queries the server for an order's payment state. queryPayResult builds a signed JSON body once
 * and posts it to the private PayResultApi endpoint, through a Retrofit service created on each
 * call. It then parses the reply to DefaultResultBean, moves it onto the io/main schedulers and
 * checks it with a new ApiResultTransformer. Errors go to RetryWithDelay with 10 and one second;
 * because retryWhen follows checkResult, errors from checkResult reach it too.
 */
package com.obrodex.audiototext.pay

import io.reactivex.Observable
import io.reactivex.functions.Function
import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.network.ApiClient
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils
import com.obrodex.audiototext.network.SignUtils
import com.obrodex.audiototext.network.beans.DefaultResultBean
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.network.retry.RetryWithDelay
import com.obrodex.audiototext.rx.transform.ApiResultTransformer
import com.obrodex.audiototext.rx.transform.SchedulerTransformers
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.DeviceUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.concurrent.TimeUnit

/**
 * 获取支付结果的请求
 */
class PayResultLoader : BaseRequest() {


    /**
     * LinkedHashMap fixes the key order for both the sign source and the JSON. timestamp is stored
     * as a String, so it serialises quoted, unlike the numeric timestamp in the account requests.
     * account is added only when a user is logged in.
     */
    private fun buildRequestBody(orderNo: String): RequestBody {
        val params = LinkedHashMap<String, Any>()
        params["productid"] = "507"
        params["deviceid"] = AppPreferences.getInstance().randomUuid
        params["timestamp"] = "" + PublicBeanManager.getInstance().serverSeconds.toString()
        params["devicetype"] = "android"
        params["deviceos"] = "android" + DeviceUtil.getOsVersion()
        params["softname"] = "录音识别王"
        params["softversion"] = "1.8.5.0"
        params["language"] = "zh-cn"
        val cache = UserInfoCache.getInstance()
        if (cache.isLoggedIn) {
            val bean = UserInfoCache.getInstance().userInfoBean
            params["account"] = bean.username
        }
        params["orderno"] = orderNo

        // datasign is computed over all preceding keys, orderno included, and is added last so it
        // stays out of its own source.
        val signSource = SignUtils.buildDefaultSignSource(params)
        val md5 = Md5Utils.md5(signSource)
        params["datasign"] = md5

        val jsonStr = Gson().toJson(params)

        AppLogger.info(tag, jsonStr + " md5 " + Md5Utils.md5Hex(signSource) + " getMD5:" + Md5Utils.md5(signSource))

        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonStr)
    }


    /**
     * The body is built once per call, so every retry resends the same timestamp and datasign.
     */
    fun queryPayResult(orderNum: String): Observable<DefaultResultBean> {
        return ApiClient.getInstance().apiRetrofit.create(PayResultApi::class.java)
                .queryOrderState(buildRequestBody(orderNum))
                .map(object : Function<String, DefaultResultBean> {
                    override fun apply(json: String): DefaultResultBean {
                        AppLogger.verbose(tag, " apply $json")
                        return Gson().fromJson(json, DefaultResultBean::class.java)
                    }
                })
                .compose(SchedulerTransformers.ioMain())
                .compose(ApiResultTransformer().checkResult())
                .retryWhen(RetryWithDelay(10, TimeUnit.SECONDS.toMillis(1), tag))
    }

    private interface PayResultApi {
        @POST("api/v4/payorderstate")
        fun queryOrderState(@Body requestBody: RequestBody): Observable<String>
    }

    /**
     * Declared after the methods but initialised during construction, so it is already set before
     * either method runs.
     */
    private val tag = "PayResultRequest"

}
