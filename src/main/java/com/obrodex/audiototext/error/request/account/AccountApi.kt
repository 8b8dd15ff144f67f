/*
 * Declares the Retrofit endpoints for account operations. Each method POSTs a caller-built request
 * body to a relative path under api/v4 and emits the raw response text as a String. JSON parsing
 * is left to a mapper such as DefaultResultParser or LoginResultParser.
 */
package com.obrodex.audiototext.error.request.account

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 登录Api
 */
interface AccountApi {

    @POST("api/v4/bindaccount")
    fun bindAccount(@Body requestBody: RequestBody): Observable<String>

    @POST("api/v4/membasicinfo")
    fun getBasicInfo(@Body requestBody: RequestBody): Observable<String>

    @POST("api/v4/memprofile")
    fun getProfile(@Body requestBody: RequestBody): Observable<String>

    @POST("api/v4/loginquick")
    fun quickLogin(@Body requestBody: RequestBody): Observable<String>

    @POST("api/v4/safloginquick")
    fun quickSafLogin(@Body requestBody: RequestBody): Observable<String>

    @POST("api/v4/checktoken")
    fun checkToken(@Body requestBody: RequestBody): Observable<String>

    @POST("api/v4/changenick")
    fun changeNickname(@Body requestBody: RequestBody): Observable<String>

    @POST("api/v4/changebasicinfo")
    fun changeBasicInfo(@Body requestBody: RequestBody): Observable<String>

    @POST("api/v4/safbindaccount")
    fun safBindAccount(@Body requestBody: RequestBody): Observable<String>

    /**
     * The only endpoint that also takes a header map. The fixed octet-stream Content-Type matches
     * a raw file body, and HeadImageUploader passes its signed parameters through these headers
     * instead of the body.
     */
    @POST("api/v4/changephoto")
    @Headers("Content-Type: application/octet-stream")
    fun changePhoto(@HeaderMap headers: MutableMap<String, Any>, @Body requestBody: RequestBody): Observable<String>

}
