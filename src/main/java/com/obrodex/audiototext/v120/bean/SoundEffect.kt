package com.obrodex.audiototext.v120.bean

import com.obrodex.audiototext.v120.util.PlayState
import java.io.Serializable

data class SoundEffect(
    val id:String,
    val name:String,
    val url:String,
): IPlayable, Serializable {
    override val play: String
        get() = url

    // Can be null when the object is built without running the initializer (e.g. by deserialization)
    private var playState: PlayState? = PlayState.STATE_PAUSE

    override var state: PlayState
        get() {
            // Restores the pause default here, so readers of state never get null even if
            // playState was left unset.
            if (playState == null) {
                playState = PlayState.STATE_PAUSE
            }
            return playState!!
        }
        set(state) {
            playState = state
        }

    override fun setVoiceUrl(voiceUrl: String?) {
    }
}
