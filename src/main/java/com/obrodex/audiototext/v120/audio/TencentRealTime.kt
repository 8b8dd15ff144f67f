/*
 * Runs real-time speech recognition through the Tencent AAI SDK, streaming audio from a lazily
 * built record data source into an AAIClient and passing results to the callback through a
 * main-thread Handler. start() reports that transcription has started, then on an IO task creates
 * the client from a fetched temporary token if none exists, builds a request and starts
 * recognition with the result, state and timeout listeners. The state listener publishes the
 * recording status to liveRecording and stores the request ID that pause() and stop() later hand
 * to stopAudioRecognize. On any failure the client is released and set to null, so the next
 * start() fetches a token and builds a new client.
 */
package com.obrodex.audiototext.v120.audio

import com.tencent.aai.AAIClient
import com.tencent.aai.auth.LocalCredentialProvider
import com.tencent.aai.exception.ClientException
import com.tencent.aai.exception.ServerException
import com.tencent.aai.log.AAILogger
import com.tencent.aai.model.AudioRecognizeRequest
import com.tencent.aai.model.type.AudioRecognizeConfiguration
import com.tencent.aai.model.type.AudioRecognizeTemplate

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs
import com.obrodex.audiototext.v120.repository.net.HttpRepository
import com.obrodex.audiototext.v120.util.ioExecute

import java.io.File

class TencentRealTime(
    private val mIRealTimeCallBack: IRealTimeCallBack, private val mHttpRepository: HttpRepository,
    private val profileRecorder: AudioRecorderPrefs, private val liveRecording : MutableLiveData<Boolean>
) : IRealTime {

    companion object {
        /**
         * Used for the AAIClient only when the fetched token carries no appid.
         */
        const val appId = 0
        const val projectId = 0
        const val secretId="YOUR_SECRET_ID"
        const val secretKey = "YOUR_SECRET_KEY"
    }

    init {
        // 调试日志设置
        AAILogger.setLogLevel(1)
        AAILogger.setConsoleLogLevel(1)
    }

    // 主线程Handler
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // 录音数据源
    private val mTencentAudioRecordDataSource: TencentAudioRecordDataSource by lazy {
        // Built on first access and then shared by getAudioFile() and every request; its callback
        // posts through the main-thread Handler, and the output format is read from the recorder
        // prefs once.
        TencentAudioRecordDataSource(
            TencentAudioRecorderModelCallback(mHandler, mIRealTimeCallBack),
            profileRecorder.getOutputFormat()
        )
    }

    // 录音文件
    override fun getAudioFile(): File = mTencentAudioRecordDataSource.audioFile

    /**
     * Stays null until start() creates it, and returns to null after a failure so that a later
     * start() builds a new one.
     */
    private var aaiClient: AAIClient? = null

    // 识别结果监听器
    private val audioRecognizeResultListener: TecentAudioRecognizeResultListener by lazy {
        object : TecentAudioRecognizeResultListener(mHandler, mIRealTimeCallBack) {
            // 识别失败时释放客户端
            override fun onFailure(
                request: AudioRecognizeRequest?,
                clientException: ClientException?, serverException: ServerException?,
                message: String?
            ) {
                // The client is dropped before the callback is forwarded, so by the time the
                // caller sees the failure, a retry through start() will create a fresh client.
                aaiClient?.release()
                aaiClient = null
                super.onFailure(request, clientException, serverException, message)
            }
        }
    }

    // 识别状态监听器
    private val audioRecognizeStateListener: SimpleAudioRecognizeStateListener by lazy {
        object : SimpleAudioRecognizeStateListener() {
            // 开始录音时记录当前请求 ID
            override fun onStartRecord(request: AudioRecognizeRequest?) {
                // postValue may be called from any thread, so the SDK's listener thread can update
                // the LiveData.
                liveRecording.postValue(true)
                // A null request stores 0.
                mCurrentRequestId = request?.requestId ?: 0
            }

            // 结束录音
            override fun onStopRecord(request: AudioRecognizeRequest?) {
                liveRecording.postValue(false)
            }
        }
    }

    // 识别超时监听器
    private val audioRecognizeTimeoutListener: SimpleAudioRecognizeTimeoutListener by lazy { SimpleAudioRecognizeTimeoutListener() }

    // 识别配置
    private val audioRecognizeConfiguration: AudioRecognizeConfiguration by lazy {
        // Built once and reused for every request.
        AudioRecognizeConfiguration.Builder().also {
            it.setSilentDetectTimeOut(false)
            it.audioFlowSilenceTimeOut(5000)
            it.minAudioFlowSilenceTime(2000)
            it.minVolumeCallbackTime(80)
        }.build()
    }

    /**
     * Holds 0 until the first onStartRecord, so pause() or stop() called earlier pass 0.
     */
    private var mCurrentRequestId = 0

    override suspend fun start() {
        // Clears the stop flag left by stop(), so the data source supplies audio again.
        mTencentAudioRecordDataSource.isStop = false
        mIRealTimeCallBack.onTranscriptionStarted()
        // The token request and client setup run inside ioExecute.
        ioExecute {
            val recognizeRequestBuilder = AudioRecognizeRequest.Builder() // 实时识别请求
            if (aaiClient == null) {
                val token = mHttpRepository.getTencentToken()
                // Uses the temporary credentials from the token, falling back to the constant
                // appId when the token has no appid.
                aaiClient = AAIClient(
                    AppContext.context, token.appid ?: appId, projectId,
                    token.credentials.tmpsecretid, token.credentials.tmpsecretkey, token.credentials.token,
                    LocalCredentialProvider(token.credentials.tmpsecretkey)
                )
            }

            recognizeRequestBuilder.pcmAudioDataSource(mTencentAudioRecordDataSource) // 设置音频流数据源
            // The language is read from RealTimeUtils at each start, so a change applies to the
            // next session.
            recognizeRequestBuilder.template(AudioRecognizeTemplate(RealTimeUtils.tencentLanguage.value, 0)) // 设置识别语言模型
            recognizeRequestBuilder.setFilterDirty(0)
            recognizeRequestBuilder.setFilterModal(0)
            recognizeRequestBuilder.setFilterPunc(0)
            recognizeRequestBuilder.setConvert_num_mode(1)
            recognizeRequestBuilder.setNeedvad(1)
            val recognizeRequest = recognizeRequestBuilder.build()
            try {
                aaiClient?.startAudioRecognize(recognizeRequest, audioRecognizeResultListener, audioRecognizeStateListener, audioRecognizeTimeoutListener,audioRecognizeConfiguration)
            } catch (e: Exception) {
                aaiClient?.release()
                aaiClient = null
                // A synchronous exception goes through the same onFailure override as SDK-reported
                // failures; its release call finds the client already null.
                audioRecognizeResultListener.onFailure(recognizeRequest, null, null, e.message)
            }
        }
    }

    override suspend fun pause() {
        mTencentAudioRecordDataSource.isStop = false
        // Unlike stop(), this leaves the stop flag false.
        aaiClient?.stopAudioRecognize(mCurrentRequestId)
    }

    override suspend fun stop() {
        // The data source is flagged stopped before the SDK is asked to end the request.
        mTencentAudioRecordDataSource.isStop = true
        aaiClient?.stopAudioRecognize(mCurrentRequestId)
    }

    override suspend fun release() {
        aaiClient?.release()
    }
}
