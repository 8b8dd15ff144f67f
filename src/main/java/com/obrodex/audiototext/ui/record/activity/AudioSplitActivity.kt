/*
 * Plays one audio file and lets the user pick a split point on a clips view, then passes the file
 * and that point to LbAudioSplitModel. The player reports positions in seconds as Float, while
 * this class keeps audioDuration, startOffset, startPosition and endPosition in milliseconds and
 * converts between them with the media extension helpers. onCreate inflates the binding and runs
 * initData, which reads the intent extras. The ON_CREATE-tagged init methods read binding,
 * filePath and audioFile, so they need that step to have happened first. When the model's
 * last-item LiveData fires, the audio mode is reset and the main screen opens.
 */
package com.obrodex.audiototext.ui.record.activity

import android.Manifest
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.binding.ActivityAudioSplitBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.common.media.millisFloatToSeconds
import com.obrodex.audiototext.common.media.millisToSecondsFloat
import com.obrodex.audiototext.common.media.secondsToMillisFloat
import com.obrodex.audiototext.common.media.secondsToMillisLong
import com.obrodex.audiototext.runc.permission.PermissionCallback
import com.obrodex.audiototext.runc.permission.PermissionManager
import com.obrodex.audiototext.runc.audio.resetAudioMode
import com.obrodex.audiototext.runc.audio.AudioRouter
import com.obrodex.audiototext.runc.audio.AudioDeviceState as SystemAudioStatusManager
import com.obrodex.audiototext.runc.fXDn.window.WindowUtils
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.purchase.audioplayer.AudioPlayer
import com.obrodex.audiototext.purchase.audioplayer.PlaybackListener
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.config.gotoMainActivity
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.ui.main.util.LbAudioSplitModel
import com.obrodex.audiototext.ui.record.dialog.LbAudioSpeedSetDialog
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.dismissDialogSafely
import com.obrodex.audiototext.ext.view.showDialogSafely
import com.obrodex.audiototext.weight.audio.split.LbClipsSplitLayout
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogB
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

// 音频分割
@AndroidEntryPoint
class AudioSplitActivity : Hilt_AudioSplitActivity(), LbClipsSplitLayout.SplitSelectListener,
    LbAudioSpeedSetDialog.SpeedSetListener {

    private lateinit var binding: ActivityAudioSplitBinding
    private val TAG = "AudioEditorActivity"

    // 音频播放相关
    private var audioDuration = 0L
    /**
     * Owned by this screen and stopped through stopAndReset in onDestroy.
     */
    private val audioPlayer = AudioPlayer()
    /**
     * Milliseconds; the floor for seekBackward and the position that resetPlayback and
     * seekToStartAndPause return to.
     */
    private var startOffset = 0L  // 开始偏移
    /**
     * Milliseconds; set to the full duration on the first prepare and used as the ceiling for
     * seekForward and in the remaining-length check in splitAudio. It stays 0 until then, so
     * seekForward before prepare clamps to 0.
     */
    private var endPosition = 0L
    /**
     * Split point in milliseconds, captured from the player each time splitAudio runs.
     */
    private var startPosition = 0L

    // base
    private lateinit var audioFile: File
    private var filePath = ""
    private var progressDialog: LbProgressDialogB? = null
    private var speedDialog: LbAudioSpeedSetDialog? = null

    /**
     * Lets onPrepared read the duration only once, so a later prepare leaves audioDuration,
     * endPosition and the end label unchanged.
     */
    private var pendingInitialSeek = true

    // 配置
    @StringRes
    private var hdNameRes: Int = R.string.statistic_empty
    private val viewModel: LbAudioSplitModel by viewModels()
    private var audioVolumeController: AudioRouter? = null
    /**
     * The initial true is overwritten in initAudioPlayer with the current headset state; true
     * means routeAudio, false means the speaker.
     */
    private var headsetOn: Boolean = true

    fun getAudioPlayer(): AudioPlayer {
        return audioPlayer
    }

    override fun onBackPressed() {
        AppLogger.d(TAG, "onBackPressed ")

        // 暂停播放
        audioPlayer.pause()

        // updateButtonStates disables cancel only when the player position is exactly 0, so at the
        // start the screen closes without a confirmation.
        if (binding.btnCancel.isEnabled) {
            // 提示是否退出
            showExitDialog()
        } else {
            // 直接退出
            onExitPress()
        }
    }

    private fun showExitDialog() {
        lifecycleScope.launch {
            // 使用 OK/Cancel 对话框显示确认信息
            LbOkCancelDialog(this@AudioSplitActivity).setContent(getString(R.string.you_are_splitting_do_you_exit))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.ok))
                .setCallback(object : LbOkCancelDialog.OkCancelListener {
                    override fun onClickOkCancelDialogLeftBtn() {
                        // 取消
                    }

                    // Only the right button exits; the left one just lets the dialog close.
                    override fun onClickOkCancelDialogRightBtn() {
                        onExitPress()
                    }
                }).show()

        }
    }

    /**
     * Cancel is enabled with blue styling whenever the position is not exactly 0f. Cut is disabled
     * at 0 and at exactly the duration; because these are exact float comparisons, 0.001 s already
     * counts as away from the start.
     */
    private fun updateButtonStates() {
        if (audioPlayer.currentPosition == 0f) {
            binding.btnCancel.isEnabled = false
            binding.btnCancel.setBackgroundResource(R.drawable.bg_aea_text_button)
            binding.btnCancel.setTextColor(Color.parseColor("#ff999999"))
        } else {
            binding.btnCancel.isEnabled = true
            binding.btnCancel.setBackgroundResource(R.drawable.bg_aea_text_blue_fr_button)
            binding.btnCancel.setTextColor(Color.parseColor("#1675FE"))
        }

        binding.btnCut.isEnabled = !(audioPlayer.currentPosition == 0f || audioPlayer.currentPosition == audioPlayer.duration)
    }

    private fun toggleHeadsetMode() {
        headsetOn = !headsetOn
        setHeadsetMode(headsetOn, true)
    }

    /**
     * timeMs is in milliseconds. The progress fraction divides by audioDuration, which is still 0
     * before prepare, so the Float result would then be Infinity, or NaN for a time of 0.
     */
    private fun updateTimeDisplay(timeMs: Float) {
        binding.tvStartTime.text = TimeUtils.formatDuration(timeMs.toLong())
        // 更新进度条
        binding.layoutClipsFrame.setPlayingProgress(timeMs / audioDuration)
    }

    /**
     * Passing true routes output with routeAudio and shows the headset icon; passing false
     * switches to the speaker. showToast is false for the initial setup, so only user toggles show
     * a message. The icon still changes if the router is null.
     */
    private fun setHeadsetMode(isSwitchListener: Boolean, showToast: Boolean) {
        if (isSwitchListener) {
            audioVolumeController?.routeAudio()
            binding.ivAudioModeSet.setImageResource(R.drawable.ic_audio_manager_head_set)
            // Toasts are throttled, so fast repeated taps do not stack messages.
            if (showToast) CustomToast.showThrottledText(this, getString(R.string.switch_listener_call))
        } else {
            audioVolumeController?.useSpeaker()
            binding.ivAudioModeSet.setImageResource(R.drawable.ic_audio_manager_out_speaker)
            if (showToast) CustomToast.showThrottledText(this, getString(R.string.switch_listener_out))
        }
    }

    private fun refreshTimeFromPlayer() {
        // Converts the player's seconds to milliseconds before updating the label and the
        // progress.
        updateTimeDisplay(audioPlayer.currentPosition.secondsToMillisFloat())
    }

    private fun onPausePlayer() {
        AppLogger.d(TAG, "暂停 ")
        audioPlayer.pause()
        binding.btnPlay.setImageResource(R.drawable.ic_aea_player_pause)
    }

    /**
     * Called on playback completion, so the next play tap starts again from startOffset.
     */
    private fun seekToStartAndPause() {
        audioPlayer.seekTo(startOffset.millisToSecondsFloat())
        audioPlayer.pause()
        binding.btnPlay.setImageResource(R.drawable.ic_aea_player_pause)
    }

    fun seekForward() {
        // Jumps 10 s ahead, capped at endPosition. For example, at 55 s in a 60 s file, 65000 ms
        // is clamped to 60000.
        val newPos = (audioPlayer.currentPosition.secondsToMillisLong() + 10000).coerceAtMost(endPosition)
        audioPlayer.seekTo(newPos.millisToSecondsFloat())
        refreshTimeFromPlayer()
    }

    /**
     * Creates the router, matches output to whether a headset is connected, loads filePath, wires
     * the player callbacks and then resets to startOffset.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        lifecycleScope.launch {
            audioVolumeController = AudioRouter(applicationContext)
            // 按当前系统音频状态设置初始输出模式
            headsetOn = SystemAudioStatusManager.getInstance().isHeadsetConnected()
            setHeadsetMode(headsetOn, false)

            audioPlayer.setDataSource(filePath)
            audioPlayer.setListener(object : PlaybackListener {
                override fun onPrepared() {
                    if (pendingInitialSeek) {
                        // The duration arrives in seconds; for example, 60.5 s becomes 60500 ms.
                        audioDuration = getAudioPlayer().duration.secondsToMillisLong()
                        endPosition = audioDuration
                        binding.tvEndTime.text = TimeUtils.formatDuration(audioDuration)
                        pendingInitialSeek = false
                    }
                }

                override fun onPlayerCompletion() {
                    seekToStartAndPause()
                }

                override fun onGetCurrentPosition(currentPosition: Float) {
                    // Re-posted on lifecycleScope, whose main dispatcher makes the view updates
                    // below run on the UI thread.
                    lifecycleScope.launch {
                        // Skips the fraction while the duration is unknown, which avoids dividing
                        // by 0.
                        if (audioDuration > 0) {
                            binding.layoutClipsFrame.setPlayingProgress(
                                currentPosition.secondsToMillisFloat() / audioDuration
                            )
                        }
                        binding.tvStartTime.text = TimeUtils.formatDuration(currentPosition.secondsToMillisLong())
                        updateButtonStates()
                    }
                }
            })

            resetPlayback()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioSplitModel() {
        AppLogger.d(TAG, "initAudioSplitModel")
        viewModel.setTipResId(hdNameRes)
        // Any emitted value ends the screen: the audio mode is reset and the main activity opens
        // without reading the item.
        viewModel.getLastItemLiveData().observe(this@AudioSplitActivity, object : Observer<FileExtItem> {
            override fun onChanged(value: FileExtItem?) {
                this@AudioSplitActivity.resetAudioMode()
                this@AudioSplitActivity.gotoMainActivity()
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListeners() {
        // The title-bar back button goes through the same pause-and-confirm path as the system
        // back key.
        binding.titleBar.btnTitleBarBack.setOnClickListener { onBackPressed() }
        binding.btnCancel.setOnClickListener { resetPlayback() } // 取消
        binding.btnFastBackward.setOnClickListener { seekBackward() } // 后退
        binding.btnFastForward.setOnClickListener { seekForward() } // 前进
        binding.btnPlay.setOnClickListener { togglePlayback() } // 播放
        binding.btnCut.setOnClickListener { splitAudio() } // 分割
        binding.btnVoiceSpeed.setOnClickListener { showSpeedDialog() } // 速度
        binding.btnAudioModeSet.setOnClickListener { onAudioModeSetClicked() } // 模式
    }

    override fun initData() {
        // The !! makes a missing "key.data" extra throw here, before any view or player setup.
        filePath = intent.getStringExtra("key.data")!!
        hdNameRes = intent.getIntExtra("key.hdname", R.string.statistic_empty)
        AppLogger.d(TAG, filePath)

        audioFile = File(filePath)

        // Created with a maximum of 100 and the bar hidden; it is dismissed in onDestroy.
        progressDialog = LbProgressDialogB(this).apply {
            setMax(100)
            setProgressVisible(false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        binding.titleBar.titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.activityBackgroundB))
        binding.titleBar.titleBarText.setText(R.string.title_audio_split_activity)
        binding.layoutClipsFrame.setAudioSelectListener(this)
        binding.tvFileName.text = audioFile.name
    }

    /**
     * Clears the clip view and pauses only if playback is running. It then seeks to startOffset
     * and refreshes the label and the button states.
     */
    fun resetPlayback() {
        binding.layoutClipsFrame.reset()
        binding.layoutClipsFrame.setPlayingProgress(0f)
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause()
            binding.btnPlay.setImageResource(R.drawable.ic_aea_player_pause)
        }
        audioPlayer.seekTo(startOffset.millisToSecondsFloat())
        binding.tvStartTime.text = TimeUtils.formatDuration(startOffset)
        updateButtonStates()
    }

    /**
     * Toggles the output only after MODIFY_AUDIO_SETTINGS is granted; a refusal shows a toast and
     * leaves the mode as it was.
     */
    fun onAudioModeSetClicked() {
        lifecycleScope.launch {
            // 权限申请
            PermissionManager.getInstance().request(
                this@AudioSplitActivity, object : PermissionCallback {
                    override fun onGranted(granted: Boolean) {
                        if (granted) { // 权限申请成功
                            toggleHeadsetMode()
                        } else {
                            CustomToast.showShortRes(this@AudioSplitActivity, R.string.power_permission)
                        }
                    }
                }, Manifest.permission.MODIFY_AUDIO_SETTINGS
            )
        }
    }

    /**
     * Builds the speed dialog once and reuses it, with this activity as its SpeedSetListener.
     */
    fun showSpeedDialog() {
        lifecycleScope.launch {
            if (speedDialog == null) {
                speedDialog = LbAudioSpeedSetDialog(this@AudioSplitActivity, this@AudioSplitActivity)
            }
            speedDialog?.showDialogSafely()
        }
    }

    /**
     * The analytics event and the pause happen first, so non-VIP users also stop playback before
     * being sent to the purchase screen.
     */
    fun splitAudio() {
        trackHdEventButtonClick(
            this,
            R.string.statistic_title_audio_split,
            R.string.statistic_split
        )

        startPosition = audioPlayer.currentPosition.secondsToMillisLong()
        audioPlayer.pause()

        if (!UserInfoCache.getInstance().isVip) {
            this.gotoPayLocalActivity("音频分割结果页-分割")
            return
        }

        binding.btnPlay.setImageResource(R.drawable.ic_aea_player_pause)

        // Both parts must be at least one second long. With endPosition 60000, a split at 800 ms
        // or at 59500 ms is rejected with a toast.
        if (startPosition < TimeUnit.SECONDS.toMillis(1) || (endPosition - startPosition) < TimeUnit.SECONDS.toMillis(1)) {
            CustomToast.showShortRes(this, R.string.error_split_audio_distance_too_short)
            return
        }

        // The third argument is the player's own duration, converted to milliseconds.
        viewModel.doOperate(audioFile, startPosition, audioPlayer.duration.secondsToMillisLong())
    }

    /**
     * position is a 0..1 fraction from the clip view; for example, 0.25 of a 60000 ms file seeks
     * to 15 s.
     */
    override fun onPositionChanged(position: Float) {
        AppLogger.d(TAG, "onSeekAudio $position")
        audioPlayer.seekTo((audioDuration * position).millisFloatToSeconds())
        binding.tvStartTime.text = TimeUtils.formatDuration(audioPlayer.currentPosition.secondsToMillisLong())
        updateButtonStates()
    }

    /**
     * Only logs; loading of the waveform needs no action here.
     */
    override fun onGainsReady() {
        AppLogger.d(TAG, "onSoundFileLoadComplete ")
    }

    override fun onPlayingProgressChanged(playingProgress: Float) {
        AppLogger.d(TAG, "onAudioPlayProgress $playingProgress mAudioDuration$audioDuration")
    }

    /**
     * The icon changes before play() is called, so it shows the playing state even while playback
     * is starting.
     */
    fun togglePlayback() {
        if (audioPlayer.isPlaying()) {
            onPausePlayer()
        } else {
            AppLogger.d(TAG, "播放 ")
            binding.btnPlay.setImageResource(R.drawable.ic_aea_player_playing)
            audioPlayer.play()
        }
    }

    fun seekBackward() {
        // Jumps 10 s back, floored at startOffset. For example, from 4 s the result of -6000 ms is
        // raised to startOffset.
        val time = (audioPlayer.currentPosition.secondsToMillisLong() - 10000).coerceAtLeast(startOffset)
        audioPlayer.seekTo(time.millisToSecondsFloat())
        refreshTimeFromPlayer()
    }

    /**
     * Applies the chosen speed to the player and mirrors it in the speed icon.
     */
    override fun onSpeedSelected(speed: Float) {
        audioPlayer.setSpeed(speed)
        setSpeedIcon(binding.ivVoiceSpeed, speed)
    }

    /**
     * Inflates the binding and runs initData here, because the init methods use binding, filePath
     * and audioFile.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.keepScreenOn(window)
        binding = ActivityAudioSplitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
    }

    override fun onDestroy() {
        AppLogger.d(TAG, "onDestroy ")
        // Stops the player and dismisses both dialogs before the superclass teardown.
        audioPlayer.stopAndReset()
        progressDialog?.dismissDialogSafely()
        speedDialog?.dismissDialogSafely()
        super.onDestroy()
    }

    /**
     * Runs the base exit, then restores the audio mode and cancels any operation still running in
     * the model.
     */
    override fun onExitPress() {
        super.onExitPress()
        resetAudioMode()
        viewModel.cancelOperate()
        AppLogger.d(TAG, "onExitPress ")
    }

    /**
     * The volume keys adjust the music stream through the router and show the system volume UI,
     * then still pass on to default handling. Nothing is adjusted while the router is null.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) { // 按了增高音量键
            audioVolumeController?.adjustVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI)
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) { // 按了减低音量键
            audioVolumeController?.adjustVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Leaving the foreground pauses playback and shows the pause icon.
     */
    override fun onPause() {
        super.onPause()
        this.onPausePlayer()
    }

}
