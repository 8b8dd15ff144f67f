/*
 * Declares Retrofit POST endpoints. Each takes a prebuilt RequestBody and returns an Observable of
 * its own parsed response bean. Nothing here builds bodies or picks schedulers, so callers supply
 * both.
 */
package com.obrodex.audiototext.translate

import io.reactivex.Observable
import com.obrodex.audiototext.network.beans.FastTextTranslateBean
import com.obrodex.audiototext.network.beans.translate.BaseResponse
import com.obrodex.audiototext.network.beans.translate.UploadPraResponse
import com.obrodex.audiototext.network.beans.voicetotext.TaskResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 翻译API接口
 */
interface TranslateApi {
    
    /**
     * Returns the specific UploadPraResponse, whereas uploadText uses the generic BaseResponse.
     */
    @POST("api/v4/uploadpar")
    fun uploadPractice(@Body body: RequestBody): Observable<UploadPraResponse>
    
    /**
     * 上传文本
     */
    @POST("api/v4/uploadtext")
    fun uploadText(@Body body: RequestBody): Observable<BaseResponse>
    
    /**
     * 获取语音转写任务的状态
     */
    @POST("api/v4/taskstate")
    fun getTaskState(@Body body: RequestBody): Observable<TaskResponse>
    
    /**
     * 快速翻译
     */
    @POST("api/v4/quickfanyi")
    fun quickTranslate(@Body body: RequestBody): Observable<FastTextTranslateBean>
    
}
