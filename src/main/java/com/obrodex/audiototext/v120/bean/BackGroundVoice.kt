/*
 * Background track that plays from its url and keeps a play state, which starts paused.
 */
package com.obrodex.audiototext.v120.bean

import com.obrodex.audiototext.v120.util.PlayState

data class BackGroundVoice(
    val id: String,
    val name: String,
    val duration: String,
    val url: String
) : IPlayable {
    override val play: String
        get() = url

    override fun setVoiceUrl(voiceUrl: String?) {

    }

    private var playState: PlayState? = PlayState.STATE_PAUSE

    override var state: PlayState
        get() {
            // Falls back to paused when unset, so the non-null state getter can return it with !!
            // safely in this flow.
            if (playState == null) {
                playState = PlayState.STATE_PAUSE
            }
            return playState!!
        }
        set(state) {
            playState = state
        }
}
