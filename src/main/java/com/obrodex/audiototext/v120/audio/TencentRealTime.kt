package com.obrodex.audiototext.v120.audio

import ErJu.ErJu.fXDn.fXDn
import ErJu.ErJu.fXDn.CwiR.tVaW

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
        const val apppId = 0
        const val projectId = 0
        const val secretId="YOUR_SECRET_ID"
        const val secretKey = "YOUR_SECRET_KEY"
    }

    init {
        // 调试日志设置
        ErJu.ErJu.fXDn.ErJu.fXDn.CwiR(1)
        ErJu.ErJu.fXDn.ErJu.fXDn.sxpu(1)
    }

    // 主线程Handler
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // 录音数据源
    private val mTencentAudioRecordDataSource: TencentAudioRecordDataSource by lazy {
        TencentAudioRecordDataSource(
            TencentAudioRecorderModelCallback(mHandler, mIRealTimeCallBack),
            profileRecorder.outputFormat
        )
    }

    // 录音文件
    override val audioFile: File?
        get() = mTencentAudioRecordDataSource.getAudioFile()

    private var aaiClient: fXDn? = null

    // 识别结果监听器
    private val audioRecognizeResultListener: TecentAudioRecognizeResultListener by lazy {
        object : TecentAudioRecognizeResultListener(mHandler, mIRealTimeCallBack) {
            // 识别失败时释放客户端
            override fun onFailure(
                request: tVaW?,
                clientException: ErJu.ErJu.fXDn.e7Oj.fXDn?, serverException: ErJu.ErJu.fXDn.e7Oj.tVaW?,
                message: String?
            ) {
                aaiClient?.ErJu()
                // Cleared before the callback runs, so the next start() builds a new client with a
                // new token.
                aaiClient = null
                super.onFailure(request, clientException, serverException, message)
            }
        }
    }

    // 识别状态监听器
    private val audioRecognizeStateListener: SimpleAudioRecognizeStateListener by lazy {
        object : SimpleAudioRecognizeStateListener() {
            // 开始录音时记录当前请求 ID
            override fun onStartRecord(request: tVaW?) {
                // postValue can be called from any thread.
                liveRecording.postValue(true)
                // pause() and stop() act on this ID. It falls back to 0 when no request is given.
                mCurrentRequestId = request?.tVaW() ?: 0
            }

            // 结束录音
            override fun onStopRecord(request: tVaW?) {
                liveRecording.postValue(false)
            }
        }
    }

    // 识别超时监听器
    private val audioRecognizeTimeoutListener: SimpleAudioRecognizeTimeoutListener by lazy { SimpleAudioRecognizeTimeoutListener() }

    // 识别配置
    private val audioRecognizeConfiguration: ErJu.ErJu.fXDn.CwiR.N3yu.fXDn by lazy {
        ErJu.ErJu.fXDn.CwiR.N3yu.fXDn.zsC9().also {
            it.N3yu(false)
            it.fXDn(5000)
            it.tVaW(2000)
            it.nkDJ(80)
        }.zsC9()
    }

    /**
     * Holds the ID from the most recent onStartRecord. It is 0 until recording starts.
     */
    private var mCurrentRequestId = 0

    override suspend fun start() {
        // The stop flag is cleared before recognition is launched, so the data source is not left
        // stopped from an earlier stop().
        mTencentAudioRecordDataSource.setStop(false)
        // Reported before the token is fetched, so it fires even if client setup fails.
        mIRealTimeCallBack.onTranscriptionStarted()
        ioExecute(this) {
            val recognizeRequestBuilder = tVaW.fXDn() // 实时识别请求
            // The client and its temporary token are built only when none exists. Later starts
            // reuse it until a failure or exception sets it back to null, which forces a fresh
            // token fetch.
            if (aaiClient == null) {
                val token = mHttpRepository.getTencentToken()
                aaiClient = fXDn(
                    AppContext.context, token.appid ?: apppId, projectId,
                    token.credentials.tmpsecretid, token.credentials.tmpsecretkey, token.credentials.token,
                    ErJu.ErJu.fXDn.nkDJ.zsC9(token.credentials.tmpsecretkey)
                )
            }

            recognizeRequestBuilder.zsC9(mTencentAudioRecordDataSource) // 设置音频流数据源
            recognizeRequestBuilder.LZ1M(ErJu.ErJu.fXDn.CwiR.N3yu.zsC9(RealTimeUtils.tencentLanguage.value, 0)) // 设置识别语言模型
            recognizeRequestBuilder.nkDJ(0)
            recognizeRequestBuilder.N3yu(0)
            recognizeRequestBuilder.ErJu(0)
            recognizeRequestBuilder.tVaW(1)
            recognizeRequestBuilder.e7Oj(1)
            val recognizeRequest = recognizeRequestBuilder.fXDn()
            // The exception is not rethrown. The client is discarded so the next start() rebuilds
            // it.
            try {
                aaiClient?.e7Oj(recognizeRequest, audioRecognizeResultListener, audioRecognizeStateListener, audioRecognizeTimeoutListener,audioRecognizeConfiguration)
            } catch (e: Exception) {
                aaiClient?.ErJu()
                aaiClient = null
            }
        }
    }

    override suspend fun pause() {
        // This differs from stop() only in leaving the data source's stop flag false.
        mTencentAudioRecordDataSource.setStop(false)
        aaiClient?.LZ1M(mCurrentRequestId)
    }

    override suspend fun stop() {
        mTencentAudioRecordDataSource.setStop(true)
        aaiClient?.LZ1M(mCurrentRequestId)
    }

    override suspend fun release() {
        aaiClient?.ErJu()
    }
}
