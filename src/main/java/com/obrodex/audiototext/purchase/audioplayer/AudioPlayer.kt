package com.obrodex.audiototext.purchase.audioplayer

import android.media.MediaPlayer
import com.obrodex.audiototext.util.AppLogger

/**
 * A player of one audio file (missing from the first commit). Only what the file utilities call is
 * written here: load a file and read its length.
 */
class AudioPlayer {
    private var player: MediaPlayer? = null

    /** Length of the loaded file in seconds; 0 when nothing could be loaded. */
    val duration: Float
        get() = player?.let { it.duration / 1000f } ?: 0f

    /** Opens and prepares [path] (replacing any file loaded before); a file that can't be read leaves nothing loaded. */
    fun load(path: String) {
        player?.release()
        player = try {
            MediaPlayer().apply {
                setDataSource(path)
                prepare()
            }
        } catch (e: Exception) {
            AppLogger.log("AudioPlayer", "load $path: ${e.message}")
            null
        }
    }
}
