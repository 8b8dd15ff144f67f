/*
 * Runs a live recording screen that records audio, streams recognized text into an editable text
 * box, and saves the audio with that text and any user tags. RealTimeViewModel does the recording
 * and recognition and pushes results back through LiveData and Rx subjects; the activity turns
 * those into waveform, timer, hint and text updates. The start/pause button's checkLivedata is the
 * single switch: recorderStateObserver reacts to every change by starting or stopping, so the
 * button, notification actions, broadcasts and engine changes all act by calling setChecked rather
 * than the start and stop methods. A foreground recorder service mirrors status, progress and
 * errors. Saving either opens the review page and finishes, or, when restartAfterSave is set,
 * clears the screen and starts a new file.
 */
package com.obrodex.audiototext.ui.record.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.binding.RecorderBinding
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cache.prefs.RecognizeSettings
import com.obrodex.audiototext.runc.permission.PermissionUtil
import com.obrodex.audiototext.function.settings.text.TextSizePrefs
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardStateWatcher
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.function.channel.shortcut.PackageUtil
import com.obrodex.audiototext.runc.fXDn.window.WindowUtils
import com.obrodex.audiototext.common.volume.VolumeConfig
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.config.gotoAudioReview
import com.obrodex.audiototext.config.gotoBuyActivityByResId as gotoBuyActivity
import com.obrodex.audiototext.config.gotoRecordSettingActivity as gotoSettings
import com.obrodex.audiototext.filebatch.FileNameUtils
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.function.shence.MainFunctionReporter
import com.obrodex.audiototext.function.shence.getNotificationStationRecorderName
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackNotificationButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import app.ui.main.view.dialog.SaveTipsPopupFactory
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.obrodex.audiototext.ui.main.dialog.ScenePickerHelper
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.record.broadcast.LbNotificationStatusBarReceiver
import com.obrodex.audiototext.ui.record.presenter.RecorderServiceModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.util.ResourceStrings
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.ext.view.EditTextHelper
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener as setOnSingleClick
import com.obrodex.audiototext.ext.view.setVisible as showOrGone
import com.obrodex.audiototext.v120.audio.RealTimeUtils
import com.obrodex.audiototext.v120.audio.RealTimeViewModel
import com.obrodex.audiototext.v120.dialog.RealTimeLanguageDialog
import com.obrodex.audiototext.v120.view.OcrToggleButton
import com.obrodex.audiototext.weight.dialog.DialogResult
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.dialog.createRecorderSaveDialog
import com.obrodex.audiototext.weight.edittext.EditTextUtils
import com.obrodex.audiototext.weight.finger.OnFingerPointListener
import com.obrodex.audiototext.weight.toast.CustomToast
import com.obrodex.audiototext.weight.volume.LbVoiceLineWaveView
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TAG = "RecordAndTranslatingActivity"

@AndroidEntryPoint
class LbRecordAndTranslatingActivity : Hilt_LbRecordAndTranslatingActivity() {
    /**
     * Holds the save-and-exit subscription made in viewEventSubscribe; it is disposed in
     * releaseResources.
     */
    private var exitSubscription: Disposable? = null
    private var exitDialog: LbBaseDialog? = null


    val realTimeViewModel by viewModels<RealTimeViewModel>()
    private val permissionModel by viewModels<LbPermissionCheckModel>()

    /**
     * Starts true, so setupVolumeView plays the guide animation; the first recording hides
     * actionLayout and sets it to false so this happens only once.
     */
    private var showBottomAnimation = true // 底部引导动画是否仍在显示
    /**
     * Reset by onFullScreenClick so the save tip popup can show again on the next timer tick after
     * the layout changes.
     */
    private var saveTipShown = false // 录音进行时 底部保存提示已经显示过
    /**
     * Cursor position saved by textChangeTooFast while editing is locked, and restored when it is
     * unlocked.
     */
    private var selectionStart = 0
    /**
     * Posting a string resource id here opens the purchase page through the observer set in
     * initNotification.
     */
    private val gotoBuyLiveData = MutableLiveData<Int>()
    /**
     * Stays 0 until startRecording runs; a value above 0 tells the engine dialog that a recording
     * was made, and onRecordStop measures the duration from it.
     */
    private var recordStartTime: Long = 0
    /**
     * The pending job that hides the low-voice tip after 3 seconds; showFloatHint only launches a
     * new one when this is null or cancelled.
     */
    private var lowVoiceTipJob: Job? = null // 音量过低提示
    /**
     * A lazily resolved reference to this activity, passed to the soft keyboard helpers.
     */
    private val selfLazy = lazy { this }
    private val self by selfLazy

    /**
     * Read from the "key.hdname" intent extra in onCreate, and used as the event name for tracking
     * and when opening the review page.
     */
    var recordSourceName = "录音"
        private set
    var popupWindow: PopupWindow? = null
    /**
     * Set by the text watcher while the text box is enabled, and cleared when focus leaves, so
     * each editing session is reported once.
     */
    private var textEditedByUser = false // 标记用户是否通过键盘方式编辑过文本
    private var continueRecordPending = false
    /**
     * Chooses the branch in saveSuccess: true clears the screen and keeps the user here for a new
     * file, false opens the review page and finishes.
     */
    var restartAfterSave = false
    lateinit var binding: RecorderBinding

    @Inject
    lateinit var profileApp: AppPreferences


    @Inject
    lateinit var fontSizeSpSetter: TextSizePrefs

    @Inject
    lateinit var sceneAndLanguageDialog: ScenePickerHelper

    @Inject
    lateinit var mRecorderServiceModel: RecorderServiceModel

    @Inject
    lateinit var notificationStatusBarReceiver: LbNotificationStatusBarReceiver


    /**
     * resetProfileRecordFlags runs before the toggle is set, so each launch begins with engine
     * index 0 and both language indexes at 0, whatever the last session chose.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resetProfileRecordFlags()
        recordSourceName = intent.getStringExtra("key.hdname") ?: "录音"
        trackEventView(recordSourceName)
        AppLogger.d(TAG, "onCreate")

        PackageUtil.onLauncherActivityStartShortCut(this, intent, R.string.statistic_shortcut_string_1)

        WindowUtils.keepScreenOn(window)

        // The layout must be bound before the observers below run, because they all reach views
        // through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_record_and_translating)
        binding.setLifecycleOwner(this)
        binding.setViewModel(sceneAndLanguageDialog)
        observe(realTimeViewModel)
        observeAll()
        // Initialises the view model with the engine and language settings that were just reset.
        realTimeViewModel.initReal()
        binding.ocrToggle.checkIndex = AppPreferences.getInstance().sdkIndex
        refreshSceneAndLanguage()
    }

    /**
     * Keeps the start/pause button in step with the view model's recording state and handles
     * requests from the view model to change engine.
     */
    private fun observeAll() {
        observe(realTimeViewModel.mLiveRecordIng) { recordIng: Boolean ->
            if (binding.ivStartPause.checkLivedata.value != recordIng) {
                binding.ivStartPause.setChecked(recordIng)
            }
        }
        observe(realTimeViewModel.mLiveChangeEngine) { changeEngine: Boolean ->
            if (binding.ivTime.visibility == View.VISIBLE && profileApp.sdkIndex == 0) {
                if (changeEngine) {
                    onRecordStop()
                    LbOkCancelDialog(this@LbRecordAndTranslatingActivity)
                        .setContent(getString(R.string.st_dialog_change_engine_tips))
                        .setLeftBtnText(getString(R.string.cancel))
                        .setRightBtnText(getString(R.string.ok))
                        .setCallback(object : LbOkCancelDialog.OkCancelListener {
                            override fun onClickOkCancelDialogLeftBtn() {
                            }

                            override fun onClickOkCancelDialogRightBtn() {
                                onEngineSelectorClick()
                            }
                        }).show()
                    return@observe
                }
            }
            // Without recorded content the switch happens at once: recording stops, engine 1 with
            // language index 0 is chosen, the label is rebuilt, and one second later the toggle is
            // updated and recording is restarted through the button.
            if (profileApp.sdkIndex == 0 && changeEngine) {
                onRecordStop()
                AppPreferences.getInstance().sessionFlag = false
                profileApp.sdkIndex = 1
                profileApp.aliLanguageIndex = 0
                refreshSceneAndLanguage()
                Handler(Looper.myLooper()!!).postDelayed({
                    binding.ocrToggle.checkIndex = AppPreferences.getInstance().sdkIndex
                    binding.ivStartPause.setChecked(true)
                }, 1000)
            }
        }
    }


    /**
     * releaseResources runs here and again from onDestroy, so each step in it can run twice for
     * one activity; removing the observer is guarded by hasObservers.
     */
    override fun finish() {
        releaseResources()
        super.finish()
    }

    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
        // Cleared after super.onDestroy so no session state is left for the next launch.
        AppPreferences.getInstance().sessionFlag = false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AppLogger.d(TAG, "onNewIntent")
        // Passes notification-launched intents to the receiver, which handles them through the
        // callback registered in initNotification.
        notificationStatusBarReceiver.onNewIntent(intent)
    }

    /**
     * Stops the recorder, detaches the notification and broadcast receivers, and removes the
     * observeForever observer, which LiveData never removes by itself.
     */
    private fun releaseResources() {
        // The true argument is passed through as it stands; the shown stop path in onRecordStop
        // calls the view model without it.
        realTimeViewModel.onStopRecorder(true)
        notificationStatusBarReceiver.unregister(this)
        if (binding.ivStartPause.checkLivedata.hasObservers())
            binding.ivStartPause.checkLivedata.removeObserver(recorderStateObserver)
        mRecorderServiceModel.stopRecorderService(this)
        CustomToast.cancelToast()
        unregisterStatusBarReceiver()
        exitSubscription?.dispose()
    }

    /**
     * Links the view model's Rx subjects to screen updates; each subscription except the save one
     * goes through subscribeOnLifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun viewEventSubscribe() {
        exitSubscription = realTimeViewModel.saveExitSubject.subscribe(::saveSuccess)
        // When recognition ends the text box becomes editable again, and the count and scroll
        // position are refreshed.
        subscribeOnLifecycle(realTimeViewModel.recognizeEndSubject.subscribe {
            binding.tips.isEnabled = true
            refreshTextCount()
            scrollEditToEnd()
        })
        subscribeOnLifecycle(realTimeViewModel.textChangeFastSubject.subscribe(::textChangeTooFast))
        subscribeOnLifecycle(realTimeViewModel.volumeChangeSubject.subscribe(::refreshVolume))
        subscribeOnLifecycle(realTimeViewModel.refreshTimeSubject.subscribe(::recordTimeRefresh))
        subscribeOnLifecycle(realTimeViewModel.stopRecordSubject.subscribe(::abNormalStop))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initNotification() {
        mRecorderServiceModel.startRecorderService(this)
        notificationStatusBarReceiver.register(this) { type: String ->
            onNotificationAction(type)
        }
        // A lifecycle-aware observer, so a purchase request posted while the screen is not active
        // is delivered when it becomes active again.
        gotoBuyLiveData.observe(this) { resId: Int ->
            AppLogger.d(TAG, "liveGotoBuyActivity :" + getString(resId))
            gotoBuyActivity(this, resId)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun registerBroadcastReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.hundun.continue_record")
        intentFilter.addAction("com.hundun.ali.token.continue.record.action")
        intentFilter.addAction("com.hundun.ali.token.fail.record.action")
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(statusBarReceiver, intentFilter)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun createObserver() {
        realTimeViewModel.mRogCache.observe(this) { result ->
            if (result!!.enabled) {
                setHighlightText(result.length, result.offset, result.title)
            } else {
                binding.tips.setText(result.title)
            }
            // Editing stays locked while results arrive; recognizeEndSubject turns it back on.
            binding.tips.isEnabled = false
            scrollEditToEnd()
            refreshTextCount()
        }
        // observeForever is not tied to the lifecycle, which is why releaseResources must remove
        // this observer.
        binding.ivStartPause.checkLivedata.observeForever(recorderStateObserver)
        // The 500 ms delay lets the screen finish laying out before the permission request
        // appears.
        Handler(Looper.myLooper()!!).postDelayed({
            permissionModel.requestWithFallback(this, {
                binding.ivStartPause.setChecked(true)
            }, {
                binding.ivStartPause.setChecked(false)
                val deniedPermissions = PermissionUtil.getDeniedPermissions(
                    this,
                    LbPermissionCheckModel.recordPermissionsList
                )
                // Only one toast is shown: the loop stops at the first denied permission that is
                // either the microphone or a storage permission, in the list's order.
                if (deniedPermissions != null && deniedPermissions.isNotEmpty()) {
                    for (permission in deniedPermissions) {
                        if (permission == "android.permission.RECORD_AUDIO") {
                            CustomToast.showShortRes(
                                this,
                                R.string.st_please_grant_microphone_permission_to_start_recording
                            )
                            break
                        }
                        if (permission == "android.permission.WRITE_EXTERNAL_STORAGE"
                            || permission == "android.permission.READ_EXTERNAL_STORAGE"
                        ) {
                            CustomToast.showShortRes(
                                this,
                                R.string.st_please_grant_storage_permission_to_start_recording
                            )
                            break
                        }
                    }
                }
                trackEventView(" 实时录音转文字-拒绝授权-提示授权文本")
            }, LbPermissionCheckModel.recordPermissionsList)
        }, 500)
    }


    /**
     * Sets up the text box, the volume view and the auto-wrap setting, and hides the non-VIP
     * banner until the timer shows it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        realTimeViewModel.mIsAutoWarpEnable = RecognizeSettings.isAutoWarpEnable(this@LbRecordAndTranslatingActivity)
        binding.waveformView5.visibility = View.VISIBLE
        binding.waveformView3.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color))
        hideNoVipTip()
        //编辑页面
        setupEditText()
        // The text box cannot take focus until the first stop calls setFocusableAction(true).
        setFocusableAction(false)
        setupVolumeView()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClick() {
        binding.waveformView3.btnTitleBarBack.setOnClickListener { onBackPressed() }
        // Changing engine or language is blocked while the button is checked, meaning recording is
        // active.
        binding.topLayoutAd.setOnClickListener {
            if (binding.ivStartPause.checkLivedata.value == true) {
                showToast("请暂停后再切换语言")
                return@setOnClickListener
            }
            // Index 0 maps to the default mode, 1 to st_mode_ali, and any other value to
            // st_mode_tencent; the same mapping is repeated in onEngineSelectorClick and
            // refreshSceneAndLanguage.
            val sdkIndexName = when (profileApp.sdkIndex) {
                0 -> {
                    getString(R.string.st_mode_default)
                }
                1 -> {
                    getString(R.string.st_mode_ali)
                }
                else -> {
                    getString(R.string.st_mode_tencent)
                }
            }
            trackEventClick("实时录音转文字-录制模式", sdkIndexName)
            onEngineSelectorClick()
        }
        binding.topCancel.setOnClickListener { v: View -> onFullScreenClick(v) }
        binding.topLayout.setOnClickListener { onBuyVipClick() }
        binding.ivRecordController.setOnClickListener { onBuyVipClick() }
        // The save button; the notification save action and the exit dialog also reach it through
        // callOnClick.
        binding.ivTime.setOnClickListener {
            AppLogger.d(TAG, "保存音频文件点击事件 $isFinishing")
            if (!ClickUtils.isFastClick() && !isFinishing) {
                trackEventClick("录音首页", "保存")
                // A plain save must not restart, so saveSuccess takes the open-review-and-finish
                // branch.
                restartAfterSave = false
                // The trim predicate removes every leading and trailing character whose code is at
                // or below a space, including control characters.
                realTimeViewModel.mRecognizedResult =
                    binding.tips.text.toString().trim { it <= ' ' }
                // Nothing is saved while the waveform has no volume data, so a click before
                // recording starts does nothing after the flag and text are set.
                if (binding.waveformViewLand2.voiceVolume != null) {
                    realTimeViewModel.saveAudio(
                        binding.waveformViewLand2.voiceVolume,
                        binding.waveformViewLand2.tags
                    )
                }
            }
        }
        binding.waveformView3.btnRight.showOrGone(true)
        binding.waveformView3.ivRightIcon.showOrGone(true)
        binding.waveformView3.tvBtnTitleBarRight.showOrGone(false)
        binding.waveformView3.tvBtnTitleBarRight.setText(R.string.personal_set)
        binding.rlAdClose.setOnClickListener {
            // Stores the checkbox state right after the click; the view model is not told here.
            profileApp.isNoiseSuppressionEnabled = binding.rlAdClose.isChecked
            AppLogger.w(TAG, "isChecked:" + binding.rlAdClose.isChecked)
        }
        updateSettingIcon(profileApp.isNoiseSuppressionEnabled)
        binding.waveformView3.btnRight.clickWithTrigger {
            gotoSettings(this)
        }
        binding.ocrToggle.onSelectListener = (object : OcrToggleButton.OnSelectListener {
            // The engine label is rebuilt from profileApp.sdkIndex; the index passed in is not
            // written anywhere in this handler.
            override fun onSelectClick(index: Int) {
                refreshSceneAndLanguage()
            }
        })
        binding.aboveView.setOnClickListener {
            trackHdEventButtonClick(this, R.string.statistic_record_and_translating, R.string.statistic_tag)
            val volumeView = binding.waveformViewLand2
            // Allows up to 99 tags: with 98 a 99th is added, and with 99 the limit toast is shown
            // instead.
            if (volumeView.tags.size < 99) {
                volumeView.addTag(object : LbVoiceLineWaveView.OnTagAddedListener {
                    override fun onTagAdded() {
                        CustomToast.showShortRes(this@LbRecordAndTranslatingActivity, R.string.add_tag_done)
                    }
                })
            } else {
                CustomToast.showShortRes(this, R.string.add_tag_to_limit)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        // The edit button hides itself while the title is being edited; the keyboard-hide listener
        // below shows it again.
        binding.waveformView3.btnEdit.setOnClickListener { v: View ->
            EditTextUtils.setFocusEnabled(binding.waveformView3.etTitleBarText, true)
            v.visibility = View.GONE
            EditTextUtils.setEditable(binding.waveformView3.etTitleBarText, false)
            //打开键盘
            SoftKeyboardUtil.showSoftKeyboard(self, binding.waveformView3.etTitleBarText)
        }
        val titleText = binding.waveformView3.etTitleBarText
        titleText.setText(R.string.title_record_and_translating_activity)
        EditTextUtils.setFocusEnabled(titleText, false)
        EditTextUtils.setEditable(titleText, true)
        titleText.setOnSingleClick { }
        titleText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every change to the title becomes the pending file name used when saving.
            override fun afterTextChanged(s: Editable?) {
                realTimeViewModel.mTempFileName = s.toString()
            }
        })
        titleText.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (!hasFocus && titleText.text.isNullOrEmpty()) {
                    titleText.setText(titleText.hint)
                }
            }
        SoftKeyboardStateWatcher.attachListener(this, object : SoftKeyboardStateWatcher.OnSoftKeyboardListener {
            override fun onSoftKeyBoardShow(keyboardHeight: Int) {}
            override fun onSoftKeyBoardShowByFocusedChange(focusedView: View?) {}
            override fun onSoftKeyBoardHide(keyboardHeight: Int) {
                EditTextUtils.setEditable(titleText, true)
                binding.waveformView3.btnEdit.visibility = View.VISIBLE
            }
        })
    }

    /**
     * While the title field has focus, a touch that starts outside the title bar hides the
     * keyboard; the event is still passed on as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focusView = currentFocus
            if (binding.waveformView3.etTitleBarText.hasFocus() && focusView != null) {
                if (EditTextUtils.isTouchOutside(binding.waveformView3.rootLayout, ev)) {
                    SoftKeyboardUtil.hideSoftKeyboard(self)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // An open scene picker is closed first and the back press ends there.
        if (sceneAndLanguageDialog.dismiss()) {
            return
        }
        val onDialogResult: (DialogResult) -> Unit = { result: DialogResult ->
            when (result) {
                DialogResult.Ok -> finish()
                DialogResult.Other -> binding.ivTime.callOnClick()
                else -> Unit
            }
        }
        DialogHelper.dismissDialogSafely(exitDialog)
        // A visible save button means more than one second was recorded, so the user is asked;
        // otherwise the button is unchecked, which stops recording, and the screen closes.
        if (binding.ivTime.visibility == View.VISIBLE) {
            exitDialog = createRecorderSaveDialog(true, onDialogResult)
            DialogHelper.showDialogSafely(exitDialog)
        } else {
            binding.ivStartPause.setChecked(false)
            finish()
        }
    }

    /**
     * Shows the save tip 500 ms later, creating the popup once and reusing it; the alive check
     * skips it if the activity was closed during the delay.
     */
    fun showSaveTipPopup() {
        Handler(Looper.myLooper()!!).postDelayed({
            if (ActivityHelper.isActivityAlive(this)) {
                if (null == popupWindow) {
                    popupWindow = SaveTipsPopupFactory().createSaveTipsPopup(this)
                }
                if (!popupWindow!!.isShowing) {
                    popupWindow!!.showAsDropDown(binding.topLayoutFoldOpen, 0, 0, 3)
                }
            }
        }, 500)
    }

    /**
     * Hides the banner on each resume, and the next timer tick shows it again for non-VIP users;
     * it also clears or reports the permission error shown by the recorder service.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        AppLogger.d(TAG, "onLifeResume isFinishing:$isFinishing")
        hideNoVipTip()
        if (!PermissionUtil.hasPermissions(this, LbPermissionCheckModel.recordPermissionsList)) {
            mRecorderServiceModel.reportError(getString(R.string.notification_tips_storage_and_recorder))
        } else {
            mRecorderServiceModel.clearError()
        }
    }

    private fun setupEditText() {
        binding.tips.apply {
            isEnabled = false
        }

        //禁止复制粘贴
        EditTextUtils.disableSelection(binding.tips)
        binding.tips.setTextSize(fontSizeSpSetter.displayTextSize)
        binding.tips.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (!hasFocus && textEditedByUser) {
                    textEditedByUser = false
                    trackHdEventButtonClick(
                        this,
                        R.string.statistic_record_and_translating,
                        R.string.statistic_edit
                    )
                }
            }
        binding.tips.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each text change updates the count label, for example 12 characters gives "12"
            // followed by the record_num string with whitespace removed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.waveformView4.text = FileNameUtils.removeWhitespace(
                    "${binding.tips.text.toString().length}${resources.getString(R.string.record_num)}"
                )
                // Changes reach the view model only when the box is enabled and the button value
                // is exactly false, so results written during recording are not sent back as
                // edits.
                if (binding.tips.isEnabled) {
                    if (binding.ivStartPause.checkLivedata.value == false) {
                        realTimeViewModel.onTextChanged(s, start, before, count)
                    }
                }
                if (s.isNullOrEmpty()) {
                    binding.waveformView4.visibility = View.GONE
                    binding.topCancel.visibility = View.GONE
                } else {
                    binding.waveformView4.visibility = View.VISIBLE
                    binding.topCancel.visibility = View.VISIBLE
                }
                refreshTextCount()

            }

            override fun afterTextChanged(s: Editable?) {
                // Setting text while the box is disabled, as the recognition observer does, does
                // not count as a user edit.
                if (binding.tips.isEnabled) {
                    textEditedByUser = true
                }
            }
        })

        binding.tips.setCallback(object : OnFingerPointListener {
            override fun onTap(v: View, state: Int) {
            }

            override fun onZoom(scale: Float) {
            }

            override fun onPointUp() {
            }
        })
    }

    private fun setupVolumeView() {
        GoogleBuildCheck.check()
        // The guide animation plays only before the first recording.
        if (showBottomAnimation) binding.topLoadingView.playAnimation()
        binding.waveformViewLand.setOnSingleClick { }
    }


    private fun onBuyVipClick() {
        trackTask(this, R.string.statistic_recorder_translating_vip)
        // The fast-click guard drops repeat taps; otherwise recording is paused and the purchase
        // page is requested through gotoBuyLiveData.
        if (ClickUtils.isFastClick().not()) {
            binding.ivStartPause.setChecked(false)
            gotoBuyLiveData.postValue(R.string.statistic_recorder_translating_vip)
        }
    }

    /**
     * 点击识别引擎按钮
     * */
    private fun onEngineSelectorClick() {
        binding.topClose.setImageResource(R.drawable.ic_rata_arrow_up)
        // recordStartTime > 0L tells the dialog whether recording has happened on this screen.
        RealTimeLanguageDialog(this,
            profileApp,
            profileApp.sdkIndex,
            recordStartTime > 0L,
            { text: String, engineChanged: Boolean, newSdkIndex: Int ->
                if (engineChanged) {
                    //更改引擎后，直接开始录音
                    if (newSdkIndex != profileApp.sdkIndex) {
                        // The toggle is only moved when the engine really differs, then the new
                        // index is saved and the label rebuilt before recording restarts one
                        // second later.
                        binding.ocrToggle.checkIndex = newSdkIndex
                    }
                    profileApp.sdkIndex = newSdkIndex
                    refreshSceneAndLanguage()
                    Handler(Looper.myLooper()!!).postDelayed({
                        binding.ivStartPause.setChecked(true)
                    }, 1000)
                } else {
                    // When only the language changed, the label is built from the dialog's text
                    // plus the current engine name, and recording resumes after 500 ms.
                    val sdkIndexName = when (profileApp.sdkIndex) {
                        0 -> {
                            getString(R.string.st_mode_default)
                        }
                        1 -> {
                            getString(R.string.st_mode_ali)
                        }
                        else -> {
                            getString(R.string.st_mode_tencent)
                        }
                    }
                    binding.waveformView6.text = "$text/$sdkIndexName"
                    Handler(Looper.myLooper()!!).postDelayed({
                        binding.ivStartPause.setChecked(true)
                    }, 500)
                }
                binding.topClose.setImageResource(R.drawable.icon_xl)
            },
            {
                // Second callback: the current recording is stopped and saved with
                // restartAfterSave set, so saveSuccess clears the screen for a new file instead of
                // leaving.
                restartAfterSave = true
                abNormalStop(true)
                AppPreferences.getInstance().sessionFlag = false
                realTimeViewModel.mRecognizedResult =
                    binding.tips.text.toString().trim { it <= ' ' }
                // Saving needs both waveform data and a recording started on this screen;
                // otherwise the flags are set and nothing is saved.
                if (binding.waveformViewLand2.voiceVolume != null && recordStartTime > 0L) {
                    realTimeViewModel.saveAudio(
                        binding.waveformViewLand2.voiceVolume,
                        binding.waveformViewLand2.tags
                    )
                }
            }).show(this)
    }

    /**
     * Handles the notification buttons by reusing the on-screen controls, so the same checks and
     * side effects apply whether the user taps the screen or the notification.
     */
    private fun onNotificationAction(type: String) {
        AppLogger.d(TAG, "notificationActionObserver: $type")
        val status = mRecorderServiceModel.notifyItem.status
        when (type) {
            "TYPE_RECORD" -> {
                //录音 开始/暂停
                trackNotificationButtonClick(status, getNotificationStationRecorderName(status))
                // With no recording time left, the notification shows an error and the button is
                // not touched.
                if (mRecorderServiceModel.canRecordNow().not()) { //无录音时长
                    mRecorderServiceModel.reportError(getString(R.string.no_vip_convert_one_minute_end))
                    return
                }
                val permissions = LbPermissionCheckModel.recordPermissionsList
                if (!PermissionUtil.hasPermissionsInApp(permissions)) { //无 storage+ mic 权限 禁止录音
                    mRecorderServiceModel.reportError(
                        getString(R.string.notification_tips_storage_and_recorder)
                    )
                    return
                }
                mRecorderServiceModel.clearError()
                permissionModel.requestWithCallback(this, {
                    // Flips the current button value, which starts or pauses recording through
                    // recorderStateObserver.
                    binding.ivStartPause.setChecked(!binding.ivStartPause.checkLivedata.value!!)
                }, permissions)
            }
            "TYPE_SAVE" -> {
                //保存
                trackNotificationButtonClick(status, R.string.statistic_save)
                val permissions = LbPermissionCheckModel.recordPermissionsList
                if (!PermissionUtil.hasPermissionsInApp(permissions)) {
                    mRecorderServiceModel.reportError(
                        getString(R.string.notification_tips_storage_and_recorder))
                    return
                }
                // Saving from the notification runs the on-screen save button's handler.
                permissionModel.requestWithCallback(this, { binding.ivTime.callOnClick() }, permissions)
            }
            "TYPE_ADD_TAG" -> {
                //打标签
                trackNotificationButtonClick(status, R.string.statistic_add_tag2)
                // Goes through the tag button, so the 99-tag limit and its toast apply here too.
                binding.aboveView.callOnClick()
            }
            "TYPE_APP" -> {
                trackNotificationButtonClick(status, R.string.statistic_app)
            }
            "TYPE_LOGO" -> {
                trackNotificationButtonClick(status, R.string.statistic_logo)
            }
            "TYPE_EXIT" -> {
                //退出
                trackNotificationButtonClick(status, R.string.statistic_exit)
                finish()
            }
        }
    }

    /**
     * The selected state of the view decides the direction: selected restores the full layout,
     * unselected hides the chrome and shows only the text.
     */
    private fun onFullScreenClick(v: View?) {
        saveTipShown = false
        if (v != null && v.isSelected) { //恢复
            binding.topCancel.isSelected = false
            binding.buttonsLayout.visibility = View.VISIBLE
            binding.waveformView3.rootLayout.visibility = View.VISIBLE
            binding.topLayoutFoldOpen.visibility = View.VISIBLE
            binding.topLayoutFold.visibility = View.VISIBLE
            binding.topLayoutLandFold.visibility = View.VISIBLE
            // On restore, the text is scrolled to the end while recording; when not recording,
            // editing is turned back on.
            if (realTimeViewModel.mIsRecord) scrollEditToEnd() else binding.tips.isEnabled =
                true
        } else { //全屏
            binding.topCancel.isSelected = true
            binding.buttonsLayout.visibility = View.GONE
            popupWindow?.dismiss()
            binding.waveformView3.rootLayout.visibility = View.GONE
            binding.topLayoutFoldOpen.visibility = View.GONE
            binding.topLayoutFold.visibility = View.GONE
            binding.topLayoutLandFold.visibility = View.GONE
            // Editing is locked in full screen, and the save tip popup is dismissed because its
            // anchor is hidden.
            binding.tips.isEnabled = false
        }
    }

    private fun updateSettingIcon(isNoiseSuppressionEnabled: Boolean) {
        binding.waveformView3.ivRightIcon.setImageResource(R.drawable.ic_record_setting)
    }

    private fun hideNoVipTip() {
        binding.topLayout.visibility = View.GONE
    }

    private fun unregisterStatusBarReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(statusBarReceiver)
    }

    /**
     * Runs on every launch: engine 0 and both language indexes go back to 0.
     */
    private fun resetProfileRecordFlags() {
        AppPreferences.getInstance().sdkIndex = 0 //默认重置为表贝识别
        AppPreferences.getInstance().biaobeiLanguageIndex = 0
        AppPreferences.getInstance().aliLanguageIndex = 0
    }

    /**
     * Builds the "language/engine" label, for example the localized language text for index 1 plus
     * the st_mode_ali string, then re-initialises the view model so the change takes effect.
     */
    private fun refreshSceneAndLanguage() {
        val languageName =
            when (profileApp.sdkIndex) {
                0 -> {
                    RealTimeUtils.biaobeiLanguage.name
                }
                1 -> {
                    ResourceStrings.localize(RealTimeUtils.aliLanguage.textId)
                }
                else -> {
                    RealTimeUtils.tencentLanguage.name
                }
            }
        val sdkIndexName =
            when (profileApp.sdkIndex) {
                0 -> {
                    getString(R.string.st_mode_default)
                }
                1 -> {
                    getString(R.string.st_mode_ali)
                }
                else -> {
                    getString(R.string.st_mode_tencent)
                }
            }
        binding.waveformView6.text = "$languageName/$sdkIndexName"
        realTimeViewModel.initReal()
    }

    /**
     * Runs only from the permission-granted path of recorderStateObserver.
     */
    private fun startRecording() {
        trackEventClick(recordSourceName, "开始录音")
        binding.tips.isEnabled = false
        // The current text is stored in mResultCache before the view model starts recording.
        realTimeViewModel.mResultCache = binding.tips.text.toString()
        realTimeViewModel.onStartRecorder()
        binding.waveformViewLand2.setVoiceType(
            LbVoiceLineWaveView.VoiceType.RECORD_AND_TRANSLATE)
        // The waveform canvas is reset before drawing starts.
        binding.waveformViewLand2.resetScroll() //清除画布
        binding.waveformViewLand2.startRecording()
        // The text box stays unfocusable until the next stop.
        setFocusableAction(false)
        recordStartTime = System.currentTimeMillis()
    }

    /**
     * The text box becomes focusable again, the waveform stops, and the stop is tracked with the
     * session length in whole seconds, for example 12,500 ms gives 12.
     */
    private fun onRecordStop() {
        setFocusableAction(true)
        binding.waveformViewLand2.stopRecording()
        refreshTextCount()
        realTimeViewModel.onStopRecorder()
        trackTask(this, R.string.statistic_recorder_translating_record_btn)
        val duration = (System.currentTimeMillis() - recordStartTime) / 1000
        trackTask(
            getString(R.string.statistic_recorder_translating_trackTask),
            duration.toFloat(),
            HdTaskResult.Success
        )
    }

    /**
     * Acts only when the flag is true: it unchecks the button and stops. stopRecordSubject and the
     * engine dialog's save path both call it.
     */
    private fun abNormalStop(isAbnormal: Boolean) {
        if (isAbnormal) {
            binding.ivStartPause.setChecked(false)
            onRecordStop()
        }
    }

    /**
     * True locks editing and saves the cursor; false unlocks editing and puts the cursor back.
     */
    private fun textChangeTooFast(isTooFast: Boolean) {
        if (isTooFast) {
            selectionStart = binding.tips.selectionStart
            CustomToast.showShortRes(this, R.string.operate_too_fast)
            binding.tips.isEnabled = false
        } else {
            binding.tips.apply {
                isEnabled = true
                isCursorVisible = true
                isFocusableInTouchMode = true
                // If the saved position no longer fits the text, setSelection throws and the
                // cursor moves to the end instead.
                try {
                    setSelection(this@LbRecordAndTranslatingActivity.selectionStart)
                } catch (e: Exception) {
                    this@LbRecordAndTranslatingActivity.selectionStart = length()
                    setSelection(this@LbRecordAndTranslatingActivity.selectionStart)
                }
                requestFocus()
            }
        }
    }

    /**
     * Each volume sample updates the floating hint and is pushed to the waveform; samples that
     * arrive while finishing are dropped.
     */
    private fun refreshVolume(volume: Double) {
        if (isFinishing) return
        showFloatHint()
        binding.waveformViewLand2.pushVolume(volume)
    }

    /**
     * 录音时长
     * */
    private fun recordTimeRefresh(time: Long) {
        // The timer label and the service notification's progress both come from the same tick.
        binding.waveformView5.text = TimeUtils.formatDuration(time)
        mRecorderServiceModel.updateProgress(time)


        //在录制超过1秒 显示标签按钮、保存按钮
        if (time > 1000L) {
            binding.ivTime.visibility = View.VISIBLE
            binding.aboveView.visibility = View.VISIBLE
            System.currentTimeMillis()
            if (saveTipShown.not()) {
                if (binding.buttonsLayout.visibility == View.VISIBLE) {
                    showSaveTipPopup()
                } else {
                    popupWindow?.dismiss()
                }
                saveTipShown = true
            }
        } else {
            binding.ivTime.visibility = View.INVISIBLE
        }
        // For non-VIP users the banner counts down the free minute; for example time 45,000 gives
        // (60000 − 45000) / 1000 = "15s".
        val isVip = UserInfoCache.getInstance().isVip
        val overOneMinute = time > 60000L
        if (!isVip) {
            binding.topLayout.visibility = View.VISIBLE
            if (!overOneMinute) {
                binding.tvA1.text = getString(R.string.no_vip_convert_remain_)
                binding.tvA2.text = ((60000L - time) / 1000L).toString() + "s"
            } else {
                binding.tvA1.text = ""
                binding.tvA2.text = getString(R.string.no_vip_convert_one_minute_end)
                mRecorderServiceModel.reportError(getString(R.string.no_vip_convert_one_minute_end))
                // After 60,000 ms a recording in progress is unchecked, which stops it through the
                // observer, the picker is closed, and the purchase page is requested.
                if (binding.ivStartPause.checkLivedata.value == true) {
                    binding.ivStartPause.setChecked(false)
                    sceneAndLanguageDialog.dismiss()
                    gotoBuyLiveData.postValue(R.string.statistic_title_record_2)
                }
            }
        }
    }

    /**
     * Chooses the floating hint from the current volume and two timestamps. With volume above the
     * low threshold, the last-loud time is updated and a poor-network hint shows if no recognition
     * has come for over 15 seconds. With volume at or below it for 5 seconds or more, the
     * low-voice tip shows and is hidden 3 seconds later.
     */
    private fun showFloatHint() {
        if (!realTimeViewModel.mIsRecord) {
            binding.topControllerLayout.visibility = View.GONE
            return
        }
        if (realTimeViewModel.mCurrentVolume > VolumeConfig.getLowVolumeThreshold()) {
            realTimeViewModel.mLatestLowTime = SystemClock.elapsedRealtime()
            if (SystemClock.elapsedRealtime() - realTimeViewModel.mLatestRecognizeTime > 15000) {
                binding.tvA0.text = getString(R.string.current_net_is_poor_hint)
                binding.topControllerLayout.visibility = View.VISIBLE
            } else {
                binding.topControllerLayout.visibility = View.GONE
            }
        } else {
            if (SystemClock.elapsedRealtime() - realTimeViewModel.mLatestLowTime >= 5000) {
                binding.tvA0.text = getString(R.string.record_top_voice_tip)
                binding.topControllerLayout.visibility = View.VISIBLE
                // Only one hide job runs at a time; a new one starts only after the current one
                // has been cancelled.
                if (lowVoiceTipJob == null || lowVoiceTipJob!!.isCancelled) lowVoiceTipJob =
                        lifecycleScope.launch {
                            delay(3000)
                            if (isFinishing) return@launch
                            if (binding.topControllerLayout.visibility == View.VISIBLE) {
                                binding.topControllerLayout.visibility = View.GONE
                            }
                            lowVoiceTipJob?.cancel()
                        }
            }
        }
    }

    /**
     * Scrolls the container so the bottom of the text shows: for example a 1200 px text box in an
     * 800 px container gives scrollY 400 and a scroll to 450. A shorter text clamps to 0 and
     * scrolls to 50.
     */
    private fun scrollEditToEnd() {
        var scrollY =
            binding.tips.measuredHeight - binding.waveformView2.measuredHeight
        if (scrollY < 0) scrollY = 0
        binding.tips.setSelection(binding.tips.length())
        binding.waveformView2.scrollTo(0, scrollY + 50)
    }

    /**
     * The 500 ms delay lets focus settle before the cursor is moved to the end of the text.
     */
    private fun setFocusableAction(focus: Boolean) {
        AppLogger.i(TAG, "setFocusableAction:$focus")
        if (focus) {
            binding.tips.isFocusableInTouchMode = true
            binding.tips.isFocusable = true
            binding.tips.requestFocus()
            lifecycleScope.launch(Dispatchers.Main) {
                delay(500)
                binding.tips.setSelection(binding.tips.text.toString().length)
            }
        } else {
            binding.tips.isFocusable = false
            binding.tips.isFocusableInTouchMode = false
        }
    }

    /**
     * 录音按钮状态变化
     * */
    private val recorderStateObserver =
        Observer<Boolean> { isRecording: Boolean ->
            AppLogger.d(TAG, "recorderBtnChange $isRecording")
            if (isRecording) { //正在录音
                if (showBottomAnimation) {
                    binding.actionLayout.visibility = View.GONE
                    showBottomAnimation = false
                }
                val permissions = LbPermissionCheckModel.recordPermissionsList
                if (!PermissionUtil.hasPermissions(this, permissions)) {
                    // Without permissions the button shows the paused icon until the request below
                    // succeeds.
                    binding.ivStartPause.setBackgroundResource(R.drawable.ico_zt)
                } else { //有存储+麦克风权限
                    mRecorderServiceModel.clearError()
                }
                permissionModel.requestWithFallback(this, {
                    // A new file name is made only while waveformViewLand is still visible and no
                    // name exists; initNewRecordFile hides that view, so this runs once per file.
                    if (binding.waveformViewLand.visibility == View.VISIBLE
                        && TextUtils.isEmpty(realTimeViewModel.mFileName)) {
                        initNewRecordFile()
                    }
                    binding.ivStartPause.setBackgroundResource(R.drawable.ico_bf)
                    mRecorderServiceModel.setStatus(1)
                    startRecording()
                }, { binding.ivStartPause.setChecked(false) }, permissions)
            } else { //暂停录音
                mRecorderServiceModel.setStatus(2)
                onRecordStop()
                if (binding.topControllerLayout.visibility == View.VISIBLE) binding.topControllerLayout.visibility =
                        View.GONE
            }
        }

    /**
     * Same count format as the text watcher, but hides the label when the box is empty.
     */
    private fun refreshTextCount() {
        if (!EditTextHelper.isEmpty(binding.tips)) {
            binding.waveformView4.visibility = View.VISIBLE
            binding.waveformView4.text = FileNameUtils.removeWhitespace(
                "${binding.tips.text.toString().length}${getString(R.string.record_num)}"
            )
        } else {
            binding.waveformView4.visibility = View.GONE
        }
    }

    private val statusBarReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            // Broadcasts that arrive while finishing are ignored.
            if (isFinishing) return
            when (intent.action) {
                "com.hundun.ali.token.continue.record.action" -> {
                    AppLogger.d(TAG, "服务器已连接")
                }
                "com.hundun.ali.token.fail.record.action" -> {
                    AppLogger.d(TAG, "服务器连接失败")
                    // A failed server connection stops recording through the button and then calls
                    // onRecordStop directly.
                    binding.ivStartPause.setChecked(false)
                    onRecordStop()
                }
                "com.hundun.continue_record" -> {
                    // Only VIP users get the pending-continue flag; for others this broadcast does
                    // nothing.
                    if (UserInfoCache.getInstance().isVip) {
                        continueRecordPending = true
                    }
                }
            }

        }
    }

    /**
     * Called from saveExitSubject after the view model saves.
     */
    private fun saveSuccess(item: AudioReviewArgItem) {
        // The restart branch clears the text, the view model results and the waveform, closes the
        // main-function report and creates a new file name so recording can go on here.
        if (restartAfterSave) {
            CustomToast.showLongRes(this, R.string.st_change_mode_save_tips)
            binding.tips.setText("")
            realTimeViewModel.mRecognizedResult = ""
            realTimeViewModel.clearList()
            binding.waveformViewLand2.clearAll()
            binding.waveformViewLand2.initPaints(this)
            AppPreferences.getInstance().sessionFlag = false
            MainFunctionReporter.getInstance()
                .onStop("主功能_实时录音转文字", HdTaskResult.Success) //主功能结束
            initNewRecordFile()
        } else {
            CustomToast.showShortRes(this, R.string.toast_saved_to_file_lib)
            AppPreferences.getInstance().sessionFlag = false
            MainFunctionReporter.getInstance()
                .onStop("主功能_实时录音转文字", HdTaskResult.Success) //主功能结束
            // The other branch opens the review page from a coroutine and then finishes this
            // screen.
            lifecycleScope.launch {
                gotoAudioReview(this@LbRecordAndTranslatingActivity, item, recordSourceName)
                finish()
            }
        }
    }

    /**
     * Creates the session file name from a fixed prefix plus a compact date-time, and uses it as
     * the pending name, the title text and the title hint.
     */
    private fun initNewRecordFile() {
        binding.waveformViewLand.visibility = View.GONE
        binding.waveformView3.btnEdit.visibility = View.VISIBLE
        realTimeViewModel.mFileName =
            "录音转文字" + TimeUtils.formatCompactDateTime(System.currentTimeMillis())
        realTimeViewModel.mTempFileName = realTimeViewModel.mFileName //重置保存文件名
        binding.waveformView3.etTitleBarText.setText(realTimeViewModel.mFileName) //获得新文件名
        binding.waveformView3.etTitleBarText.hint = realTimeViewModel.mFileName
        trackTask(this, R.string.statistic_recorder_translating_trackTask)
        MainFunctionReporter.getInstance().onStart("主功能_实时录音转文字")
    }

    /**
     * Colors text[begin, end) as the highlight and the parts before and after black, then puts the
     * cursor at begin. For example begin 3, end 7 on a 10-character text gives black 0–3,
     * highlight 3–7 and black 7–10.
     */
    private fun setHighlightText(begin: Int, end: Int, text: String) {
        // Input that fails these checks, such as end ≤ begin or end past the text, leaves the text
        // box unchanged.
        if (end > 0 && text.length >= end && end > begin) {
            val spannable = SpannableStringBuilder(text)
            //起始一段颜色
            if (begin > 0) {
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#000000")),
                    0,
                    begin,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            //选中部分颜色
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#6292FF")),
                begin,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (end < spannable.length) {
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#000000")),
                    end,
                    spannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.tips.setText(spannable)
            binding.tips.setSelection(begin)
        }
    }
}
