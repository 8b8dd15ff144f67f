/*
 * Backs a searchable tool picker. Typing runs ToolsSearchViewModel.search, and its results
 * LiveData switches between the default grid, the result list and an empty view. Taps from both
 * grids arrive in onModuleItemClick, which maps each FuncTools entry to a launcher. Most launchers
 * go through requireNetworkThen and then a storage permission request or a handler object, and
 * image or video picks return through onActivityResult by request code. While the screen lives it
 * installs its own app-wide editor result listener and pay strategy, and onDestroy puts the
 * earlier editor listener back.
 */
package com.lordatia.audiototext.ui.tools

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.tools.adapter.SearchToolsAdapter
import app.ui.tools.adapter.ToolsAdapter
import com.fenvavan.solnero.audio.PayStrategy
import com.fenvavan.solnero.data.DataResult
import com.fenvavan.solnero.data.result.EditorResult
import com.fenvalix.adapter.AdapterHost
import com.fenvalix.adapter.callback.ModuleClickListener
import com.solnero.sensors.bean.HdClickType
import com.jeremyliao.liveeventbus.LiveEventBus
import com.obrodex.audiototext.binding.ActivitySearchToolsBinding
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.config.gotoAudioFileSelectActivity
import com.obrodex.audiototext.config.gotoImageCropActivity
import com.obrodex.audiototext.config.gotoMainActivity
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.config.gotoRecordAndTranslatingActivity
import com.obrodex.audiototext.runc.broadcast.refreshAliToken
import com.obrodex.audiototext.runc.channel.ChannelInfo
import com.obrodex.audiototext.runc.fileselect.SystemImageSelector
import com.obrodex.audiototext.runc.fileselect.SystemVideoSelector
import com.obrodex.audiototext.data.AlbumImageItem
import com.obrodex.audiototext.data.usecase.AudioFileTypeUseCase
import com.obrodex.audiototext.data.usecase.ImageSelectUseCase
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity
import com.obrodex.audiototext.ui.main.activity.ReviewAudioHandlerViewModel
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.util.LbVideoToAudioModel
import com.obrodex.audiototext.ui.main.util.LbVideoToTextModel
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.ext.view.setVisible
import com.obrodex.audiototext.v120.bean.FuncTools
import com.obrodex.audiototext.weight.dialog.showTips
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import com.lordatia.audiototext.model.ToolsSearchViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The injected selector fields below are filled by the generated Hilt_ToolsSearchActivity base, so
 * they can be used from initView and the pick methods but not before super.onCreate.
 */
@AndroidEntryPoint
class ToolsSearchActivity : Hilt_ToolsSearchActivity(), ModuleClickListener<FuncTools> {

    /**
     * Written by afterTextChanged through search and read by the results observer in initView; its
     * scope is this activity.
     */
    val searchViewModel: ToolsSearchViewModel by viewModels()

    private val permissionCheckModel: LbPermissionCheckModel by viewModels()

    private val videoToTextModel: LbVideoToTextModel by viewModels()

    private val videoToAudioModel: LbVideoToAudioModel by viewModels()

    private val editorModel: ReviewAudioHandlerViewModel by viewModels()

    /**
     * Tool grid shown while the search field is empty. It is lazy, so it is built on first use in
     * setupLookingForList.
     */
    private val lookingForModule: ToolsAdapter by lazy { ToolsAdapter() }

    private val searchModule: SearchToolsAdapter by lazy { SearchToolsAdapter() }

    @Inject
    lateinit var systemImageSelector: SystemImageSelector

    @Inject
    lateinit var systemVideoSelector: SystemVideoSelector

    /**
     * Assigned in onCreate before initView. Every later view access, onResume included, depends on
     * that order.
     */
    private lateinit var mBinding: ActivitySearchToolsBinding

    // The app-wide editor listener that was set before this screen took it; onDestroy puts it back.
    private var previousEditorResultListener: EditorResult.EditorResultListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation and setContentView must come before initView, because initView wires listeners
        // and adapters onto these views.
        mBinding = ActivitySearchToolsBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }

    override fun initView() {
        super.initView()

        trackEventView(getString(R.string.statistic_tool_search))

        setupLookingForList()

        setupSearchList()

        observe(searchViewModel.results) { list ->
            val hasText = mBinding.searchInput.text.toString().isNotEmpty()
            mBinding.contentLayout.setVisible(!hasText)
            mBinding.resultList.setVisible(hasText && !list.isNullOrEmpty())
            mBinding.emptyLayout.setVisible(hasText && list != null && list.isEmpty())
            searchModule.setList(list ?: emptyList())
        }

        observe(editorModel)

        // 多媒体编辑完成事件
        observe(editorModel.getAudioReviewLiveData()) {
            gotoMainActivity(it)
        }

        // 多媒体结果监听
        previousEditorResultListener = AppContext.applicationViewModel.editorResultListener
        AppContext.applicationViewModel.setEditorResultListener(object : EditorResult.EditorResultListener {
            override fun onResult(result: DataResult<EditorResult>) {
                // Each editor result delivered while this listener is installed goes into
                // editorModel, which feeds the audio review LiveData observed above.
                editorModel.handlerAudioResult2(result)
            }
        })

        AppContext.applicationViewModel.setPayStrategy(object : PayStrategy {
            override fun payStrategy(type: Int): Boolean {
                // VIP users pass straight through. Others are sent to the local pay screen titled
                // for this type, and false is returned to the caller.
                if (UserInfoCache.getInstance().isVip) {
                    return true
                }
                gotoPayLocalActivity(this@ToolsSearchActivity, editorModel.getDisplayTitle(type))
                return false
            }

            override fun onFailed(type: Int) {
            }

            override fun onStrategyFinish() {
            }
        })

        // Observed with this activity as lifecycle owner. A true save-success event closes the
        // search screen, and false is ignored.
        LiveEventBus.get("KEY_TOOLS_SAVE_SUCCESS", Boolean::class.java).observe(this) {
            if (it) {
                finish()
            }
        }

        initEditText()

        // Same exit as a back press: the isTouch3dEnabled preference is set to true before
        // finishing.
        mBinding.titleText.clickWithTrigger {
            AppPreferences.getInstance().isTouch3dEnabled = true
            finish()
        }
    }

    private fun setupLookingForList() {
        // Four columns for the default tool grid. Taps come back to this activity through
        // onModuleItemClick.
        val layoutManager = GridLayoutManager(this, 4)
        val adapter = AdapterHost(lookingForModule)
        // 设置布局管理器
        mBinding.historyList.layoutManager = layoutManager
        mBinding.historyList.adapter = adapter
        lookingForModule.setOnModuleItemClickListener(this)
    }

    private fun setupSearchList() {
        // A span count of 1 lays results out as a single column.
        val layoutManager = GridLayoutManager(this, 1)
        val adapter = AdapterHost(searchModule)
        // 条目动画时长设为 0
        mBinding.resultList.itemAnimator?.setChangeDuration(0L)
        mBinding.resultList.layoutManager = layoutManager
        mBinding.resultList.adapter = adapter
        searchModule.setOnModuleItemClickListener(this)
    }


    /**
     * Records the click under the tool-search page name, with Button as the default click type.
     */
    private fun trackHdEventClick(viewTitle: String, type: HdClickType = HdClickType.Button) {
        trackEventClick(
            getString(
                R.string.statistic_tool_search
            ), viewTitle, type
        )
    }

    /**
     * Both adapters report here. FuncTools values not listed fall to the else branch and do
     * nothing, yet trackHdEventClick still records data.des for every tap. That includes taps
     * whose launcher then returns early on the alive, network or fast-click checks.
     */
    override fun onModuleItemClick(data: FuncTools, parentPosition: Int, position: Int) {
        when (data) {
            FuncTools.AudioContact -> openAudioContact()
            FuncTools.AudioCrop -> openAudioCrop()
            FuncTools.AudioTranslate -> openAudioTranslate()
            FuncTools.AudioCompress -> openAudioCompress()
            FuncTools.AudioFadeInOut -> openAudioFadeInOut()
            FuncTools.AudioFormatConvert -> openAudioFormatConvert()
            FuncTools.AudioMix -> openAudioMix()
            FuncTools.AudioSplit -> openAudioSplit()
            FuncTools.Image2Audio -> openImageToAudio()
            FuncTools.Image2Words -> openImageToWords()
            FuncTools.Record -> openRecord()
            FuncTools.RecordExtractWord -> openRecordExtractWord()
            FuncTools.Video2Audio -> openVideoToAudio()
            FuncTools.Video2Words -> openVideoToWords()
            FuncTools.Words2Audio -> openTextToAudio()
            FuncTools.Web2Words -> openWeb2Words()
            FuncTools.TalkDubbing -> openTalkDubbing()
            FuncTools.RealTimeToWords -> startRealTimeToWords()
            FuncTools.AudioSeparate -> openAudioSeparate()
            FuncTools.AudioExtra -> openAudioExtra()
            FuncTools.AudioChangeVoice -> openAudioChangeVoice()
            FuncTools.AudioCreate -> openAudioCreate()
            FuncTools.AudioPitchShift -> openAudioPitchShift()
            FuncTools.MoreDubbing -> openMoreDubbing()
            else -> {}
        }
        trackHdEventClick(data.des)
    }


    private fun initEditText() {
        mBinding.searchInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every change, including deletion down to an empty string. The observer
                // then shows contentLayout again.
                searchViewModel.search(this@ToolsSearchActivity, s.toString())
            }

        })
    }

    fun pickSystemImage(requestCode: Int) {
        // The request code travels with the selection and comes back in onActivityResult. On
        // failure a tip is shown whose confirm does nothing.
        systemImageSelector.startSelection(this, requestCode) {
            showTips(
                getString(R.string.get_photo_fail),
                {}
            )
        }
    }

    fun pickGalleryVideo(requestCode: Int) {
        // Uses startSelection, whereas pickSystemVideo uses selectBySource. Both deliver to
        // onActivityResult under the given code.
        systemVideoSelector.startSelection(this, requestCode) {
            showTips(
                getString(R.string.get_video_fail),
                {}
            )
        }
    }

    fun pickSystemVideo(requestCode: Int) {
        systemVideoSelector.selectBySource(this, requestCode) {
            showTips(
                "获取视频失败",
                {}
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 10114、10115：图片选择结果；10111：视频提取音频；10112：视频转文字
        if (requestCode == 10114 || requestCode == 10115) {
            if (resultCode == Activity.RESULT_OK) {
                systemImageSelector.handleActivityResult(requestCode, data, this) { file ->
                    val albumImageItem = AlbumImageItem(file.name, file.absolutePath)
                    // Registered before navigation, so the picked image is handed over through
                    // transientDataProvider by the time the crop screen opens.
                    transientDataProvider.register(ImageSelectUseCase(albumImageItem))
                    gotoImageCropActivity(this, requestCode)
                }
            }
        } else if (requestCode == 10111 || requestCode == 10112) {
            if (resultCode == Activity.RESULT_OK) {
                // Both codes use the video selector. Only the destination model differs: 10111
                // goes to videoToAudioModel and 10112 goes to videoToTextModel.
                if (requestCode == 10111) {
                    systemVideoSelector.handleActivityResult(requestCode, data, this) { file ->
                        videoToAudioModel.translate(file)
                    }
                } else {
                    systemVideoSelector.handleActivityResult(requestCode, data, this) { file ->
                        videoToTextModel.translate(file)
                    }
                }
            }
        }
    }

    private fun openAudioCrop() {
        // Pattern shared by most launchers: after the alive, network and fast-click checks, an
        // action object built with this activity is passed to the storage permission request.
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, PickFile20001Action(it))
        }
    }

    private fun openTalkDubbing() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, TalkDubbingAction(it))
        }
    }

    private fun openWeb2Words() {
        requireNetworkThen {
            // The handler is built only for its constructor's effects, and the instance is not
            // kept.
            Web2VoiceHandler(it)
        }
    }


    private fun openImageToWords() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, ActivityRequest10114(it))
        }
    }

    // 选择图片转语音
    private fun openImageToAudio() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, PickImageAction(it))
        }
    }

    // 打开录音机
    private fun openRecord() {
        requireNetworkThen {
            ToolsActivityHandler(it)
        }
    }

    private fun openAudioTranslate() {
        requireNetworkThen {
            VoiceTranslateHandler(it)
        }
    }

    // 选择音频文件压缩
    private fun openAudioCompress() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, PickFile20005Action(it))
        }
    }


    private fun openAudioMix() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, PickFile20006Action(it))
        }
    }

    private fun openAudioExtra() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, PickFile20009Action(it))
        }
    }


    private fun openAudioFadeInOut() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, StartPicking20003(it))
        }
    }


    private fun openAudioFormatConvert() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, StartPicking20007(it))
        }
    }

    private fun openAudioContact() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, PickFile20010Action(it))
        }
    }

    private fun openAudioCreate() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, PickFile20012Action(it))
        }
    }

    private fun openAudioSeparate() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, PickFile20011Action(it))
        }
    }


    // 视频提取音频
    private fun openVideoToAudio() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, PickGalleryVideoAction(it))
        }
    }

    private fun openVideoToWords() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, PickSystemVideoAction(it))
        }
    }

    private fun openAudioSplit() {
        // Unlike the others, the permission action is an inline lambda. It registers the
        // AUDIO_SPLIT type in transientDataProvider before opening file selection with that same
        // type.
        requireNetworkThen { activity ->
            // 选择音频文件
            permissionCheckModel.requestStoragePermissions(activity) {
                val type = LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT
                transientDataProvider.register(AudioFileTypeUseCase(type))
                gotoAudioFileSelectActivity(activity, type)
            }

        }
    }

    // 打开语音转文字
    private fun startRealTimeToWords() {
        // Skips requireNetworkThen, so there is no fast-click guard. Network is checked first,
        // with its toast, and the alive check comes second.
        if (!checkNetworkAvailable()) return
        if (!ActivityHelper.isActivityAlive(this)) return
        // The token refresh is started before the record-and-translating screen opens.
        refreshAliToken()
        val fromWhere = getString(R.string.statistic_record_and_translating)
        gotoRecordAndTranslatingActivity(this, fromWhere)
    }

    private fun openMoreDubbing() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, MultiDubbingAction(it))
        }
    }


    // ====== 开始提取录音文字 ======
    private fun openRecordExtractWord() {
        requireNetworkThen {
            RecorderPromptHandler(it)
        }
    }

    private fun openAudioPitchShift() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, PickFile20002Action(it))
        }
    }

    // 开始文字转语音
    private fun openTextToAudio() {
        val channel = ChannelInfo.getSensorAppChannelName(this)
        // The channel name is compared ignoring case. On that channel a logged-out user only gets
        // a one-key login use case registered, and the method returns before any network check.
        // Logged-in users and other channels continue below.
        if (channel.equals("huawei", true)) {
            if (!UserInfoCache.getInstance().isLoggedIn) {
                transientDataProvider.register(OneKeyOperateUseCase(AliLoginType.OneKeyLogin))
                return
            }
        }

        requireNetworkThen {
            TextToVoiceHandler(it)
        }
    }

    // 选择音频文件音频变声
    private fun openAudioChangeVoice() {
        requireNetworkThen {
            permissionCheckModel.requestStoragePermissions(it, PickFile20004Action(it))
        }
    }

    private fun checkNetworkAvailable(): Boolean {
        // Returns false after toasting when offline. Only startRealTimeToWords uses this check.
        if (!NetworkUtils.isNetworkAvailable()) {
            CustomToast.showMessage(getString(R.string.toast_please_use_in_net))
            return false
        }
        return true
    }

    /**
     * The checks run in a fixed order: a dead activity returns silently, offline shows a toast,
     * and a tap for which ClickUtils.isFastClick(1000) is true is dropped. The action receives
     * this activity only if all three pass.
     */
    private fun requireNetworkThen(action: (ToolsSearchActivity) -> Unit) {
        if (!ActivityHelper.isActivityAlive(this)) return
        // 检测网络，并执行
        if (!NetworkUtils.isNetworkAvailable()) {
            CustomToast.showMessage(getString(R.string.toast_please_use_in_net))
            return
        }
        if (ClickUtils.isFastClick(1000)) {
            return
        }
        action.invoke(this)
    }

    override fun onResume() {
        super.onResume()
        // Coming back with an empty field restores the default grid. With text present, visibility
        // stays as the results observer last set it.
        if (mBinding.searchInput.text.toString().isEmpty()) {
            mBinding.contentLayout.setVisible(true)
        }
    }

    override fun onBackPressed() {
        // Same preference write as the title tap, so both exit paths leave isTouch3dEnabled set.
        AppPreferences.getInstance().isTouch3dEnabled = true
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The app-wide view model outlives this screen: later editor results go back to the
        // listener it had before, not to this destroyed screen.
        AppContext.applicationViewModel.setEditorResultListener(previousEditorResultListener)
        super.onDestroy()
    }
}
