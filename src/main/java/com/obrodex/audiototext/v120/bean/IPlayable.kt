/*
 * Contract for playable items: a PlayState, a play link (local or online), and a setter for the
 * online voice URL.
 */
package com.obrodex.audiototext.v120.bean

import com.obrodex.audiototext.v120.util.PlayState
import java.io.Serializable

interface IPlayable : Serializable {

    var state: PlayState

    /**
     * Defaults to null; voiceSupplier defaults to empty.
     */
    val voice: String? get() = null

    /**
     * 获取播放链接，本地地址 或者线上链接
     */
    val play: String

    /**
     * 提供语音方
     */
    val voiceSupplier: String get() = ""

    /**
     * 设置语音的线上链接
     */
    fun setVoiceUrl(voiceUrl: String?)

}
