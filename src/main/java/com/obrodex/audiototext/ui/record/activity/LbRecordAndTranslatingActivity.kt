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
import com.obrodex.audiototext.common.record.session.RecordSession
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
import com.obrodex.audiototext.util.media.MediaHelper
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
import com.obrodex.audiototext.weight.finger.LbFingerPointEditText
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
    private var exitSubscription: Disposable? = null
    private var exitDialog: LbBaseDialog? = null


    val realTimeViewModel by viewModels<RealTimeViewModel>()
    private val permissionModel by viewModels<LbPermissionCheckModel>()

    private var showBottomAnimation = true // 底部引导动画是否仍在显示
    private var saveTipShown = false // 录音进行时 底部保存提示已经显示过
    private var selectionStart = 0
    private val gotoBuyLiveData = MutableLiveData<Int>()
    private var recordStartTime: Long = 0
    private var lowVoiceTipJob: Job? = null // 音量过低提示
    /**
     * Lazily resolves to this activity and serves as the context for the keyboard helpers.
     */
    private val selfLazy = lazy { this }
    private val self by selfLazy

    var recordSourceName = "录音"
        private set
    var popupWindow: PopupWindow? = null
    private var textEditedByUser = false // 标记用户是否通过键盘方式编辑过文本
    private var continueRecordPending = false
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


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads sdkIndex. Every opening of this screen starts on engine
        // index 0 with both language indexes at 0, whatever was chosen last time.
        resetProfileRecordFlags()
        recordSourceName = intent.getStringExtra("key.hdname") ?: "录音"
        trackEventView(recordSourceName)
        AppLogger.d(TAG, "onCreate")

        PackageUtil.onLauncherActivityStartShortCut(this, intent, R.string.statistic_shortcut_string_1)

        WindowUtils.setupWindow(window)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_record_and_translating)
        binding.setLifecycleOwner(this)
        binding.setSceneAndLanguageDialog(sceneAndLanguageDialog)
        observe(realTimeViewModel)
        observeAll()
        realTimeViewModel.initReal()
        // The toggle follows sdkIndex, which resetProfileRecordFlags has just set to 0.
        binding.toggleSdk.setCheckIndex(AppPreferences.getInstance().sdkIndex)
        refreshSceneAndLanguage()
    }

    private fun observeAll() {
        // The button is updated only when its value differs, which avoids a repeated setChecked
        // for the same state.
        observe(realTimeViewModel.mLiveRecordIng) { recordIng: Boolean ->
            if (binding.btnRecord.checkLivedata.value != recordIng) {
                binding.btnRecord.setChecked(recordIng)
            }
        }
        // If a recording has passed one second on engine 0 (save button visible), recording stops
        // and the user is asked to pick an engine. The return skips the automatic switch below.
        // Otherwise engine 0 switches itself to index 1 with language 0.
        observe(realTimeViewModel.mLiveChangeEngine) { changeEngine: Boolean ->
            if (binding.btnSave.visibility == View.VISIBLE && profileApp.sdkIndex == 0) {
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
            if (profileApp.sdkIndex == 0 && changeEngine) {
                onRecordStop()
                AppPreferences.getInstance().sessionFlag = false
                profileApp.sdkIndex = 1
                profileApp.aliLanguageIndex = 0
                refreshSceneAndLanguage()
                // Checking the button again restarts recording one second after the switch.
                Handler(Looper.myLooper()!!).postDelayed({
                    binding.toggleSdk.setCheckIndex(AppPreferences.getInstance().sdkIndex)
                    binding.btnRecord.setChecked(true)
                }, 1000)
            }
        }
    }


    /**
     * Both finish and onDestroy call releaseResources, so a normal exit runs it twice. Every step
     * in it has to tolerate a second call.
     */
    override fun finish() {
        releaseResources()
        super.finish()
    }

    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
        AppPreferences.getInstance().sessionFlag = false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AppLogger.d(TAG, "onNewIntent")
        notificationStatusBarReceiver.handleIntent(intent)
    }

    private fun releaseResources() {
        realTimeViewModel.onStopRecorder(true)
        notificationStatusBarReceiver.unregister(this)
        if (binding.btnRecord.checkLivedata.hasObservers())
            // observeForever is not tied to the lifecycle. Without this removal the observer would
            // keep firing and keep the activity reachable after it is gone.
            binding.btnRecord.checkLivedata.removeObserver(recorderStateObserver)
        mRecorderServiceModel.unbind(this)
        MediaHelper.release()
        CustomToast.cancelAll()
        unregisterStatusBarReceiver()
        // This subscription is held in its own field and disposed here, while the others go
        // through subscribeOnLifecycle.
        exitSubscription?.dispose()
    }

    /**
     * ON_CREATE is dispatched after onCreate returns, so binding is already inflated here. The
     * other ON_CREATE handlers rely on the same order.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun viewEventSubscribe() {
        exitSubscription = realTimeViewModel.saveExitSubject.subscribe(::saveSuccess)
        // Editing is re-enabled when recognition ends.
        subscribeOnLifecycle(realTimeViewModel.recognizeEndSubject.subscribe {
            binding.etRecognizeResult.isEnabled = true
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
        mRecorderServiceModel.bind(this)
        notificationStatusBarReceiver.register(this) { type: String ->
            onNotificationAction(type)
        }
        // LiveData delivers only while the activity is at least started, so a purchase request
        // posted in the background opens the page when the user returns.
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
        // Registered on the application context and removed in releaseResources through
        // unregisterStatusBarReceiver.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(statusBarReceiver, intentFilter)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun createObserver() {
        realTimeViewModel.mRogCache.observe(this) { result ->
            if (result.isHighlight) {
                setHighlightText(result.highlightStart, result.highlightEnd, result.text)
            } else {
                binding.etRecognizeResult.setText(result.text)
            }
            // Text pushed by recognition leaves the field disabled until recognizeEndSubject
            // enables it again.
            binding.etRecognizeResult.isEnabled = false
            scrollEditToEnd()
            refreshTextCount()
        }
        binding.btnRecord.checkLivedata.observeForever(recorderStateObserver)
        // Permissions are checked 500 ms after creation. A grant checks the button, which starts
        // recording. A denial unchecks it and toasts only for the first microphone or storage
        // permission found in list order.
        Handler(Looper.myLooper()!!).postDelayed({
            permissionModel.checkAndRequestPermissions(this, {
                binding.btnRecord.setChecked(true)
            }, {
                binding.btnRecord.setChecked(false)
                val deniedPermissions = PermissionUtil.getDeniedPermissions(
                    this,
                    LbPermissionCheckModel.recordPermissionsList
                )
                if (deniedPermissions != null && deniedPermissions.isNotEmpty()) {
                    for (permission in deniedPermissions) {
                        if (permission == "android.permission.RECORD_AUDIO") {
                            CustomToast.show(
                                this,
                                R.string.st_please_grant_microphone_permission_to_start_recording
                            )
                            break
                        }
                        if (permission == "android.permission.WRITE_EXTERNAL_STORAGE"
                            || permission == "android.permission.READ_EXTERNAL_STORAGE"
                        ) {
                            CustomToast.show(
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


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        realTimeViewModel.mIsAutoWarpEnable = RecognizeSettings.isAutoWrapEnabled(this@LbRecordAndTranslatingActivity)
        binding.tvRecordTime.visibility = View.VISIBLE
        binding.titleLayout.layoutTitleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color))
        hideNoVipTip()
        //编辑页面
        setupEditText()
        setFocusableAction(false)
        setupVolumeView()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClick() {
        binding.titleLayout.btnBack.setOnClickListener { onBackPressed() }
        binding.layoutSceneAndLanguage.setOnClickListener {
            // The scene and language cannot change while the button is checked.
            if (binding.btnRecord.checkLivedata.value == true) {
                showToast("请暂停后再切换语言")
                return@setOnClickListener
            }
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
        binding.fullScreen.setOnClickListener { v: View -> onFullScreenClick(v) }
        binding.layoutNoVipTip.setOnClickListener { onBuyVipClick() }
        binding.tvBuyVip.setOnClickListener { onBuyVipClick() }
        // Ignored on fast repeat clicks and while finishing. restartAfterSave is cleared so
        // saveSuccess opens the review page and finishes. Nothing is saved when voiceVolume is
        // null.
        binding.btnSave.setOnClickListener {
            AppLogger.d(TAG, "保存音频文件点击事件 $isFinishing")
            if (!ClickUtils.isFastClick() && !isFinishing) {
                trackEventClick("录音首页", "保存")
                restartAfterSave = false
                realTimeViewModel.mRecognizedResult =
                    binding.etRecognizeResult.text.toString().trim { it <= ' ' }
                if (binding.volumeView.voiceVolume != null) {
                    realTimeViewModel.saveAudio(
                        binding.volumeView.voiceVolume,
                        binding.volumeView.tags
                    )
                }
            }
        }
        binding.titleLayout.btnRight.showOrGone(true)
        binding.titleLayout.ivRightIcon.showOrGone(true)
        binding.titleLayout.tvBtnTitleBarRight.showOrGone(false)
        binding.titleLayout.tvBtnTitleBarRight.setText(R.string.personal_set)
        binding.cbJz.setOnClickListener {
            profileApp.isNoiseSuppressionEnabled = binding.cbJz.isChecked
            AppLogger.w(TAG, "isChecked:" + binding.cbJz.isChecked)
        }
        updateSettingIcon(profileApp.isNoiseSuppressionEnabled)
        binding.titleLayout.btnRight.clickWithTrigger {
            gotoSettings(this)
        }
        binding.toggleSdk.setOnSelectListener(object : OcrToggleButton.OnSelectListener {
            override fun onSelectClick(index: Int) {
                refreshSceneAndLanguage()
            }
        })
        binding.addTagBtn.setOnClickListener {
            trackHdEventButtonClick(this, R.string.statistic_record_and_translating, R.string.statistic_tag)
            val volumeView = binding.volumeView
            // Tags are capped at 99: a size of 98 still allows one more.
            if (volumeView.tags.size < 99) {
                volumeView.addTag(object : LbVoiceLineWaveView.OnAddTagListener {
                    override fun onTagAdded() {
                        CustomToast.show(this@LbRecordAndTranslatingActivity, R.string.add_tag_done)
                    }
                })
            } else {
                CustomToast.show(this, R.string.add_tag_to_limit)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        binding.titleLayout.btnEdit.setOnClickListener { v: View ->
            EditTextUtils.enableEditAndFocus(binding.titleLayout.titleBarText, true)
            v.visibility = View.GONE
            EditTextUtils.setTextLocked(binding.titleLayout.titleBarText, false)
            //打开键盘
            SoftKeyboardUtil.showKeyboard(self, binding.titleLayout.titleBarText)
        }
        val titleText = binding.titleLayout.titleBarText
        titleText.setText(R.string.title_record_and_translating_activity)
        EditTextUtils.setEditEnabled(titleText, false)
        EditTextUtils.setTextLocked(titleText, true)
        titleText.setOnSingleClick { }
        titleText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every title edit goes straight into mTempFileName.
                realTimeViewModel.mTempFileName = s.toString()
            }
        })
        // An empty title falls back to its hint, which initNewRecordFile sets to the generated
        // file name.
        titleText.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (!hasFocus && titleText.text.isNullOrEmpty()) {
                    titleText.setText(titleText.hint)
                }
            }
        // Closing the keyboard relocks the title and brings back the edit button that the edit
        // click hid.
        SoftKeyboardStateWatcher.observe(this) { isOpen: Boolean ->
            if (!isOpen) {
                EditTextUtils.setTextLocked(titleText, true)
                binding.titleLayout.btnEdit.visibility = View.VISIBLE
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focusView = currentFocus
            if (binding.titleLayout.titleBarText.requestFocus() && focusView != null) {
                if (EditTextUtils.shouldHideKeyboard(binding.titleLayout.layoutTitleBar, ev)) {
                    SoftKeyboardUtil.hideKeyboard(self)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // The first back press only closes the scene dialog when it is open.
        if (sceneAndLanguageDialog.dismissIfShowing()) {
            return
        }
        val onDialogResult: (DialogResult) -> Unit = { result: DialogResult ->
            when (result) {
                DialogResult.Ok -> finish()
                DialogResult.Other -> binding.btnSave.callOnClick()
                else -> Unit
            }
        }
        // Any previous exit dialog is dismissed first so back presses do not stack dialogs.
        DialogHelper.dismissDialogSafely(exitDialog)
        // A visible save button means over one second was recorded, so exit goes through the save
        // dialog. Ok closes the screen and Other saves. With nothing to save, recording is stopped
        // and the screen closes.
        if (binding.btnSave.visibility == View.VISIBLE) {
            exitDialog = createRecorderSaveDialog(this, true, onDialogResult)
            DialogHelper.showDialogSafely(exitDialog)
        } else {
            binding.btnRecord.setChecked(false)
            finish()
        }
    }

    fun showSaveTipPopup() {
        Handler(Looper.myLooper()!!).postDelayed({
            // The activity may have finished during the 500 ms delay. The popup is built once and
            // reused.
            if (ActivityHelper.isActivityAlive(this)) {
                if (null == popupWindow) {
                    popupWindow = SaveTipsPopupFactory().createSaveTipsPopup(this)
                }
                if (!popupWindow!!.isShowing) {
                    popupWindow!!.showAsDropDown(binding.layoutWave, 0, 0, 3)
                }
            }
        }, 500)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        AppLogger.d(TAG, "onLifeResume isFinishing:$isFinishing")
        hideNoVipTip()
        // Rechecked on each resume, since permissions can change while the screen is in the
        // background.
        if (!PermissionUtil.hasPermissions(this, LbPermissionCheckModel.recordPermissionsList)) {
            mRecorderServiceModel.showTips(getString(R.string.notification_tips_storage_and_recorder))
        } else {
            mRecorderServiceModel.clearTips()
        }
    }

    private fun setupEditText() {
        binding.etRecognizeResult.apply {
            isEnabled = false
        }

        //禁止复制粘贴
        EditTextUtils.plainKeyListener(binding.etRecognizeResult)
        binding.etRecognizeResult.setTextSize(fontSizeSpSetter.getTextSize())
        binding.etRecognizeResult.onFocusChangeListener =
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
        binding.etRecognizeResult.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvRecordTextCount.text = FileNameUtils.removeWhitespace(
                    "${binding.etRecognizeResult.text.toString().length}${resources.getString(R.string.record_num)}"
                )
                // Edits reach the view model only while the field is enabled and the button value
                // is exactly false. A null value counts as not paused.
                if (binding.etRecognizeResult.isEnabled) {
                    if (binding.btnRecord.checkLivedata.value == false) {
                        realTimeViewModel.onTextChanged(s, start, before, count)
                    }
                }
                if (s.isNullOrEmpty()) {
                    binding.tvRecordTextCount.visibility = View.GONE
                    binding.fullScreen.visibility = View.GONE
                } else {
                    binding.tvRecordTextCount.visibility = View.VISIBLE
                    binding.fullScreen.visibility = View.VISIBLE
                }
                refreshTextCount()

            }

            override fun afterTextChanged(s: Editable?) {
                if (binding.etRecognizeResult.isEnabled) {
                    // Only changes made while the field is enabled count as user edits. The focus
                    // listener reports the flag once and clears it when focus leaves.
                    textEditedByUser = true
                }
            }
        })

        binding.etRecognizeResult.setCallback(object : LbFingerPointEditText.OnFingerPointListener {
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
        if (showBottomAnimation) binding.animationView.playAnimation()
        binding.layoutRecordTips.setOnSingleClick { }
    }


    private fun onBuyVipClick() {
        trackTask(this, R.string.statistic_recorder_translating_vip)
        if (ClickUtils.isFastClick().not()) {
            binding.btnRecord.setChecked(false)
            gotoBuyLiveData.postValue(R.string.statistic_recorder_translating_vip)
        }
    }

    /**
     * 点击识别引擎按钮
     * */
    private fun onEngineSelectorClick() {
        binding.ivLanguageArrow.setImageResource(R.drawable.ic_rata_arrow_up)
        // recordStartTime > 0 tells the dialog whether a recording has been started on this
        // screen. The arrow set here is reset only in the first callback.
        RealTimeLanguageDialog(this,
            profileApp,
            profileApp.sdkIndex,
            recordStartTime > 0L,
            { text: String, engineChanged: Boolean, newSdkIndex: Int ->
                if (engineChanged) {
                    //更改引擎后，直接开始录音
                    if (newSdkIndex != profileApp.sdkIndex) {
                        binding.toggleSdk.setCheckIndex(AppPreferences.getInstance().sdkIndex)
                    }
                    profileApp.sdkIndex = newSdkIndex
                    refreshSceneAndLanguage()
                    Handler(Looper.myLooper()!!).postDelayed({
                        binding.btnRecord.setChecked(true)
                    }, 1000)
                } else {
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
                    binding.tvSceneAndLanguage.text = "$text/$sdkIndexName"
                    Handler(Looper.myLooper()!!).postDelayed({
                        binding.btnRecord.setChecked(true)
                    }, 500)
                }
                binding.ivLanguageArrow.setImageResource(R.drawable.icon_xl)
            },
            {
                restartAfterSave = true
                abNormalStop(true)
                AppPreferences.getInstance().sessionFlag = false
                realTimeViewModel.mRecognizedResult =
                    binding.etRecognizeResult.text.toString().trim { it <= ' ' }
                if (binding.volumeView.voiceVolume != null && recordStartTime > 0L) {
                    realTimeViewModel.saveAudio(
                        binding.volumeView.voiceVolume,
                        binding.volumeView.tags
                    )
                }
            }).show(this)
    }

    private fun onNotificationAction(type: String) {
        AppLogger.d(TAG, "notificationActionObserver: $type")
        val status = mRecorderServiceModel.getState().status
        when (type) {
            "TYPE_RECORD" -> {
                //录音 开始/暂停
                trackNotificationButtonClick(this, status, getNotificationStationRecorderName(this, status))
                // Recording from the notification is refused without remaining time or
                // permissions, and the tip is shown in the notification instead.
                if (mRecorderServiceModel.hasRemainTime().not()) { //无录音时长
                    mRecorderServiceModel.showTips(getString(R.string.no_vip_convert_one_minute_end))
                    return
                }
                val permissions = LbPermissionCheckModel.recordPermissionsList
                if (!PermissionUtil.hasPermissionsInApp(permissions)) { //无 storage+ mic 权限 禁止录音
                    mRecorderServiceModel.showTips(
                        getString(R.string.notification_tips_storage_and_recorder)
                    )
                    return
                }
                mRecorderServiceModel.clearTips()
                permissionModel.requestPermissions(this, {
                    // checkLivedata.value must be non-null here. The toggle inverts the current
                    // recording state.
                    binding.btnRecord.setChecked(!binding.btnRecord.checkLivedata.value!!)
                }, permissions)
            }
            "TYPE_SAVE" -> {
                //保存
                trackNotificationButtonClick(this, status, R.string.statistic_save)
                val permissions = LbPermissionCheckModel.recordPermissionsList
                if (!PermissionUtil.hasPermissionsInApp(permissions)) {
                    mRecorderServiceModel.showTips(
                        getString(R.string.notification_tips_storage_and_recorder))
                    return
                }
                permissionModel.requestPermissions(this, { binding.btnSave.callOnClick() }, permissions)
            }
            "TYPE_ADD_TAG" -> {
                //打标签
                trackNotificationButtonClick(this, status, R.string.statistic_add_tag2)
                binding.addTagBtn.callOnClick()
            }
            "TYPE_APP" -> {
                trackNotificationButtonClick(this, status, R.string.statistic_app)
            }
            "TYPE_LOGO" -> {
                trackNotificationButtonClick(this, status, R.string.statistic_logo)
            }
            "TYPE_EXIT" -> {
                //退出
                trackNotificationButtonClick(this, status, R.string.statistic_exit)
                finish()
            }
        }
    }

    private fun onFullScreenClick(v: View?) {
        // Cleared so the next time tick decides about the save tip again for the new layout.
        saveTipShown = false
        // The fullScreen view's selected state tracks the mode. A null view always enters full
        // screen.
        if (v != null && v.isSelected) { //恢复
            binding.fullScreen.isSelected = false
            binding.bottomLayout.visibility = View.VISIBLE
            binding.titleLayout.layoutTitleBar.visibility = View.VISIBLE
            binding.layoutWave.visibility = View.VISIBLE
            binding.layoutStatus.visibility = View.VISIBLE
            binding.llSelectSdk.visibility = View.VISIBLE
            // On return, an active recording keeps the text scrolled to the end; when paused,
            // editing is enabled again.
            if (realTimeViewModel.mIsRecord) scrollEditToEnd() else binding.etRecognizeResult.isEnabled =
                true
        } else { //全屏
            binding.fullScreen.isSelected = true
            binding.bottomLayout.visibility = View.GONE
            popupWindow?.dismiss()
            binding.titleLayout.layoutTitleBar.visibility = View.GONE
            binding.layoutWave.visibility = View.GONE
            binding.layoutStatus.visibility = View.GONE
            binding.llSelectSdk.visibility = View.GONE
            binding.etRecognizeResult.isEnabled = false
        }
    }

    private fun updateSettingIcon(isNoiseSuppressionEnabled: Boolean) {
        binding.titleLayout.ivRightIcon.setImageResource(R.drawable.ic_record_setting)
    }

    private fun hideNoVipTip() {
        binding.layoutNoVipTip.visibility = View.GONE
    }

    private fun unregisterStatusBarReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(statusBarReceiver)
    }

    private fun resetProfileRecordFlags() {
        AppPreferences.getInstance().sdkIndex = 0 //默认重置为表贝识别
        AppPreferences.getInstance().biaobeiLanguageIndex = 0
        AppPreferences.getInstance().aliLanguageIndex = 0
    }

    /**
     * The label reads "language/mode" for the current sdkIndex, and initReal runs again for the
     * new selection.
     */
    private fun refreshSceneAndLanguage() {
        val languageName =
            when (profileApp.sdkIndex) {
                0 -> {
                    RealTimeUtils.getBiaobeiLanguage().name
                }
                1 -> {
                    ResourceStrings.localize(RealTimeUtils.getAliLanguage().textId)
                }
                else -> {
                    RealTimeUtils.getTencentLanguage().name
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
        binding.tvSceneAndLanguage.text = "$languageName/$sdkIndexName"
        realTimeViewModel.initReal()
    }

    private fun startRecording() {
        trackEventClick(recordSourceName, "开始录音")
        // Editing is disabled while recording, and recognizeEndSubject enables it again.
        binding.etRecognizeResult.isEnabled = false
        // The text so far is handed to the view model before recording begins.
        realTimeViewModel.mResultCache = binding.etRecognizeResult.text.toString()
        realTimeViewModel.onStartRecorder()
        binding.volumeView.voiceType =
            LbVoiceLineWaveView.VoiceType.RECORD_AND_TRANSLATE
        binding.volumeView.clearCanvas() //清除画布
        binding.volumeView.startRecord()
        setFocusableAction(false)
        // Set last. A value above zero marks that recording has started on this screen at least
        // once.
        recordStartTime = System.currentTimeMillis()
    }

    private fun onRecordStop() {
        setFocusableAction(true)
        binding.volumeView.stopRecord()
        refreshTextCount()
        realTimeViewModel.onStopRecorder()
        trackTask(this, R.string.statistic_recorder_translating_record_btn)
        // Whole seconds, truncated and measured from the latest start: 65 400 ms gives 65.
        val duration = (System.currentTimeMillis() - recordStartTime) / 1000
        trackTask(
            getString(R.string.statistic_recorder_translating_trackTask),
            duration,
            HdTaskResult.Success
        )
    }

    private fun abNormalStop(isAbnormal: Boolean) {
        // A false value is ignored.
        if (isAbnormal) {
            binding.btnRecord.setChecked(false)
            onRecordStop()
        }
    }

    private fun textChangeTooFast(isTooFast: Boolean) {
        if (isTooFast) {
            // The caret position is remembered before the field is disabled so it can be restored
            // when editing is allowed again.
            selectionStart = binding.etRecognizeResult.selectionStart
            CustomToast.show(this, R.string.operate_too_fast)
            binding.etRecognizeResult.isEnabled = false
        } else {
            binding.etRecognizeResult.apply {
                isEnabled = true
                isCursorVisible = true
                isFocusableInTouchMode = true
                try {
                    // setSelection throws when selectionStart lies past the current text, for
                    // example after the text shrank. In that case the caret goes to the end
                    // instead.
                    setSelection(selectionStart)
                } catch (e: Exception) {
                    selectionStart = length()
                    setSelection(selectionStart)
                }
                requestFocus()
            }
        }
    }

    private fun refreshVolume(volume: Double) {
        if (isFinishing) return
        showFloatHint()
        binding.volumeView.updateVolume(volume)
    }

    /**
     * 录音时长
     * */
    private fun recordTimeRefresh(time: Long) {
        binding.tvRecordTime.text = TimeUtils.formatDuration(time)
        mRecorderServiceModel.updateRecordTime(time)


        //在录制超过1秒 显示标签按钮、保存按钮
        if (time > 1000L) {
            // Strictly over 1000 ms. At or below it the save button is INVISIBLE, which keeps its
            // layout space. The tag button is never hidden here.
            binding.btnSave.visibility = View.VISIBLE
            binding.addTagBtn.visibility = View.VISIBLE
            System.currentTimeMillis()
            // The save tip is decided once per reset of saveTipShown. It is shown if the bottom
            // bar is visible; otherwise any open popup is dismissed. onFullScreenClick clears the
            // flag so the next tick decides again.
            if (saveTipShown.not()) {
                if (binding.bottomLayout.visibility == View.VISIBLE) {
                    showSaveTipPopup()
                } else {
                    popupWindow?.dismiss()
                }
                saveTipShown = true
            }
        } else {
            binding.btnSave.visibility = View.INVISIBLE
        }
        val isVip = UserInfoCache.getInstance().isVip
        // The non-VIP limit is 60 000 ms. Remaining seconds truncate: time 45 300 gives (60 000 −
        // 45 300) / 1000 = 14, shown as "14s".
        val overOneMinute = time > 60000L
        if (!isVip) {
            binding.layoutNoVipTip.visibility = View.VISIBLE
            if (!overOneMinute) {
                binding.noVipHintTxt1.text = getString(R.string.no_vip_convert_remain_)
                binding.noVipHintTxt2.text = ((60000L - time) / 1000L).toString() + "s"
            } else {
                binding.noVipHintTxt1.text = ""
                binding.noVipHintTxt2.text = getString(R.string.no_vip_convert_one_minute_end)
                mRecorderServiceModel.showTips(getString(R.string.no_vip_convert_one_minute_end))
                // Only acts while the button is still checked, so later ticks past the limit do
                // not post the purchase page again.
                if (binding.btnRecord.checkLivedata.value == true) {
                    binding.btnRecord.setChecked(false)
                    sceneAndLanguageDialog.dismissIfShowing()
                    gotoBuyLiveData.postValue(R.string.statistic_title_record_2)
                }
            }
        }
    }

    /**
     * mLatestLowTime is stamped on every sample above the low threshold, so it holds the last loud
     * moment. While loud, a gap over 15 000 ms since mLatestRecognizeTime shows
     * current_net_is_poor_hint. After 5 000 ms or more of quiet, record_top_voice_tip shows and is
     * hidden again after 3 s.
     */
    private fun showFloatHint() {
        if (!realTimeViewModel.mIsRecord) {
            binding.layoutLowVoiceTip.visibility = View.GONE
            return
        }
        if (realTimeViewModel.mCurrentVolume > VolumeConfig.getLowVolumeThreshold()) {
            realTimeViewModel.mLatestLowTime = SystemClock.elapsedRealtime()
            if (SystemClock.elapsedRealtime() - realTimeViewModel.mLatestRecognizeTime > 15000) {
                binding.lowVoiceTipTxt.text = getString(R.string.current_net_is_poor_hint)
                binding.layoutLowVoiceTip.visibility = View.VISIBLE
            } else {
                binding.layoutLowVoiceTip.visibility = View.GONE
            }
        } else {
            if (SystemClock.elapsedRealtime() - realTimeViewModel.mLatestLowTime >= 5000) {
                binding.lowVoiceTipTxt.text = getString(R.string.record_top_voice_tip)
                binding.layoutLowVoiceTip.visibility = View.VISIBLE
                // A new hide job starts only when none exists or the last one was cancelled. The
                // job cancels itself at the end so the next quiet stretch can launch another.
                if (lowVoiceTipJob == null || lowVoiceTipJob!!.isCancelled) lowVoiceTipJob =
                        lifecycleScope.launch {
                            delay(3000)
                            if (isFinishing) return@launch
                            if (binding.layoutLowVoiceTip.visibility == View.VISIBLE) {
                                binding.layoutLowVoiceTip.visibility = View.GONE
                            }
                            lowVoiceTipJob?.cancel()
                        }
            }
        }
    }

    private fun scrollEditToEnd() {
        // The scroll target is content height minus viewport height, clamped at 0, plus 50 px. For
        // example, 1200 − 800 = 400 scrolls to 450.
        var scrollY =
            binding.etRecognizeResult.measuredHeight - binding.scrollViewRecord.measuredHeight
        if (scrollY < 0) scrollY = 0
        binding.etRecognizeResult.setSelection(binding.etRecognizeResult.length())
        binding.scrollViewRecord.scrollTo(0, scrollY + 50)
    }

    private fun setFocusableAction(focus: Boolean) {
        AppLogger.i(TAG, "setFocusableAction:$focus")
        if (focus) {
            binding.etRecognizeResult.isFocusableInTouchMode = true
            binding.etRecognizeResult.isFocusable = true
            binding.etRecognizeResult.requestFocus()
            lifecycleScope.launch(Dispatchers.Main) {
                // The caret moves to the end 500 ms after focus is requested.
                delay(500)
                binding.etRecognizeResult.setSelection(binding.etRecognizeResult.text.toString().length)
            }
        } else {
            binding.etRecognizeResult.isFocusable = false
            binding.etRecognizeResult.isFocusableInTouchMode = false
        }
    }

    /**
     * 录音按钮状态变化
     * */
    private val recorderStateObserver =
        Observer<Boolean> { isRecording: Boolean ->
            AppLogger.d(TAG, "recorderBtnChange $isRecording")
            if (isRecording) { //正在录音
                // The bottom guide animation is hidden on the first recording only.
                if (showBottomAnimation) {
                    binding.bottomAnimationLayout.visibility = View.GONE
                    showBottomAnimation = false
                }
                val permissions = LbPermissionCheckModel.recordPermissionsList
                if (!PermissionUtil.hasPermissions(this, permissions)) {
                    binding.btnRecord.setBackgroundResource(R.drawable.ico_zt)
                } else { //有存储+麦克风权限
                    mRecorderServiceModel.clearTips()
                }
                // On grant, a new file name is made only for the first recording here, when the
                // start tip is still shown and no file name exists. A denial unchecks the button,
                // which runs the paused branch.
                permissionModel.checkAndRequestPermissions(this, {
                    if (binding.tvTipsStartRecord.visibility == View.VISIBLE
                        && TextUtils.isEmpty(realTimeViewModel.mFileName)) {
                        initNewRecordFile()
                    }
                    binding.btnRecord.setBackgroundResource(R.drawable.ico_bf)
                    // 1 is sent in the recording branch and 2 in the paused branch below.
                    mRecorderServiceModel.updateStatus(1)
                    startRecording()
                }, { binding.btnRecord.setChecked(false) }, permissions)
            } else { //暂停录音
                mRecorderServiceModel.updateStatus(2)
                onRecordStop()
                if (binding.layoutLowVoiceTip.visibility == View.VISIBLE) binding.layoutLowVoiceTip.visibility =
                        View.GONE
            }
        }

    private fun refreshTextCount() {
        if (!EditTextHelper.isEmpty(binding.etRecognizeResult)) {
            binding.tvRecordTextCount.visibility = View.VISIBLE
            // The count is the character length of the text, whitespace included. Only the label
            // string has whitespace removed.
            binding.tvRecordTextCount.text = FileNameUtils.removeWhitespace(
                "${binding.etRecognizeResult.text.toString().length}${getString(R.string.record_num)}"
            )
        } else {
            binding.tvRecordTextCount.visibility = View.GONE
        }
    }

    private val statusBarReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            // Broadcasts arriving while finishing are ignored.
            if (isFinishing) return
            when (intent.action) {
                "com.hundun.ali.token.continue.record.action" -> {
                    AppLogger.d(TAG, "服务器已连接")
                }
                "com.hundun.ali.token.fail.record.action" -> {
                    AppLogger.d(TAG, "服务器连接失败")
                    // A failed server connection stops recording the same way as an abnormal stop.
                    binding.btnRecord.setChecked(false)
                    onRecordStop()
                }
                "com.hundun.continue_record" -> {
                    // Only VIP users get the pending continue flag.
                    if (UserInfoCache.getInstance().isVip) {
                        continueRecordPending = true
                    }
                }
            }

        }
    }

    private fun saveSuccess(item: AudioReviewArgItem) {
        // When restartAfterSave is set, the user stays here: text, list and waveform are cleared,
        // the session and main-function report are closed, and a new file is started. Otherwise
        // the review page opens and the activity finishes after gotoAudioReview returns.
        if (restartAfterSave) {
            CustomToast.showLong(this, R.string.st_change_mode_save_tips)
            binding.etRecognizeResult.setText("")
            realTimeViewModel.mRecognizedResult = ""
            realTimeViewModel.clearList()
            binding.volumeView.clearAll()
            binding.volumeView.setTouchStart(this)
            RecordSession.finish()
            MediaHelper.release()
            MainFunctionReporter.getInstance()
                .onStop("主功能_实时录音转文字", HdTaskResult.Success) //主功能结束
            initNewRecordFile()
        } else {
            CustomToast.showSuccess(this, R.string.toast_saved_to_file_lib)
            RecordSession.finish()
            MainFunctionReporter.getInstance()
                .onStop("主功能_实时录音转文字", HdTaskResult.Success) //主功能结束
            lifecycleScope.launch {
                gotoAudioReview(this@LbRecordAndTranslatingActivity, item, recordSourceName)
                finish()
            }
        }
    }

    private fun initNewRecordFile() {
        binding.tvTipsStartRecord.visibility = View.GONE
        binding.titleLayout.btnEdit.visibility = View.VISIBLE
        // The hint and mTempFileName both get the same generated name, so an emptied title
        // restores it.
        realTimeViewModel.mFileName =
            "录音转文字" + TimeUtils.formatDate(System.currentTimeMillis())
        realTimeViewModel.mTempFileName = realTimeViewModel.mFileName //重置保存文件名
        binding.titleLayout.titleBarText.setText(realTimeViewModel.mFileName) //获得新文件名
        binding.titleLayout.titleBarText.hint = realTimeViewModel.mFileName
        trackTask(this, R.string.statistic_recorder_translating_trackTask)
        MainFunctionReporter.getInstance().onStart("主功能_实时录音转文字")
    }

    private fun setHighlightText(begin: Int, end: Int, text: String) {
        // Applies only when 0 < end ≤ text length and begin < end; otherwise the text is left as
        // it was. Example: with length 10, begin 3 and end 6, plain spans cover 0–3 and 6–10, the
        // highlight covers 3–6, and the caret lands at 3.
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
            binding.etRecognizeResult.setText(spannable)
            binding.etRecognizeResult.setSelection(begin)
        }
    }
}
