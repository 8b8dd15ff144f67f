/*
 * Fetches the cached user's basic profile as a UserBaseInfoBean Observable. The body carries only
 * the five common fields plus a datasign over them. The response is logged, parsed, scheduled
 * through ioMain, retried on error and then checked.
 */
package com.obrodex.audiototext.error.request.account

import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.network.retry.RetryWithDelay
import com.obrodex.audiototext.network.SignUtils
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils
import com.obrodex.audiototext.network.beans.login.UserinfoBean
import com.obrodex.audiototext.network.beans.user.UserBaseInfoBean
import com.obrodex.audiototext.rx.transform.ApiResultTransformer
import com.obrodex.audiototext.rx.transform.SchedulerTransformers
import com.obrodex.audiototext.util.AppLogger
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class UserBaseInfoRepository(
    private val accountInfoService: AccountApi,
    private val schedulingHelper: SchedulerTransformers,
    private val responseTransformerHelper: ApiResultTransformer
) : BaseRequest() {
    /**
     * 获取个人信息
     */
    fun getUserBaseInfo(): Observable<UserBaseInfoBean> {

        // The body is built once, here; retries resend it with the same timestamp and datasign.
        return accountInfoService.getBasicInfo(buildRequestBody(UserInfoCache.getInstance().userInfoBean))
            .map { json: String ->
                AppLogger.logResponse("UserBaseInfoReq", "apply $json")
                // retryWhen sits after ioMain but before checkResult. It restarts the chain on
                // network, parse or scheduling-stage errors, but not on a failure raised by
                // checkResult, which is downstream of it.
                Gson().fromJson(json, UserBaseInfoBean::class.java)
            }
            .compose(schedulingHelper.ioMain())
            .retryWhen(RetryWithDelay(3, 1000, "UserBaseInfoReq"))
            .compose(responseTransformerHelper.checkResult())
    }

    private fun buildRequestBody(userinfoBean: UserinfoBean): RequestBody {

        val paramsMap: MutableMap<String, Any> = LinkedHashMap()
        paramsMap["deviceid"] = AppPreferences.getInstance().randomUuid
        paramsMap["timestamp"] = PublicBeanManager.getInstance().serverSeconds
        paramsMap["productinfo"] = "4C90566E7139F48DE991D19EADAF627CB2909AEA462470CA1BBFB4A55DB78D2B"
        paramsMap["deviceos"] = "android"
        paramsMap["usertoken"] = userinfoBean.usertoken
        // The sign source is built from exactly deviceid, timestamp, productinfo, deviceos and
        // usertoken; datasign is added after it.
        val md5Json = SignUtils.buildDefaultSignSource(paramsMap)
        val signMd5 = Md5Utils.getMD5(md5Json)

        paramsMap["datasign"] = signMd5

        val gsonBuilder = Gson()
        // paramsMap + pair builds a new map, so masking the token for the log leaves the sent JSON
        // unchanged.
        val json = gsonBuilder.toJson(paramsMap)
        // the user token is masked in the logged copy of the request
        val logJson = gsonBuilder.toJson(paramsMap + ("usertoken" to "***"))
        AppLogger.logRequest(
            "UserBaseInfoReq",
            logJson + " md5 " + Md5Utils.md5Hex(md5Json) + " getMD5:" + Md5Utils.getMD5(md5Json)
        )

        // The body is sent as UTF-8 JSON.
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    }

}
