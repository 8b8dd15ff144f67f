/*
 * Declares the Retrofit endpoints the repository calls. Three POSTs send a request object or a
 * multipart form to fixed paths. One GET fetches any URL and streams the response body instead of
 * buffering it, so large results can be copied as they arrive.
 */
package com.fenvavan.solnero.manager.accompaniment.repository

import com.fenvavan.solnero.manager.accompaniment.enttity.FileUploadResp
import com.fenvavan.solnero.manager.accompaniment.enttity.TaskInfoResp
import com.fenvavan.solnero.manager.accompaniment.enttity.TaskStateReq
import com.fenvavan.solnero.manager.accompaniment.enttity.TaskStateResp
import com.fenvavan.solnero.manager.accompaniment.enttity.VoiceExtractionReq
import io.reactivex.rxjava3.core.Flowable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface AudioProcessService {
    /**
     * Paths begin with '/', so they resolve from the host root of the base URL.
     */
    @POST("/api/v4/sub/ae-task/audio-separation")
    fun createVoiceExtractionTask(@Body req: VoiceExtractionReq): Flowable<TaskInfoResp>

    @POST("/api/v4/sub/ae-task/result")
    fun queryTaskState(@Body req: TaskStateReq): Flowable<TaskStateResp>

    @POST("/api/v4/sub/chunk-upload/ae-audio")
    fun uploadAudio(@Body body: MultipartBody): Flowable<FileUploadResp>

    @GET
    @Streaming
    fun downLoadFile(@Url url: String): Flowable<ResponseBody>


}
