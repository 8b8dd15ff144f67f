/*
 * Refreshes the logged-in user's profile. loadVipInfo sets success to true and calls
 * requestVipInfo, which checks connectivity, posts a signed body built from the cached user to
 * getProfile and parses the reply with LoginResultParser. A returned userinfo is registered on
 * UseCaseBus and saved in UserInfoCache. A failure shows a toast and sets success to false, and
 * clearLoading does the same after a delivered result. The subscription is kept in disposable and
 * released on completion.
 */
package com.obrodex.audiototext.pay

import io.reactivex.disposables.Disposable
import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.error.request.account.AccountApi
import com.obrodex.audiototext.exception.ExceptionUtils
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.network.SignUtils
import com.obrodex.audiototext.network.beans.login.LoginResultBean
import com.obrodex.audiototext.network.beans.login.UserinfoBean
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.network.retry.RetryWithDelay
import com.obrodex.audiototext.rx.transform.ApiResultTransformer
import com.obrodex.audiototext.rx.transform.SchedulerTransformers
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import android.text.TextUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * 获取Vip的请求
 */
class VipInfoLoader(
        private val accountApi: AccountApi,
        private val schedulingHelper: SchedulerTransformers,
        private val responseTransformerHelper: ApiResultTransformer
) : BaseRequest() {

    /**
     * Holds the current getProfile subscription; each call to requestVipInfo overwrites it.
     */
    private var disposable: Disposable? = null


    /**
     * Ignores its argument and only sets success to false.
     */
    private fun clearLoading(result: LoginResultBean) {
        success = false
    }


    /**
     * Follows the same signing steps as the other requests: datasign covers every key inserted
     * before it. The token is sent in the JSON but removed from the logged copy.
     */
    private fun buildRequestBody(bean: UserinfoBean): RequestBody {
        val params = LinkedHashMap<String, Any>()
        params["deviceid"] = AppPreferences.getInstance().randomUuid
        params["timestamp"] = PublicBeanManager.getInstance().serverSeconds
        params["productinfo"] = "4C90566E7139F48DE991D19EADAF627CB2909AEA462470CA23AFC70744F01AA4"

        params["account"] = bean.username
        params["usertoken"] = bean.usertoken

        val signSource = SignUtils.buildDefaultSignSource(params)
        val md5 = Md5Utils.md5(signSource)
        params["datasign"] = md5

        val jsonStr = Gson().toJson(params)

        // 日志中不输出用户令牌
        AppLogger.debug(tag, Gson().toJson(params - "usertoken") + " md5 " + Md5Utils.md5Hex(signSource) + " getMD5:" + Md5Utils.md5(signSource))

        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonStr)

    }


    /**
     * When no network is available, it shows network_error, sets success to false and returns
     * before the cache is read.
     */
    private fun requestVipInfo() {
        if (!NetworkUtils.isNetworkAvailable()) {
            val errorMsg = context.getString(R.string.network_error)
            showError(errorMsg)
            return
        }

        val bean = UserInfoCache.getInstance().userInfoBean

        // With no cached user nothing is sent, and success keeps the value loadVipInfo set.
        if (bean != null)
            // retryWhen comes before checkResult here, so only request and parse errors reach
            // RetryWithDelay. An error raised by checkResult goes straight to the error callback
            // without a retry.
            disposable = accountApi
                    .getProfile(buildRequestBody(bean))
                    .map(LoginResultParser)
                    .compose(schedulingHelper.ioMain())
                    .retryWhen(RetryWithDelay(3, 1000, tag))
                    .compose(responseTransformerHelper.checkResult())
                    .subscribe(
                            { result ->
                                if (result.userinfo != null) {
                                    val useCase = UserInfoBeanUseCase(result.userinfo, "用户信息刷新")
                                    UseCaseBus.getInstance().register(useCase)

                                    UserInfoCache.getInstance().saveUserInfo(result.userinfo)
                                }

                                // Runs whether or not userinfo was present, so success ends up
                                // false after every delivered result.
                                clearLoading(result)
                            },
                            { throwable ->
                                val appException = ExceptionUtils.toAppException(throwable)
                                AppLogger.error("VipInfoRequest", " onError " + appException.message)
                                // TextUtils.isEmpty treats a null message and an empty one alike;
                                // both fall back to net_error_vip_info_request.
                                var content = appException.message
                                if (TextUtils.isEmpty(content)) {
                                    content = context.getString(R.string.net_error_vip_info_request)
                                }

                                showError(content)
                            },
                            {
                                // On completion, the subscription stored in disposable is
                                // released.
                                if (disposable != null)
                                    disposable?.dispose()
                            }
                    )
    }

    private fun showError(msg: String) {
        CustomToast.showLongText(context, msg)
        success = false
    }


    private val tag = "VipInfoRequest"


    /**
     * success is set to true before requestVipInfo runs; its failure paths and clearLoading set it
     * back to false.
     */
    fun loadVipInfo(source: String) {
        success = true

        requestVipInfo()
    }
}
