/*
 * Serializable emotion option tied to a voice member id, unselected by default.
 */
package com.obrodex.audiototext.v120.bean

import java.io.Serializable

data class EmotionData(
    val emotion_name: String,
    var emotionMp3Url: String,
    val voiceMemberId: String,
    var isSelect: Boolean = false
) : Serializable
