/*
 * Shows a tools screen made of five four-column grids of FuncTools tiles, a promotional banner and
 * an animated VIP icon, and turns each tile tap into navigation to the matching feature. All five
 * adapters report taps to onModuleItemClick, which picks a handler. Most handlers go through
 * checkBaseEnvironment (host alive, network up, tap not too quick), then ask the shared
 * LbPermissionCheckModel for storage permission, then open a picker or screen on the host
 * LbMainActivity. initView and onResume both read binding, which only onCreateView assigns.
 * onResume rebuilds the first grid from the CloudControlUtil flag and re-evaluates banner
 * visibility, and every tap is reported to analytics after dispatch.
 */
package com.lordatia.audiototext.ui.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.prefs.CloudControlUtil
import com.fenvavan.solnero.activity.PickingFileActivity
import com.fenvalix.adapter.AdapterHost
import com.fenvalix.adapter.callback.ModuleClickListener
import com.solnero.sensors.bean.HdClickType
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.config.gotoAudioFileSelectActivity
import com.obrodex.audiototext.config.gotoMultiDubbingActivity
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.config.gotoRecordAndTranslatingActivity
import com.obrodex.audiototext.config.gotoRecorderActivity
import com.obrodex.audiototext.config.gotoRecorderPromptActivity
import com.obrodex.audiototext.config.gotoSearchTools
import com.obrodex.audiototext.config.gotoTalkDubbingActivity
import com.obrodex.audiototext.config.gotoTextToVoiceActivity
import com.obrodex.audiototext.config.gotoVoiceTranslateActivity
import com.obrodex.audiototext.config.gotoWeb2VoiceActivity
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.usecase.AudioFileTypeUseCase
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.binding.FragmentScenariosBinding
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.ext.view.isActivityAlive
import com.obrodex.audiototext.ext.view.showDialogSafely
import com.obrodex.audiototext.function.image.glide.BannerGlideLoader
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.beans.config.BannerBean
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.runc.broadcast.refreshAliToken
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.runc.channel.ChannelInfo
import com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.v120.adapter.FuncPartAdapter
import com.obrodex.audiototext.v120.bean.FuncTools
import com.obrodex.audiototext.v120.util.AnimationUtils
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.lordatia.audiototext.R
import com.obrodex.audiototext.ui.main.activity.LbMainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 场景模块
 * ScenariosFragment
 */
@AndroidEntryPoint
class ScenariosFragment : Hilt_ScenariosFragment(), ModuleClickListener<FuncTools> {

    /**
     * Receives use-case objects through register; onAudioSplit and onTextToVoice register items on
     * it before navigating or in place of navigating.
     */
    @Inject
    lateinit var transientDataProvider: UseCaseBus

    //厍存入用户信息
    @Inject
    lateinit var userInfo: UserInfoCache

    /**
     * Returns a fragment with an empty arguments Bundle; nothing in this class reads arguments.
     */
    companion object Factory {
        /**
         * 创建碎片
         * @return ScenariosFragment
         */
        fun newInstance() = ScenariosFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

    /**
     * Scoped to the host activity, so this fragment shares one permission model with that activity
     * and with any sibling fragment using activityViewModels.
     */
    private val permissionCheckModel: LbPermissionCheckModel by activityViewModels()
    /**
     * Resolved on first use and then cached. requireActivity throws if that first access happens
     * while the fragment is detached, and this cached reference is what checkBaseEnvironment casts
     * to LbMainActivity.
     */
    private val fmActivity: FragmentActivity by lazy { requireActivity() }

    /**
     * Created on the first tip and then reused; showTipsDialog only replaces its content before
     * each show.
     */
    private val mDefaultTipDialog by lazy {
        DefaultTipDialog(requireContext())
    }

    //语音文本转换
    private var funcPartAdapter = FuncPartAdapter(
        arrayListOf(
            FuncTools.Record,
            FuncTools.AudioTranslate,
            FuncTools.Words2Audio,
            FuncTools.Video2Words,
            FuncTools.RecordExtractWord,
            FuncTools.MoreDubbing
        ), 4
    )

    /**
     * This lazy adapter and the three below are built on first access in initView and are never
     * replaced, unlike funcPartAdapter, so their click listener is set only once.
     */
    private val speechAdapter by lazy {
        FuncPartAdapter(arrayListOf(FuncTools.RealTimeToWords, FuncTools.Image2Words), 4)
    }

    private val mediaAdapter by lazy {
        FuncPartAdapter(arrayListOf(FuncTools.Video2Audio, FuncTools.Image2Audio, FuncTools.Web2Words), 4)
    }

    private val dubbingAdapter by lazy {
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
            ), 4
        )
    }

    /**
     * Words2Audio and MoreDubbing also appear in the first grid, and both copies route to the same
     * branch of onModuleItemClick.
     */
    private val audioEditAdapter by lazy {
        FuncPartAdapter(
            arrayListOf(
                FuncTools.Words2Audio,
                FuncTools.MoreDubbing,
                FuncTools.TalkDubbing
            ), 4
        )
    }


    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentScenariosBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container argument; the fragment manager attaches the returned root
        // view.
        binding = FragmentScenariosBinding.inflate(inflater)
        return binding.root
    }

    /**
     * 基础环境的检查
     */
    private fun checkBaseEnvironment(action: (LbMainActivity) -> Unit) {
        //a.存在防护
        if (!isActivityAlive(fmActivity)) return
        //b.网络的网络的判断
        if (!NetworkUtils.isNetworkAvailable()) {
            // With no network, the code shows a tip and stops. Because this check comes before the
            // fast-click check, an offline tap never reaches ClickUtils.isFastClick.
            showTipsDialog(getString(R.string.toast_please_use_in_net))
            return
        }

        // Taps that ClickUtils.isFastClick judges too close together, given 1000 as its argument,
        // are dropped silently with no dialog.
        if (ClickUtils.isFastClick(1000)) {
            return
        }

        // The cast throws ClassCastException if the host is any activity other than
        // LbMainActivity, so this fragment must be hosted there. The action receives the host as
        // its typed parameter.
        action(fmActivity as LbMainActivity)
    }

    /**
     * Network-only variant of checkBaseEnvironment, with no liveness or fast-click check. It shows
     * the same tip and returns false when offline.
     */
    private fun checkNetworkStatus(): Boolean {
        if (!NetworkUtils.isNetworkAvailable()) {
            showTipsDialog(getString(R.string.toast_please_use_in_net))
            return false
        }
        return true
    }

    /**
     * Gives each grid a four-span GridLayoutManager and wraps each FuncPartAdapter in AdapterHost
     * before setting it on the RecyclerView.
     */
    override fun initView() {
        super.initView()


        binding.scenarioList2.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.scenarioList2.adapter = AdapterHost(funcPartAdapter)

        binding.scenarioList5.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.scenarioList5.adapter = AdapterHost(speechAdapter)

        binding.scenarioList4.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.scenarioList4.adapter = AdapterHost(mediaAdapter)

        binding.scenarioList3.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.scenarioList3.adapter = AdapterHost(dubbingAdapter)

        binding.scenarioList1.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.scenarioList1.adapter = AdapterHost(audioEditAdapter)

        // Listeners go on the inner FuncPartAdapter instances, not on the AdapterHost wrappers,
        // and all five point at this fragment's onModuleItemClick.
        funcPartAdapter.setOnModuleItemClickListener(this)
        speechAdapter.setOnModuleItemClickListener(this)
        mediaAdapter.setOnModuleItemClickListener(this)
        dubbingAdapter.setOnModuleItemClickListener(this)
        audioEditAdapter.setOnModuleItemClickListener(this)
        // The banner is configured unconditionally here; updateData later decides whether it is
        // shown.
        initBanner()

        // 搜索点击
        binding.firstImage.clickWithTrigger {
            trackHdEventClick(
                getString(R.string.statistic_search),
                HdClickType.Button
            )
            // activity is nullable, so a click that arrives after detach does nothing.
            activity?.gotoSearchTools()
        }

        //会员相关
        binding.ivToolVip.clickWithTrigger {
            // 2.神策
            trackHdEventClick(
                getString(R.string.statistic_top_right_vip),
                HdClickType.Button
            )
            // The source string passed to the pay screen is the tool page label followed by the
            // top-right VIP label, joined with no separator.
            activity?.gotoPayLocalActivity(
                getString(R.string.statistic_tool) +
                        getString(R.string.statistic_top_right_vip)
            )
        }

        // Starts the heartbeat animation on the VIP icon; updateData may still hide the icon.
        AnimationUtils.heartBeatStart(binding.ivToolVip)
    }

    /**
     * 初始化banner
     */
    private fun initBanner() {
        // Two local drawables with empty second fields; their order in the list fixes positions 0
        // and 1, which the listener below handles.
        val bannerList = arrayListOf<BannerBean>()
        bannerList.add(BannerBean(R.drawable.ic_vip_privilege, ""))
        bannerList.add(BannerBean(R.drawable.ic_vip_go_to_buy, ""))
        binding.banner.apply {
            setImages(bannerList)
            // For each position, a task is logged first. The pay screen opens only for non-VIP
            // users, with a source string specific to that position. A banner click is then logged
            // whether or not navigation happened.
            setOnBannerListener {
                when (it) {
                    0 -> {
                        activity?.trackTask(R.string.statistic_tools_buy_btn)
                        val info = UserInfoCache.getInstance()
                        if (!info.isVip()) {
                            activity.gotoPayLocalActivity(getString(R.string.statistic_tools_join_vip_10))
                        }
                        trackHdEventClick(
                            getString(R.string.statistic_tools_banner_vip_10),
                            HdClickType.Banner
                        )
                    }
                    1 -> {
                        activity?.trackTask(R.string.statistic_tools_buy_btn)
                        val info = UserInfoCache.getInstance()
                        if (!info.isVip()) {
                            activity.gotoPayLocalActivity(getString(R.string.statistic_tools_banner_vip_one_day))
                        }
                        trackHdEventClick(
                            getString(R.string.statistic_tools_banner_one_day),
                            HdClickType.Banner
                        )
                    }
                }
            }
            setImageLoader(BannerGlideLoader())
            start()
        }
        binding.banner.setIndicatorPaddingBottom(5)
    }


    /**
     * Each resume refreshes banner visibility, logs a page view and replaces the first grid's
     * adapter, so changes to the cloud flag or VIP state take effect when the user returns.
     */
    override fun onResume() {
        super.onResume()
        updateData()
        //埋点
        trackEventView(getString(R.string.statistic_tool))
        // When the flag is set, AudioTranslate is left out and five tiles remain. Otherwise the
        // six-tile list matches the field's initial value, so on first show the list is built
        // twice and the copy made here is the one used.
        if (CloudControlUtil.hideTranslateFunc) {
            funcPartAdapter = FuncPartAdapter(
                arrayListOf(
                    FuncTools.Record,
                    FuncTools.Words2Audio,
                    FuncTools.Video2Words,
                    FuncTools.RecordExtractWord,
                    FuncTools.MoreDubbing
                ), 4
            )
        } else {
            funcPartAdapter = FuncPartAdapter(
                arrayListOf(
                    FuncTools.Record,
                    FuncTools.AudioTranslate,
                    FuncTools.Words2Audio,
                    FuncTools.Video2Words,
                    FuncTools.RecordExtractWord,
                    FuncTools.MoreDubbing
                ), 4
            )
        }
        // The layout manager and AdapterHost are set again, and the listener re-attached two lines
        // down, because the adapter instance was just replaced; the old listener does not carry
        // over.
        binding.scenarioList2.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.scenarioList2.adapter = AdapterHost(funcPartAdapter)
        funcPartAdapter.setOnModuleItemClickListener(this)
    }

    /**
     * 更新界面
     */
    fun updateData() {
        // Returns without touching any view when the host is not alive.
        if (!isActivityAlive(activity)) return
        val info = UserInfoCache.getInstance()
        // VIP users never see the banner or the VIP icon. Non-VIP users see both only when
        // ChannelHelper.isDomesticBuild() is false; for example, a non-VIP user on a domestic
        // build gets both hidden.
        if (info.isVip()) {
            binding.banner.visibility = View.GONE
            binding.ivToolVip.visibility = View.GONE
        } else {
            if (ChannelHelper.isDomesticBuild()) {
                binding.banner.visibility = View.GONE
                binding.ivToolVip.visibility = View.GONE
            } else {
                binding.banner.visibility = View.VISIBLE
                binding.ivToolVip.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 显示提示框
     * @param tips 提示内容
     */
    private fun showTipsDialog(tips: String) {
        // Runs only while attached; the activity is the receiver for showDialogSafely.
        activity?.run {
            mDefaultTipDialog.setContent(tips)
            showDialogSafely(mDefaultTipDialog)
        }
    }

    /**
     * 上传埋点（主要用View点击的埋点）
     * @param touch 触摸的位置
     */
    private fun trackHdEventClick(touch: String, clickType: HdClickType) {
        // Every click event is filed under the tool page label, with touch as the element and
        // clickType as its category.
        trackEventClick(getString(R.string.statistic_tool), touch, clickType)
    }

    /**
     * 音频转换
     */
    private fun onAudioConversion() {
        // Follows the common pattern: environment check, then storage permission, then
        // PickingFileActivity with a numeric code. The 200xx codes used across the handlers are
        // all distinct from each other.
        checkBaseEnvironment {
            permissionCheckModel.requestStoragePermissions(it) {
                PickingFileActivity.start(it, 20007)
            }
        }
    }

    /**
     * 视频转音频
     */
    private fun videoToAudio() {
        // Video picking goes through the host's selectVideo with 10111; onVideoToText uses 10112,
        // so the two video flows pass different codes.
        checkBaseEnvironment {
            permissionCheckModel.requestStoragePermissions(it) {
                it.selectVideo(10111)
            }
        }
    }

    private fun onVideoToText() {
        //2.检查环境
        checkBaseEnvironment { activity ->
            permissionCheckModel.requestStoragePermissions(activity) {
                //权限检查成功
                activity.selectVideo(10112)
            }
        }
    }

    /**
     * Skips checkBaseEnvironment, so there is no fast-click throttle here. The task is logged
     * before the network check, even when the tap then stops offline.
     */
    private fun onClickItemRecordAndTranslating() {
        activity?.trackTask(R.string.title_record_and_translating_activity)
        if (!checkNetworkStatus()) return
        if (isActivityAlive(activity)) {
            // The Ali token refresh is triggered before the screen opens, and both happen only
            // when the host is alive.
            refreshAliToken()
            activity.gotoRecordAndTranslatingActivity(getString(R.string.statistic_record_and_translating))
        }
    }

    /**
     * Recording opens right after the environment check, with no storage permission request.
     */
    private fun onRecord() {
        checkBaseEnvironment {
            it.gotoRecorderActivity()
        }
    }

    private fun onAudioCut() {
        checkBaseEnvironment {
            permissionCheckModel.requestStoragePermissions(it) {
                PickingFileActivity.start(it, 20001)
            }
        }
    }


    // 语音识别
    private fun onTranslate() {
        // Voice translation likewise skips the storage permission request.
        checkBaseEnvironment { activity ->
            activity.gotoVoiceTranslateActivity()
        }
    }

    private fun onAudioSplit() {
        checkBaseEnvironment {
            permissionCheckModel.requestStoragePermissions(it) {
                val type = LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT
                // The same AUDIO_SPLIT type is registered on the bus and also passed to the select
                // screen.
                transientDataProvider.register(AudioFileTypeUseCase(type))
                it.gotoAudioFileSelectActivity(type)
            }

        }
    }

    /**
     * The channel name is compared to huawei ignoring case. This check runs before
     * checkBaseEnvironment, so it applies even offline or on rapid taps.
     */
    private fun onTextToVoice() {
        if (ChannelInfo.getSensorAppChannelName(requireContext())
                .equals("huawei", true)
        ) {
            val info = UserInfoCache.getInstance()
            if (!info.isLoggedIn()) {
                // For a user on that channel who is not logged in, a one-key login use case is
                // posted to the bus and the method returns, so this tap never opens the
                // text-to-voice screen.
                transientDataProvider.register(
                    OneKeyOperateUseCase(
                        AliLoginType.OneKeyLogin
                    )
                )
                return
            }

        }

        // In every other case, text-to-voice opens with 0 as its argument after the usual checks.
        checkBaseEnvironment {
            it.gotoTextToVoiceActivity(0)
        }
    }

    private fun onAudioMerge() {
        checkBaseEnvironment {
            permissionCheckModel.requestStoragePermissions(it) {
                PickingFileActivity.start(it, 20010)
            }
        }
    }

    /**
     * 图生文
     */
    private fun onImageToText() {
        // Image picking uses selectImage with 10114 here and 10115 in onImageToAudio, so the two
        // image flows pass different codes.
        checkBaseEnvironment {
            permissionCheckModel.requestStoragePermissions(it) {
                it.selectImage(10114)
            }
        }
    }

    /**
     * 图生音
     */
    private fun onImageToAudio() {
        checkBaseEnvironment {
            permissionCheckModel.requestStoragePermissions(it) {
                it.selectImage(10115)
            }
        }
    }

    /**
     * 跳提示词
     */
    private fun onRecorderPrompt() {
        // The prompter entry needs only the environment check, with no storage permission.
        checkBaseEnvironment {
            it.gotoRecorderPromptActivity()
        }
    }

    /**
     * All five adapters call this. position and index are ignored, so the same tool behaves
     * identically in whichever grid it appears.
     */
    override fun onModuleItemClick(data: FuncTools, position: Int, index: Int) {
        // Every tile in the five adapters has a branch below. The else branch covers any other
        // FuncTools value and only reaches the tracking call at the end.
        when (data) {
            FuncTools.Video2Audio -> {
                videoToAudio()
            }

            FuncTools.Words2Audio -> {
                onTextToVoice()
            }

            FuncTools.Image2Audio -> {
                onImageToAudio()
            }

            FuncTools.AudioTranslate -> {
                onTranslate()
            }

            // 音频格式转换
            FuncTools.AudioFormatConvert -> {
                onAudioConversion()
            }

            // 视频文字
            FuncTools.Video2Words -> {
                onVideoToText()
            }

            // 音频裁剪
            FuncTools.AudioCrop -> {
                onAudioCut()
            }

            // 音频合并
            FuncTools.AudioContact -> {
                onAudioMerge()
            }

            // 音频分离
            FuncTools.AudioSplit -> {
                onAudioSplit()
            }

            // 录音
            FuncTools.Record -> {
                onRecord()
            }

            //实时录音转文字
            FuncTools.RealTimeToWords -> {
                onClickItemRecordAndTranslating()
            }

            //提词器
            FuncTools.RecordExtractWord -> {
                onRecorderPrompt()
            }

            //图片转文字
            FuncTools.Image2Words -> {
                onImageToText()
            }

            //网页转语音
            FuncTools.Web2Words -> {
                // This branch and the next are written inline rather than through a helper;
                // Web2Words needs no storage permission, while TalkDubbing asks for it.
                checkBaseEnvironment {
                    it.gotoWeb2VoiceActivity()
                }
            }

            //AI说话
            FuncTools.TalkDubbing -> {
                checkBaseEnvironment {
                    permissionCheckModel.requestStoragePermissions(it) {
                        it.gotoTalkDubbingActivity()
                    }
                }
            }

            //AI文本配音
            FuncTools.MoreDubbing -> {
                checkBaseEnvironment {
                    //检查存储定权限
                    permissionCheckModel.requestStoragePermissions(it) {
                        //跳转到多人配音
                        it.gotoMultiDubbingActivity()
                    }
                }
            }

            //音频变速
            FuncTools.AudioPitchShift -> {
                checkBaseEnvironment {
                    permissionCheckModel.requestStoragePermissions(it) {
                        PickingFileActivity.start(it, 20002)
                    }

                }
            }

            //音频淡入淡出
            FuncTools.AudioFadeInOut -> {
                checkBaseEnvironment {
                    permissionCheckModel.requestStoragePermissions(it) {
                        PickingFileActivity.start(it, 20003)
                    }

                }
            }

            //变声
            FuncTools.AudioChangeVoice -> {
                checkBaseEnvironment {
                    permissionCheckModel.requestStoragePermissions(it) {
                        PickingFileActivity.start(it, 20004)
                    }
                }
            }

            //音频压缩
            FuncTools.AudioCompress -> {
                checkBaseEnvironment {
                    permissionCheckModel.requestStoragePermissions(it) {
                        PickingFileActivity.start(it, 20005)
                    }
                }
            }

            //音频混音
            FuncTools.AudioMix -> {
                checkBaseEnvironment {
                    permissionCheckModel.requestStoragePermissions(it) {
                        PickingFileActivity.start(it, 20006)
                    }
                }
            }

            //音频提取
            FuncTools.AudioExtra -> {
                checkBaseEnvironment {
                    permissionCheckModel.requestStoragePermissions(it) {
                        PickingFileActivity.start(it, 20009)
                    }
                }
            }

            //音频分离
            FuncTools.AudioSeparate -> {
                checkBaseEnvironment {
                    permissionCheckModel.requestStoragePermissions(it) {
                        PickingFileActivity.start(it, 20011)
                    }
                }
            }

            //音频制作
            FuncTools.AudioCreate -> {
                checkBaseEnvironment {
                    permissionCheckModel.requestStoragePermissions(it) {
                        PickingFileActivity.start(it, 20012)
                    }
                }
            }

            else -> {
                // do nothing
            }
        }
        // Runs after every branch, including when a check stopped navigation, so each tap records
        // a click under the item's des text.
        trackHdEventClick(data.des, HdClickType.Button)
    }

    fun notifyCurFragmentChange(index: Int) {}

    /**
     * Returns a fixed name string for this fragment.
     */
    override fun getName() = "ScenariosFragment"
}
