/*
 * Hosts the home screen: three large action buttons, a VIP badge, a banner whose images depend on
 * VIP status, and a three-column grid of tool tiles. Each click is recorded as a tracking event
 * and then routed to a handler. Most handlers pass through checkBaseEnvironment, which checks that
 * the activity is alive, that the network is up, and that the tap is not a fast repeat. Many then
 * ask the activity-scoped permissionCheckModel for storage permission before opening a screen.
 * UseCaseBus works both ways: incoming UserInfoBeanUseCase events refresh the VIP badge, and
 * outgoing use cases are registered before navigation. initView reads mBinding, so it depends on
 * onCreateView having run first.
 */
package com.obrodex.audiototext.v120.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.fenvavan.solnero.activity.PickingFileActivity
import com.fenvalix.adapter.AdapterHost
import com.solnero.sensors.bean.HdClickType
import com.obrodex.audiototext.binding.MainFragmentBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.config.gotoAudioFileSelectActivity
import com.obrodex.audiototext.config.gotoImportAudioActivity
import com.obrodex.audiototext.config.gotoMultiDubbingActivity
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.config.gotoRecordAndTranslatingActivity
import com.obrodex.audiototext.config.gotoRecorderActivity
import com.obrodex.audiototext.config.gotoTalkDubbingActivity
import com.obrodex.audiototext.config.gotoTextToVoiceActivity
import com.obrodex.audiototext.config.gotoVoiceTranslateActivity
import com.obrodex.audiototext.tracking.getBannerTitle
import com.obrodex.audiototext.tracking.getBannerTitleByIndex
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.usecase.AudioFileTypeUseCase
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.function.image.glide.BannerGlideLoader
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.beans.config.BannerBean
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.runc.broadcast.refreshAliToken
import com.obrodex.audiototext.runc.channel.ChannelInfo
import com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity
import com.obrodex.audiototext.ui.main.activity.LbMainActivity
import com.obrodex.audiototext.ui.main.fragment.LbMainFragmentViewModel
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.ext.view.isActivityAlive
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener
import com.obrodex.audiototext.v120.adapter.FuncPartAdapter
import com.obrodex.audiototext.v120.bean.FuncTools
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {
    /**
     * Set in onCreateView. Any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: MainFragmentBinding

    /**
     * Used in both directions: initView observes UserInfoBeanUseCase events from it, and
     * onAudioSplit and onTextToVoice register use-case objects on it.
     */
    @Inject
    lateinit var transientDataProvider: UseCaseBus

    @Inject
    lateinit var profileUserInfo: UserInfoCache
    /**
     * VIP status the banner was last built for. Null means no banner has been built yet, so the
     * first initBanner call always builds one.
     */
    private var mLastVip: Boolean? = null
    /**
     * Lazy, so requireContext is only called when the first tip is shown. The single dialog is
     * reused, and its content is replaced on every show.
     */
    private val mDefaultTipDialog by lazy { DefaultTipDialog(requireContext()) }
    /**
     * Activity-scoped, so every fragment of the hosting activity shares the same instance and its
     * permission state.
     */
    private val permissionCheckModel: LbPermissionCheckModel by activityViewModels()
    private val mainFragmentViewModel: LbMainFragmentViewModel by activityViewModels()
    /**
     * Both view models get the fragment's emitter before anything can trigger them. The permission
     * observer is registered here because it needs viewLifecycleOwner.
     */
    override fun initView() {
        permissionCheckModel.setViewCallbackEmitter(viewCallbackEmitter)
        mainFragmentViewModel.setViewCallbackEmitter(viewCallbackEmitter)
        subscribePermissionReq()
        mBinding.recyclerView.layoutManager =
            GridLayoutManager(requireContext(), 3)
        // The first access here creates the lazy mFuncPartAdapter with its fixed tile list.
        mBinding.recyclerView.adapter = AdapterHost(mFuncPartAdapter)
        mBinding.btnRecordToWords.setOnDebouncedClickListener {
            onClickItemRecordAndTranslating()
            trackHdEventClick("录音转文字")
        }
        mBinding.btnImportAudio.setOnDebouncedClickListener {
            onClickItemImportAudio()
            trackHdEventClick("音频转文字")
        }
        mBinding.btnRecordAudio.setOnDebouncedClickListener {
            onRecord()
            trackHdEventClick("录音机")
        }
        mBinding.vipImage.setOnDebouncedClickListener {
            activity?.gotoPayLocalActivity("首页-右上VIP角标")
            trackHdEventClick("首页右上vip角标")
        }
        // The tile is tracked with item.des after its handler returns, so the click is still
        // counted when the handler stopped early, for example when offline.
        mFuncPartAdapter.setOnModuleItemClickListener { item, type, positon ->
            when (item) {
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
                FuncTools.AudioFormatConvert -> {
                    onAudioConversion()
                }
                FuncTools.Video2Words -> {
                    onVideoToText()
                }
                FuncTools.AudioCrop -> {
                    onAudioCut()
                }
                FuncTools.AudioContact -> {
                    onAudioMerge()
                }
                FuncTools.AudioSplit -> {
                    onAudioSplit()
                }
                FuncTools.TalkDubbing -> {
                    // The two dubbing tiles run the same base checks and storage permission
                    // request inline instead of through a dedicated method.
                    checkBaseEnvironment {
                        permissionCheckModel.requestStoragePermissions(
                            it
                        ) { it.gotoTalkDubbingActivity() }
                    }
                }
                FuncTools.MoreDubbing -> {
                    checkBaseEnvironment {
                        permissionCheckModel.requestStoragePermissions(
                            it
                        ) { it.gotoMultiDubbingActivity() }
                    }
                }
                FuncTools.More -> {
                    moreFunc()
                }
                else -> {}
            }
            trackHdEventClick(item.des)
        }
        // The event payload is ignored: refreshVipBtn reads VIP status again from the cache. Work
        // is subscribed on the io scheduler and delivered on the main thread.
        val disposable = transientDataProvider.observe(UserInfoBeanUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { s: UserInfoBeanUseCase? -> this.refreshVipBtn() }
        // The disposable is handed to the base class's subscribeOnLifecycle.
        subscribeOnLifecycle(disposable)
    }

    fun onRefresh() {
    }

    fun notifyCurFragmentChange(permission: Int) {}
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent. Resetting mLastVip makes a recreated view build its banner
        // again on the next resume.
        mBinding = MainFragmentBinding.inflate(inflater)
        mLastVip = null
        return mBinding.getRoot()
    }

    override fun onResume() {
        super.onResume()
        trackEventView("首页")
        // Called on every resume, but initBanner only rebuilds when VIP status has changed.
        // Returning from the payment screen as a new VIP therefore swaps the banner set.
        initBanner()
    }

    override fun getName(): String {
        return "HomeFragment"
    }

    /**
     * Example: the first resume as a non-VIP builds four images. Later non-VIP resumes return
     * early at the equality check. After the user becomes VIP, the banner is rebuilt with the
     * single home_banner_4 image.
     */
    private fun initBanner() {
        val isVip = profileUserInfo.isVip()
        if (mLastVip == isVip) {
            return
        }
        mLastVip = isVip
        val bannerBeans: ArrayList<BannerBean>
        if (isVip) {
            bannerBeans = arrayListOf(
                BannerBean(R.drawable.home_banner_4, "")
            )
        } else {
            bannerBeans = arrayListOf(
                BannerBean(R.drawable.home_banner_1, ""),
                BannerBean(R.drawable.home_banner_2, ""),
                BannerBean(R.drawable.home_banner_3, ""),
                BannerBean(R.drawable.home_banner_4, "")
            )
        }
        mBinding.banner.run {
            setImages(bannerBeans)
            // The listener captures isVip from this build. Because any change in VIP status
            // rebuilds the banner, the captured value always matches the images shown.
            setOnBannerListener { position ->
                onBannerClick(
                    position,
                    isVip
                )
            }
            setImageLoader(BannerGlideLoader())
            start()
        }
    }

    /**
     * 点击了Banner
     *
     * @param position Banner 的位置
     * @param isVip    是否是会员
     */
    private fun onBannerClick(position: Int, isVip: Boolean) {
        // Routing by position: in the one-image VIP set, position 0 opens text-to-voice. In the
        // non-VIP set, position 3 is the same home_banner_4 image and also opens text-to-voice.
        // Positions 0 to 2 open the payment screen titled by getBannerTitle(position).
        val activity = activity ?: return
        if (!activity.isActivityAlive()) {
            return
        }
        trackTask("首页_Banner" + position)

        trackHdEventClick(getBannerTitleByIndex(position), HdClickType.Banner)
        if (isVip && position == 0) {
            activity.gotoTextToVoiceActivity(0)
        } else if (position == 3) {
            activity.gotoTextToVoiceActivity(0)
        } else {
            activity.gotoPayLocalActivity(getBannerTitle(position))
        }
    }


    /**
     * Defaults to a Button click type. Only onBannerClick passes Banner.
     */
    private fun trackHdEventClick(target: String, clickType: HdClickType = HdClickType.Button) {
        trackEventClick("首页", target, clickType)
    }

    /**
     * Order: track, check the network (a failure shows the tip dialog), check that the activity is
     * alive, request storage permission, then open the import screen. This path skips
     * checkBaseEnvironment, so it has no fast-click check.
     */
    private fun onClickItemImportAudio() {
        trackHdEventButtonClick(
            R.string.statistic_main_fragment,
            R.string.statistic_empty,
            R.string.statistic_import_external
        )
        if (!checkNetworkStatus()) {
            return
        }
        val activity = activity ?: return
        if (!activity.isActivityAlive()) {
            return
        }
        permissionCheckModel.requestStoragePermissions(activity) {
            //导入外部音频
            activity.trackTask(R.string.statistic_main_import_audio)
            // 导入音频goto选择文件页面
            activity.gotoImportAudioActivity(
                null,
                R.string.statistic_import_external
            )
        }
    }

    private fun onClickItemRecordAndTranslating() {
        // Both tracking calls run before the network check, so taps made while offline are still
        // counted.
        activity?.trackTask(R.string.statistic_main_record_translating)
        // 录音转文字
        trackHdEventButtonClick(
            R.string.statistic_main_fragment,
            R.string.statistic_empty,
            R.string.statistic_record_and_translating
        )
        if (!checkNetworkStatus()) {
            return
        }
        if ((activity.isActivityAlive()).not()) {
            return
        }
        // The token refresh is started before opening the record screen, and no storage permission
        // is requested on this path.
        refreshAliToken()// 刷新accessToken

        // 跳到录音页面
        activity.gotoRecordAndTranslatingActivity(
            getString(R.string.statistic_record_and_translating)
        )
    }

    private fun onRecord() {
        // 跳到录音机
        checkBaseEnvironment { it.gotoRecorderActivity() }
    }

    // 图片提取音频
    internal fun onImageToAudio() {
        checkBaseEnvironment {
            permissionCheckModel.requestStoragePermissions(it) {
                // Each tool passes its own distinct numeric code to selectImage, selectVideo or
                // PickingFileActivity.start.
                it.selectImage(10115)
            }
        }
    }

    /**
     * 音频剪切
     */
    internal fun onAudioCut() {
        trackHdEventButtonClick(
            R.string.statistic_tool,
            R.string.statistic_empty,
            R.string.statistic_title_audio_cut
        )
        checkBaseEnvironment {
            permissionCheckModel.requestStoragePermissions(it) {
                PickingFileActivity.start(it, 20001)
            }
        }
    }

    /**
     * 视频转音频
     */
    internal fun videoToAudio() {
        trackHdEventButtonClick(
            R.string.statistic_tool,
            R.string.statistic_empty,
            R.string.statistic_video_to_speech
        )
        checkBaseEnvironment {
            permissionCheckModel.requestStoragePermissions(it) {
                // 跳转到视频选择
                it.selectVideo(10111)
            }
        }
    }

    /**
     * 语音翻译
     */
    internal fun onTranslate() {
        trackHdEventButtonClick(
            R.string.statistic_tool,
            R.string.statistic_empty,
            R.string.statistic_voice_translate
        )
        checkBaseEnvironment { it.gotoVoiceTranslateActivity() }
    }

    /**
     * 视频转文字
     */
    internal fun onVideoToText() {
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
     * 音频格式转换
     */
    internal fun onAudioConversion() {
        trackHdEventButtonClick(
            R.string.statistic_tool,
            R.string.statistic_empty,
            R.string.statistic_title_audio_convert
        )
        checkBaseEnvironment {
            permissionCheckModel.requestStoragePermissions(it) {
                PickingFileActivity.start(it, 20007)
            }
        }
    }

    /**
     * 音频合并
     */
    internal fun onAudioMerge() {
        trackHdEventButtonClick(
            R.string.statistic_tool,
            R.string.statistic_empty,
            R.string.statistic_audio_merge
        )
        checkBaseEnvironment {
            permissionCheckModel.requestStoragePermissions(it) {
                PickingFileActivity.start(it, 20010)
            }
        }
    }

    /**
     * 音频分割
     */
    internal fun onAudioSplit() {
        trackHdEventButtonClick(
            R.string.statistic_tool,
            R.string.statistic_empty,
            R.string.statistic_title_audio_split
        )
        checkBaseEnvironment { act ->
            permissionCheckModel.requestStoragePermissions(act) {
                // The selection type is both registered on the bus and passed directly to the
                // selection screen.
                val audioFileSelectType =
                    LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT
                // 注册音频类型用于音频选择页面
                transientDataProvider.register(AudioFileTypeUseCase(audioFileSelectType))
                act.gotoAudioFileSelectActivity(audioFileSelectType)
            }
        }
    }

    /**
     * 更多界面，这里跳转到第三个Fragment
     */
    internal fun moreFunc() {
        trackHdEventButtonClick(
            R.string.statistic_main_fragment,
            R.string.statistic_main_function_more,
            R.string.statistic_main_function_more
        )
        // The guard only covers a null activity. The cast throws if the host is not an
        // LbMainActivity, and the tab index 2 is fixed.
        activity?.let {
            val mainActivity: LbMainActivity = activity as LbMainActivity
            mainActivity.selectTab(2)
        }
    }

    /**
     * 文字转语音
     */
    internal fun onTextToVoice() {
        // The channel name is compared case-insensitively. On that channel a logged-out user
        // triggers a one-key login use case and the screen does not open, so the tile must be
        // tapped again after login. Every other case goes straight to the base checks.
        if (ChannelInfo.getSensorAppChannelName(requireContext()).equals("huawei", true)) {
            if (!UserInfoCache.getInstance().isLogin) {
                transientDataProvider.register(OneKeyOperateUseCase(AliLoginType.OneKeyLogin))
                return
            }
        }
        checkBaseEnvironment { ac ->
            ac.gotoTextToVoiceActivity(0)
        }
    }

    /**
     * Shows the tip dialog and returns false when offline. Every caller aborts on false.
     */
    private fun checkNetworkStatus(): Boolean {
        if (!NetworkUtils.isNetworkAvailable()) {
            val message = getString(com.fenvavan.R.string.toast_please_use_in_net)
            showTipsDialog(message)
            return false
        }
        return true
    }

    private fun refreshVipBtn() {
        // lifecycleScope runs this on the main dispatcher and cancels it when the fragment's
        // lifecycle is destroyed. VIP users get the badge hidden, all other users see it.
        lifecycleScope.launch {
            if (profileUserInfo.isVip()){
                mBinding.vipImage.visibility = View.GONE
            } else {
                mBinding.vipImage.visibility = View.VISIBLE
            }
        }
    }

    private fun showTipsDialog(tipMsg: String) {
        // Skips the dialog when the fragment is detached, since the lazy dialog needs a context.
        if (getActivity() == null) return
        mDefaultTipDialog.setContent(tipMsg)
        DialogHelper.showDialogSafely(mDefaultTipDialog)
    }

    /**
     * 如果观察到权限申请，则发起检查与申请
     */
    private fun subscribePermissionReq() {
        // Bound to the view lifecycle, so delivery stops when the view is destroyed and resumes
        // for the next view. The success callback is empty: the request only prompts for
        // permissions.
        mainFragmentViewModel.permissionRequest.observe(viewLifecycleOwner) {
            val act = activity ?: return@observe
            if (!act.isActivityAlive()) {
                return@observe
            }
            permissionCheckModel.requestWithCallback(act, {}, it.permissions)
        }
    }

    /**
     * Caches the first requireActivity result. That first access throws if the fragment is not
     * attached.
     */
    private val fmActivity: FragmentActivity by lazy { requireActivity() }
    /**
     * Twelve tiles in display order. In the three-column grid they fill four rows.
     */
    private val mFuncPartAdapter: FuncPartAdapter by lazy {
        FuncPartAdapter(
            arrayListOf<FuncTools>(
                FuncTools.Video2Audio,
                FuncTools.Words2Audio,
                FuncTools.Image2Audio,
                FuncTools.AudioTranslate,
                FuncTools.AudioFormatConvert,
                FuncTools.Video2Words,
                FuncTools.AudioCrop,
                FuncTools.AudioContact,
                FuncTools.AudioSplit,
                FuncTools.MoreDubbing,
                FuncTools.TalkDubbing,
                FuncTools.More
            )
        )
    }

    /**
     * 基本环境检测，这里包括网络与快速双击
     */
    internal fun checkBaseEnvironment(action: (LbMainActivity) -> Unit) {
        // The gates run in order: activity alive, network, then a 1000 ms fast-click check.
        // Because the network check comes first, repeated taps while offline show the dialog each
        // time. The cast throws if the host is not an LbMainActivity.
        if (!fmActivity.isActivityAlive()) {
            return
        }
        if (!checkNetworkStatus()) {
            return
        }
        if (ClickUtils.isFastClick(1000)) {
            return
        }
        action(fmActivity as LbMainActivity)
    }

    companion object {
        private const val TAG = "HomeFragment"

        @JvmStatic
        fun newInstance(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
