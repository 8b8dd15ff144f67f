/*
 * Lets the user choose a start and end point on an audio file, play only that range, and save it
 * as a new file. The path from the intent is loaded into AudioPlayer, whose duration fixes the
 * millisecond range. LbClipsFrameLayout reports the handles as 0–1 fractions, which become
 * startTime and endTime, and the player's position callbacks keep playback inside that range.
 * Cutting goes through a paid-user check, AddFileDialog for the target file, then LbAudioCutModel,
 * whose callbacks lead to the main screen. The ON_CREATE handlers need binding from onCreate, and
 * loadIntent must set the path and file before the others read them.
 */
package com.obrodex.audiototext.ui.record.activity

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.config.gotoMainActivity
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.purchase.audioplayer.AudioPlayer
import com.obrodex.audiototext.purchase.audioplayer.PlaybackListener
import com.obrodex.audiototext.binding.ActivityAudioEditorBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.runc.broadcast.sendUpdateFileListBroadcast
import com.obrodex.audiototext.runc.audio.resetAudioMode
import com.obrodex.audiototext.runc.audio.AudioRouter
import com.obrodex.audiototext.runc.audio.AudioDeviceState as SystemAudioStatusManager
import com.obrodex.audiototext.runc.permission.PermissionCallback
import com.obrodex.audiototext.runc.permission.PermissionManager
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.common.media.MediaTime
import com.obrodex.audiototext.runc.fXDn.window.WindowUtils
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.ui.main.util.LbAudioCutModel
import com.obrodex.audiototext.ui.record.dialog.LbAudioSpeedSetDialog
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.file.util.createDirIfAbsent
import com.obrodex.audiototext.weight.audio.cut.LbClipsFrameLayout
import com.obrodex.audiototext.weight.dialog.AddFileDialog
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * 音频编辑界面
 */
@AndroidEntryPoint
class LbAudioEditorActivity : Hilt_LbAudioEditorActivity(), LbClipsFrameLayout.AudioSelectListener,
    LbAudioSpeedSetDialog.SpeedSetListener, AddFileDialog.AddFileCallback, LbAudioCutModel.AudioCutCallback {
    private val tag: String = "AudioEditorActivity"


    /**
     * Path from the "key.data" extra; the !! makes a missing extra throw, and the player load, the
     * displayed file name and the cut source all read it.
     */
    private lateinit var waveFilePath: String //音频全路径
    private lateinit var audioFile: File //文件地址
    /**
     * String resource id from "key.hdname", handed to LbAudioCutModel as its title; falls back to
     * statistic_empty when the extra is absent.
     */
    private var hdName: Int = R.string.statistic_empty

    /**
     * Selection bounds in milliseconds, each derived as handle fraction times audioDuration; e.g.
     * a 60000 ms file with the start handle at 0.25 gives startTime 15000. endTime stays 0 until
     * loadAudio sets it to the full duration.
     */
    private var startTime = 0f //开始位置 ms 需要结合滑动条位置变换
    private var endTime = 0f //结束位置 ms 需要结合滑动条位置变换
    /**
     * Handle fractions; the pair 0 and 1 means nothing is selected, which updateButtons uses to
     * disable Cancel and Cut, and onBackPressed in turn reads Cancel's state to skip the exit
     * prompt.
     */
    private var startProgress = 0f // 选择的开始进度 0~1
    private var endProgress = 1f // 选择的结束进度 0~1

    /**
     * Length in ms from the loaded player; it stays 0 until the coroutine in loadAudio finishes,
     * so a progress conversion made before then yields 0.
     */
    private var audioDuration: Long = 0 //时长
    private lateinit var binding: ActivityAudioEditorBinding
    private var audioManager: AudioRouter? = null
    private val audioPlayer: AudioPlayer = AudioPlayer()
    /**
     * True selects routeAudio output, false the speaker; seeded from the headset state in
     * initAudioManager and flipped by the output button.
     */
    private var headSetMode: Boolean = true
    /**
     * Both dialogs are created on first use and reused on later clicks.
     */
    private var cutDialog: AddFileDialog? = null
    private var speedSetDialog: LbAudioSpeedSetDialog? = null


    // 加载传递过来的intent数据
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadIntent() {
        AppLogger.i(tag, "loadIntent ")
        waveFilePath = intent.getStringExtra("key.data")!!
        hdName = intent.getIntExtra("key.hdname", R.string.statistic_empty)

        audioFile = File(waveFilePath)
        binding.btnPlay.setPlayingImg(R.drawable.ico_zanting)
        binding.btnPlay.setPauseImg(R.drawable.ico_kaishi)
        AppLogger.i(tag, "" + waveFilePath)
        trackEventView("音频详情页-裁剪")
    }


    /**
     * The title-bar back arrow goes through onBackPressed, so the unsaved-selection prompt applies
     * to it as well as to the system back key.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        AppLogger.i(tag, "initClickListener ")
        binding.titleBar.btnTitleBarBack.setOnClickListener { v: View? ->
            onBackPressed()
        }

        binding.btnCancel.setOnClickListener { v: View? ->
            binding.layoutClipsFrame.reset()
        }

        /*---------播放器操作------------*/
        binding.btnFastBackward.setOnClickListener { v: View? ->
            onClickFastBackwardBtn()
        }
        binding.btnFastForward.setOnClickListener { v: View? ->
            onClickFastForwardBtn()
        }
        binding.btnPlay.setOnClickListener { v: View? ->
            onClickPlayBtn()
        }
        binding.btnCut.setOnClickListener { v: View? ->
            onClickCutBtn()
        }
        binding.btnAudioModeSet.setOnClickListener { v: View? ->
            onClickAudioModeSetBtn()
        }
        binding.btnVoiceSpeed.setOnClickListener { v: View? ->
            onClickVoiceSpeedBtn()
        }
    }

    //初始化View信息
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        AppLogger.i(tag, "initTitleBar ")
        binding.titleBar.titleBar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.activityBackgroundB
            )
        )
        binding.titleBar.titleBarText.setText(R.string.title_audio_editor_activity)

        // Reads audioFile, so loadIntent must have run first; it also registers this activity for
        // the handle-position callbacks.
        binding.tvFileName.text = audioFile.name
        binding.layoutClipsFrame.setAudioSelectListener(this)
    }

    /*************** 加载文件加载器等操作  */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadAudio() {
        AppLogger.i(tag, "loadAudio ")
        // Loading runs in a lifecycle-bound coroutine; the duration comes back in seconds and is
        // converted to ms before it sets endTime and the end label.
        lifecycleScope.launch {
            audioPlayer.load(waveFilePath)
            audioDuration = MediaTime.secondsToMillisLong(audioPlayer.duration)
            endTime = audioDuration.toFloat() //结束时间
            binding.tvEndTime.text = TimeUtils.formatDuration(audioDuration)
            AppLogger.i(tag, "loadAudio mAudioDuration :" + audioDuration)
            // A non-positive duration means the file could not be parsed; the dialog shown leaves
            // the screen when confirmed.
            if (audioDuration <= 0) {
                val message = getString(R.string.audio_parse_fail_try_reload)
                showErrorParseTipDialog(message)
                return@launch
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioManager() {
        AppLogger.i(tag, "mHeadSetMode $headSetMode")
        // The initial route follows whether a headset is connected right now, with no toast
        // because the user did not ask for the change.
        audioManager = AudioRouter(applicationContext)
        val deviceState = SystemAudioStatusManager.getInstance()
        headSetMode = deviceState.isHeadsetConnected
        setAudioOutput(headSetMode, false)
    }


    // 播放进度限制在选择的区间内，超出结束位置时停止
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        AppLogger.i(tag, "initAudioPlayer ")
        audioPlayer.listener = object : PlaybackListener {
            override fun onPrepared() {
                AppLogger.i(tag, "onPrepared ")
            }

            // At the end of the file, playback is rewound to the selection start rather than left
            // at the end.
            override fun onPlayerCompletion() {
                AppLogger.i(tag, "onCompletion ")
                stopPlayback()
            }

            // Position arrives in seconds. Each tick updates the label and playhead, then keeps
            // play inside the selection: before startTime it jumps forward to startTime; past
            // endTime it pauses and stopPlayback rewinds to startTime. E.g. with a 15000–30000 ms
            // range, a tick at 31000 ms stops and rewinds to 15 s.
            override fun onGetCurrentPosition(position: Float) {
                AppLogger.i(tag, "onProcess $position")
                val currentPosition = MediaTime.secondsToMillisFloat(position)
                updateTime(currentPosition)
                if (currentPosition < startTime) {
                    audioPlayer.seekTo(MediaTime.millisFloatToSeconds(startTime))
                } else if (currentPosition > endTime) {
                    binding.btnPlay.setPlaying(false)
                    audioPlayer.pause()
                    stopPlayback()
                }
            }

        }
    }

    /**
     * Refreshes the time label, playhead and button states from the current player position and
     * selection once the gains are ready.
     */
    override fun onGainsReady() {
        AppLogger.i(tag, "onSoundFileLoadComplete ")
        refreshPlayerTime() // 更新UI
        updateButtons() // 更新按钮状态
    }


    /**
     * The button's own playing flag decides whether this pauses or plays, so every path that stops
     * playback also resets that flag.
     */
    private fun onClickPlayBtn() {
        if (binding.btnPlay.isPlaying()) {
            onPausePlayer()
        } else {
            AppLogger.i(tag, "播放 ")
            binding.btnPlay.setPlaying(true)
            AppLogger.d(tag, "mMediaPlayer.getCurrentPosition():${audioPlayer.currentPosition}")
            audioPlayer.play()
        }
    }

    private fun onPausePlayer() {
        AppLogger.i(tag, "暂停 ")
        binding.btnPlay.setPlaying(false)
        audioPlayer.pause()
    }

    /**
     * Rewinds to the selection start (ms converted to seconds), pauses, resets the button and
     * refreshes the labels; used at file end and when play passes endTime.
     */
    private fun stopPlayback() {
        val seekPosition = MediaTime.millisFloatToSeconds(startTime)
        audioPlayer.seekTo(seekPosition)
        audioPlayer.pause()
        binding.btnPlay.setPlaying(false)
        refreshPlayerTime()
    }

    private fun refreshPlayerTime() {
        val currentPosition = MediaTime.secondsToMillisFloat(audioPlayer.currentPosition)
        updateTime(currentPosition)
    }

    /**
     * Sets the label and moves the playhead as a fraction of the whole file, e.g. 15000 ms in a
     * 60000 ms file gives 0.25.
     */
    private fun updateTime(currentPosition: Float) {
        binding.tvPlayerTime.text = TimeUtils.formatDuration(currentPosition.toLong())
        val playingProgress = currentPosition / this.audioDuration
        binding.layoutClipsFrame.setPlayingProgress(playingProgress)
    }

    /**
     * Exact float comparison against 0 and 1: only the untouched full range disables both buttons
     * and greys Cancel; any moved handle enables both and turns Cancel blue.
     */
    private fun updateButtons() {
        if (startProgress == 0f && endProgress == 1f) {
            binding.btnCancel.isEnabled = false
            binding.btnCut.isEnabled = false
            binding.btnCancel.setBackgroundResource(R.drawable.bg_aea_text_button)
            binding.btnCancel.setTextColor(Color.parseColor("#ff999999"))
        } else {
            binding.btnCancel.isEnabled = true
            binding.btnCut.isEnabled = true
            binding.btnCancel.setBackgroundResource(R.drawable.bg_aea_text_blue_fr_button)
            binding.btnCancel.setTextColor(Color.parseColor("#1675FE"))
        }
    }

    @SuppressLint("CheckResult")
    private fun onClickAudioModeSetBtn() {
        //需要动态获取权限
        lifecycleScope.launch {
            // MODIFY_AUDIO_SETTINGS is requested before each switch; the output flips only when it
            // is granted, otherwise a toast explains the permission.
            PermissionManager.getInstance().requestWithCallback(
                this@LbAudioEditorActivity,
                object :
                    PermissionCallback {
                    override fun onGranted(granted: Boolean) {
                        if (granted) {
                            toggleHeadSet()
                        } else {
                            CustomToast.showLongRes(
                                this@LbAudioEditorActivity,
                                R.string.power_permission
                            )
                        }
                    }
                }, Manifest.permission.MODIFY_AUDIO_SETTINGS
            )
        }
    }

    private fun toggleHeadSet() {
        headSetMode = !headSetMode
        setAudioOutput(headSetMode, true)
    }

    /**
     * Applies the route and the matching icon; showToast is true only for a switch the user
     * triggered.
     */
    private fun setAudioOutput(isHeadSetMode: Boolean, showToast: Boolean) {
        if (isHeadSetMode) {
            AppLogger.i(tag, "听筒播放")
            audioManager?.routeAudio()
            binding.ivAudioModeSet.setImageResource(R.drawable.ic_audio_manager_head_set)
            if (showToast) CustomToast.showLongRes(this, R.string.switch_listener_call)
        } else {
            AppLogger.i(tag, "扬声器播放")
            audioManager?.useSpeaker()
            binding.ivAudioModeSet.setImageResource(R.drawable.ic_audio_manager_out_speaker)
            if (showToast) CustomToast.showLongRes(this, R.string.switch_listener_out)
        }
    }

    /*************** 快进功能  */
    private fun onClickFastBackwardBtn() {
        // Seeks 10 s back from the current position but never before startTime; e.g. at 12000 ms
        // with startTime 5000 the seek goes to 5000, not 2000.
        var nextPosition =
            MediaTime.secondsToMillisFloat(audioPlayer.currentPosition)
        nextPosition -= 10 * 1000f // 快退
        nextPosition = max(startTime.toDouble(), nextPosition.toDouble()).toFloat()
        AppLogger.d(tag, "onClickFastBackwardBtn :$nextPosition")
        audioPlayer.seekTo(MediaTime.millisFloatToSeconds(nextPosition))
        refreshPlayerTime()
    }

    /**
     * Seeks 10 s ahead, capped at endTime, so a jump never leaves the selection.
     */
    private fun onClickFastForwardBtn() {
        var nextPosition =
            MediaTime.secondsToMillisFloat(audioPlayer.currentPosition)
        nextPosition += 10 * 1000f // 快进
        nextPosition = min(endTime.toDouble(), nextPosition.toDouble()).toFloat()
        AppLogger.d(tag, "onClickFastForwardBtn :$nextPosition")
        audioPlayer.seekTo(MediaTime.millisFloatToSeconds(nextPosition))
        refreshPlayerTime()
    }


    /**
     * 显示解析失败提示
     */
    private fun showErrorParseTipDialog(errorMsg: String?) {
        // Used by loadAudio on parse failure; the dialog has one button, and confirming it leaves
        // via onExitPress.
        lifecycleScope.launch {
            val dialog = DefaultTipDialog(this@LbAudioEditorActivity)
            dialog.setContent(errorMsg)
            dialog.setResultListener(
                1,
                object : DefaultTipDialog.DefaultTipListener {
                    override fun onDefaultTipDialogOk(btnId: Int) {
                        onExitPress()
                    }
                })
            dialog.show()
        }
    }


    /*************** 速度设置  */
    private fun onClickVoiceSpeedBtn() {
        // The dialog reports the chosen speed back through onSpeedSelected.
        lifecycleScope.launch {
            if (speedSetDialog == null) {
                speedSetDialog = LbAudioSpeedSetDialog(
                    this@LbAudioEditorActivity,
                    this@LbAudioEditorActivity
                )
            }
            DialogHelper.showDialogSafely(speedSetDialog)
        }
    }

    /**
     * Applies the speed to the player at once and updates the speed icon to match.
     */
    override fun onSpeedSelected(speed: Float) {
        AppLogger.i(tag, "onAudioSpeedChange $speed")
        audioPlayer.speed = speed
        setSpeedIcon(binding.ivVoiceSpeed, speed)
    }


    /*************** 切割功能  */
    @SuppressLint("CheckResult")
    private fun onClickCutBtn() {
        // Playback is paused before any branch. Non-paid users go to the payment page, a range
        // shorter than 1000 ms is refused with a toast, and only otherwise does the target-file
        // dialog open.
        trackHdEventButtonClick(
            R.string.statistic_title_audio_cut,
            R.string.statistic_cut
        )
        audioPlayer.pause()
        binding.btnPlay.setPlaying(false)
        val userInfo = UserInfoCache.getInstance()
        if (!userInfo.isVip) {
            gotoPayLocalActivity(
                this,
                "音频裁剪"
            )
        } else if (endTime - startTime < 1000) {
            CustomToast.showShortRes(
                this@LbAudioEditorActivity,
                R.string.error_cut_audio_distance_too_short
            )
        } else {
            showCutAudioDialog(audioFile)
        }
    }

    /**
     * Converts the fraction to ms, shows it in the start and player labels, and moves the player
     * forward only if it sits before the new start; a player already inside the range keeps its
     * place. Both sides of the comparison are in seconds.
     */
    override fun onStartProgressChanged(progress: Float) {
        AppLogger.i(tag, "onSelectStartTime $progress mAudioDuration$audioDuration")
        startProgress = progress
        startTime = progress * this.audioDuration
        binding.tvStartTime.text = TimeUtils.formatDuration(startTime.toLong())
        binding.tvPlayerTime.text = TimeUtils.formatDuration(startTime.toLong())

        val seekPosition = MediaTime.millisFloatToSeconds(startTime)
        if (audioPlayer.currentPosition < seekPosition) {
            audioPlayer.seekTo(seekPosition)
        }
        updateButtons()
        refreshPlayerTime()
    }

    /**
     * Mirrors the start handler for the end: the player is pulled back to the new end only if it
     * is already past it, then the buttons and labels refresh.
     */
    override fun onEndProgressChanged(progress: Float) {
        AppLogger.i(tag, "onSelectEndTime $progress")
        endProgress = progress
        endTime = progress * this.audioDuration
        binding.tvEndTime.text = TimeUtils.formatDuration(endTime.toLong())

        val seekPosition = MediaTime.millisFloatToSeconds(endTime)
        if (audioPlayer.currentPosition > seekPosition) {
            audioPlayer.seekTo(seekPosition)
        }
        updateButtons()
        refreshPlayerTime()
    }


    /**
     * Makes sure the music directory exists, then proposes musicDir plus the audio_cut text, a
     * compact timestamp and the MP3 format as the target file name.
     */
    private fun showCutAudioDialog(oldAudio: File) {
        lifecycleScope.launch {
            createDirIfAbsent(File(FilePaths.musicDir()))
            if (cutDialog == null) {
                cutDialog = AddFileDialog(this@LbAudioEditorActivity, this@LbAudioEditorActivity)
            }

            var extractedFileName = TimeUtils.formatCompactDateTime(System.currentTimeMillis())
            extractedFileName = (getString(R.string.audio_cut)
                    + extractedFileName
                    + '.'
                    + AudioFormat.MP3.format)
            // 设置默认路径+文件名
            var fullPath = FilePaths.musicDir()
            fullPath += File.separator
            fullPath += extractedFileName
            if (cutDialog != null) {
                cutDialog!!.setFile(File(fullPath))
                cutDialog!!.show()
            }
        }
    }

    override fun onCutFailed() {}

    /**
     * After a successful cut, restores the audio mode, tells file lists to refresh, flags the
     * review item to stop the record page, and opens the main screen with it; a null item still
     * triggers the navigation.
     */
    override fun openAudioReview(audioReviewArgItem: AudioReviewArgItem?) {
        resetAudioMode()
        sendUpdateFileListBroadcast()
        audioReviewArgItem?.setStopRecordPage(true)
        gotoMainActivity(audioReviewArgItem)
    }


    /**
     * Called when the user confirms the target file; a new cut model is made each time and cuts
     * waveFilePath between the current startTime and endTime, truncated to whole ms, into newFile.
     */
    override fun onFileAdded(oldFile: File, newFile: File) {
        val model = LbAudioCutModel(this, this)
        model.showCancelDialog(this)
        model.setTitleResId(hdName)
        model.cutAudio(waveFilePath, newFile.absolutePath, startTime.toLong(), endTime.toLong())
    }

    // 当用户按下返回键时调用
    override fun onBackPressed() {
        // An enabled Cancel button means a selection exists, so the user is asked before leaving;
        // playback is paused either way.
        AppLogger.i(tag, "onBackPressed ")
        audioPlayer.pause()
        binding.btnPlay.setPlaying(false)
        if (binding.btnCancel.isEnabled) {
            showExitDialog()
        } else {
            onExitPress()
        }
    }

    private fun showExitDialog() {
        lifecycleScope.launch {
            LbOkCancelDialog(this@LbAudioEditorActivity)
                .setContent(getString(R.string.you_are_editing_do_you_exit))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.ok))
                .setCallback(object : LbOkCancelDialog.OkCancelListener {
                    override fun onClickOkCancelDialogLeftBtn() {
                    }

                    override fun onClickOkCancelDialogRightBtn() {
                        onExitPress()
                    }
                }).show()
        }
    }

    /**
     * The audio mode is reset after the base exit logic, covering every exit that goes through
     * here, including the parse-failure dialog and the exit prompt.
     */
    override fun onExitPress() {
        super.onExitPress()
        resetAudioMode()
    }

    /**
     * Inflates binding here; the ON_CREATE handlers all use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.keepScreenOn(window)
        binding = ActivityAudioEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Pauses playback and resets the play button whenever the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        onPausePlayer()
    }

    // 音量键调节媒体音量
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Raises or lowers the music stream by one step through AudioRouter, then still passes the
        // key on to the base handler.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager?.adjustVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 1)
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager?.adjustVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 1)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Stops and resets the player before the base teardown runs.
     */
    override fun onDestroy() {
        AppLogger.i(tag, "onDestroy ")
        audioPlayer.stopAndReset()
        super.onDestroy()
    }
}
