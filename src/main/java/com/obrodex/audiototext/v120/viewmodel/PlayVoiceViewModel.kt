/*
 * Plays a voice preview for one list item at a time: playOrPause cancels any pending job, switches
 * the tracked item, fetches a synthesised audio URL if the item has none, and passes it to a
 * single lazily built Mp3Player. The tracked adapter, position and item are shared by the player
 * callback and the error handler, which update the item's state and refresh its row.
 * pauseAndClearBlock and onDestroy cancel the job and stop the player.
 */
package com.obrodex.audiototext.v120.viewmodel

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.v120.bean.IPlayable
import com.obrodex.audiototext.v120.repository.net.HttpRepository
import com.obrodex.audiototext.v120.util.Mp3Player
import com.obrodex.audiototext.v120.util.PlayState
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class PlayVoiceViewModel(private val mHttpRepository: HttpRepository) : HdBaseViewModel() {

    /**
     * Only one load runs at a time, because every new call and every teardown cancels the previous
     * job.
     */
    private var mJob: Job? = null
    var currentAdapter: RecyclerView.Adapter<*>? = null
    var currentPosition = -1
    var currentPlayAble: IPlayable? = null
    private val mMp3Player: Mp3Player by lazy {
        // Each state the player reports is copied onto the tracked item and its row is refreshed;
        // with no tracked item the report is dropped.
        Mp3Player {
            currentPlayAble?.let { playText ->
                playText.state = it
                currentAdapter?.notifyItemChanged(currentPosition)
            }
        }
    }

    fun onCreate() {
    }

    fun onDestroy() {
        this.mJob?.cancel("")
        mMp3Player.release()
    }


    fun pauseAndClearBlock() {
        this.mJob?.cancel("")
        mMp3Player.pause()
        // Clearing these stops later player callbacks from changing a row once the list is
        // released.
        currentAdapter = null
        currentPlayAble = null
        currentPosition = -1

    }

    ///错误统一处理
    fun playOrPause(
        playAble: IPlayable,
        adapter: RecyclerView.Adapter<*>,
        position: Int,
        emotion: String
    ) {
        // Used by both the coroutine and the Promise catch; it marks the tracked item paused and
        // refreshes its row, and error code 9006 gets no toast.
        val handlerError: (AppException) -> Unit = {
            it.printStackTrace()
            currentPlayAble?.let {
                it.state = PlayState.STATE_PAUSE
                currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
            }
            if (it.errorCode != 9006) {
                toast("音频获取失败")
            }
        }
        this.mJob?.cancel("")

        if (mMp3Player.isPlaying()) {
            mMp3Player.pause()
        }

        this.mJob = launchWithError(handlerError) {
            call(type = ToastType.NONE) {
                // A different item first pauses and repaints the old one, then becomes tracked in
                // the loading state; the same item skips this.
                if (currentPlayAble != playAble) {
                    //停止先一个
                    currentPlayAble?.let {
                        mMp3Player.pause()
                        it.state = PlayState.STATE_PAUSE
                        currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
                    }
                    //重新赋值
                    currentAdapter = adapter
                    currentPosition = position
                    currentPlayAble = playAble
                    currentPlayAble?.let {
                        it.state = PlayState.STATE_LOADING
                        currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
                    }
                }
                val voice = playAble.voice

                var audioUrl: String? = playAble.play
                //如果播放地址为空，优先去获取
                if (TextUtils.isEmpty(audioUrl) && voice != null) {
                    val voiceSupplier = playAble.voiceSupplier
                    audioUrl = text2voice(TEXT, voice, voiceSupplier, emotion)
                    playAble.setVoiceUrl(audioUrl)
                }

                // No voice or no returned URL: revert to paused and return without playing.
                if (TextUtils.isEmpty(audioUrl)) {
                    currentPlayAble?.let {
                        it.state = PlayState.STATE_PAUSE
                        currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
                    }
                    return@call
                }

                mMp3Player.playVoice(audioUrl!!)

            }.`catch`(handlerError)
        }
    }

    /**
     * playOrPause always passes the fixed TEXT sample.
     */
    suspend fun text2voice(text: String, voice: String, supplier: String, emotion: String="") =
            mHttpRepository.texttoaudio(text, voice, supplier, emotion = emotion)

    companion object {
        const val TEXT = "欢迎开启智能语音交互之旅，我们专注于智能语音领域，主播发音真实，贴近真人发声。"
    }
}
