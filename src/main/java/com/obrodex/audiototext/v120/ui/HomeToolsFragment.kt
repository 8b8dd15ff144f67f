/*
 * Shows a toolbox screen of five grids of tool tiles and turns a tap on a tile into the matching
 * screen or file picker. initView places five FuncPartAdapter lists into three-column grids and
 * sends every tile tap back to onModuleItemClick, which switches on the FuncTools value. Most
 * tools pass through checkBaseEnvironment (host alive, network present, not a fast repeat click)
 * and then a storage-permission request on the activity-scoped LbPermissionCheckModel, before
 * opening a picker with a numeric code. onCreateView must run before initView and updateData,
 * since both read the binding it assigns. onResume refreshes the VIP banner and records a page
 * view.
 */
package com.obrodex.audiototext.v120.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.fenvavan.solnero.activity.PickingFileActivity
import com.fenvalix.adapter.AdapterHost
import com.fenvalix.adapter.callback.ModuleClickListener
import com.solnero.sensors.bean.HdClickType
import com.obrodex.audiototext.binding.FragmentHomeToolsBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.config.gotoAudioFileSelectActivity
import com.obrodex.audiototext.config.gotoMultiDubbingActivity
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.config.gotoRecordAndTranslatingActivity
import com.obrodex.audiototext.config.gotoRecorderActivity
import com.obrodex.audiototext.config.gotoRecorderPromptActivity
import com.obrodex.audiototext.config.gotoTalkDubbingActivity
import com.obrodex.audiototext.config.gotoTextToVoiceActivity
import com.obrodex.audiototext.config.gotoVoiceTranslateActivity
import com.obrodex.audiototext.config.gotoWeb2VoiceActivity
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.usecase.AudioFileTypeUseCase
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.ext.view.showDialogSafely
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.runc.channel.ChannelInfo
import com.obrodex.audiototext.runc.broadcast.refreshAliToken
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity
import com.obrodex.audiototext.ui.main.activity.LbMainActivity
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.v120.adapter.FuncPartAdapter
import com.obrodex.audiototext.v120.bean.FuncTools
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects the fields. The fragment implements ModuleClickListener itself, so one
 * onModuleItemClick serves the taps from all five grids.
 */
@AndroidEntryPoint
class HomeToolsFragment : Hilt_HomeToolsFragment(), ModuleClickListener<FuncTools> {

    companion object {
        private const val TAG = "HomeToolsFragment"

        @JvmStatic
        fun newInstance(): HomeToolsFragment {
            val args = Bundle()
            val fragment = HomeToolsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned only in onCreateView. Reading it earlier, as initView or updateData would, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentHomeToolsBinding

    /**
     * Injected by Hilt. onAudioSplit and onTextToVoice register use cases on it instead of calling
     * the target code directly.
     */
    @Inject
    lateinit var transientDataProvider: UseCaseBus

    /**
     * Scoped to the host activity, so this is the same instance the activity and its other
     * fragments get, not one owned by this fragment.
     */
    val permissionCheckModel: LbPermissionCheckModel by activityViewModels()

    /**
     * Built on the first showTipsDialog call and then reused, so every network tip goes through
     * one dialog instance.
     */
    private val mDefaultTipDialog: DefaultTipDialog by lazy { DefaultTipDialog(requireContext()) }

    /**
     * Three tiles, which fill exactly one row of the three-column grid in recyclerView1.
     */
    private val mRecommendPartAdapter: FuncPartAdapter by lazy {
        FuncPartAdapter(
            arrayListOf(
                FuncTools.Record,
                FuncTools.AudioTranslate,
                FuncTools.RecordExtractWord,
            )
        )
    }

    private val mDubbingPartAdapter: FuncPartAdapter by lazy {
        FuncPartAdapter(
            arrayListOf(
                FuncTools.MoreDubbing,
                FuncTools.TalkDubbing
            )
        )
    }

    /**
     * Resolved once, on first use. requireActivity throws if the fragment is detached at that
     * moment, and later calls keep returning that first reference.
     */
    private val fmActivity: FragmentActivity by lazy {
        requireActivity()
    }

    private val mToWordsPartAdapter: FuncPartAdapter by lazy {
        FuncPartAdapter(
            arrayListOf(
                FuncTools.RealTimeToWords,
                FuncTools.Video2Words,
                FuncTools.Image2Words,
            )
        )
    }

    /**
     * Four tiles in a three-column grid give one full row plus a row with a single tile.
     */
    private val mToAudioPartAdapter: FuncPartAdapter by lazy {
        FuncPartAdapter(
            arrayListOf(
                FuncTools.Video2Audio,
                FuncTools.Words2Audio,
                FuncTools.Image2Audio,
                FuncTools.Web2Words
            )
        )
    }

    /**
     * Twelve tiles, which make four full rows of three in recyclerView4.
     */
    private val mAudioEditPartAdapter: FuncPartAdapter by lazy {
        FuncPartAdapter(
            arrayListOf(
                FuncTools.AudioCrop,
                FuncTools.AudioContact,
                FuncTools.AudioSplit,
                FuncTools.AudioFormatConvert,
                FuncTools.AudioPitchShift,
                FuncTools.AudioFadeInOut,
                FuncTools.AudioChangeVoice,
                FuncTools.AudioCompress,
                FuncTools.AudioMix,
                FuncTools.AudioExtra,
                FuncTools.AudioSeparate,
                FuncTools.AudioCreate
            )
        )
    }

    /**
     * Gate used by most tools. The liveness check comes first, so no dialog is shown on a
     * finishing activity. The network tip is shown even for rapid repeat taps. The action runs
     * only when isFastClick(1000) returns false. The host is cast to LbMainActivity, so hosting
     * this fragment in any other activity throws ClassCastException once a tap passes the checks.
     */
    private fun checkBaseEnvironment(action: (LbMainActivity) -> Unit) {
        if (!ActivityHelper.isActivityAlive(fmActivity)) {
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            showTipsDialog(getString(com.fenvavan.R.string.toast_please_use_in_net))
            return
        }
        if (!ClickUtils.isFastClick(1000)) {
            action(fmActivity as LbMainActivity)
        }
    }

    /**
     * Same network check and tip as checkBaseEnvironment, but with no liveness check or click
     * throttle. Returns false after showing the tip.
     */
    private fun checkNetworkStatus(): Boolean {
        if (!NetworkUtils.isNetworkAvailable()) {
            showTipsDialog(getString(com.fenvavan.R.string.toast_please_use_in_net))
            return false
        }
        return true
    }

    /**
     * The tracking call runs before any check, so a tap is counted even when the network or
     * permission step stops it. The other handlers that track follow the same order.
     */
    private fun onAudioConversion() {
        trackHdEventButtonClick(
            R.string.statistic_tool,
            R.string.statistic_empty,
            R.string.statistic_title_audio_convert
        )
        checkBaseEnvironment { activity ->
            permissionCheckModel.requestStoragePermissions(activity) {
                // Each editing tool here passes a different code to PickingFileActivity.start, and
                // that code is the only thing that tells these launches apart.
                PickingFileActivity.start(activity, 20007)
            }
        }
    }

    private fun onAudioCut() {
        trackHdEventButtonClick(
            R.string.statistic_tool,
            R.string.statistic_empty,
            R.string.statistic_title_audio_cut
        )
        checkBaseEnvironment { activity ->
            permissionCheckModel.requestStoragePermissions(activity) {
                PickingFileActivity.start(activity, 20001)
            }
        }
    }

    private fun onAudioMerge() {
        trackHdEventButtonClick(
            R.string.statistic_tool,
            R.string.statistic_empty,
            R.string.statistic_audio_merge
        )
        checkBaseEnvironment { activity ->
            permissionCheckModel.requestStoragePermissions(activity) {
                PickingFileActivity.start(activity, 20010)
            }
        }
    }

    private fun onAudioSplit() {
        trackHdEventButtonClick(
            R.string.statistic_tool,
            R.string.statistic_empty,
            R.string.statistic_title_audio_split
        )
        checkBaseEnvironment { activity ->
            permissionCheckModel.requestStoragePermissions(activity) {
                // The same type is registered on the bus and passed to the selection screen, so a
                // change must be made in both places.
                val type = LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT
                transientDataProvider.register(AudioFileTypeUseCase(type))
                activity.gotoAudioFileSelectActivity(type)
            }
        }
    }

    /**
     * Unlike checkBaseEnvironment, this path has no fast-click throttle and checks the network
     * before liveness. trackTask runs only while the fragment is attached.
     */
    private fun onClickItemRecordAndTranslating() {
        activity?.let { trackTask(it, R.string.statistic_main_record_translating) }
        trackHdEventButtonClick(
            R.string.statistic_main_fragment,
            R.string.statistic_empty,
            R.string.statistic_record_and_translating
        )

        if (!checkNetworkStatus()) return
        if (!ActivityHelper.isActivityAlive(activity)) return
        // refreshAliToken is called right before navigation, and the code does not wait for any
        // result before opening the screen.
        refreshAliToken()
        activity.gotoRecordAndTranslatingActivity(getString(R.string.statistic_record_and_translating)
        )
    }

    /**
     * Has no tracking call of its own. The only record of this tap is the trackHdEventClick at the
     * end of onModuleItemClick. The code 10115 goes to selectImage.
     */
    private fun onImageToAudio() {
        checkBaseEnvironment { activity ->
            permissionCheckModel.requestStoragePermissions(activity) {
                activity.selectImage(10115)
            }
        }
    }

    /**
     * Same flow as onImageToAudio, but with code 10114, so the two image launches are told apart
     * by that value.
     */
    private fun onImageToText() {
        checkBaseEnvironment { activity ->
            permissionCheckModel.requestStoragePermissions(activity) {
                activity.selectImage(10114)
            }
        }
    }

    private fun onRecord() {
        trackHdEventButtonClick(
            R.string.statistic_tool,
            R.string.statistic_empty,
            R.string.statistic_recorder
        )
        checkBaseEnvironment { activity ->
            activity.gotoRecorderActivity()
        }
    }

    private fun onRecorderPrompt() {
        checkBaseEnvironment { activity ->
            activity.gotoRecorderPromptActivity()
        }
    }

    /**
     * On the huawei channel the comparison ignores case, so "HUAWEI" also matches.
     */
    private fun onTextToVoice() {
        // 华为渠道登录后才可使用
        val channelName = ChannelInfo.getSensorAppChannelName(requireContext())
        if (channelName.equals("huawei", ignoreCase = true)) {
            val userInfoCache = UserInfoCache.getInstance()
            // A logged-out user gets a one-key login use case registered, and the method returns
            // before checkBaseEnvironment, so this call opens nothing.
            if (!userInfoCache.isLogin()) {
                transientDataProvider.register(
                    OneKeyOperateUseCase(AliLoginType.OneKeyLogin)
                )
                return
            }
        }

        // Opens without asking for storage permission, unlike the file-based tools.
        checkBaseEnvironment { activity ->
            activity.gotoTextToVoiceActivity(0)
        }
    }

    private fun onTranslate() {
        trackHdEventButtonClick(
            R.string.statistic_tool,
            R.string.statistic_empty,
            R.string.statistic_voice_translate
        )
        checkBaseEnvironment { activity ->
            activity.gotoVoiceTranslateActivity()
        }
    }

    private fun onVideoToText() {
        trackHdEventButtonClick(
            R.string.statistic_tool,
            R.string.statistic_empty,
            R.string.statistic_video_to_text
        )
        checkBaseEnvironment { activity ->
            permissionCheckModel.requestStoragePermissions(activity) {
                activity.selectVideo(10112)
            }
        }
    }

    /**
     * Does nothing while the fragment is detached. The check also keeps requireContext in the lazy
     * dialog from running without a context.
     */
    private fun showTipsDialog(text: String) {
        activity?.let {
            mDefaultTipDialog.setContent(text)
            mDefaultTipDialog.showDialogSafely()
        }
    }

    /**
     * Uses the same fixed page label as trackEventView in onResume. The type defaults to Button;
     * the banner click passes Banner.
     */
    private fun trackHdEventClick(label: String, type: HdClickType = HdClickType.Button) {
        trackEventClick("工具箱", label, type)
    }

    private fun videoToAudio() {
        trackHdEventButtonClick(
            R.string.statistic_tool,
            R.string.statistic_empty,
            R.string.statistic_video_to_speech
        )
        checkBaseEnvironment { activity ->
            permissionCheckModel.requestStoragePermissions(activity) {
                activity.selectVideo(10111)
            }
        }
    }

    /**
     * Each of the five grids gets three columns and its own AdapterHost. The listeners are set on
     * the same lazy adapter instances the hosts wrap, so taps reach onModuleItemClick.
     */
    override fun initView() {
        super.initView()

        mBinding.recyclerView1.run {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = AdapterHost(mRecommendPartAdapter)
        }
        mBinding.recyclerView2.run {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = AdapterHost(mToWordsPartAdapter)
        }
        mBinding.recyclerView3.run {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = AdapterHost(mToAudioPartAdapter)
        }
        mBinding.recyclerView4.run {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = AdapterHost(mAudioEditPartAdapter)
        }
        mBinding.recyclerView5.run {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = AdapterHost(mDubbingPartAdapter)
        }
        // Tracks the task, opens the pay page only for a non-VIP user, and records the banner
        // click either way. updateData already hides the icon for VIP users.
        mBinding.icon.clickWithTrigger {
            activity?.let { trackTask(it, R.string.statistic_tools_buy_btn) }
            val userInfoCache = UserInfoCache.getInstance()
            if (!userInfoCache.isVip()) {
                activity.gotoPayLocalActivity("工具箱上方banner")
            }
            trackHdEventClick("开通vip", HdClickType.Banner)
        }
        mRecommendPartAdapter.setOnModuleItemClickListener(this)
        mToWordsPartAdapter.setOnModuleItemClickListener(this)
        mToAudioPartAdapter.setOnModuleItemClickListener(this)
        mAudioEditPartAdapter.setOnModuleItemClickListener(this)
        mDubbingPartAdapter.setOnModuleItemClickListener(this)
    }

    /**
     * Inflates without a parent and stores the binding before returning its root, which the later
     * initView and updateData depend on.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentHomeToolsBinding.inflate(inflater).also { mBinding = it }.root

    /**
     * Dispatch depends only on data. After the branch, trackHdEventClick(data.des) runs even when
     * a check inside the branch stopped the action, and also for values that fall into the empty
     * else.
     */
    override fun onModuleItemClick(data: FuncTools, position: Int, subPosition: Int) {
        when (data) {
            FuncTools.Video2Audio -> videoToAudio()   // 视频转语音
            FuncTools.Words2Audio -> onTextToVoice()  // 文转语音
            FuncTools.Image2Audio -> onImageToAudio()  // 图片转语音
            FuncTools.AudioTranslate -> onTranslate()  // 语音翻译

            FuncTools.AudioFormatConvert -> onAudioConversion()  // 格式转换
            FuncTools.Video2Words -> onVideoToText()  // 视频转文字
            FuncTools.AudioCrop -> onAudioCut()  // 音频裁剪
            FuncTools.AudioContact -> onAudioMerge()   // 音频合并
            FuncTools.AudioSplit -> onAudioSplit()  // 音频分割

            FuncTools.Record -> onRecord()  // 录音
            FuncTools.RealTimeToWords -> onClickItemRecordAndTranslating()  // 实时转文字
            FuncTools.RecordExtractWord -> onRecorderPrompt()
            FuncTools.Image2Words -> onImageToText()     // 图片转文字
            // Opens the web screen without a storage-permission request.
            FuncTools.Web2Words -> {
                checkBaseEnvironment { activity ->
                    activity.gotoWeb2VoiceActivity()
                }
            }

            // Both dubbing tools need the storage permission before their screen opens.
            FuncTools.TalkDubbing -> {
                checkBaseEnvironment { activity ->
                    permissionCheckModel.requestStoragePermissions(activity) {
                        activity.gotoTalkDubbingActivity()
                    }
                }
            }

            FuncTools.MoreDubbing -> {
                checkBaseEnvironment { activity ->
                    permissionCheckModel.requestStoragePermissions(activity) {
                        activity.gotoMultiDubbingActivity()
                    }
                }
            }

            // The remaining editing tools repeat the same gate and permission flow, differing only
            // in the code passed to PickingFileActivity.start: 20002, 20003, 20004, 20005, 20006,
            // 20009, 20011 and 20012.
            FuncTools.AudioPitchShift -> {
                checkBaseEnvironment { activity ->
                    permissionCheckModel.requestStoragePermissions(activity) {
                        PickingFileActivity.start(
                            activity,
                            20002
                        )
                    }
                }
            }

            FuncTools.AudioFadeInOut -> {
                checkBaseEnvironment { activity ->
                    permissionCheckModel.requestStoragePermissions(activity) {
                        PickingFileActivity.start(
                            activity,
                            20003
                        )
                    }
                }
            }

            FuncTools.AudioChangeVoice -> {
                checkBaseEnvironment { activity ->
                    permissionCheckModel.requestStoragePermissions(activity) {
                        PickingFileActivity.start(
                            activity,
                            20004
                        )
                    }
                }
            }
            FuncTools.AudioCompress -> {
                checkBaseEnvironment { activity ->
                    permissionCheckModel.requestStoragePermissions(activity) {
                        PickingFileActivity.start(
                            activity,
                            20005
                        )
                    }
                }
            }
            FuncTools.AudioMix -> {
                checkBaseEnvironment { activity ->
                    permissionCheckModel.requestStoragePermissions(activity) {
                        PickingFileActivity.start(
                            activity,
                            20006
                        )
                    }
                }
            }
            FuncTools.AudioExtra -> {
                checkBaseEnvironment { activity ->
                    permissionCheckModel.requestStoragePermissions(activity) {
                        PickingFileActivity.start(
                            activity,
                            20009
                        )
                    }
                }
            }
            FuncTools.AudioSeparate -> {
                checkBaseEnvironment { activity ->
                    permissionCheckModel.requestStoragePermissions(activity) {
                        PickingFileActivity.start(
                            activity,
                            20011
                        )
                    }
                }
            }

            FuncTools.AudioCreate -> {
                checkBaseEnvironment { activity ->
                    permissionCheckModel.requestStoragePermissions(activity) {
                        PickingFileActivity.start(
                            activity,
                            20012
                        )
                    }
                }
            }

            else -> {}
        }
        trackHdEventClick(data.des)
    }

    /**
     * Returns a fixed name rather than deriving it from the class.
     */
    override fun getName(): String {
        return "HomeToolsFragment"
    }

    /**
     * updateData runs on every resume, so the banner follows any VIP change made while another
     * screen was in front.
     */
    override fun onResume() {
        super.onResume()
        updateData()
        trackEventView("工具箱")
    }

    /**
     * Public, and returns early when the host is not alive. A VIP user hides the icon. A non-VIP
     * user hides it on a domestic build and shows it otherwise, so the banner appears only for a
     * non-VIP user on a non-domestic build.
     */
    fun updateData() {
        if (!ActivityHelper.isActivityAlive(activity)) return
        val userInfoCache = UserInfoCache.getInstance()
        if (userInfoCache.isVip()) {
            mBinding.icon.visibility = View.GONE
        } else {
            if (ChannelHelper.isDomesticBuild()) {
                mBinding.icon.visibility = View.GONE
            } else {
                mBinding.icon.visibility = View.VISIBLE
            }
        }
    }
}
