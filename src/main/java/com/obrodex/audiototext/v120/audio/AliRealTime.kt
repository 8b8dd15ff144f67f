/*
 * Streams recorded audio into an Alibaba NLS speech transcriber for live transcription and
 * forwards the transcriber's events to an IRealTimeCallBack on the main thread. start() first gets
 * a task token, either cached in prefs or fetched over HTTP, then creates and configures a fresh
 * transcriber, and only then starts recording. The recorder callback pushes each recorded chunk to
 * the current transcriber. Transcriber callbacks are re-posted through a main-looper Handler.
 * pause() and stop() halt recording and the transcriber, and release() also frees the NlsClient.
 */
package com.obrodex.audiototext.v120.audio

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.alibaba.idst.util.NlsClient
import com.alibaba.idst.util.SpeechTranscriber
import com.alibaba.idst.util.SpeechTranscriberCallback
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs
import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.function.mp3.AudioRecorderModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.v120.repository.net.HttpRepository

import java.io.File

class AliRealTime(
    val profileRecorder: AudioRecorderPrefs,
    val mHttpRepository: HttpRepository,
    val mIRealTimeCallBack: IRealTimeCallBack,
) : IRealTime, SpeechTranscriberCallback {
    companion object {
        const val TAG = "AliRealTime"
    }

    private var mSpeechTranscriber: SpeechTranscriber? = null
    /**
     * Created on first use; every call to mIRealTimeCallBack goes through this handler, so
     * listeners run on the main thread.
     */
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val mNlsClient: NlsClient = NlsClient()

    /**
     * Audio chunks are dropped whenever no transcriber is set, for example before start() or after
     * a failed send.
     */
    private val mRecordCallback by lazy {
        object : SimpleAudioRecorderModelCallback(mHandler, mIRealTimeCallBack) {

            override fun onAudioRecorderModelBytes(bytes: ByteArray?) {
                bytes ?: return
                mSpeechTranscriber?.let {
                    val length: Int = it.sendAudio(bytes, bytes.size)
                    // A negative return means the send failed; the transcriber is stopped, the
                    // reference is dropped and the caller is told through onTaskFailed.
                    if (length < 0) {
                        AppLogger.e(TAG, "Failed to send audio!")
                        it.stop()
                        // The identity check keeps a transcriber created by a later
                        // startTranscribe() call from being cleared here.
                        if (mSpeechTranscriber === it) {
                            mSpeechTranscriber = null
                        }
                        mHandler.post {
                            mIRealTimeCallBack.onTaskFailed()
                        }
                    }
                }
            }
        }
    }

    private val mAudioRecorderModel: AudioRecorderModel by lazy {
        AudioRecorderModel(mRecordCallback, true, profileRecorder.getOutputFormat())
    }

    /**
     * Uses the cached task token and fetches and saves a new one only when the cached value is
     * empty; if it is still empty after that, an AppException is thrown.
     */
    private suspend fun getAliToken(): String {
        var taskToken = profileRecorder.getTaskToken()
        if (TextUtils.isEmpty(taskToken)) {
            val aliToken = mHttpRepository.getAliToken()
            profileRecorder.saveAliToken(aliToken)
            taskToken = aliToken.tasktoken
        }
        if (TextUtils.isEmpty(taskToken)) {
            throw AppException("初始化失败，请重新尝试")
        }
        return taskToken!!
    }

    override fun onTranscriptionStarted(message: String?, code: Int) {
        mHandler.post {
            mIRealTimeCallBack.onTranscriptionStarted()
        }
    }

    override fun onSentenceBegin(message: String?, code: Int) {
    }

    override fun onSentenceEnd(text: String?, code: Int) {
        text ?: return
        mHandler.post {
            mIRealTimeCallBack.onSentenceEnd(RealTimeUtils.parseAli(text))
        }
    }

    override fun onTranscriptionResultChanged(text: String?, code: Int) {
        text ?: return
        mHandler.post {
            mIRealTimeCallBack.onTranscriptionResultChanged(RealTimeUtils.parseAli(text))
        }
    }

    override fun onChannelClosed(message: String?, code: Int) {
    }

    override fun onTaskFailed(message: String?, status: Int) {

        // This status returns early and is never reported to the callback as a failure.
        if (status == 40000004) {
            return
        }
        mHandler.post {
            mIRealTimeCallBack.onTaskFailed()
        }
    }

    override fun onTranscriptionCompleted(message: String?, code: Int) {
        mHandler.post {
            mIRealTimeCallBack.onTranscriptionCompleted()
        }
    }

    /**
     * The recorder is paused before the transcriber stops and is stopped only afterwards; the
     * transcriber reference itself is kept.
     */
    override suspend fun stop() {
        mAudioRecorderModel.pauseRecord()
        mSpeechTranscriber?.stop()
        mAudioRecorderModel.stopRecord()
    }

    /**
     * Unlike stop(), the recording is only paused here and not stopped.
     */
    override suspend fun pause() {
        mAudioRecorderModel.pauseRecord()
        mSpeechTranscriber?.stop()
    }

    override suspend fun release() {
        stop()
        mNlsClient.release()
    }

    /**
     * The transcriber is set up before recording begins, so if getting the token throws, recording
     * never starts.
     */
    override suspend fun start() {
        startTranscribe()
        mAudioRecorderModel.startRecord()
    }

    private suspend fun startTranscribe() {
        val token: String = getAliToken()
        // Any previous transcriber is stopped before it is replaced, so repeated start() calls
        // keep only one transcriber in use.
        mSpeechTranscriber?.stop()
        mSpeechTranscriber = mNlsClient.createTranscriberRequest(this)
        mSpeechTranscriber?.setToken(token)
        mSpeechTranscriber?.setAppkey(RealTimeUtils.aliLanguage.appKey)
        //设置返回中间结果
        mSpeechTranscriber?.enableIntermediateResult(true)
        //设置是否添加标点符号
        mSpeechTranscriber?.enablePunctuationPrediction(true)
        //设置是否启用逆文本规整
        mSpeechTranscriber?.enableInverseTextNormalization(true)
        mSpeechTranscriber?.start()
    }

    /**
     * Reading this creates the recorder model if it has not been created yet.
     */
    override fun getAudioFile(): File {
        return mAudioRecorderModel.audioFile
    }
}
