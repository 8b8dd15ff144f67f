/*
 * Holds the channel mode, bit rate and sample rate for MP3 encoding. The defaults give mono at 128
 * kbps and 16000 Hz, and createHighest keeps mono but uses 320 kbps and 44100 Hz.
 */
package com.obrodex.audiototext.function.mp3

import com.naman14.androidlame.LameBuilder
import java.io.Serializable

data class Mp3OutputConfig(
    val mode: LameBuilder.Mode = LameBuilder.Mode.MONO,
    val bit: BitRate = BitRate.Normal,
    val sample: SampleRate = SampleRate.S16000
) : Serializable {
    companion object {
        fun createHighest() = Mp3OutputConfig(
            LameBuilder.Mode.MONO,
            BitRate.Highest,
            SampleRate.S44100
        )

        fun createDefault() = Mp3OutputConfig()
    }
}
