package com.obrodex.audiototext.v120.audio

import ErJu.ErJu.fXDn.LZ1M.tVaW

/**
 * Both timeouts are ignored, so a timed-out request gets no reaction here.
 */
class SimpleAudioRecognizeTimeoutListener : tVaW {
    override fun onFirstVoiceFlowTimeout(request: ErJu.ErJu.fXDn.CwiR.tVaW?) {

    }

    override fun onNextVoiceFlowTimeout(request: ErJu.ErJu.fXDn.CwiR.tVaW?) {

    }
}
