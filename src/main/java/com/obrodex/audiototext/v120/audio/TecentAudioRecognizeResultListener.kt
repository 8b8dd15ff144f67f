package com.obrodex.audiototext.v120.audio

import ErJu.ErJu.fXDn.CwiR.nkDJ
import ErJu.ErJu.fXDn.CwiR.tVaW
import ErJu.ErJu.fXDn.LZ1M.fXDn

import android.os.Handler

import com.obrodex.audiototext.function.record.ali.AliResultBean

/**
 * Repacks recognizer results into AliResultBean so IRealTimeCallBack receives one shape; all calls
 * are posted onto mHandler.
 */
open class TecentAudioRecognizeResultListener(private val mHandler: Handler, private val mIRealTimeCallBack: IRealTimeCallBack) :
    fXDn {
    /**
     * A null result is dropped without posting. Slices become "TranscriptionResultChanged" with
     * order as index.
     */
    override fun onSliceSuccess(request: tVaW?, result: nkDJ?, order: Int) {
        if (result == null) {
            return
        }

        // result is read inside the posted block, so its getters run later on the handler's
        // thread.
        mHandler.post {
            val headerBean = AliResultBean.HeaderBean()
            headerBean.name = "TranscriptionResultChanged"
            val payloadBean = AliResultBean.PayloadBean()
            payloadBean.result = result.xIoh()
            payloadBean.index = order
            payloadBean.startTime = result.LZ1M()
            payloadBean.time = result.nkDJ().toLong()
            val aliResultBean = AliResultBean()
            aliResultBean.header = headerBean
            aliResultBean.payload = payloadBean
            mIRealTimeCallBack.onTranscriptionResultChanged(aliResultBean)
        }
    }

    override fun onSegmentSuccess(request: tVaW?, result: nkDJ?, order: Int) {
        if (result == null) {
            return
        }

        mHandler.post {
            val headerBean = AliResultBean.HeaderBean()
            headerBean.name = "SentenceEnd"
            val payloadBean = AliResultBean.PayloadBean()
            payloadBean.result = result.xIoh()
            payloadBean.index = order
            payloadBean.startTime = result.LZ1M()
            payloadBean.time = result.nkDJ().toLong()
            val aliResultBean = AliResultBean()
            aliResultBean.header = headerBean
            aliResultBean.payload = payloadBean
            mIRealTimeCallBack.onSentenceEnd(aliResultBean)
        }
    }

    override fun onSuccess(request: tVaW?, result: String?) {
        mHandler.post { mIRealTimeCallBack.onTranscriptionCompleted() }
    }

    /**
     * Every failure becomes onTaskFailed(true); errors and response are not passed on.
     */
    override fun onFailure(request: tVaW?, clientError: ErJu.ErJu.fXDn.e7Oj.fXDn?, serverError: ErJu.ErJu.fXDn.e7Oj.tVaW?, response: String?) {
        mHandler.post { mIRealTimeCallBack.onTaskFailed(true) }
    }


}
