/*
 * Declares two Retrofit suspend endpoints that each POST a ready-built RequestBody. uploadpar
 * returns an AddTaskBean and taskstate returns a TaskResponse, both read through the converter
 * registered on the Retrofit instance.
 */
package com.obrodex.audiototext.network.api

import com.obrodex.audiototext.network.beans.translate.AddTaskBean
import com.obrodex.audiototext.network.beans.voicetotext.TaskResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface TaskService {
    /**
     * 通知服务器翻译任务参数
     */
    @POST("api/v4/uploadpar")
    suspend fun uploadParams(@Body requestBody: RequestBody): AddTaskBean

    /**
     * 检查任务状态
     */
    @POST("api/v4/taskstate")
    suspend fun getTaskState(@Body requestBody: RequestBody): TaskResponse

}
