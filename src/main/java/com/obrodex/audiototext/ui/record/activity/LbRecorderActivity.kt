/*
 * Runs the audio recorder screen. A horizontal picker chooses a recording mode whose
 * Mp3OutputConfig is shown and handed to the AudioRecorderModel. A touch toggle's checked LiveData
 * drives start and pause through checkObserver, which asks for permissions first, and notification
 * actions reach the same paths. Recorder callbacks push volume and elapsed time into the wave
 * view, the view model and the recorder service. Saving checks the duration and the target file,
 * then stops and stores the recording on a background coroutine and opens the main activity.
 * finish() does the teardown on the UI thread.
 */
package com.obrodex.audiototext.ui.record.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.binding.ActivityRecorderBinding
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs
import com.obrodex.audiototext.runc.broadcast.sendCreateNewItemBroadcast
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.function.mp3.AudioRecorderModel
import com.obrodex.audiototext.function.mp3.Mp3OutputConfig
import com.obrodex.audiototext.core.record.listener.RecordEventListener
import com.obrodex.audiototext.common.media.millisToSecondsInt
import com.obrodex.audiototext.runc.permission.PermissionUtil.hasPermissions
import com.obrodex.audiototext.runc.permission.PermissionUtil.hasPermissionsInApp
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardStateWatcher
import com.obrodex.audiototext.runc.fXDn.window.WindowUtils
import com.obrodex.audiototext.config.gotoMainActivity
import com.obrodex.audiototext.config.gotoRecordSetting
import com.obrodex.audiototext.config.scene.catalog.RecordUtil
import com.obrodex.audiototext.tracking.FileTrackers
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.RecordAbnormalType
import com.obrodex.audiototext.function.shence.getNotificationStationRecorderName
import com.obrodex.audiototext.function.shence.trackEventTabClick
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackNotificationButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.ui.base.activity.showSingleToast
import com.obrodex.audiototext.ui.base.activity.showToast
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.record.broadcast.LbNotificationStatusBarReceiver
import com.obrodex.audiototext.ui.record.presenter.RecordDataSaveUtil
import com.obrodex.audiototext.ui.record.presenter.RecorderServiceModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.ext.view.dismissDialogSafely
import com.obrodex.audiototext.ext.view.hideFocusAndHideCursor as hideFocusAndCursor
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener as onDebouncedClick
import com.obrodex.audiototext.ext.view.setEndSelection
import com.obrodex.audiototext.ext.view.setVisible
import com.obrodex.audiototext.ext.view.showDialogSafely
import com.obrodex.audiototext.ext.view.requestFocusAndShowCursor as showFocusAndCursor
import com.obrodex.audiototext.file.util.FileUtil
import com.obrodex.audiototext.weight.HorizontalPickerView
import com.obrodex.audiototext.weight.dialog.DialogResult
import com.obrodex.audiototext.weight.dialog.createRecorderSaveDialog
import com.obrodex.audiototext.weight.edittext.RestoreTextWatcher
import com.obrodex.audiototext.weight.edittext.showSoftKeyboard
import com.obrodex.audiototext.weight.toast.CustomToast
import com.obrodex.audiototext.weight.volume.LbVoiceLineWaveView
import com.naman14.androidlame.LameBuilder
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LbRecorderActivity : Hilt_LbRecorderActivity(), RecordEventListener {

    @Inject
    lateinit var profileApp: AppPreferences

    /**
     * Holds the save prompt opened by onBackPressed, so a second back press can dismiss it before
     * a new one is created.
     */
    private var dialog: LbBaseDialog? = null

    @Inject
    lateinit var profileRecorder: AudioRecorderPrefs

    @Inject
    lateinit var recorderServiceModel: RecorderServiceModel

    @Inject
    lateinit var notificationStatusBarReceiver: LbNotificationStatusBarReceiver

    /**
     * Created in onCreate with the output format stored in profileRecorder. Any use before
     * onCreate throws because the property is lateinit.
     */
    private lateinit var audioRecorderModel: AudioRecorderModel

    // ViewModels & Adapter
    private val permissionModel: LbPermissionCheckModel by viewModels()
    private val viewModel: LbRecorderViewModel by viewModels()

    // Callbacks & State
    private var selectedRecordConfig: Mp3OutputConfig? = null
    /**
     * Supplies the picker modes. Its last index is the only mode whose config row opens the
     * settings screen (see the llConfig click).
     */
    private val recorderAdapter by lazy { RecorderTabAdapter() }
    /**
     * Set once in onCreate. Every listener and observer in this class reads views through it.
     */
    private lateinit var binding: ActivityRecorderBinding

    // ====================================================================
    // 1. 生命周期与初始化
    // ====================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.i(ACTIVITY_TAG, "onCreate")
        // Keeps the display awake for the whole lifetime of the recorder window.
        WindowUtils.keepScreenOn(window)

        binding =
            DataBindingUtil.setContentView<ActivityRecorderBinding>(this, R.layout.activity_recorder)
                .apply {
                    // Without a lifecycle owner, the layout's LiveData bindings to the view model
                    // would not update.
                    lifecycleOwner = this@LbRecorderActivity
                    setViewModel(this@LbRecorderActivity.viewModel)
                    this@LbRecorderActivity.viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
                }

        // 初始化核心组件
        audioRecorderModel = AudioRecorderModel(this, true, profileRecorder.getOutputFormat())

        // 配置录音模式选择器
        binding.viewTab.apply {
            setAdapter(recorderAdapter)
            setSelectListener(object : HorizontalPickerView.OnSelectListener {
                override fun onSelected(oldIndex: Int, newIndex: Int) {
                    val mode = recorderAdapter.getMode(newIndex)
                    binding.apply {
                        recordMode.text = mode.name
                        recordDes.text = mode.des
                        applyConfigToViews(mode.config)
                    }
                }
            })
            // Index 2 is selected by default, and its config is applied directly. This fills
            // selectedRecordConfig and the config views without relying on the select listener
            // firing.
            setDefaultSelectedIndex(2)
            applyConfigToViews(recorderAdapter.getMode(2).config)
        }

        // 点击监听
        binding.btnSetConfig.clickWithTrigger {
            // Opens settings with the current config; the callback applies whatever config comes
            // back to the views and the recorder.
            gotoRecordSetting(selectedRecordConfig) {
                applyConfigToViews(it)
            }
        }
        binding.llConfig.clickWithTrigger {
            // Only the last mode opens settings from the config row; with four modes, only index 3
            // passes this check.
            if (binding.viewTab.selectedIndex != recorderAdapter.itemCount - 1) return@clickWithTrigger
            gotoRecordSetting(selectedRecordConfig) {
                applyConfigToViews(it)
            }
        }
    }

    override fun onDestroy() {
        AppLogger.i(ACTIVITY_TAG, "onDestroy")
        // When the activity is destroyed without finishing, the receiver is released here. On the
        // finishing path, finish() has already unregistered it.
        if (!isFinishing) {
            notificationStatusBarReceiver.unregister(this)
        }
        super.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        AppLogger.i(ACTIVITY_TAG, "initViews ")
        // 监听状态
        viewModel.recordingFlag.observe(this) { isRecording ->
            AppLogger.i(TAG, "liveIsRecordClick  " + isRecording)
            if (isRecording) {
                binding.titleLayout.etTitleBarText.setText(viewModel.fileNameText)
            }
        }
        // 监听触摸开关状态
        binding.touchView.checkLivedata.observeForever(checkObserver)

        binding.volumeView.run {
            setVoiceType(LbVoiceLineWaveView.VoiceType.RECORDER)
            // The wave view starts out stopped, so nothing is drawn until startRecording.
            stopRecording()
        }
        binding.titleLayout.btnTitleBarRight.onDebouncedClick {
            trackHdEventButtonClick(
                this,
                R.string.statistic_recorder,
                R.string.statistic_noise_suppression
            )
            // Flips the stored noise-suppression flag, saves it, toasts the new state and posts it
            // so the observer below swaps the icon.
            val enable = !profileApp.isNoiseSuppressionEnabled
            profileApp.isNoiseSuppressionEnabled = enable
            if (enable) {
                showToast(R.string.ns_enable)
            } else {
                showToast(R.string.ns_disable)
            }
            viewModel.profileEnabled.postValue(enable)
        }
        viewModel.profileEnabled.observe(this) {
            if (it) {
                binding.titleLayout.ivTitleBarRight.setImageResource(R.drawable.ic_ns_enable)
            } else {
                binding.titleLayout.ivTitleBarRight.setImageResource(R.drawable.ic_ns_disable)
            }
        }
        // Posts the stored flag once, so the icon matches the saved preference when the screen
        // opens.
        viewModel.profileEnabled.postValue(profileApp.isNoiseSuppressionEnabled)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initFileNameEditView() {
        AppLogger.i(TAG, "initFileNameEditView")
        // A placeholder title is shown until a recording starts. The edit button stays hidden
        // until checkObserver reveals it.
        binding.titleLayout.etTitleBarText.setText(resources.getString(R.string.record_local_title))
        binding.titleLayout.btnEdit.visibility = View.GONE

        binding.titleLayout.etTitleBarText.apply {
            // 过滤文件名中的特殊字符
            addTextChangedListener(RestoreTextWatcher(this) { isRestored ->
                if (isRestored) {
                    showToast(R.string.file_name_contains_special_char)
                }
            })
            // While the title is being edited the edit button is hidden and the cursor moves to
            // the end; losing focus shows the button again.
            setOnFocusChangeListener { _, hasFocus ->
                AppLogger.i(TAG, "setOnFocusChangeListener  " + hasFocus)
                if (hasFocus) {
                    binding.titleLayout.btnEdit.visibility = View.GONE
                    binding.titleLayout.etTitleBarText.setEndSelection()
                } else {
                    binding.titleLayout.btnEdit.visibility = View.VISIBLE
                }
            }
        }
        // While recording, name changes are written into the title field. Otherwise the edit
        // button is kept hidden.
        viewModel.fileNameLive.observe(this) { name ->
            if (viewModel.isRecording) binding.titleLayout.etTitleBarText.setText(name)
            else binding.titleLayout.btnEdit.visibility = View.GONE
        }
        binding.titleLayout.btnEdit.setOnClickListener {
            binding.titleLayout.etTitleBarText.apply {
                setText(viewModel.fileNameText)
                // The current name is set as text and as hint. If the user clears the field,
                // syncTitleToViewModel falls back to the hint, so the previous name is kept.
                setHint(viewModel.fileNameText)
                showFocusAndCursor()
                showSoftKeyboard()
            }
            it.visibility = View.GONE
        }
        SoftKeyboardStateWatcher.attachListener(this, object : SoftKeyboardStateWatcher.OnSoftKeyboardListener {
            override fun onSoftKeyBoardShow(height: Int) {}
            override fun onSoftKeyBoardShowByFocusedChange(focusedView: View) {}
            // Closing the keyboard ends editing: focus and cursor are cleared, the wave view
            // receives a click, and the typed title is pushed to the view model.
            override fun onSoftKeyBoardHide(height: Int) {
                binding.titleLayout.etTitleBarText.hideFocusAndCursor()
                binding.volumeView.callOnClick()
                syncTitleToViewModel()
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClick() {
        AppLogger.i(ACTIVITY_TAG, "initClick ")
        binding.startText.setOnClickListener {
            trackHdEventButtonClick(
                this@LbRecorderActivity,
                R.string.statistic_recorder,
                R.string.statistic_tag
            )
            val waveView = binding.volumeView
            // At most 99 tags are allowed. With 98 tags a 99th is added and confirmed by toast;
            // with 99 tags the limit toast is shown instead.
            if (waveView.tags.size < 99) {
                waveView.addTag(object : LbVoiceLineWaveView.OnTagAddedListener {
                    override fun onTagAdded() {
                        showToast(R.string.add_tag_done)
                    }
                })
            } else {
                showToast(R.string.add_tag_to_limit)
            }
        }
        binding.endText.setOnClickListener {
            trackHdEventButtonClick(
                this@LbRecorderActivity,
                R.string.statistic_recorder,
                R.string.statistic_save
            )
            trackTask(this@LbRecorderActivity, R.string.statistic_recorder_save_btn)
            // Saving only proceeds once a recording has started; otherwise a toast says recording
            // has not begun.
            if (viewModel.isRecording) saveRecording()
            else showToast(R.string.record_record_not_start)
        }
        binding.titleLayout.btnTitleBarBack.setOnClickListener { onBackPressed() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initNotification() {
        AppLogger.i(ACTIVITY_TAG, "initNotification ")
        // Starts the recorder service, then routes every action string from the notification
        // receiver into handleNotificationAction.
        recorderServiceModel.startRecorderService(this)
        notificationStatusBarReceiver.register(this) {
            handleNotificationAction(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        // Runs on each resume, so the notification error appears or clears after the user changes
        // permissions outside the app.
        if (!hasPermissions(this, LbPermissionCheckModel.recordPermissionsList)) {
            recorderServiceModel.reportError(getString(R.string.notification_tips_storage_and_recorder))
        } else {
            recorderServiceModel.clearError()
        }
    }

    // ====================================================================
    // 3. 核心逻辑实现
    // ====================================================================
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Hands a relaunching intent to the receiver, which may turn it into a notification
        // action.
        notificationStatusBarReceiver.onNewIntent(intent)
    }

    /**
     * Pauses rather than stops the recorder. stopRecord is only reached through saving or
     * finish(). Status 2 here and 1 in startRecording are the two values this class sends to the
     * service.
     */
    private fun stopRecording() {
        viewModel.resetIdleTimer()
        recorderServiceModel.setStatus(2)
        binding.volumeView.stopRecording()
        audioRecorderModel.pauseRecord()
    }

    private fun saveRecording() {
        // Unchecking the toggle first makes checkObserver pause the recording before any checks
        // run. Even a rejected save therefore leaves the recording paused.
        binding.touchView.setChecked(false)
        // Recordings shorter than one second are refused; a duration of 800 ms gives the too-short
        // toast and returns.
        if (viewModel.durationMs < TimeUnit.SECONDS.toMillis(1)) {
            showSingleToast(R.string.save_recorder_fail_too_short)
            return
        }
        val fileName = viewModel.fileNameText
        // The target path is musicDir, then a separator, the file name, a dot and the format's
        // extension taken from preferences.
        val f = File(
            FilePaths.musicDir() + File.separator + fileName + "." + profileRecorder.getOutputFormat().format
        )
        if (f.getName().isEmpty()) {
            showToast(R.string.input_file_name)
            return
        }
        // An existing file is never overwritten; the user must pick another name.
        if (f.exists()) {
            showToast(R.string.file_name_exist)
            return
        }

        // GlobalScope keeps the stop-and-save work running off the main thread even if the
        // activity is torn down. finish(), reached from navigateToReview, posts its own teardown
        // to the UI thread.
        GlobalScope.launch {
            audioRecorderModel.stopRecord()
            // Converts the elapsed milliseconds to whole seconds for the tracking event.
            val duration = millisToSecondsInt(viewModel.durationMs)
            FileTrackers.trackSingleFileEventWithCount(
                this@LbRecorderActivity,
                R.string.statistic_recorder,
                R.string.statistic_empty,
                HdIO.Input,
                f,
                duration,
                HdTaskResult.Success
            )

            val recorderData = binding.volumeView
            val volumes = recorderData.voiceVolume
            val scaleTags = recorderData.tags
            // Stores the raw recorder output as f, together with the wave view's volume samples
            // and tags. It returns the item the main activity is opened with.
            val item = RecordDataSaveUtil.saveRecorder(
                this@LbRecorderActivity, audioRecorderModel.audioFile, f,
                fileName, volumes, scaleTags
            )
            navigateToReview(item)
        }
    }

    /**
     * Broadcasts that a new item exists, shows the saved toast, opens the main activity with the
     * item, then finishes this screen.
     */
    fun navigateToReview(item: AudioReviewArgItem) {
        sendCreateNewItemBroadcast()
        CustomToast.showShortRes(this, R.string.toast_saved_to_file_lib)
        gotoMainActivity(item)
        finish()
    }

    private fun startRecording() {
        // Changes the picker's dispatch and gray flags, shows the picker label, then starts the
        // wave view and the recorder together.
        binding.viewTab.setIsDispatch(false)
        binding.viewTab.setGray(false)
        viewModel.resetIdleTimer()
        recorderServiceModel.setStatus(1)
        binding.pickerLabel.visibility = View.VISIBLE
        binding.volumeView.startRecording()
        audioRecorderModel.startRecord()
    }

    private fun reportTabClick() {
        // Reports the selected picker index and its mode name each time recording is switched on.
        val selectedIndex = binding.viewTab.selectedIndex
        trackEventTabClick(
            "录音机",
            "开始录音",
            selectedIndex,
            recorderAdapter.getMode(selectedIndex).name
        )
    }

    private fun handleNotificationAction(action: String) {
        AppLogger.i(ACTIVITY_TAG, "notificationActionObserver: $action")
        // The service's current status is attached to every notification tracking event.
        val status = recorderServiceModel.notifyItem.status
        when (action) {
            "TYPE_RECORD" -> {
                trackNotificationButtonClick(status, getNotificationStationRecorderName(status))
                val permissions = LbPermissionCheckModel.recordPermissionsList
                // With permissions missing, the service shows an error and nothing else happens.
                // With permissions present, the error is cleared and the toggle is inverted, so
                // checkObserver starts or pauses the recording.
                if (!hasPermissionsInApp(permissions)) {
                    recorderServiceModel.reportError(getString(R.string.notification_tips_storage_and_recorder))
                    return
                }
                recorderServiceModel.clearError()
                // 权限请求
                permissionModel.requestWithCallback(this, {
                    // Assumes the toggle's LiveData already holds a value; a null value throws
                    // here.
                    val oringinChecked = binding.touchView.checkLivedata.value!!
                    binding.touchView.setChecked(!oringinChecked)
                }, permissions)
            }

            "TYPE_SAVE" -> {
                trackNotificationButtonClick(status, R.string.statistic_save)
                val permissions = LbPermissionCheckModel.recordPermissionsList
                if (!hasPermissionsInApp(permissions)) {
                    recorderServiceModel.reportError(getString(R.string.notification_tips_storage_and_recorder))
                    return
                }
                // After the permission request succeeds, this takes the same save path as the save
                // button.
                permissionModel.requestWithCallback(this, {
                    saveRecording()
                }, permissions)
            }

            "TYPE_ADD_TAG" -> {
                trackNotificationButtonClick(status, R.string.statistic_add_tag2)
                // Reuses the tag button's click handler, so the 99-tag limit also applies to tags
                // added from the notification.
                binding.startText.callOnClick()
            }

            "TYPE_APP" -> {
                trackNotificationButtonClick(status, R.string.statistic_app)
            }

            "TYPE_LOGO" -> {
                trackNotificationButtonClick(status, R.string.statistic_logo)
            }

            "TYPE_EXIT" -> {
                trackNotificationButtonClick(status, R.string.statistic_exit)
                // Exit from the notification goes through the overridden finish(), so the service,
                // receiver and PCM files are cleaned up.
                finish()
            }
        }
    }

    private fun syncTitleToViewModel() {
        val titleEdit = binding.titleLayout.etTitleBarText
        val title = titleEdit.text
        // A blank title, such as three spaces, falls back to the hint, which holds the last name.
        // Nothing is written unless a recording is active.
        if (title.trim().length == 0) {
            if (viewModel.isRecording) {
                viewModel.fileNameLive.setValue(titleEdit.hint.toString())
            }
        } else {
            if (viewModel.isRecording) viewModel.fileNameLive.setValue(titleEdit.getText().toString())
        }
    }

    // ====================================================================
    // 4. 权限检查监听
    // ====================================================================
    private val checkObserver = Observer<Boolean> { isChecked ->
        if (isChecked) {
            // Only the first check switches the view model into recording and shows the edit
            // button. Later checks, which resume after a pause, skip this.
            if (!viewModel.isRecording) {
                viewModel.setRecording(true)
                binding.titleLayout.btnEdit.setVisibility(View.VISIBLE)
            }
            reportTabClick()
            val permissions = LbPermissionCheckModel.recordPermissionsList
            // Without permissions, the start drawable is kept until the request grants them.
            if (!hasPermissions(this, permissions)) {
                binding.touchView.setBackgroundResource(R.drawable.record_btn_start)
            }
            // If permissions are granted, the pause drawable is shown and recording starts. If
            // they are denied, the toggle is unchecked, which re-enters this observer with false
            // and pauses.
            permissionModel.requestWithFallback(this, {
                binding.touchView.setBackgroundResource(R.drawable.record_btn_pause)
                startRecording()
            }, {
                binding.touchView.setChecked(false)
            }, permissions)
        } else {
            stopRecording()
        }
    }

    // ====================================================================
    // 5. 录音回调 (CallBack)
    // ====================================================================

    override fun onAudioRecorderModelBytes(bytes: ByteArray) {

    }

    /**
     * The volume callback may arrive off the main thread, so drawing and the view model update are
     * posted to the UI thread.
     */
    override fun onAudioRecorderModelVolumeChange(db: Double) {
        runOnUiThread {
            binding.volumeView.pushVolume(db)
            viewModel.onAmplitudeChanged(db)
        }
    }

    override fun onAudioRecorderState(descRes: Int) {
        showToast(descRes)
    }

    override fun onAudioRecorderAbnormal(type: RecordAbnormalType?) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Only the DEFAULT abnormal type resets the toggle, which pauses recording through
            // checkObserver. Null and other types are ignored.
            if (type == RecordAbnormalType.DEFAULT) {
                // 强制重置 UI
                binding.touchView.setChecked(false)
            }
        }
    }

    override fun onAudioRecorderTime(time: Long) {
        // Elapsed time is applied on the main thread to both the view model and the service
        // progress.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.updateDuration(time)
            recorderServiceModel.updateProgress(time)
        }
    }

    // ====================================================================
    // 6. 辅助方法 & 栈操作
    // ====================================================================

    private fun applyConfigToViews(w: Mp3OutputConfig?) {
        // A null config shows the set-config button and hides the config row. A non-null config is
        // passed to the recorder and shown as a channel label, a bitrate and a sample rate; for
        // example, 128 kbps becomes "128kb/s".
        selectedRecordConfig = w
        binding.run {
            w?.let {
                audioRecorderModel.setCallback(it)
                llConfig.setVisible(true)
                btnSetConfig.setVisible(false)
                tvRecordChannel.text = if (it.mode == LameBuilder.Mode.MONO) "单声道" else "双声道"
                tvRecordBit.text = "" + it.bit.kbps + "kb/s"
                tvRecordSample.text = "" + it.sample.hz + "Hz"
            } ?: run {
                binding.llConfig.setVisible(false)
                binding.btnSetConfig.setVisible(true)
            }
        }
    }

    override fun finish() {
        AppLogger.i(ACTIVITY_TAG, "finish")
        // Teardown runs on the UI thread because finish() is also reached from the background save
        // coroutine. super.finish() follows only after the service, recorder, receiver, observer
        // and PCM files are released.
        runOnUiThread {
            binding.volumeView.stopRecording()
            recorderServiceModel.stopRecorderService(this)
            audioRecorderModel.stopRecord()
            notificationStatusBarReceiver.unregister(this)

            // checkObserver was added with observeForever, so it has to be removed by hand to stop
            // it outliving the activity.
            if (binding.touchView.checkLivedata.hasObservers()) {
                binding.touchView.checkLivedata.removeObserver(checkObserver)
            }

            FileUtil.deletePcmFile()
            super.finish()
        }
    }

    /**
     * Ok finishes without saving, Other triggers the save button, and any other result leaves the
     * screen as it is.
     */
    private val onResultCallback: (DialogResult) -> Unit = {
        when (it) {
            DialogResult.Ok -> finish()
            DialogResult.Other -> binding.endText.callOnClick()
            else -> {}
        }
    }
    override fun onBackPressed() {
        // Any open dialog is dismissed first, so repeated back presses never stack prompts.
        dismissDialogSafely(dialog)
        // A long recording asks whether to save. Otherwise the toggle is unchecked, PCM data is
        // cleared and the screen closes.
        if (viewModel.isLongRecording) {
            dialog = createRecorderSaveDialog(true, onResultCallback).also{ showDialogSafely(it) }
        } else {
            binding.touchView.setChecked(false)
            RecordUtil.clearPcmAndFinish(this)
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Log tags: ACTIVITY_TAG is used for lifecycle messages, and TAG for title and file-name
         * messages.
         */
        private const val ACTIVITY_TAG = "RecorderActivity"
        private const val TAG = "RecorderPromptActivity"
    }
}
