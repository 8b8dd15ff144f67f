/*
 * Wraps one Android MediaPlayer to play audio from a URL and reports every state change through
 * the callback. playVoice either toggles play and pause for the URL already loaded, or discards
 * the old player, builds a new one and prepares it asynchronously, after which onPrepared starts
 * playback. mCurrentUrl and mPrepared are shared between these calls and the listener callbacks.
 * release drops both the player and the URL.
 */
package com.obrodex.audiototext.v120.util

import android.media.MediaPlayer

class Mp3Player(private val block: (PlayState) -> Unit) : MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private var mMediaPlayer: MediaPlayer? = null

    // 记录当前播放的URL,再次播放同一个URL时切换播放/暂停
    private var mCurrentUrl: String? = null

    /**
     * Set only in onPrepared, so playOrPause is never reached while the player is still preparing.
     */
    private var mPrepared = false

    /**
     * A single instance is mutated by getVoiceProgress, so every caller gets the same object back.
     */
    private val mVoiceProgress = VoiceProgress(0, 0)

    /**
     * 初始化MediaPlayer,并给播放器设置监听器
     */
    private fun initPlayer() {
        // Frees the previous native player before replacing it, so only one is ever held.
        mMediaPlayer?.release()
        mMediaPlayer = MediaPlayer()
        mPrepared = false
        mMediaPlayer?.setOnErrorListener(this)
        mMediaPlayer?.setOnBufferingUpdateListener(this)
        mMediaPlayer?.setOnCompletionListener(this)
        mMediaPlayer?.setOnPreparedListener(this)
    }

    /**
     * 播放/暂停voice
     */
    private fun playOrPause() {
        if (mMediaPlayer?.isPlaying == true) {
            mMediaPlayer?.pause()
            block(PlayState.STATE_PAUSE)
        } else {
            mMediaPlayer?.start()
            block(PlayState.STATE_PLAYING)
        }
    }

    fun release() {
        mCurrentUrl = null
        mMediaPlayer?.release()
        mMediaPlayer = null
    }

    /**
     * 使用给定 url 播放音频。
     */
    fun playVoice(url: String) {
        if (mCurrentUrl == url) {
            // A repeat request for the same URL before preparation finishes is ignored.
            if (mPrepared) playOrPause()
        } else {
            //这里设置为下载状态,真正播放时,在 [onPrepared] 中设置
            block(PlayState.STATE_LOADING)
            mCurrentUrl = url
            initPlayer()
            mMediaPlayer?.setDataSource(url)
            mMediaPlayer?.prepareAsync()
        }
    }

    fun pause() {
        if (mMediaPlayer?.isPlaying == true) {
            mMediaPlayer?.pause()
            block(PlayState.STATE_PAUSE)
        }
    }

    fun getVoiceProgress(): VoiceProgress {
        // Both values are in milliseconds and fall back to 0 when no player exists.
        mVoiceProgress.progress = mMediaPlayer?.currentPosition ?: 0
        mVoiceProgress.duration = mMediaPlayer?.duration ?: 0
        return mVoiceProgress
    }

    fun isPlaying(): Boolean {
        return mMediaPlayer?.isPlaying ?: false
    }

    override fun onBufferingUpdate(player: MediaPlayer?, percent: Int) {
    }

    override fun onCompletion(player: MediaPlayer?) {
        block(PlayState.STATE_COMPLETE)
    }

    override fun onPrepared(player: MediaPlayer?) {
        mPrepared = true
        player?.start()
        block(PlayState.STATE_PLAYING)
    }

    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        mPrepared = false
        // Clearing the URL makes the next playVoice with the same URL reload it from scratch.
        mCurrentUrl = null
        block(PlayState.STATE_PAUSE)
        // Returning false makes MediaPlayer also call onCompletion, so the callback receives
        // STATE_PAUSE and then STATE_COMPLETE.
        return false
    }

    fun seekProgress(progress: Int) {
        mMediaPlayer?.seekTo(progress)
    }
}
