/*
 * Runs a live transcription session: a lazily built AudioRecorderModel records audio and hands
 * each chunk of bytes to the recorder callback, which forwards it to a TranscribeSocket obtained
 * through GateConnector. Socket events move the shared state field between CONNECTING, CONNECTED
 * and CLOSE. Each recognised text is wrapped in an AliResultBean and posted to IRealTimeCallBack
 * on the main looper. The engine-change and recording LiveData are posted when the gate connection
 * fails or the socket reports an error. start requests the connection before starting the
 * recorder, and captureStop tears the socket down for pause, stop and the socket failure paths.
 */
package com.obrodex.audiototext.v120.audio

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs
import com.obrodex.audiototext.function.record.ali.AliResultBean
import com.obrodex.audiototext.function.mp3.AudioRecorderModel
import com.obrodex.audiototext.util.AppLogger
import com.norneren.api.MetaUrls
import com.norneren.api.TranscribeSocket
import java.io.File

/**
 * Feeds recorder bytes to a TranscribeSocket and turns its results into AliResultBean events delivered
 * on the main looper.
 */
class BiaobeiRealTime(
    private val profileRecorder: AudioRecorderPrefs,
    private val mLiveChangeEngine: MutableLiveData<Boolean>,
    private val mLiveRecordIng: MutableLiveData<Boolean>,
    private val mIRealTimeCallBack: IRealTimeCallBack
) : IRealTime {


    /**
     * Null whenever no session exists: it is assigned only in the gate's onOk and cleared by
     * captureStop, so chunks recorded while the gate request is pending are dropped.
     */
    var audioSocket: TranscribeSocket? = null
    val TAG = "BiaobeiRealTime"
    /**
     * Read by the byte callback and captureStart to decide whether to reconnect; only CLOSE
     * triggers a reconnect, so CONNECTING holds off duplicate attempts while a socket starts.
     */
    var state: SocketState = SocketState.CLOSE

    enum class SocketState {
        CONNECTING, CONNECTED, CLOSE, PAUSE
    }

    private val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val mRecordCallback by lazy {
        object : SimpleAudioRecorderModelCallback(
            mHandler,
            mIRealTimeCallBack
        ) {
            /**
             * Called for each recorded chunk. Bytes are sent only when the socket reports
             * connected; otherwise they are discarded, not buffered. A null socket skips the whole
             * block, so no reconnect is attempted from here until a socket exists.
             */
            override fun onAudioRecorderModelBytes(bytes: ByteArray?) {
                audioSocket?.let {
                    if (it.isConnected()) {
                        try {
                            it.send(bytes, 0, bytes!!.size)
                        } catch (e: Exception) {
                            // A send failure reports the task as failed with needSaveFile true on
                            // the main thread, then captureStop drops the socket and sets state to
                            // CLOSE.
                            mHandler.post(object : Runnable {
                                override fun run() {
                                    mIRealTimeCallBack.onTaskFailed(true)
                                }
                            })
                            captureStop()
                        }
                    } else {
                        // An existing socket in CLOSE state is rebuilt. captureStop nulls it so
                        // captureStart takes the gate branch, and state becomes CONNECTING at once
                        // so later chunks do not start a second attempt before onOk.
                        if(state == SocketState.CLOSE){
                            captureStop()
                            captureStart()
                            state = SocketState.CONNECTING
                        }
                    }
                }
            }
        }
    }


    private val mTranscribeCallback by lazy {
        object : TranscribeSocket.TranscribeCallback {
            /**
             * A server close is reported as a failure that keeps the file, without touching the
             * LiveData flags.
             */
            override fun onAsrClose() {
                AppLogger.log(TAG,"----------onAsrClose-----------")
                state = SocketState.CLOSE
                mHandler.post(object : Runnable {
                    override fun run() {
                        mIRealTimeCallBack.onTaskFailed(true)
                    }
                })
                captureStop()
            }

            /**
             * Unlike a close, an error also posts an engine change and marks recording stopped;
             * postValue may be called from any thread.
             */
            override fun onAsrErr() {
                AppLogger.log(TAG,"----------onAsrErr-----------")
                mLiveChangeEngine.postValue(true)
                mLiveRecordIng.postValue(false)
                state = SocketState.CLOSE
                mHandler.post(object : Runnable {
                    override fun run() {
                        mIRealTimeCallBack.onTaskFailed(true)
                    }
                })
                captureStop()
            }

            override fun onAsrResultDetected(
                message: String,
                startTime: Long,
                endTime: Long
            ) {
                //一句话结束
                mHandler.post(object : Runnable {
                    override fun run() {
                        // A final sentence becomes a SentenceEnd bean carrying the socket's start
                        // and end times, with index 0. It is built inside the Runnable, so the
                        // listener receives it on the main thread.
                        val headerBean =
                            AliResultBean.HeaderBean()
                        headerBean.setName("SentenceEnd")
                        val payloadBean =
                            AliResultBean.PayloadBean()
                        payloadBean.setResult(message)
                        payloadBean.setIndex(0)
                        payloadBean.setStartTime(startTime)
                        payloadBean.setTime(endTime)
                        val resultBean = AliResultBean()
                        resultBean.setHeader(headerBean)
                        resultBean.setPayload(payloadBean)
                        mIRealTimeCallBack.onSentenceEnd(resultBean)
                    }
                })
            }

            override fun onAsrResultStepped(message: String) {
                //识别结果变化
                mHandler.post(object : Runnable {
                    override fun run() {
                        val headerBean =
                            AliResultBean.HeaderBean()
                        headerBean.setName("TranscriptionResultChanged")
                        val payloadBean =
                            AliResultBean.PayloadBean()
                        payloadBean.setResult(message)
                        payloadBean.setIndex(0)
                        // Partial results carry no timing, so both times are 0; only the name and
                        // these times differ from a sentence end.
                        payloadBean.setStartTime(0)
                        payloadBean.setTime(0)
                        val resultBean = AliResultBean()
                        resultBean.setHeader(headerBean)
                        resultBean.setPayload(payloadBean)
                        mIRealTimeCallBack.onTranscriptionResultChanged(resultBean)
                    }
                })
            }

            override fun onAsrStart() {
                AppLogger.log(TAG,"----------onAsrStart-----------")
                // Only this event sets CONNECTED; the byte callback still checks isConnected
                // itself before sending.
                state = SocketState.CONNECTED
            }
        }
    }


    /**
     * Created on first use by any of start, pause, stop, release or getAudioFile. The output
     * format comes from the recorder prefs.
     */
    private val mAudioRecorderModel by lazy {
        AudioRecorderModel(
            mRecordCallback,
            true,
            profileRecorder.getOutputFormat()
        )
    }


    fun captureStart() {
        // With no socket, the gate is asked for a node. The socket is created asynchronously in
        // onOk, so this returns before any connection exists.
        if (audioSocket == null) {
            com.norneren.api.GateConnector(MetaUrls.getMetaUrl(false)).connect(object :
                com.norneren.api.GateCallbacks.ConnectListener {
                override fun onException(t: Throwable) {
                    mLiveChangeEngine.postValue(true)
                    mLiveRecordIng.postValue(false)
                }

                fun onFailed(code: String, reason: String) {
                    mLiveChangeEngine.postValue(true)
                    mLiveRecordIng.postValue(false)
                }

                // Success clears the engine-change flag, builds the socket from the allocated
                // client's URI with the shared transcription callback, and tells the listener that
                // transcription started.
                override fun onOk(allocNodeUrlBean: com.norneren.api.WebSocket.WebSocketClient) {
                    mLiveChangeEngine.postValue(false)
                    audioSocket = TranscribeSocket(
                        allocNodeUrlBean.getUri(),
                        mTranscribeCallback
                    )
                    state = SocketState.CONNECTING
                    audioSocket!!.start()
                    mHandler.post(object : Runnable {
                        override fun run() {
                            mIRealTimeCallBack.onTranscriptionStarted()
                        }
                    })
                }
            })
        } else {
            // An existing socket is replaced only in CLOSE; in any other state the call does
            // nothing. After onAsrClose, captureStop nulls the socket and the recursive call takes
            // the gate branch, so the recursion is one level deep.
            if (state == SocketState.CLOSE) {
                captureStop()
                captureStart()
            }
        }
    }

    //停止
    fun captureStop() {
        // Resets state and drops the socket so the next captureStart connects fresh. A second call
        // only rewrites state, because the socket is already null.
        state = SocketState.CLOSE
        audioSocket?.stop()
        audioSocket = null
    }

    override fun getAudioFile(): File = mAudioRecorderModel.audioFile

    /**
     * Ends the socket's stream, so its open sentence's final is posted before completion, as the
     * time base moves on; start() opens a new one.
     */
    override suspend fun pause() {
        AppLogger.log(TAG,"-------pause-----------")
        state = SocketState.PAUSE
        mAudioRecorderModel.pauseRecord()
        captureStop()
        mHandler.post(object : Runnable {
            override fun run() {
                mIRealTimeCallBack.onTranscriptionCompleted()
            }
        })
    }

    override suspend fun release() {
        AppLogger.log(TAG,"-------release-----------")
        // Stops only if something was recorded, so releasing an unused session neither posts
        // completion nor stops the recorder.
        if(mAudioRecorderModel.recordedDuration>0){
            stop()
        }
    }

    override suspend fun start() {
        AppLogger.log(TAG,"-------start-----------")
        // The connection is requested first but completes later, so chunks recorded before onOk
        // are dropped.
        captureStart()
        mAudioRecorderModel.startRecord()
    }

    /**
     * Ending the stream posts its open sentence's final before completion; pauseRecord precedes
     * stopRecord.
     */
    override suspend fun stop() {
        AppLogger.log(TAG,"-------stop-----------")
        captureStop()
        mHandler.post(object : Runnable {
            override fun run() {
                mIRealTimeCallBack.onTranscriptionCompleted()
            }
        })
        mAudioRecorderModel.pauseRecord()
        mAudioRecorderModel.stopRecord()
    }

}
