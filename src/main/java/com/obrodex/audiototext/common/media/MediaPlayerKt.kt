package com.obrodex.audiototext.common.media

import android.media.MediaPlayer

/**
 * Releases the player; a player in a state that refuses release (IllegalStateException) is left
 * as it is.
 */
fun MediaPlayer.safeRelease() {
    try {
        release()
    } catch (ignored: IllegalStateException) {
    }
}
