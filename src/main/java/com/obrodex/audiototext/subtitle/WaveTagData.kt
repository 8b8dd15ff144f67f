/*
 * Bundles wave samples stored as shorts with their tags, a gain factor and a format.
 */
package com.obrodex.audiototext.subtitle

import com.obrodex.audiototext.data.enums.EnAudioWaveFormat

class WaveTagData(
    val waveList: List<Short>,
    val tagList:List<TagItem>,
    val gain:Float,
    val format: EnAudioWaveFormat)
