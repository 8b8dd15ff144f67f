package com.obrodex.audiototext.v120.audio

import ErJu.ErJu.fXDn.CwiR.tVaW
import ErJu.ErJu.fXDn.LZ1M.zsC9

/**
 * Only record start and stop must be implemented; every other zsC9 callback defaults to a no-op.
 */
abstract class SimpleAudioRecognizeStateListener : zsC9 {
    abstract override fun onStartRecord(request: tVaW?)

    abstract override fun onStopRecord(request: tVaW?)

    override fun onNextAudioData(audioData: ShortArray?, length: Int) {

    }
    override fun onVoiceFlowStart(request: tVaW?, voiceFlowIndex: Int) {

    }

    override fun onVoiceFlowStartRecognize(request: tVaW?, voiceFlowIndex: Int) {

    }

    override fun onVoiceFlowFinishRecognize(request: tVaW?, voiceFlowIndex: Int) {

    }

    /**
     * Declared open, not override, so this is not part of zsC9.
     */
    open fun onVoiceFlowFinish(request: tVaW?, voiceFlowIndex: Int) {

    }

    override fun onVoiceVolume(request: tVaW?, volume: Int) {

    }
}
