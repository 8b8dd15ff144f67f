/*
 * Exchanges a WeChat auth code for an account. The body holds deviceid, server timestamp,
 * productinfo, code and showvip, is signed with datasign and is posted to api/v4/loginwx, and
 * handleLoginResponse runs on the reply. On code 10000 it sets the login state, caches the user,
 * registers a UserInfoBeanUseCase, sends the refresh broadcast and tracks a successful login; on
 * any other code it tracks a failure and errors. The progress dialog is independent of the
 * request, and the caller drives it with showProgress and dismissProgress.
 */
package com.obrodex.audiototext.network.request.login.wechat

import android.app.Activity
import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase
import com.obrodex.audiototext.exception.ServerException
import com.obrodex.audiototext.function.shence.HdSensorsExtUtil
import com.obrodex.audiototext.network.ApiClient
import com.obrodex.audiototext.network.SignUtils
import com.obrodex.audiototext.network.beans.login.LoginResultBean
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.runc.broadcast.BroadcastSender
import com.obrodex.audiototext.rx.transform.SchedulerTransformers
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogB
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * WeChat sign-in with the auth code WXEntryActivity receives (api/v4/loginwx), signed as the
 * one-key login (LoginRepository) is; on success the user is cached and the login announced.
 */
class WeChatLoginRequest : BaseRequest() {

    private interface WeChatLoginApi {
        @POST("api/v4/loginwx")
        fun login(@Body body: RequestBody): Observable<String>
    }

    /**
     * Holds at most one dialog: showProgress replaces it and dismissProgress clears it.
     */
    private var progressDialog: LbProgressDialogB? = null

    fun requestWeChatLogin(code: String): Observable<LoginResultBean> {
        val map = HashMap<String, Any>()
        map["deviceid"] = AppPreferences.getInstance().randomUuid
        map["timestamp"] = PublicBeanManager.getInstance().serverSeconds
        map["productinfo"] = "4C90566E7139F48DE991D19EADAF627CB2909AEA462470CA1BBFB4A55DB78D2B"
        map["code"] = code
        map["showvip"] = 1
        // datasign is computed last, over every other field, so a field added after this step
        // would not be covered.
        map["datasign"] = Md5Utils.md5(SignUtils.buildDefaultSignSource(map))
        val body = Gson().toJson(map).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return ApiClient.getInstance().retrofit.create(WeChatLoginApi::class.java)
            .login(body)
            .flatMap { json -> handleLoginResponse(json) }
            .compose(SchedulerTransformers.Factory.ioMain())
    }

    private fun handleLoginResponse(json: String): Observable<LoginResultBean> {
        val bean = Gson().fromJson(json, LoginResultBean::class.java)
        // Any code other than 10000 tracks a failed Weixin login with no user and fails with a
        // ServerException carrying the server's message and code. Nothing is cached in that case.
        if (bean.code != 10000) {
            HdSensorsExtUtil.trackLogin(null, "", HdLoginType.Weixin, "", HdLoginResult.Fail)
            return Observable.error(ServerException(bean.message, bean.code))
        }
        val userinfo = bean.userinfo
        // The login state and user info are cached before the bus event and the broadcast, so
        // listeners that read UserInfoCache already find the new user. The same source string goes
        // to the bus and the broadcast.
        UserInfoCache.getInstance().setLoginState(1)
        UserInfoCache.getInstance().setUserInfo(userinfo)
        UseCaseBus.getInstance().register(UserInfoBeanUseCase(userinfo, "微信登录"))
        BroadcastSender.sendRefreshLoginStatusBroadcast("微信登录")
        HdSensorsExtUtil.trackLogin(userinfo, UserInfoCache.getInstance().getUserId(), HdLoginType.Weixin, "", HdLoginResult.Success)
        return Observable.just(bean)
    }

    fun showProgress(activity: Activity) {
        // Any earlier dialog is dismissed first, so two dialogs never stack.
        dismissProgress()
        progressDialog = LbProgressDialogB(activity).also { it.show() }
    }

    fun dismissProgress() {
        // Only a dialog that is showing gets dismissed, but the reference is cleared either way.
        progressDialog?.takeIf { it.isShowing }?.dismiss()
        progressDialog = null
    }
}
