package com.obrodex.audiototext.v120.audio

import com.tencent.aai.listener.AudioRecognizeStateListener
import com.tencent.aai.model.AudioRecognizeRequest

/**
 * Only record start and stop must be implemented; every other AudioRecognizeStateListener callback defaults to a no-op.
 */
abstract class SimpleAudioRecognizeStateListener : AudioRecognizeStateListener {
    abstract override fun onStartRecord(request: AudioRecognizeRequest?)

    abstract override fun onStopRecord(request: AudioRecognizeRequest?)

    override fun onNextAudioData(audioData: ShortArray?, length: Int) {

    }
    override fun onVoiceFlowStart(request: AudioRecognizeRequest?, voiceFlowIndex: Int) {

    }

    override fun onVoiceFlowStartRecognize(request: AudioRecognizeRequest?, voiceFlowIndex: Int) {

    }

    override fun onVoiceFlowFinishRecognize(request: AudioRecognizeRequest?, voiceFlowIndex: Int) {

    }

    /**
     * Declared open, not override, so this is not part of AudioRecognizeStateListener.
     */
    open fun onVoiceFlowFinish(request: AudioRecognizeRequest?, voiceFlowIndex: Int) {

    }

    override fun onVoiceVolume(request: AudioRecognizeRequest?, volume: Int) {

    }
}
