/*
 * Converts a numeric to-audio type into a statistic resource and reports it, together with a
 * caller-supplied hdName id, through trackHdEventButtonClick under statistic_to_audio_detail.
 */
package com.obrodex.audiototext.language

import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.ui.record.activity.TextToVoiceActivity
import com.lordatia.audiototext.R

/**
 * Types 1 to 4 have their own names. Any other number, such as 0 or 5, is reported as
 * statistic_text_to_voice.
 */
fun getToAudioTypeNameRes(type: Int): Int {
    return when (type) {
        1 -> R.string.statistic_image_to_audio
        2 -> R.string.statistic_image_to_text
        3 -> R.string.statistic_web_to_audio
        4 -> R.string.statistic_multi_dubbing
        else -> R.string.statistic_text_to_voice
    }
}

fun trackToAudioDetail(activity: TextToVoiceActivity, toAudioType: Int,hdName: Int) {
    val toAudioTypeNameRes = getToAudioTypeNameRes(toAudioType)

    val hdNameInt = hdName
    trackHdEventButtonClick(activity,R.string.statistic_to_audio_detail,toAudioTypeNameRes,hdNameInt)
}
