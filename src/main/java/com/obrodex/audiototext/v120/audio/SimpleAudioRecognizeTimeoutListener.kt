/*
 * Timeout listener whose first and later voice-flow timeout callbacks both do nothing, for callers
 * that must supply one but ignore timeouts.
 */
package com.obrodex.audiototext.v120.audio

import com.tencent.aai.listener.AudioRecognizeTimeoutListener
import com.tencent.aai.model.AudioRecognizeRequest

class SimpleAudioRecognizeTimeoutListener : AudioRecognizeTimeoutListener {
    override fun onFirstVoiceFlowTimeout(request: AudioRecognizeRequest?) {

    }

    override fun onNextVoiceFlowTimeout(request: AudioRecognizeRequest?) {

    }
}
