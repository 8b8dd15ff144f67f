/*
 * Fetches the server time with a GET subscribed on IO, reads the utctime field from the JSON and
 * passes it to PublicBeanManager.setServerTime. Requests that sign with serverSeconds read that
 * clock. The call is fire-and-forget: nothing is returned and the subscription is not kept.
 */
package com.obrodex.audiototext.network.request.time

import com.google.gson.JsonParser
import com.obrodex.audiototext.network.ApiClient
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.util.AppLogger
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET

/**
 * Asks the backend for its UTC time (api/v4/getutctime, seconds) and stores it in
 * PublicBeanManager, whose server clock the signed requests use.
 */
class ServerTimeRequest : BaseRequest() {

    private interface TimeApi {
        @GET("api/v4/getutctime")
        fun getUtcTime(): Observable<String>
    }

    fun requestServerTime() {
        ApiClient.getInstance().retrofit.create(TimeApi::class.java)
            .getUtcTime()
            .subscribeOn(Schedulers.io())
            .subscribe({ json ->
                val utcTime = JsonParser.parseString(json).asJsonObject.get("utctime")
                // A reply without utctime leaves the stored server time unchanged. Errors,
                // including a reply that is not a JSON object, are only logged.
                if (utcTime != null) {
                    PublicBeanManager.getInstance().setServerTime(utcTime.asLong)
                }
            }, { AppLogger.d("ServerTimeRequest", "requestServerTime ${it.message}") })
    }
}
