/*
 * Sends the device id with fixed product and version query parameters to the A/B endpoint, running
 * on the IO scheduler and delivering on the main thread, with failed attempts re-subscribed
 * through RetryWithDelay. A non-empty response is parsed as AbTestBean and saved through
 * AbTestManager. On success or final failure, the callback runs and the stored subscription is
 * disposed.
 */
package com.obrodex.audiototext.pay

import io.reactivex.Observable
import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AbTestManager
import com.obrodex.audiototext.network.RetrofitFactory
import com.obrodex.audiototext.network.config.AppUrls
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.network.retry.RetryWithDelay
import com.obrodex.audiototext.network.beans.AbTestBean
import com.obrodex.audiototext.util.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * AB测试请求类
 */
class AbTestRequester : BaseRequest() {

    private interface AbTestApi {
        @POST("hd_ab/?")
        fun fetchAbTest(@QueryMap params: Map<String, String>): Observable<String>
    }

    /**
     * Reassigned on each requestAbTest call, so the handlers dispose whichever request was started
     * last.
     */
    private var subscription: Disposable? = null

    /**
     * linkedMapOf keeps insertion order, so the query parameters are appended in this order, and
     * the map is logged as JSON before it is returned.
     */
    private fun buildParams(deviceId: String): Map<String, String> = linkedMapOf(
        "device_id" to deviceId,
        "product_id" to "507",
        "soft_version" to "1.8.5.0"
    ).also { params ->
        AppLogger.logDebug("AbTestRequest", "getPayH5Url ${Gson().toJson(params)}")
    }

    /** 请求结束（成功或失败）后调用的回调 */
    var callback: (() -> Unit)? = null

    fun requestAbTest(deviceId: String) {
        subscription = RetrofitFactory.createRetrofit(AppUrls.getApiBaseUrl()).create(AbTestApi::class.java)
            .fetchAbTest(buildParams(deviceId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(RetryWithDelay(3, 2000, "AbTestRequest"))
            .subscribe({ result ->
                if (result.isNotEmpty()) {
                    AbTestManager.getInstance().apply {
                        saveAbTest(Gson().fromJson(result, AbTestBean::class.java))
                    }
                }
                // Runs whether or not anything was saved, so an empty reply and a parsed one look
                // the same to the caller.
                this.callback?.invoke()
                subscription?.dispose()
            }, {
                // Reached only once retryWhen stops retrying; the callback still fires so that
                // waiting callers are released.
                this.callback?.invoke()
                subscription?.dispose()
            })
    }
}
