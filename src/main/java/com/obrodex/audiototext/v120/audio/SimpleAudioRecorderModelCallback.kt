/*
 * Relays recorder events to innerCallBack on mHandler's thread, while subclasses must decide how
 * raw audio bytes are handled.
 */
package com.obrodex.audiototext.v120.audio

import android.os.Handler

import com.obrodex.audiototext.data.enums.RecordAbnormalType
import com.obrodex.audiototext.core.record.listener.RecordEventListener

abstract class SimpleAudioRecorderModelCallback(
    private val mHandler: Handler,
    private val innerCallBack: RecordEventListener,
) : RecordEventListener {
    /**
     * Not posted by this class, so it runs on whatever thread raised it unless the subclass hands
     * it off.
     */
    abstract override fun onAudioRecorderModelBytes(bytes: ByteArray?)

    override fun onAudioRecorderModelVolumeChange(volume: Double) {
        // Posting moves each event from the thread that raised it onto the Handler's looper,
        // preserving the order in which events were posted.
        mHandler.post { innerCallBack.onAudioRecorderModelVolumeChange(volume) }
    }

    override fun onAudioRecorderTime(millionSeconds: Long) {
        mHandler.post { innerCallBack.onAudioRecorderTime(millionSeconds) }
    }

    override fun onAudioRecorderAbnormal(type: RecordAbnormalType?) {
        mHandler.post { innerCallBack.onAudioRecorderAbnormal(type) }
    }

    override fun onAudioRecorderState(msgId: Int) {
        mHandler.post { innerCallBack.onAudioRecorderState(msgId) }
    }
}
