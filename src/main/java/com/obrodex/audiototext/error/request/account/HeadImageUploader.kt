/*
 * Uploads a profile image. uploadHeadImage wraps the file as an octet-stream body, and
 * buildRequestParams produces signed parameters from the cached user, which go to changePhoto as
 * headers. The reply is parsed by DefaultResultParser, moved onto schedulers by ioMain and checked
 * by checkResult, and errors are handed to RetryWithDelay.
 */
package com.obrodex.audiototext.error.request.account

import io.reactivex.Observable
import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.network.SignUtils
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.network.retry.RetryWithDelay
import com.obrodex.audiototext.network.beans.DefaultResultBean
import com.obrodex.audiototext.network.beans.login.UserinfoBean
import com.obrodex.audiototext.rx.transform.ApiResultTransformer
import com.obrodex.audiototext.rx.transform.SchedulerTransformers
import com.obrodex.audiototext.util.AppLogger
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import java.io.File

/**
 * 修改头像请求类
 */

class HeadImageUploader(private val accountInfoService: AccountApi, private val schedulingHelper: SchedulerTransformers, private val responseTransformerHelper: ApiResultTransformer) : BaseRequest() {

    /**
     * Fills in the identity and token fields, then signs them. The sign source is built from every
     * key present before datasign, so datasign never covers itself; mutableMapOf keeps insertion
     * order.
     */
    private fun buildRequestParams(bean: UserinfoBean): MutableMap<String, Any> {
        val params = mutableMapOf<String, Any>()
        params["deviceid"] = AppPreferences.getInstance().randomUuid
        params["timestamp"] = PublicBeanManager.getInstance().serverSeconds
        params["productinfo"] = "4C90566E7139F48DE991D19EADAF627CB2909AEA462470CA23AFC70744F01AA4"
        params["deviceos"] = "android"
        params["usertoken"] = bean.usertoken
        params["account"] = bean.username
        params["isaudit"] = 1

        val signSource = SignUtils.buildDefaultSignSource(params)
        val md5 = Md5Utils.md5(signSource)
        params["datasign"] = md5
        // 日志中不输出用户令牌
        AppLogger.info("EditHeadImageReq", "${Gson().toJson(params - "usertoken")} md5 ${Md5Utils.md5Hex(signSource)} getMD5:${Md5Utils.md5(signSource)}")
        return params
    }

    /**
     * No check is made here that the file exists or that a user is cached. OkHttp reads the File
     * only when the body is written.
     */
    fun uploadHeadImage(filePath: String): Observable<DefaultResultBean> {
        val file = File(filePath)
        val requestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(),file)
        val bean = UserInfoCache.getInstance().userInfoBean
        // retryWhen comes after checkResult, so any error raised by checkResult, as well as
        // network and parse failures, reaches RetryWithDelay and can resubscribe the whole upload.
        // The headers are built once, so a retry reuses the same timestamp and datasign.
        return accountInfoService
                .changePhoto(buildRequestParams(bean), requestBody)
                .map(DefaultResultParser)
                .compose(schedulingHelper.ioMain())
                .compose(responseTransformerHelper.checkResult())
                .retryWhen(RetryWithDelay(3, 1000, "EditHeadImageReq"))
    }
}
