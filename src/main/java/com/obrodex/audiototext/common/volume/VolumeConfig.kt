package com.obrodex.audiototext.common.volume

/**
 * Volume levels of the recorder (AudioRecorderModel reports RMS / 30: RMS 3000 gives 100), as
 * the record-and-translate screen reads them.
 */
object VolumeConfig {
    /** Below this level the input counts as quiet: RMS 300, about -40 dBFS, a voice far from the microphone. */
    private const val LOW_VOLUME_LEVEL = 10.0

    @JvmStatic
    fun getLowVolumeThreshold(): Double = LOW_VOLUME_LEVEL
}
