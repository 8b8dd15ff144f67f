/*
 * Lists the sample rates that MP3 output can use, in hertz.
 */
package com.obrodex.audiototext.function.mp3

enum class SampleRate(val hz: Int) {
    S8000(8000),
    S11025(11025),
    S16000(16000),
    S22050(22050),
    S32000(32000),
    S44100(44100),
    S48000(48000),
}
