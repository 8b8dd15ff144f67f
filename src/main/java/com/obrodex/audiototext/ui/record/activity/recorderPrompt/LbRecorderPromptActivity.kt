/*
 * Runs a recording screen with a scrolling script: the user types text into an editor, then holds
 * a record toggle to capture audio while the text scrolls. The toggle's checked LiveData feeds
 * checkObserver, which runs permission and purchase checks before setting the view model's
 * recordingLive. A recordingLive observer then starts or pauses the recorder, wave view and
 * scroller together. The recorder reports time, volume and errors through the RecordEventListener
 * callbacks, and saving sends the file, script, volume samples and tags to the view model. Several
 * setup methods run on ON_CREATE and need binding, which onCreate sets.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.runc.broadcast.sendCreateNewItemBroadcast
import com.obrodex.audiototext.function.mp3.AudioRecorderModel
import com.obrodex.audiototext.core.record.listener.RecordEventListener as RecorderEventListener
import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs
import com.obrodex.audiototext.runc.keyboard.KeyboardListenerHelper
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardStateWatcher
import com.obrodex.audiototext.v120.ScreenUtil
import com.obrodex.audiototext.data.enums.RecordAbnormalType
import com.obrodex.audiototext.binding.RecorderPromptBinding
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.config.gotoMainActivity
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.config.gotoPrompterSetActivity
import com.obrodex.audiototext.ui.base.activity.showSingleToast
import com.obrodex.audiototext.ui.base.activity.showToast
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.obrodex.audiototext.ui.record.activity.titleBarText
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.util.AppLogger as LogUtils
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener as clickSafe
import com.obrodex.audiototext.ext.view.dismissDialogSafely as dismissSafe
import com.obrodex.audiototext.utils.extension.fitCursor
import com.obrodex.audiototext.utils.extension.hideSoftKeyboard
import com.obrodex.audiototext.utils.extension.requestFocusToEnd
import com.obrodex.audiototext.ext.view.setSpecialHint as setHintByResource
import com.obrodex.audiototext.ext.view.showDialogSafely as showSafe
import com.obrodex.audiototext.ext.view.getTrimTextLength as trimWordCount
import com.obrodex.audiototext.utils.lifecycle.PageFinishHelper
import com.obrodex.audiototext.weight.dialog.DialogResult
import com.obrodex.audiototext.weight.dialog.createClearDialog
import com.obrodex.audiototext.weight.dialog.createRecorderSaveDialog
import com.obrodex.audiototext.weight.edittext.MaxLengthTextWatcher
import com.obrodex.audiototext.weight.edittext.RestoreTextWatcher
import com.obrodex.audiototext.weight.edittext.showSoftKeyboard
import com.obrodex.audiototext.weight.setLayoutParamsHeightInConstraintLayout as setLayoutParamsHeight
import com.obrodex.audiototext.weight.textView.measureTopLineStartNum
import com.obrodex.audiototext.weight.textView.setTextSizeSp
import com.obrodex.audiototext.weight.toast.CustomToast
import com.obrodex.audiototext.weight.volume.LbVoiceLineWaveView
import com.lordatia.audiototext.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch

class LbRecorderPromptActivity : Hilt_LbRecorderPromptActivity(),
    RecorderEventListener {

    companion object {
        private const val TAG = "RecorderPromptActivity"
    }

    /**
     * Holds the noise-suppression flag that the title bar's right button flips.
     */
    @Inject
    lateinit var profileApp: AppPreferences

    /**
     * Supplies the output format given to the recorder in initData.
     */
    @Inject
    lateinit var profileRecorder: AudioRecorderPrefs

    /**
     * Supplies the font size and line spacing applied to the editor when resumeChanged fires.
     */
    @Inject
    lateinit var fontSizeSpSetter: RecorderPromptPrefs

    private val viewModel: LbRecorderPromptViewModel by viewModels()

    private val permissionModel: LbPermissionCheckModel by viewModels()

    private lateinit var binding: RecorderPromptBinding
    /**
     * Created in initData. saveFileName, onBackPressed, finish and the save button all read it, so
     * they need initData to have run first.
     */
    private lateinit var mAudioRecorderModel: AudioRecorderModel
    /**
     * Turns true the first time recording is switched on, and no shown code sets it back. It
     * decides whether the title follows the file name, whether the lottie hint is toggled, and
     * whether the editor regains focus on pause.
     */
    private var isAutoSave = false

    /**
     * Watches the record button's checked state and mirrors it into recordingLive: off at once, on
     * once the record permissions are held and the user has a purchase, so the recorder starts after
     * those checks (a permission asked for first is answered to this request alone). The first time
     * it turns on, the page enters auto-save mode and shows the default file name. Users without a
     * purchase get the button turned back off and are sent to the pay screen.
     */
    private val checkObserver = Observer<Boolean> {
        LogUtils.d(TAG, "observerRecorder $it")
        if (it) {
            if (isAutoSave.not()) {
                isAutoSave = true
                binding.titleBar.btnEdit.visibility = View.VISIBLE
                binding.titleBar.titleBarText.setText(viewModel.fileName)
            }
            permissionModel.requestWithFallback(
                this,
                {
                    val userInfo = UserInfoCache.getInstance()
                    val hasBuy = userInfo.isVip()
                    if (!hasBuy) {
                        binding.touchView.setChecked(false, true)
                        gotoPayLocalActivity(this, "录音提词")
                    } else {
                        binding.lottieAnimationView.visibility = View.INVISIBLE
                        viewModel.recordingLive.value = true
                        // recordingLive was just set to true, so this checks the toggle again if
                        // it has been cleared, keeping the button in step with the recorder state.
                        if (!binding.touchView.checkLivedata.value!!) {
                            binding.touchView.setChecked(true)
                        }
                    }
                }, {
                    // When the permissions are refused, the toggle goes back to off.
                    binding.touchView.setChecked(false)
                },
                LbPermissionCheckModel.recordPermissionsList
            )
        } else {
            viewModel.recordingLive.value = false
        }
    }

    /**
     * Each dialog reference is kept so that an open dialog can be dismissed before a new one
     * replaces it.
     */
    private var clearDialog: LbBaseDialog? = null
    private var backDialog: LbBaseDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackEventView("录音提词")
        ScreenUtil.setTransparentStatusBar(this.window)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recorder_prompt)
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
        binding.viewModel = viewModel
        binding.setLifecycleOwner(this@LbRecorderPromptActivity)
        // Each amplitudeLive value is shown as a single toast.
        viewModel.amplitudeLive.observe(this@LbRecorderPromptActivity, Observer {
            showSingleToast(it)
        })
    }

    override fun onPause() {
        // Clearing the toggle here goes through checkObserver and recordingLive, so leaving the
        // page pauses the recorder rather than stopping it.
        binding.touchView.setChecked(false)
        super.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        LogUtils.d(TAG, "initTitleBar")
        // saveFileName writes this value. The title only follows it once auto-save mode has
        // started, so before the first recording the title keeps the page name.
        viewModel.liveNameWithoutExtension.observe(this, Observer {
            if (isAutoSave) {
                binding.titleBar.titleBarText.setText(it)
            }
        })
        binding.titleBar.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
        binding.titleBar.btnTitleBarRight.clickSafe {
            trackHdEventButtonClick(
                this,
                R.string.statistic_recorder_prompt,
                R.string.statistic_noise_suppression
            )
            // Flips the stored noise-suppression flag and toasts the new state. autoSaveEnabled
            // carries that flag to the icon observer below.
            val currentNsStatus = profileApp.isNoiseSuppressionEnabled()
            val result = currentNsStatus.not()
            profileApp.setNoiseSuppressionEnabled(result)
            if (result) {
                showToast(R.string.ns_enable)
            } else {
                showToast(R.string.ns_disable)
            }
            viewModel.autoSaveEnabled.postValue(result)
        }
        viewModel.autoSaveEnabled.observe(this, Observer { enableNs ->
            if (enableNs) {
                binding.titleBar.ivTitleBarRight.setImageResource(R.drawable.ic_ns_enable)
            } else {
                binding.titleBar.ivTitleBarRight.setImageResource(R.drawable.ic_ns_disable)
            }
        })
        viewModel.resumeChanged.observe(this, Observer {
            LogUtils.d(TAG, "liveTextSizeChanged ")
            // Records the character offset of the top visible line before the text is resized,
            // then restores it afterwards. If the top line started at character 240, the selection
            // returns to 240 after reflow, so the same passage stays in view.
            val startPosition = binding.editText.measureTopLineStartNum()
            binding.editText.setTextSizeSp(fontSizeSpSetter.fontSize)
            binding.editText.setLineSpacing(fontSizeSpSetter.getFontSpacing().toFloat(), 1f)
            binding.editText.setSelection(startPosition)
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {

        // Caps the script at 50000 characters. On each edit it updates pageLive with the trimmed
        // length and refreshes the clear button. When input is cut at the limit, a toast states
        // the maxLength.
        val maxLengthTextWatcher =
            MaxLengthTextWatcher(editText = binding.editText, maxLength = 50000, {
                trackHdEventButtonClick(
                    this,
                    R.string.statistic_recorder_prompt,
                    R.string.statistic_edit
                )
                viewModel.pageLive.value = binding.editText.trimWordCount()
                setClearEnabled(binding.editText.text.isNotEmpty())
            }).apply {
                setOnTrimListener {
                    showToast(
                        String.format(
                            getString(R.string.input_is_to_limit_format),
                            maxLength
                        )
                    )
                }
            }
        binding.editText.addTextChangedListener(maxLengthTextWatcher)

        binding.editText.setHintByResource(R.string.record_prompt_hint1, R.string.record_prompt_hint2)
        binding.editText.hideSoftKeyboard()
        // Tapping the script does nothing while recording. Otherwise it moves the cursor to the
        // end and opens the keyboard.
        binding.editText.setOnClickListener {
            if (viewModel.isRecording) {
                return@setOnClickListener
            }
            binding.editText.requestFocusToEnd()
            binding.editText.showSoftKeyboard()
        }
        binding.scrollView.post { }
    }

    /**
     * The selected state switches both the clear icon and its label between the enabled and
     * disabled look.
     */
    private fun setClearEnabled(selected: Boolean) {
        binding.ivClear.isSelected = selected
        binding.tvClear.isSelected = selected
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initFileNameEditView() {
        LogUtils.d(TAG, "initFileNameEditView")
        // The title starts as the page name. checkObserver swaps in the file name when recording
        // first starts.
        binding.titleBar.titleBarText.setText(R.string.recorder_prompt)
        // The watcher's callback gets true when the typed name held a special character, and the
        // user is told with a toast.
        val restoreTextWatcher =
            RestoreTextWatcher(binding.titleBar.titleBarText) {
                if (it) {
                    showToast(R.string.file_name_contains_special_char)
                }
            }
        binding.titleBar.titleBarText.addTextChangedListener(restoreTextWatcher)
        // Puts the current file name in both the text and the hint. If the user then clears the
        // field, saveFileName falls back to the hint.
        binding.titleBar.btnEdit.setOnClickListener {
            val editText = binding.titleBar.titleBarText
            editText.setText(viewModel.fileName)
            editText.hint = viewModel.fileName
            editText.requestFocusToEnd()
            editText.showSoftKeyboard()
            it.visibility = View.GONE
        }
        // Focus hides the edit button while typing. Losing focus shows it again and commits the
        // name.
        binding.titleBar.titleBarText.setOnFocusChangeListener { v, hasFocus ->
            LogUtils.d(TAG, "setOnFocusChangeListener  $hasFocus")
            if (hasFocus) {
                binding.titleBar.btnEdit.visibility = View.GONE
                binding.titleBar.titleBarText.fitCursor()
            } else {
                binding.titleBar.btnEdit.visibility = View.VISIBLE
                saveFileName()
            }
        }
        // When the keyboard hides, the record area comes back and the name is committed. When it
        // shows, the record area collapses and saveEnabled turns true.
        SoftKeyboardStateWatcher.attachListener(this,
            object : SoftKeyboardStateWatcher.OnSoftKeyboardListener {
                override fun onSoftKeyBoardHide(p0: Int) {
                    LogUtils.d(TAG, "onSoftKeyBoardHide")
                    viewModel.saveEnabled.value = false
                    showRecordButton()
                    binding.titleBar.titleBarText.hideSoftKeyboard()
                    binding.voiceLineWaveView.callOnClick()
                    saveFileName()
                }

                override fun onSoftKeyBoardShow(p0: Int) {
                    LogUtils.d(TAG, "onSoftKeyBoardShow")
                    viewModel.saveEnabled.value = true
                    hideRecordButton()
                }

                override fun onSoftKeyBoardShowByFocusedChange(focusView: View?) {
                    KeyboardListenerHelper.bind(this, focusView)
                }
            })
    }

    /**
     * Collapses the edit area to zero height and hides the toggle. The lottie hint is only hidden
     * before auto-save mode, and never when it is GONE.
     */
    private fun hideRecordButton() {
        binding.layoutEdit.setLayoutParamsHeight(0f)
        binding.touchView.visibility = View.INVISIBLE
        if (binding.lottieAnimationView.visibility != View.GONE && isAutoSave.not()) {
            binding.lottieAnimationView.visibility = View.INVISIBLE
        }
    }

    private fun showRecordButton() {
        // Restores the edit area to 130 and shows the toggle. The same rule as above applies to
        // the lottie hint.
        binding.layoutEdit.setLayoutParamsHeight(130f)
        binding.touchView.visibility = View.VISIBLE
        if (binding.lottieAnimationView.visibility != View.GONE && isAutoSave.not()) {
            binding.lottieAnimationView.visibility = View.VISIBLE
        }
    }

    /**
     * Only commits a name once at least 1000 ms has been recorded. A blank field falls back to the
     * hint. For example, with a blank field and 3 s recorded the hint becomes the name, but with
     * 0.5 s recorded nothing changes.
     */
    private fun saveFileName() {
        LogUtils.d(TAG, "checkFileNameValid")
        val editText = binding.titleBar.titleBarText
        val inputText = editText.text.trim()
        if (inputText.isEmpty()) {
            if (mAudioRecorderModel.getRecordedDuration() >= TimeUnit.SECONDS.toMillis(1)) {
                viewModel.liveNameWithoutExtension.value = editText.hint.toString()
            }
        } else {
            if (mAudioRecorderModel.getRecordedDuration() >= TimeUnit.SECONDS.toMillis(1)) {
                viewModel.liveNameWithoutExtension.value = editText.text.toString()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClicks() {
        LogUtils.d(TAG, "initClicks")
        binding.addTagIv.setOnClickListener {
            trackHdEventButtonClick(
                this,
                R.string.statistic_recorder_prompt,
                R.string.statistic_tag
            )
            // Tags are capped at 99: a list of 98 can take one more, and at 99 the limit toast is
            // shown instead.
            if (binding.voiceLineWaveView.tags.size < 99) {
                binding.voiceLineWaveView.addTag {
                    showSingleToast(R.string.add_tag_done)
                }
            } else {
                showSingleToast(R.string.add_tag_to_limit)
            }
        }
        // Clearing is ignored while recording or when the script is already empty. Confirming
        // empties the text, and the watcher then updates pageLive and the clear button.
        binding.clearIv.setOnClickListener {
            if (viewModel.isRecording) {
                return@setOnClickListener
            }
            if (binding.editText.text.isEmpty()) {
                return@setOnClickListener
            }
            clearDialog.dismissSafe()
            clearDialog = createClearDialog { result ->
                if (result == DialogResult.Ok) {
                    binding.editText.setText("")
                }
            }
            clearDialog.showSafe()
        }

        binding.settingIv.setOnClickListener {
            trackHdEventButtonClick(
                this,
                R.string.statistic_recorder_prompt,
                R.string.statistic_prompter_set
            )
            gotoPrompterSetActivity(this)
        }
        binding.saveBtn.setOnClickListener {
            trackEventClick("录音提词", "保存")
            // Unchecking first pauses recording through recordingLive. A take shorter than 1 s is
            // refused and stays paused.
            binding.touchView.setChecked(false)
            if (mAudioRecorderModel.getRecordedDuration() < TimeUnit.SECONDS.toMillis(1)) {
                showToast(R.string.save_recorder_fail_too_short)
                return@setOnClickListener
            }
            // stopRecord runs before the duration and file are read, so onSave receives the final
            // recording.
            lifecycleScope.launch {
                mAudioRecorderModel.stopRecord()
                val voiceList = binding.voiceLineWaveView.voiceVolume
                val tagList = binding.voiceLineWaveView.tags
                viewModel.onSave(
                    mAudioRecorderModel.audioFile,
                    binding.editText.text.toString(),
                    voiceList,
                    tagList,
                    mAudioRecorderModel.getRecordedDuration()
                )
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initData() {
        recorderAutoScroller = RecorderAutoScroller(this, binding.scrollView)
        mAudioRecorderModel = AudioRecorderModel(this, true, profileRecorder.getOutputFormat())
        if (binding.touchView.checkLivedata.hasObservers().not()) {
            binding.touchView.checkLivedata.observeForever(checkObserver)
        }
    }

    private lateinit var recorderAutoScroller: RecorderAutoScroller

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initRecorder() {
        // The wave view is set to recorder mode before any volume arrives.
        binding.voiceLineWaveView.setVoiceType(LbVoiceLineWaveView.VoiceType.RECORDER)
        viewModel.recordingLive.observe(this@LbRecorderPromptActivity, Observer {
            LogUtils.d(TAG, "liveRecording $it")
            if (it) {
                // Scrolling starts on every true value, even when the recorder is already running
                // and the early return below skips startRecord.
                recorderAutoScroller.startScroll(recorderAutoScroller.delaySecond, recorderAutoScroller.scrollHeightPx)
                binding.editText.hideSoftKeyboard()
                if (mAudioRecorderModel.isRecording()) {
                    return@Observer
                }
                //录音机录音前是先检查权限
                permissionModel.requestWithCallback(this@LbRecorderPromptActivity, {
                    trackEventClick("录音提词-录音机", "开始录音")

                    binding.voiceLineWaveView.startRecording()
                    mAudioRecorderModel.startRecord()
                }, LbPermissionCheckModel.recordPermissionsList)
            } else {
                // On pause, the wave, recorder and scroller all stop together. In auto-save mode,
                // focus returns to the end of the script so editing can resume.
                binding.voiceLineWaveView.stopRecording()
                mAudioRecorderModel.pauseRecord()
                recorderAutoScroller.stopScroll()

                LogUtils.d(TAG, "initRecorder binding.editText.requestFocusAndShowCursor()")
                if (isAutoSave) {
                    binding.editText.requestFocusToEnd()
                }
            }
        })

        // A finished save notifies other screens through a broadcast, confirms with a toast, opens
        // the main screen with the result and closes this page.
        viewModel.audioReviewLive.observe(this, Observer {
            sendCreateNewItemBroadcast()
            CustomToast.showShortRes(this, R.string.toast_saved_to_file_lib)
            gotoMainActivity(this, it)
            finish()
        })
    }


    /**
     * lifecycleScope launches on the main dispatcher, so these recorder callbacks update LiveData
     * and views on the main thread.
     */
    override fun onAudioRecorderTime(value: Long) {
        lifecycleScope.launch {
            viewModel.durationLive.value = value
        }
    }

    override fun onAudioRecorderModelVolumeChange(db: Double) {
        lifecycleScope.launch {
            binding.voiceLineWaveView.pushVolume(db)
        }
    }

    /**
     * Raw audio bytes are not used by this page.
     */
    override fun onAudioRecorderModelBytes(bytes: ByteArray?) {}

    override fun onAudioRecorderState(resId: Int) {
        lifecycleScope.launch {
            showToast(resId)
        }
    }

    /**
     * Any recorder fault turns the toggle off, which pauses recording through checkObserver.
     */
    override fun onAudioRecorderAbnormal(message: RecordAbnormalType?) {
        lifecycleScope.launch {
            binding.touchView.setChecked(false)
        }
    }

    /**
     * Ok leaves without saving, Other runs the save button's handler, and any other result keeps
     * the page open.
     */
    override fun onBackPressed() {
        LogUtils.d(TAG, "onBackPressed")
        val callback: (DialogResult) -> Unit = {
            when (it) {
                DialogResult.Ok -> {
                    finish()
                }
                DialogResult.Other -> {
                    binding.saveBtn.callOnClick()
                }
                else -> {
                }
            }
        }
        backDialog.dismissSafe()
        // With at least 1 s recorded, the dialog is built with true. A non-blank script with less
        // audio gets the false variant. Otherwise the back press goes straight through.
        if (mAudioRecorderModel.getRecordedDuration() >= TimeUnit.SECONDS.toMillis(1)) {
            backDialog = createRecorderSaveDialog(true, callback)
            backDialog.showSafe()
        } else if (binding.editText.text.trim().isNotEmpty()) {
            backDialog = createRecorderSaveDialog(false,callback)
            backDialog.showSafe()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Every exit comes through here. It unchecks the toggle, stops the recorder and removes the
     * forever observer before the page closes.
     */
    override fun finish() {
        LogUtils.d(TAG, "finish")
        binding.editText.hideSoftKeyboard()
        binding.touchView.setChecked(false)
        mAudioRecorderModel.stopRecord()
        if (binding.touchView.checkLivedata.hasObservers()) {
            binding.touchView.checkLivedata.removeObserver(checkObserver)
        }
        PageFinishHelper.onFinish()
        super.finish()
    }

    override fun onDestroy() {
        LogUtils.d(TAG, "onDestroy")
        super.onDestroy()
    }
}
