/*
 * Converts Tencent recognition callbacks into AliResultBean objects and delivers them to
 * mIRealTimeCallBack on mHandler's thread. Slice results become a "TranscriptionResultChanged"
 * header passed to onTranscriptionResultChanged, segment results a "SentenceEnd" header passed to
 * onSentenceEnd. Overall success maps to onTranscriptionCompleted and every failure to
 * onTaskFailed(true). The class is open so that subclasses can override individual callbacks.
 */
package com.obrodex.audiototext.v120.audio

import com.tencent.aai.exception.ClientException
import com.tencent.aai.exception.ServerException
import com.tencent.aai.listener.AudioRecognizeResultListener
import com.tencent.aai.model.AudioRecognizeRequest
import com.tencent.aai.model.AudioRecognizeResult

import android.os.Handler

import com.obrodex.audiototext.function.record.ali.AliResultBean

open class TecentAudioRecognizeResultListener(private val mHandler: Handler, private val mIRealTimeCallBack: IRealTimeCallBack) :
    AudioRecognizeResultListener {
    override fun onSliceSuccess(request: AudioRecognizeRequest?, result: AudioRecognizeResult?, order: Int) {
        // A null result is dropped before anything is posted, so no partial update reaches the
        // callback.
        if (result == null) {
            return
        }

        mHandler.post {
            val headerBean = AliResultBean.HeaderBean()
            headerBean.name = "TranscriptionResultChanged"
            val payloadBean = AliResultBean.PayloadBean()
            payloadBean.result = result.text
            // order is copied as the index, startTime as is, and endTime widened to Long into
            // time, so payload.time holds the end time.
            payloadBean.index = order
            payloadBean.startTime = result.startTime
            payloadBean.time = result.endTime.toLong()
            val aliResultBean = AliResultBean()
            aliResultBean.header = headerBean
            aliResultBean.payload = payloadBean
            mIRealTimeCallBack.onTranscriptionResultChanged(aliResultBean)
        }
    }

    /**
     * Same mapping as onSliceSuccess, but the header name marks a finished sentence.
     */
    override fun onSegmentSuccess(request: AudioRecognizeRequest?, result: AudioRecognizeResult?, order: Int) {
        if (result == null) {
            return
        }

        mHandler.post {
            val headerBean = AliResultBean.HeaderBean()
            headerBean.name = "SentenceEnd"
            val payloadBean = AliResultBean.PayloadBean()
            payloadBean.result = result.text
            payloadBean.index = order
            payloadBean.startTime = result.startTime
            payloadBean.time = result.endTime.toLong()
            val aliResultBean = AliResultBean()
            aliResultBean.header = headerBean
            aliResultBean.payload = payloadBean
            mIRealTimeCallBack.onSentenceEnd(aliResultBean)
        }
    }

    override fun onSuccess(request: AudioRecognizeRequest?, result: String?) {
        mHandler.post { mIRealTimeCallBack.onTranscriptionCompleted() }
    }

    override fun onFailure(request: AudioRecognizeRequest?, clientError: ClientException?, serverError: ServerException?, response: String?) {
        // The client error, server error and response text are not passed on; the callback only
        // learns that the task failed.
        mHandler.post { mIRealTimeCallBack.onTaskFailed(true) }
    }


}
