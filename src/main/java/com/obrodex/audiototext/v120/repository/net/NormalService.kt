/*
 * Declares the Retrofit calls behind text-to-voice tasks, sound effects, prices and speech tokens.
 * A task is opened with uploadpar, whose AddTaskBean supplies the tasktag, tasktoken and
 * timestamp. uploadtext then needs all three, and the state and download calls need the tasktag.
 */
package com.obrodex.audiototext.v120.repository.net

import com.obrodex.audiototext.network.beans.translate.AddTaskBean
import com.obrodex.audiototext.network.beans.translate.BaseResponse
import com.obrodex.audiototext.network.beans.translate.DownloadUrlTaskBean
import com.obrodex.audiototext.network.beans.voicetotext.TaskResponse
import com.obrodex.audiototext.v120.bean.AliToken
import com.obrodex.audiototext.v120.bean.SoundEffectClassifyData
import com.obrodex.audiototext.v120.bean.SoundEffectData
import com.obrodex.audiototext.v120.bean.TencentToken
import com.obrodex.audiototext.v120.bean.VipPackageData
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The app server's api/v4 calls that HttpRepository makes (JSON bodies; PostInterceptor adds the
 * common fields).
 */
interface NormalService {
    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody

    @POST("api/v4/uploadtext")
    suspend fun uploadtext(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResponse

    @POST("api/v4/uploadpar")
    suspend fun uploadpar(@Body params: Map<String, @JvmSuppressWildcards Any>): AddTaskBean

    /**
     * The empty-map default still sends a JSON object, which the common fields can then be added
     * into.
     */
    @POST("api/v4/getalitoken")
    suspend fun getAliToken(@Body params: Map<String, @JvmSuppressWildcards Any> = HashMap()): AliToken

    @POST("api/v4/gettencenttoken")
    suspend fun getTencentToken(@Body params: Map<String, @JvmSuppressWildcards Any> = HashMap()): TencentToken

    /**
     * This call is form-encoded, so the common fields are merged in as form fields rather than
     * JSON.
     */
    @FormUrlEncoded
    @POST("api/v4/getocpcprice")
    suspend fun getocpcprice(@Field("viptype") vipType: String, @Field("ab") ab: String): VipPackageData

    /**
     * The params come from ParamUtils.createTaskResultParams: the tasktag plus ifshowtxt set to 1.
     */
    @POST("api/v4/taskstate")
    suspend fun getTask(@Body params: Map<String, @JvmSuppressWildcards Any>): TaskResponse

    @FormUrlEncoded
    @POST("api/v4/taskdown")
    suspend fun taskdown(@Field("tasktag") taskTag: String): DownloadUrlTaskBean

    @POST("api/v4/soundeffectclassify")
    suspend fun getSoundEffectClassify(@Body params: Map<String, @JvmSuppressWildcards Any> = HashMap()): SoundEffectClassifyData

    @FormUrlEncoded
    @POST("api/v4/soundeffect")
    suspend fun getSoundEffect(@Field("classid") classid: String): SoundEffectData
}
