package com.obrodex.audiototext.network.request.login.bindaccount

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** The SMS and image-code calls of the sign-in and bind screens (the rest are in AccountApi). */
internal interface SmsApi {
    @POST("api/v4/sendsms")
    fun sendSms(@Body body: RequestBody): Observable<String>

    @POST("api/v4/imgvercode")
    fun imgVerCode(@Body body: RequestBody): Observable<String>
}
