/*
 * Sends one edit of a basic profile field for the cached user and returns the result as an
 * Observable. editBaseInfo reads the user from UserInfoCache and has buildRequestBody assemble a
 * signed JSON body. It then logs and parses the raw response string, checks it, retries on error
 * and applies the ioMain scheduling transformer.
 */
package com.obrodex.audiototext.error.request.account

import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.data.enums.EnBaseInfoTitle
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.network.retry.RetryWithDelay
import com.obrodex.audiototext.network.SignUtils
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils
import com.obrodex.audiototext.network.beans.DefaultResultBean
import com.obrodex.audiototext.network.beans.login.UserinfoBean
import com.obrodex.audiototext.rx.transform.ApiResultTransformer
import com.obrodex.audiototext.rx.transform.SchedulerTransformers
import com.obrodex.audiototext.util.AppLogger
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class BaseInfoRepository(
    private val accountInfoService: AccountApi,
    private val schedulingHelper: SchedulerTransformers,
    private val responseTransformerHelper: ApiResultTransformer
) : BaseRequest() {
    /**
     * 编辑个人信息
     */
    fun editBaseInfo(infotitle: EnBaseInfoTitle, infovalue: String): Observable<DefaultResultBean> {

        // buildRequestBody runs as soon as editBaseInfo is called, not on subscribe, so timestamp
        // and datasign are fixed at that moment; each retry resubscribes to this same Observable
        // and resends that same body.
        return accountInfoService.changeBasicInfo(
            buildRequestBody(
                UserInfoCache.getInstance().userInfoBean,
                infotitle.value(),
                infovalue
            )
        )
            .map { json: String ->
                AppLogger.logResponse("EditUserBaseInfoReq", "apply $json")
                // The raw text is logged before parsing, so it is kept even when Gson throws.
                // retryWhen comes after checkResult, so an error from the check restarts the whole
                // chain, just like a network or parse error.
                Gson().fromJson(json, DefaultResultBean::class.java)
            }
            .compose(responseTransformerHelper.checkResult())
            .retryWhen(RetryWithDelay(3, 1500, "EditUserBaseInfoReq"))
            .compose(schedulingHelper.ioMain())
    }

    private fun buildRequestBody(
        userinfoBean: UserinfoBean,
        infotitle: String,
        infovalue: String
    ): RequestBody {

        // A LinkedHashMap keeps insertion order, so Gson writes the keys in the order they are put
        // here.
        val paramsMap: MutableMap<String, Any> = LinkedHashMap()
        paramsMap["deviceid"] = AppPreferences.getInstance().randomUuid
        // The timestamp comes from PublicBeanManager's serverSeconds, not from the device clock.
        paramsMap["timestamp"] = PublicBeanManager.getInstance().serverSeconds
        paramsMap["productinfo"] = "4C90566E7139F48DE991D19EADAF627CB2909AEA462470CA1BBFB4A55DB78D2B"
        paramsMap["deviceos"] = "android"
        paramsMap["usertoken"] = userinfoBean.usertoken
        paramsMap["infotitle"] = infotitle
        paramsMap["infovalue"] = infovalue

        // The sign source covers only the seven keys put so far; datasign is added afterwards and
        // is never part of its own sign source.
        val md5Json = SignUtils.buildDefaultSignSource(paramsMap)
        val signMd5 = Md5Utils.getMD5(md5Json)

        paramsMap["datasign"] = signMd5

        val gsonBuilder = Gson()
        // This JSON, with the real usertoken, is what gets sent; paramsMap + pair builds a new
        // map, so the masked logging copy leaves paramsMap untouched.
        val json = gsonBuilder.toJson(paramsMap)
        // the user token is masked in the logged copy of the request
        val logJson = gsonBuilder.toJson(paramsMap + ("usertoken" to "***"))
        // Besides the JSON, the log line holds the sign source's md5Hex digest and its getMD5
        // digest, which is the same computation that produced datasign.
        AppLogger.logRequest(
            "EditUserBaseInfoReq",
            logJson + " md5 " + Md5Utils.md5Hex(md5Json) + " getMD5:" + Md5Utils.getMD5(md5Json)
        )

        // The body is sent as UTF-8 JSON.
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    }
}
