/*
 * Builds a signed JSON body for one page of cloud files, posts it through the shared Retrofit
 * instance and maps the reply to CloudListResult. buildBody, api and parse are protected so that
 * CloudSearchRequest can reuse them against the search endpoint; the only difference is the
 * keyword field. parse subscribes on the IO scheduler, observes on the main thread and turns every
 * code other than 10000 into a MessageException.
 */
package com.obrodex.audiototext.network.request.cloud

import com.google.gson.Gson
import com.lordatia.audiototext.R
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.error.MessageException
import com.obrodex.audiototext.network.ApiClient
import com.obrodex.audiototext.network.SignUtils
import com.obrodex.audiototext.network.beans.cloud.CloudListResult
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils
import com.obrodex.audiototext.network.request.BaseRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * One page (20 entries, pages from 1) of the user's cloud files (v1/file/list), signed as the
 * other cloud-file requests are. An expired login (20017, 20018) logs the user out.
 */
open class CloudFileListRequest : BaseRequest() {

    protected interface CloudListApi {
        @POST("v1/file/list")
        fun list(@Body body: RequestBody): Observable<String>

        @POST("v1/file/search")
        fun search(@Body body: RequestBody): Observable<String>
    }

    fun fetchFileList(page: Int): Observable<CloudListResult> = api().list(buildBody(page, null)).let(::parse)

    protected fun api(): CloudListApi = ApiClient.getInstance().retrofit.create(CloudListApi::class.java)

    /**
     * Every field, including the optional keyword and usertoken, must be in the map before sign is
     * computed, because the signature covers exactly the map as it stands. A field put in after
     * the sign step would be sent unsigned.
     */
    protected fun buildBody(page: Int, keyword: String?): RequestBody {
        val params = HashMap<String, Any>()
        params["timestamp"] = PublicBeanManager.getInstance().serverSeconds
        params["productinfo"] = "4C90566E7139F48DE991D19EADAF627CB2909AEA462470CA1BBFB4A55DB78D2B"
        params["machineid"] = AppPreferences.getInstance().randomUuid
        params["page"] = page
        params["pagesize"] = 20
        if (keyword != null) params["keyword"] = keyword
        // A logged-out user sends no usertoken field at all, not an empty one.
        if (UserInfoCache.getInstance().isLogin()) {
            params["usertoken"] = UserInfoCache.getInstance().getUserInfo().usertoken
        }
        params["sign"] = Md5Utils.md5(SignUtils.buildSignSource(params, "YOUR_SIGN_KEY"))
        return Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    protected fun parse(source: Observable<String>): Observable<CloudListResult> = source
        .flatMap { json ->
            val result = Gson().fromJson(json, CloudListResult::class.java)
            // Code 10000 passes the result through. Codes 20017 and 20018 clear the cached login
            // before failing, so later screens see the user as logged out. Any other code fails
            // with the request_fail text followed by the number, for example that text plus 30001.
            when (result.code) {
                10000 -> Observable.just(result)
                20017, 20018 -> {
                    UserInfoCache.getInstance().logout()
                    Observable.error(MessageException(context.getString(R.string.user_token_is_invalid)))
                }
                else -> Observable.error(MessageException(context.getString(R.string.request_fail) + result.code))
            }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
