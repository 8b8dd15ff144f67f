/*
 * Declares the speech synthesis endpoints, each POSTed as form-encoded fields relative to the user
 * API base URL that SingleModule assigns. Each call suspends until the parsed BaseApiData arrives.
 * texttoaudio starts a synthesis and textTaskInfo queries one by taskId, and both return
 * Text2VoiceData. Defaults are Kotlin default arguments evaluated at each call, so every request
 * gets a fresh millisecond-stamped title unless one is passed.
 */
package com.obrodex.audiototext.v120.repository.net

import com.obrodex.audiototext.network.beans.translate.BaseApiData
import com.obrodex.audiototext.v120.bean.BackGroundVoiceData
import com.obrodex.audiototext.v120.bean.NewClassifyVoiceMember
import com.obrodex.audiototext.v120.bean.Text2VoiceData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 语音合成service
 */

interface Text2VoiceService {
    /**
     * Sends only client, which defaults to "android". Because it is a suspend function, a non-2xx
     * response throws HttpException instead of returning.
     */
    @FormUrlEncoded
    @POST("v1/alivoice/voicemember")
    suspend fun voicemember(@Field("client") client: String = "android"): BaseApiData<List<NewClassifyVoiceMember>>

    /**
     * 语音合成
     */
    @FormUrlEncoded
    @POST("v1/alivoice/texttoaudio")
    suspend fun texttoaudio(
        @Field("text") text: String,
        @Field("voice") voice: String,
        @Field("supplier") supplier: String,
        @Field("volume") volume: String,
        @Field("speech_rate") speechRate: String,
        @Field("sample_rate") sampleRate: String = "16000",
        @Field("pitch_rate") pitchRate: String = "5",
        @Field("format") format: String = "mp3",
        @Field("title") title: String = "one_key_record_${System.currentTimeMillis()}",
        @Field("emotion") emotion: String = ""
    ): BaseApiData<Text2VoiceData>

    /**
     * 查询语音合成任务
     */
    @FormUrlEncoded
    @POST("v1/alivoice/textTaskInfo")
    suspend fun textTaskInfo(@Field("taskId") taskId: String): BaseApiData<Text2VoiceData>

    /**
     * 背景音乐列表
     */
    @FormUrlEncoded
    @POST("v1/alivoice/bgmusic")
    suspend fun bgmusic(
        @Field("client") client: String = "android"
    ): BaseApiData<Map<String, BackGroundVoiceData>>

}
