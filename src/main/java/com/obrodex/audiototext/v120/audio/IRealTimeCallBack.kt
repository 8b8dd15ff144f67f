/*
 * Main-thread events a real-time transcription session reports to its host, extending
 * RecordEventListener.
 */
package com.obrodex.audiototext.v120.audio

import com.obrodex.audiototext.data.enums.RecordAbnormalType
import com.obrodex.audiototext.function.record.ali.AliResultBean
import com.obrodex.audiototext.core.record.listener.RecordEventListener

interface IRealTimeCallBack:RecordEventListener {
    override fun onAudioRecorderAbnormal(type: RecordAbnormalType)
    /**
     * needSaveFile defaults to false; every failure that BiaobeiRealTime reports passes true.
     */
    fun onTaskFailed(needSaveFile: Boolean = false)
    fun onTranscriptionStarted()
    fun onTranscriptionResultChanged(resultBean: AliResultBean)
    fun onSentenceEnd(resultBean: AliResultBean)
    fun onTranscriptionCompleted()
}
