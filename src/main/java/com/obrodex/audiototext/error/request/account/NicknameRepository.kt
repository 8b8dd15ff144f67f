/*
 * Sends a nickname change for the cached user and returns the checked result as an Observable. The
 * body uses the same five common fields as BaseInfoRepository, plus account, nickname and isaudit,
 * and is signed the same way. Unlike that call, nothing here retries, and ioMain is composed
 * before checkResult.
 */
package com.obrodex.audiototext.error.request.account

import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.network.request.BaseRequest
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

class NicknameRepository(
    private val accountInfoService: AccountApi,
    private val schedulingHelper: SchedulerTransformers,
    private val responseTransformerHelper: ApiResultTransformer
) : BaseRequest() {
    /**
     * 修改昵称
     */
    fun changeNickname(nickname: String): Observable<DefaultResultBean> {

        // The body, and with it the timestamp and datasign, is built when changeNickname is
        // called, not when the Observable is subscribed.
        return accountInfoService.changeNickname(buildRequestBody(UserInfoCache.getInstance().userInfoBean, nickname))
            .map { json: String ->
                AppLogger.logResponse("EditUserNickNameReq", "apply $json")
                // There is no retryWhen, so a network error, a parse error here or a failed
                // checkResult ends the stream at once; checkResult runs after whatever thread
                // switch ioMain applies.
                Gson().fromJson(json, DefaultResultBean::class.java)
            }
            .compose(schedulingHelper.ioMain())
            .compose(responseTransformerHelper.checkResult())
    }

    private fun buildRequestBody(userinfoBean: UserinfoBean, nickname: String): RequestBody {

        val paramsMap: MutableMap<String, Any> = LinkedHashMap()
        paramsMap["deviceid"] = AppPreferences.getInstance().randomUuid
        paramsMap["timestamp"] = PublicBeanManager.getInstance().serverSeconds
        paramsMap["productinfo"] = "4C90566E7139F48DE991D19EADAF627CB2909AEA462470CA1BBFB4A55DB78D2B"
        paramsMap["deviceos"] = "android"
        paramsMap["usertoken"] = userinfoBean.usertoken
        // account is taken from the cached user's username, while nickname is the caller's new
        // value.
        paramsMap["account"] = userinfoBean.username
        paramsMap["nickname"] = nickname
        // isaudit is an Int, so Gson writes it as the number 1, not the string "1".
        paramsMap["isaudit"] = 1

        // All eight fields above, isaudit included, go into the sign source; datasign is put
        // afterwards and is left out of it.
        val md5Json = SignUtils.buildDefaultSignSource(paramsMap)
        val signMd5 = Md5Utils.getMD5(md5Json)

        paramsMap["datasign"] = signMd5

        val gsonBuilder = Gson()
        // The sent JSON keeps the real usertoken, because the logging copy is a separate map built
        // by paramsMap + pair.
        val json = gsonBuilder.toJson(paramsMap)
        // the user token is masked in the logged copy of the request
        val logJson = gsonBuilder.toJson(paramsMap + ("usertoken" to "***"))
        AppLogger.logRequest(
            "EditUserNickNameReq",
            logJson + " md5 " + Md5Utils.md5Hex(md5Json) + " getMD5:" + Md5Utils.getMD5(md5Json)
        )

        // The body is sent as UTF-8 JSON.
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    }
}
