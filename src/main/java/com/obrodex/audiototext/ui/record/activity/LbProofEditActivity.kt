/*
 * Proofreading screen that plays one audio file while the user edits subtitle text, keeping
 * playback tied to the subtitle span currently selected in the editor. It reads the audio path and
 * a start time from the launching intent and loads the audio into an AudioPlayer. Player events
 * arrive through transientDataProvider, and view-model LiveData (text, selected span, cursor
 * position) drive seeking, play/pause and scrolling. Leaving the screen collects every
 * SubtitleSpan's subtitle, registers them as an EditDetailResultCase and returns the clamped
 * playback position as the result.
 */
package com.obrodex.audiototext.ui.record.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.hd.subtitle.srt.util.Subtitle
import com.obrodex.audiototext.binding.ActivityProofEditBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.runc.keyboard.KeyboardListenerHelper
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardStateWatcher
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.data.usecase.EditDetailResultCase
import com.obrodex.audiototext.data.usecase.PlayerUseCase
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.purchase.audioplayer.AudioPlayer
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ui.record.activity.span.DebouncedLinkMovementMethod
import com.obrodex.audiototext.ui.record.activity.span.SubtitleSpan
import com.obrodex.audiototext.file.util.getDurationMs
import com.obrodex.audiototext.ext.view.EditTextHelper
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.ScheduledExecutorService

@AndroidEntryPoint
class LbProofEditActivity : Hilt_LbProofEditActivity() {

    /**
     * Inflated in onCreate; the ON_CREATE handlers below use it, so they depend on onCreate having
     * already run.
     */
    private lateinit var binding: ActivityProofEditBinding
    /**
     * Despite its name, this holds the end time of the selected subtitle in seconds
     * (selectedEndTime / 1000.0), not the length of the audio file.
     */
    var duration = 0.0
    /**
     * Start offset in milliseconds from the "Cur_Time" extra; it is divided by 1000 before
     * seeking.
     */
    private var curTime = 0L
    /**
     * Last position reported by the player; it is compared against duration to detect the end of
     * the selected segment.
     */
    private var currentPosition = 0.0
    private var audioPath: String? = null
    val playerController = AudioPlayer()

    private val viewModel by viewModels<LbProofEditViewModel>()

    /**
     * Throttle for the end-of-segment check: it cycles 1, 2, 3, 4, then reaches 5 and resets to 0,
     * so the check runs on every fifth progress event.
     */
    private var counter = 0

    /**
     * Shut down and cleared by stopProgressTimer whenever a touch on the arrow areas ends or the
     * screen is left.
     */
    private var progressTimer: ScheduledExecutorService? = null

    /**
     * Runs in this order because initPlayer loads audioPath, which initData sets, and listeners
     * touch views that initView configures.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun init() {
        initData()
        listenerSoftKeyBoardChange()
        initView()
        initClick()
        initPlayer()
    }

    /**
     * Event type 1 seeks to the starting time; type 0 is a progress tick that can stop playback
     * once the selected subtitle's end is reached.
     */
    private fun initPlayer() {
        subscribeOnLifecycle(
            transientDataProvider.observe(PlayerUseCase::class.java)
                .subscribe(object : Consumer<PlayerUseCase> {
                    override fun accept(puc: PlayerUseCase) {
                        val (type, position) = puc
                        if (type == 1) {
                            // curTime is in milliseconds, so 12500 seeks to 12.5.
                            playerController.seekTo(curTime / 1000f)
                        } else if (type == 0) {
                            currentPosition = position.toDouble()
                            if (viewModel.selectedSubtitle != null) {
                                // Example: counter goes from 4 to 5, is reset to 0, and only that
                                // tick may pause.
                                counter++
                                if (counter % 5 == 0) counter = 0
                                // With a span ending at 8.0 and a reported position of 8.1, the
                                // player pauses, is pinned to 8.0 and the button shows "play".
                                if (currentPosition >= duration && counter == 0) {
                                    playerController.pause()
                                    playerController.seekTo(duration.toFloat())
                                    binding.replayButton.text = getString(R.string.play)
                                }
                            }
                        }
                    }
                }
                ))
        // audioPath is non-null here only because initData finishes the activity when the file is
        // missing.
        playerController.load(audioPath)
    }

    /**
     * Toggles playback, but a running player is paused only when a subtitle is selected; with no
     * selection, a tap on a running player changes nothing.
     */
    private fun updateReplayButton() {
        if (!playerController.isPlaying()) {
            startPlayer()
            binding.replayButton.text = getString(R.string.pause)
        } else if (viewModel.selectedSubtitle != null) {
            playerController.pause()
            binding.replayButton.text = getString(R.string.play)
        }
    }

    private fun startPlayer() {
        AppLogger.d("ProofEditActivity", "onStartPlayer ")
        if (!playerController.isPlaying()) {
            playerController.play()
        }
    }

    /**
     * Also removes every pending message and callback from handler, so queued cursor moves stop
     * with the timer.
     */
    private fun stopProgressTimer() {
        progressTimer?.let {
            it.shutdownNow()
            progressTimer = null
        }
        handler.removeCallbacksAndMessages(null)
    }

    private fun initClick() {
        binding.replayButton.setOnClickListener {
            val newStartTime = viewModel.selectedStartTime / 1000.0
            trackHdEventButtonClick(
                this,
                R.string.statistic_proofreading,
                R.string.statistic_proofreading,
                R.string.statistic_pause
            )
            // After the segment has played to its end, the tap first rewinds to the segment start
            // and resets the throttle, so playback restarts at the beginning of the subtitle.
            if (currentPosition >= duration) {
                counter = 0
                playerController.seekTo(newStartTime.toFloat())
            }

            updateReplayButton()
        }

        binding.finishButton.setOnClickListener {
            // 完成
            trackHdEventButtonClick(
                this,
                R.string.statistic_proofreading,
                R.string.statistic_proofreading,
                R.string.statistic_complete
            )
            // Hiding the keyboard triggers onSoftKeyBoardHide, which pauses and calls
            // onBackPressed, so this is how the result is returned.
            SoftKeyboardUtil.hideSoftKeyboard(this)
        }

        binding.leftLayout.setOnClickListener {
            selectPreviousChar()
        }

        binding.rightLayout.setOnClickListener {
            selectNextChar()
        }

        binding.titleBar.btnTitleBarBack.setOnClickListener {
            // 返回
            onBackPressed()
        }
    }

    private fun listenerSoftKeyBoardChange() {
        SoftKeyboardStateWatcher.attachListener(this,
            object : SoftKeyboardStateWatcher.OnSoftKeyboardListener {
                override fun onSoftKeyBoardShowByFocusedChange(inputEditor: View) {
                    KeyboardListenerHelper.bind(this, inputEditor)
                }

                // Puts the cursor at the start of the selected span each time the keyboard
                // appears.
                override fun onSoftKeyBoardShow(keyboardHeight: Int) {
                    viewModel.selectedSpanStartPosition?.let {
                        binding.editText.setSelection(it.toInt())
                    }
                }

                // Any keyboard dismissal leaves the screen, whether it comes from the finish
                // button or from the system.
                override fun onSoftKeyBoardHide(keyboardHeight: Int) {
                    playerController.pause()
                    binding.replayButton.text = getString(R.string.play)

                    onBackPressed()
                }
            })
    }

    override fun initData() {
        super.initData()
        audioPath = intent.getStringExtra("Audio_Path")
        // A missing extra or a missing file ends the screen, which also keeps the later load call
        // away from a null path.
        if (audioPath != null && File(audioPath!!).exists()) {
            curTime = intent.getLongExtra("Cur_Time", 0)
            val file = File(audioPath!!)
            file.getDurationMs()
        } else {
            finish()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        binding.titleBar.etTitleBarText.apply {
            isEnabled = false
            setText(getString(R.string.proofreading))
        }

        binding.editText.apply {
            movementMethod = DebouncedLinkMovementMethod
                .getInstance()
            addTextChangedListener(viewModel.createTextWatcher())
        }

        // ACTION_DOWN moves the cursor one character; ACTION_UP stops the timer and clears queued
        // messages.
        binding.leftLayout.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    trackHdEventButtonClick(
                        this@LbProofEditActivity,
                        R.string.statistic_proofreading,
                        R.string.statistic_proofreading,
                        R.string.statistic_previous_word
                    )
                    selectPreviousChar()
                } else if (event.action == MotionEvent.ACTION_UP) {
                    stopProgressTimer()
                }
                // Returning true consumes the whole gesture for this view.
                return true
            }
        })

        binding.rightLayout.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    trackHdEventButtonClick(
                        this@LbProofEditActivity,
                        R.string.statistic_proofreading,
                        R.string.statistic_proofreading,
                        R.string.statistic_next_word
                    )
                    selectNextChar()
                } else if (event.action == MotionEvent.ACTION_UP) {
                    stopProgressTimer()
                }
                return true
            }
        })
    }

    /**
     * Messages tagged with the left or right layout ids move the cursor one character in that
     * direction; stopProgressTimer clears them.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                R.id.layout_to_left -> {
                    selectPreviousChar()
                }
                R.id.layout_to_right -> {
                    selectNextChar()
                }
            }
        }
    }

    private fun selectPreviousChar() {
        viewModel.selectedSpanStartPosition?.let {
            val lowerBound = it.toInt()
            val newCursorPosition = binding.editText.selectionStart - 1
            // The cursor cannot move before the span start: with start 10 and the cursor at 10,
            // the target 9 is rejected.
            if (newCursorPosition >= lowerBound) {
                binding.editText.setSelection(newCursorPosition)
            }
        }
    }


    private fun selectNextChar() {
        viewModel.selectedSpanEndPosition?.let {
            val upBound = it.toInt()
            val newCursorPosition = binding.editText.selectionStart + 1
            // The upper bound is inclusive, so the cursor can rest at the span end offset but not
            // past it.
            if (newCursorPosition <= upBound) {
                binding.editText.setSelection(newCursorPosition)
            }
        }
    }

    /**
     * Registered like init on ON_CREATE; both rely on binding already being inflated.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun liveDataObservable() {
        viewModel.textLiveData.observe(this, object : Observer<Editable> {
            override fun onChanged(editable: Editable?) {
                binding.editText.setText(editable)

                val newStartTime = viewModel.selectedStartTime / 1000.0
                val oldStartTime = viewModel.previousStartTime / 1000.0
                duration = viewModel.selectedEndTime / 1000.0
                binding.editText.requestFocus()
                // Seeks only when the selection moved to a segment with a different start; edits
                // within the same segment leave playback untouched.
                if (newStartTime != oldStartTime) {
                    counter = 0
                    playerController.seekTo(newStartTime.toFloat())
                    updateReplayButton()
                }
            }
        })

        viewModel.selectedSpanLiveData.observe(this, object : Observer<SubtitleSpan> {
            override fun onChanged(selectedSpan: SubtitleSpan?) {
                val newStartTime = viewModel.selectedStartTime / 1000.0
                val oldStartTime = viewModel.previousStartTime / 1000.0
                duration = viewModel.selectedEndTime / 1000.0
                if (newStartTime != oldStartTime) {
                    counter = 0
                    playerController.seekTo(newStartTime.toFloat())
                    // Re-applies the current editable text to the view after switching segments,
                    // then starts playback from the new start.
                    binding.editText.setText(binding.editText.editableText)
                    binding.replayButton.text = getString(R.string.pause)
                    startPlayer()
                }
            }
        })

        // Scrolls so that the line holding the given character offset sits at the top; a null
        // position throws.
        viewModel.cursorPositionLiveData.observe(this, object : Observer<Int> {
            override fun onChanged(position: Int?) {
                binding.scrollView.scrollTo(
                    0,
                    binding.editText.layout.getLineTop(
                        binding.editText.layout.getLineForOffset(
                            position!!
                        )
                    )
                )
            }
        })
        // Text menu actions stay hidden unless isAllWaysVip reports true.
        EditTextHelper.setMenuActionsHidden(
            binding.editText,
            !UserInfoCache.getInstance().isAllWaysVip()
        )
    }

    /**
     * Returns both the playback position and the edited subtitles; the subtitles are handed over
     * through transientDataProvider rather than the intent.
     */
    override fun onBackPressed() {
        stopProgressTimer()
        val data = Intent()
        // Clamps the position to the segment end: a position of 9.3 with duration 8.0 is returned
        // as 8.0. The value is stored as a Double extra.
        currentPosition =
            if (currentPosition >= duration) duration else currentPosition
        data.putExtra("Cur_Time", currentPosition)
        val subtitles = arrayListOf<Subtitle>()
        binding.editText.text
            .getSpans(0, binding.editText.text.length, SubtitleSpan::class.java)
            .forEach {
                subtitles.add(it.subtitle)
                Log.d(
                    "ProofEditActivity",
                    "onBackPressed: ${it.subtitle.timeIn} ${it.subtitle.timeOut}, ${it.subtitle.textLength},${it.subtitle.text} "
                )
            }

        // Subtitles are taken from the SubtitleSpans still in the edited text, so text that lost
        // its span is not included.
        transientDataProvider.register(EditDetailResultCase(subtitles))
        setResult(Activity.RESULT_OK, data)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackEventView("校对编辑")
        binding = ActivityProofEditBinding.inflate(layoutInflater)
        // The view model receives the callback emitter before the layout is attached.
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
        setContentView(binding.root)
    }

    /**
     * Stops and resets the player before the activity is torn down.
     */
    override fun onDestroy() {
        playerController.stopAndReset()
        super.onDestroy()
    }
}
