package com.obrodex.audiototext.runc.audio

import android.content.Context
import android.media.AudioManager

/** Puts audio back into normal mode with the speakerphone off. */
fun Context.resetAudioMode() {
    // Mode and speakerphone apply to the whole device, not just this app.
    val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
    audioManager.mode = AudioManager.MODE_NORMAL
    audioManager.isSpeakerphoneOn = false
}
