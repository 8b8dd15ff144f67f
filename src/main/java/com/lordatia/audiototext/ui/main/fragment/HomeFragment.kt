/*
 * Drives the app's home tab: the feature entry buttons and banner, a short list of recent
 * transcription files, and the file actions reached from that list (play, rename, folders, share,
 * export and cancel recognition). Listing requests go through FileListLoader, which calls back
 * into the list*Result methods that fill FileAdapter. Adapter callbacks and
 * FileAdapterEventUseCase events open the operate or share dialogs, whose choices route through
 * onSelectShareMenu or onShareClickCallBack into the share and export helpers. Several exports are
 * free only for VIP users or for audio whose audioLength is at most 60, and otherwise go to the
 * buy path. mBinding must be inflated in onCreateView before initView runs, and selectedFileItem
 * must be set by the settings button before a rename result arrives.
 */
package com.lordatia.audiototext.ui.main.fragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrodex.audiototext.config.gotoAudioReviewWithCheck
import com.obrodex.audiototext.config.gotoImportAudioActivity
import com.obrodex.audiototext.config.gotoRecorderActivity
import com.obrodex.audiototext.config.gotoRecorderPromptActivity
import com.obrodex.audiototext.config.gotoVideoShareActivity
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.ui.PermissionReqBean
import com.obrodex.audiototext.data.usecase.WebViewUseCase
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.config.AppUrls
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.webview.activity.LbWebViewActivity
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.v120.bean.DubbingData
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.lordatia.audiototext.R
import com.lordatia.audiototext.model.AppStoreViewModel
import com.obrodex.audiototext.ui.main.activity.LbMainActivity
import com.lordatia.audiototext.ui.pay.dialog.UserEvaluateDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.ValueEvent
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.enums.EnPayMethodKey
import com.obrodex.audiototext.data.enums.EnSubItemSourceType
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.config.gotoMainActivity
import com.obrodex.audiototext.config.gotoRecordAndTranslatingActivity
import com.obrodex.audiototext.ui.filemanager.ScrollPositionKeeper
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.feature.share.task.ShareTask
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.servicetime.ServiceTime
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.runc.broadcast.refreshAliToken
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper
import com.obrodex.audiototext.ui.main.dialog.LbFileOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbFolderOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.ui.record.dialog.LbExportResultSelectDialog
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.v120.util.AnimationUtils
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.LbShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.dialog.share.ShareSelectDefaultDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToDefaultDialog
import com.lordatia.audiototext.ui.pay.activity.PayViewModel
import com.lordatia.audiototext.ui.pay.dialog.HomePayDialog
import dagger.hilt.android.AndroidEntryPoint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.hd.banner.listener.OnBannerClickListener
import com.solnero.sensors.bean.HdClickType
import com.obrodex.audiototext.binding.FragmentHomeBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.data.enums.EnVoiceToSrtStatus
import com.obrodex.audiototext.data.usecase.BottomBarVisibleUseCase
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.filebatch.AudioFileRefresher
import com.obrodex.audiototext.ui.adapter2.FileAdapter
import com.obrodex.audiototext.function.image.glide.BannerGlideLoader
import com.obrodex.audiototext.network.beans.config.BannerBean
import com.obrodex.audiototext.runc.share.TranscriptExporter
import com.obrodex.audiototext.ext.view.ActivityHelper as ActivityUtils
import com.obrodex.audiototext.weight.toast.ToastHelper
import com.lordatia.audiototext.ui.main.other.activity.ImportFileGuidanceActivity
import java.io.File
import java.util.concurrent.TimeUnit
import android.text.TextUtils
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.core.data.DataProvider
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.function.shence.trackHdEventShare
import com.obrodex.audiototext.module.stats.report.StatisticReporter
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.runc.broadcast.sendUpdateFileListBroadcast
import com.obrodex.audiototext.runc.share.ExportResult
import com.obrodex.audiototext.runc.share.SrtExporter
import com.obrodex.audiototext.ui.main.util.ShareHelper
import com.obrodex.audiototext.file.util.getFileExtension
import com.obrodex.audiototext.ext.view.dismissDialogSafely
import com.obrodex.audiototext.ext.view.showDialogSafely
import com.obrodex.audiototext.weight.dialog.share.ShareItemListener
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.databinding.FragmentHomeMainBinding
import android.app.Activity
import android.util.Log
import com.jeremyliao.liveeventbus.LiveEventBus
import com.obrodex.audiototext.common.statistic.page.PageStatistic
import com.obrodex.audiototext.data.usecase.FileAdapterEventUseCase
import com.obrodex.audiototext.db.utils.ext.isTranslateEmpty
import com.obrodex.audiototext.ui.record.presenter.ExportPresenter
import com.obrodex.audiototext.util.DateFormatUtils
import com.obrodex.audiototext.ext.view.TextHelper
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import com.obrodex.audiototext.eventbus.EventBus as ViewEventBus
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.runc.broadcast.sendUpdateFileItemBroadcast
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.data.enums.EnResultStatus
import com.obrodex.audiototext.data.usecase.RecognizeResultCase
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.feature.helper.permission.PermissionHelper
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToItemListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.fragment.app.viewModels
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.config.gotoVoiceTranslateActivity
import com.obrodex.audiototext.ext.view.clickWithTrigger
import java.util.Calendar
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.data.usecase.FileExtItemCase
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.ext.view.setVisible
import com.obrodex.audiototext.Fb3v.N3yu.share.H5ShareHelper
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.language.ClickStatistics
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean
import com.obrodex.audiototext.runc.file.io.FileUtils2
import kotlin.math.abs
import com.obrodex.audiototext.provider.AppStoreType
import com.obrodex.audiototext.eventbus.EventBus as ViewEventBusProvider
import com.obrodex.audiototext.ui.main.fragment.LbMainFragmentViewModel
import com.obrodex.audiototext.ui.main.util.CommDialogShareHelper
import com.obrodex.audiototext.v120.bean.VipData
import com.obrodex.audiototext.v120.ui.RecordFragment
import io.reactivex.disposables.CompositeDisposable

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), LbSortStyleSelectDialog.SelectCallback,
    FileAdapterListener, RenameFileDialog.RenameFileCallback,
    PlaybackController.PlaybackListener, CloudUploadTaskModel.CloudUploadTaskListener, ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback, GoogleShareSelectDialog.GoogleShareSelectListener,
    FileListLoader.ResultListener {
    /**
     * Shared with the host activity through activityViewModels; it is used only by the good-review
     * branch of the review dialog in onFileExported.
     */
    private val appStoreViewModel: AppStoreViewModel by activityViewModels()

    /**
     * A plain instance created on first access and kept for the life of the fragment object, not
     * obtained through a ViewModel provider, so it does not survive re-creation of the fragment.
     */
    private val permissionCheckModel: LbPermissionCheckModel by lazy {
        LbPermissionCheckModel()
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {}
    }

    override fun setupViewLayoutId(): Int {
        return R.layout.app_home_fragment_home
    }

    /**
     * Only registers the permission-request observer; the no-argument initView override further
     * down does the rest of the screen setup.
     */
    override fun initView(view: View) {
        observePermissionRequests()
    }

    /** Permission requests are only handled while this page is in front */
    private fun isPageActive(): Boolean = isResumed

    /**
     * The activity is captured once when the observer is registered, and the observer is tied to
     * viewLifecycleOwner, so it stops when the view is destroyed. Requests that arrive while the
     * page is not resumed are dropped, not queued.
     */
    private fun observePermissionRequests() {
        val activity = requireActivity()
        permissionCheckModel.permissionRequest
            .observe(viewLifecycleOwner, Observer { permissionReqBean: PermissionReqBean ->
                if (isPageActive()) {
                    // The success callback is empty, so granting the permissions here has no
                    // follow-up action of its own.
                    permissionCheckModel.checkPermissions(activity, {}, permissionReqBean.permissions)
                }
            })
    }

    /**
     * The block is silently skipped when the fragment is detached or its host is not an
     * LbMainActivity, so the goto helpers below do nothing in those states.
     */
    private fun withMainActivity(block: (LbMainActivity) -> Unit) {
        (activity as? LbMainActivity)?.let(block)
    }

    fun openRecorder() {
        withMainActivity { activity -> gotoRecorderActivity(activity) }
    }

    fun openRecorderPrompt() {
        withMainActivity { activity -> gotoRecorderPromptActivity(activity) }
    }

    /**
     * Passes a fixed request code to the host activity's permission check;
     * requestPermissionFromMain passes a different fixed code.
     */
    fun checkPermissionFromMain() {
        withMainActivity { activity -> activity.checkPermissionForCode(10114) }
    }

    fun requestPermissionFromMain() {
        withMainActivity { activity -> activity.requestPermissionForCode(10112) }
    }

    /**
     * The statistic is recorded before navigation, so the import counts even if the import screen
     * then fails to open.
     */
    fun importAudio(activity: FragmentActivity) {
        trackTask(activity, R.string.statistic_main_import_audio)
        gotoImportAudioActivity(activity, null, R.string.statistic_import_external)
    }

    fun openAudioReview(activity: FragmentActivity, argItem: AudioReviewArgItem, item: FileExtItem) {
        gotoAudioReviewWithCheck(activity, argItem, item)
    }

    /**
     * The video share screen is opened first and the review prompt is shown right after, without
     * waiting for the share to finish.
     */
    fun shareToVideo(activity: FragmentActivity, item: FileExtItem) {
        gotoVideoShareActivity(activity, item)
        onFileExported(item)
    }

    /**
     * Builds a listener for a DefaultTipDialog: on OK, the file at item.filePath is handed to the
     * system share sheet and then the review prompt is shown. The type argument of the callback is
     * ignored.
     */
    fun createExportListener(activity: FragmentActivity, item: FileExtItem) =
        object : DefaultTipDialog.OnDefaultTipDialogListener {
            override fun onDefaultTipDialogOk(type: Int) {
                ShareUtils.shareFile(activity, getString(R.string.export_to), item.filePath)
                onFileExported(item)
            }
        }

    /** After a file was shared or exported, ask the user for a review */
    private fun onFileExported(item: FileExtItem) {
        // The review dialog is attached to childFragmentManager, so it belongs to this fragment
        // and is removed with it. A good review opens the store through the shared
        // AppStoreViewModel.
        UserEvaluateDialog().apply {
            onGoodReview = {
                appStoreViewModel.openAppStore(requireActivity())
            }
            // The feedback branch logs the click only when a context is still available, then
            // stores a WebViewUseCase with the feedback title and URL in transientDataProvider
            // before starting LbWebViewActivity with a bare intent that carries no extras.
            onFeedback = {
                context?.let {
                    trackHdEventButtonClick(it, R.string.statistic_my, R.string.statistic_my_feed_back)
                }
                val title = getString(R.string.user_fm_feedback)
                transientDataProvider.saveWebViewUseCase(
                    WebViewUseCase(title, AppUrls.getFeedbackUrl(requireContext()))
                )
                startActivity(Intent(requireContext(), LbWebViewActivity::class.java))
            }
        }.show(childFragmentManager, "UserEvaluateDialog")
    }

    /**
     * JSON parsing runs on the IO dispatcher, and the chooser is started back on the
     * lifecycleScope's main dispatcher. The coroutine is cancelled if the fragment's lifecycle
     * ends before parsing finishes, in which case no share sheet appears.
     */
    fun requestShareForDubbing(dubbingJson: String) {
        lifecycleScope.launch {
            val recognizeString = withContext(Dispatchers.IO) {
                buildRecognizeString(dubbingJson)
            }
            shareText(recognizeString)
        }
    }

    /**
     * Parses the JSON as a list of DubbingData and joins the text fields with newlines; a null
     * parse result becomes an empty list and therefore an empty string. For example, two entries
     * with texts "a" and "b" give "a\nb". Malformed JSON is not caught here.
     */
    private fun buildRecognizeString(dubbingJson: String): String {
        val dubbingList: List<DubbingData> =
            Gson().fromJson(dubbingJson, object : TypeToken<List<DubbingData>>() {}.type) ?: emptyList()
        return dubbingList.joinToString("\n") { it.text }
    }

    /**
     * Sends the text as plain text through the system chooser, titled with the export_to string.
     */
    private fun shareText(text: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.export_to)))
    }

    @Inject
    lateinit var viewEventBus: ViewEventBus

    private lateinit var mBinding: FragmentHomeBinding

    private var progressDialog: DefaultTipDialog? = null

    /** 底部文件操作弹窗 */
    private var fileOperateDialog: LbFileOperateSelectDialog? = null

    private var homePayDialog: HomePayDialog? = null

    /**
     * Returns a fragment with an empty arguments Bundle; nothing is put into it.
     */
    companion object {
        fun create2(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var profileUserInfo: UserInfoCache

    // --- 服务和模型依赖 ---
    @Inject
    lateinit var audioToSrtRequest: TranscribeTaskManager

    /**
     * The file whose settings button was tapped last. onRenameFileDialogCallback dereferences it
     * with !!, so a rename callback that arrives before any settings tap throws.
     */
    private var selectedFileItem: FileExtItem? = null

    /**
     * The folder currently shown in the list. It is passed to every listing request and to
     * FileExtItemDbUtil.isRootFolder, and it changes only when a folder row is opened.
     */
    private var curFolderName: String? = null

    private var shareSelectDefaultDialog: ShareSelectDefaultDialog? = null

    private var audioRecognizeDialog: LbAudioRecognizeDialog? = null

    private var shareSelectDialog: LbShareSelectDialog? = null

    @Inject
    lateinit var binding2: LanguagePickerHelper

    private var shareToDefaultDialog: ShareToDefaultDialog? = null

    private var googleShareSelectDialog: GoogleShareSelectDialog? = null

    /** 底部文件夹操作弹窗 */
    private var folderOperateDialog: LbFolderOperateSelectDialog? = null

    @Inject
    lateinit var useCaseBus: UseCaseBus

    /** 导出结果页弹窗 */
    private var exportResultDialog: LbExportResultSelectDialog? = null

    /**
     * Created on the first VIP private-link share and reused afterwards, with this fragment as its
     * ShareTaskListener.
     */
    private var fileDataProvider: ShareCloudTaskModel? = null

    /**
     * Records the VIP state the banner was last built for. It stays null until the first
     * initBanner call, so that call always builds the banner.
     */
    private var isFirstLoad: Boolean? = null

    private var shareTask: ShareTask? = null

    /*全部使用LbMainActivity的*/
    private val mainFragmentViewModel by activityViewModels<LbMainFragmentViewModel>()

    /**
     * One tip dialog reused by showTipsDialog; its content is overwritten on each use.
     */
    private val mDefaultTipDialog by lazy { DefaultTipDialog(requireContext()) }

    private val fmActivity by lazy { requireActivity() }

    /**
     * The prompt appears only for a logged-in user whose stored start count is exactly 3; any
     * other count, including later ones, skips it. Both buttons only dismiss the dialog.
     */
    private fun showUserEvaluateDialog() {
        if(UserInfoCache.getInstance().isLoggedIn()) {
            val preferences = AppPreferences.getInstance()
            if(preferences.numberOfStarts == 3) {
                val dialog = UserEvaluateDialog()
                dialog.confirmCallback = { dialog.dismiss() }
                dialog.cancelCallback = { dialog.dismiss() }
                dialog.show(childFragmentManager, "UserEvaluateDialog")
            }
        }
    }

    /**
     * The click is tracked and the task recorded before the network check, so a click made while
     * offline is still counted. The Ali token refresh is started just before the recording screen
     * opens.
     */
    private fun startRecognition(path: String) {
        trackHdEventClick(getFunctionTitle(4))
        activity?.trackTask(R.string.statistic_main_record_translating)
        if(!checkNetworkStatus()) return
        if(ActivityHelper.isActivityAlive(activity)) {
            refreshAliToken()
            gotoRecordAndTranslatingActivity(activity, path)
        }
    }

    /**
     * 检查网络是否连接, 以及1s内是否点击过控件
     */
    private fun checkBaseEnvironment(block : LbMainActivity.() -> Unit) {
        // A dead activity returns silently, while a missing network shows the tip dialog. Only
        // after both checks pass is the fast-click guard consulted.
        if(!ActivityHelper.isActivityAlive(fmActivity)) return
        if(!NetworkUtils.isNetworkAvailable()) {
            showTipsDialog(getString(R.string.toast_please_use_in_net))
            return
        }
        // The block runs only when isFastClick(1000) returns false. The activity is cast to
        // LbMainActivity without a check, so hosting this fragment elsewhere would throw here.
        if(!ClickUtils.isFastClick(1000)) {
            (fmActivity as LbMainActivity).block()
        }
    }

    /** 检查网络状态 */
    private fun checkNetworkStatus() : Boolean {
        if(!NetworkUtils.isNetworkAvailable()) {
            showTipsDialog(getString(R.string.toast_please_use_in_net))
            return false
        }
        return true
    }

    /**
     * Dismisses the recognition dialog and also posts a dismiss event on viewEventBus with this
     * fragment as the value, so subscribers to dialog-dismiss events are told as well.
     */
    private fun dismissConvertDialog() {
        DialogHelper.dismissDialogSafely(audioRecognizeDialog)
        viewEventBus.postDialogDismiss(ValueEvent(this))
    }

    /**
     * Created with this fragment as its PlaybackListener, so the onFilePlay* callbacks below
     * receive its progress, start and stop events.
     */
    private val audioPlayer = PlaybackController(this)

    private val shareHelper = ShareHelper()

    init {
        ScrollPositionKeeper()
    }

    /**
     * FileListLoader with this fragment as its ResultListener; its sort calls answer through
     * listAllFolderAndAllSubFilesResult or listThisFolderAllSubFilesResult.
     */
    private var dialogHelper = FileListLoader(this)

    init {
        MutableLiveData<Any>()
    }

    private var keepRenewPrefsName = "KEEP_RENEW_SHARE_PREFERENCE"

    private var keepRenewFirstShowDateKey = "KEEP_RENEW_FIRST_SHOW_DATE"

    /**
     * Opened in private mode (0) through the application context when the fragment object is
     * constructed, not when the view is created.
     */
    private var keepRenewPrefs: SharedPreferences =
        AppContext.getContext().getSharedPreferences(keepRenewPrefsName, 0)

    init {
        keepRenewPrefs.edit()
    }

    /** 6 hours in milliseconds */
    private var keepRenewInterval = 21600000L

    /**
     * This time and the two values derived from it are computed once, when the fragment is
     * constructed, and are not recomputed later.
     */
    private var currentTime = ServiceTime.currentTimeMillis()

    /**
     * When no date has been stored yet, the default is currentTime itself, which makes
     * timeSinceFirstShow 0.
     */
    private var firstShowDate = keepRenewPrefs.getLong(keepRenewFirstShowDateKey, currentTime)

    /**
     * For example, a stored first-show time 7,200,000 ms before currentTime gives 7,200,000 here.
     */
    private var timeSinceFirstShow = currentTime - firstShowDate

    private val payViewModel by lazy {
        PayViewModel()
    }

    init {
        MutableLiveData(EnPayMethodKey.PAY_METHOD_WECHAT)
    }

    private val vipList by lazy { payViewModel.vipAnniversary }

    /**
     * Reads index 3 on first access, so vipAnniversary must hold at least four entries by then, or
     * an IndexOutOfBoundsException is thrown.
     */
    private val vipData by lazy { vipList[3] }

    /**
     * Touches mBinding when first read, so it must not be accessed before onCreateView has
     * inflated the binding.
     */
    private val vipHeartBeatAnimator by lazy { AnimationUtils.heartBeat(mBinding.imgVip) }

    /**
     * Chosen from the host activity's current page: the file page maps to FILE_LIBRARY and any
     * other page to RECENTLY_USED. A detached fragment counts as not on the file page.
     */
    private fun getEnSubItemSourceType() = if (isSelectFileFragment()) {
        //我的文件夹
        EnSubItemSourceType.FILE_LIBRARY
    } else {
        //最近转写文件
        EnSubItemSourceType.RECENTLY_USED
    }

    /** 获取分享标题 */
    private fun getShareTitle() = if (isSelectFileFragment()) {
        //我的文件夹
        R.string.statistic_library_title
    } else {
        //最近转写文件
        R.string.statistic_main_fragment
    }

    /**
     * Reads the recognition file, parses it as a DubbingData list and concatenates each element's
     * toString with no separator.
     */
    private fun getTrimRecognizeResult(fileExtItem: FileExtItem): String {
        val filePath = fileExtItem.recognizeFilePath
        val fileContent = FileRWExtUtil.readText(filePath)
        val adjustedContent =
            if (fileContent.isEmpty() || fileContent.endsWith("]")) {
                fileContent
            } else {
                fileContent.substring(0, fileContent.length - 1)
            }
        // Any exception thrown while parsing gives an empty list, so the method then returns an
        // empty string.
        val list: List<DubbingData> = try {
            Gson().fromJson(adjustedContent, object : TypeToken<List<DubbingData>>() {}.type)
        } catch (e: Exception) {
            ArrayList()
        }
        return list.joinToString("") { it.toString() }
    }

    @SuppressLint("CheckResult")
    private fun gotoAudioReviewActivityShareTxt(fileItem: FileExtItem) {
        // The argument marks the file for translation and sets firstEnter to false, with
        // FILE_FRAGMENT_PAGE as the page.
        val argItem = AudioReviewArgItem().apply {
            filePath = fileItem.filePath
            firstEnter = false
            page = EnPage.FILE_FRAGMENT_PAGE
            needTranslate = true
        }
        val activity = activity
        // Nothing happens when the fragment is detached or the activity is not running. Otherwise
        // gotoMainActivity runs with the argument only through the permission model's success
        // callback.
        if(activity != null && isActivityRunning()) {
            permissionCheckModel.requestWithCallback(
                activity,
                { gotoMainActivity(activity, argItem) },
                LbPermissionCheckModel.createCallback()
            )
        }
    }

    /** 去购买 */
    private fun gotoBuyActivity(from: EnShareMenuType, fileItem: FileExtItem) {
        // Only logs the call and asks StatisticTracker.openShareMenu to act, passing the menu
        // type, the file type, the list source and the buy source page derived from the file type.
        AppLogger.log("HomeFragment", "gotoBuyActivity ${fileItem.fileType}")
        StatisticTracker.openShareMenu(
            activity,
            from,
            fileItem.fileType,
            getEnSubItemSourceType(),
            StatisticTracker.getBuySourcePage(fileItem.fileType)
        )
    }

    private var fileAdapter: FileAdapter? = null

    @Inject
    lateinit var transientDataProvider: UseCaseBus

    /**
     * Hiding registers a BottomBarVisibleUseCase(false) on the bus, while showBottomBar posts
     * BottomBarVisibleUseCase(true); the two use different bus calls.
     */
    private fun hideBottomBar() {
        transientDataProvider.register(BottomBarVisibleUseCase(false))
    }

    /**
     * Clears the highlight ("red point") state, stamps createTime with the current time, persists
     * the item through update and redraws the whole list, because the changed row's position is
     * not known here.
     */
    private fun hideRedPoint(item: FileExtItem) {
        item.createTime = System.currentTimeMillis()
        item.setFileHighLightState(false).update()
        fileAdapter?.notifyDataSetChanged()
    }

    /**
     * Rebuilds the banner only when the VIP state differs from the last build. For example: first
     * call with isVip = false builds it, a second call with false returns early, and a later call
     * with true builds it again.
     */
    private fun initBanner() {
        val isVip = profileUserInfo.isVip()
        if (isFirstLoad != null && isFirstLoad == isVip) {
            return
        }
        isFirstLoad = isVip
        // Three local drawable banners with empty second arguments. Their order fixes the
        // positions that onBannerClick acts on: 0, 1 and 2.
        val bannerBeans: List<BannerBean> =
            arrayListOf(
                BannerBean(R.drawable.banner1_home_st, ""),
                BannerBean(R.drawable.banner2_home_st, ""),
                BannerBean(R.drawable.banner3_home_st, ""),
            )

        // The click listener captures the isVip value read at build time, but onBannerClick checks
        // the current VIP state again for its pay branches.
        mBinding.banner.apply {
            setImages(bannerBeans)
            setOnBannerListener(object : OnBannerClickListener {
                override fun OnBannerClick(position: Int) {
                    onBannerClick(position, isVip)
                }
            })
            setImageLoader(BannerGlideLoader())
            start()
        }

        mBinding.banner.setOnPageChangeListener(BannerPageChangeListener())
    }

    /**
     * A new adapter is created on every call and registered with this fragment as its callback.
     * onAutoSearch then asks the loader to fill it.
     */
    private fun initRecyclerView(recyclerView: RecyclerView) {
        fileAdapter = FileAdapter(requireActivity())
        fileAdapter?.setCallback(this)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = fileAdapter
        onAutoSearch()
    }

    /**
     * The file count is reported only while the root folder is shown.
     */
    private fun invalidRecyclerEmptyView(items: List<FileExtItem>) {
        if (isRootFolder()) onCurrentFileSize(items.size)

        // The empty placeholder is toggled only when an adapter exists, so calling this before
        // initRecyclerView changes nothing.
        fileAdapter?.let {
            if (CollectionUtil.isEmpty(items)) {
                mBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
            } else {
                mBinding.layoutRecyclerViewEmpty.visibility = View.GONE
            }
        }
    }

    private fun isRootFolder(): Boolean {
        return FileExtItemDbUtil.isRootFolder(curFolderName)
    }

    /**
     * Returns false when detached; otherwise the activity is cast to LbMainActivity without a
     * check.
     */
    private fun isSelectFileFragment(): Boolean {
        if (activity == null) {
            return false
        }
        return (activity as LbMainActivity).isFilePage()
    }

    /**
     * Lists every folder and file with an empty keyword and the given sort direction. The result
     * comes back later through listAllFolderAndAllSubFilesResult.
     */
    private fun listAllFolderAndAllSubFiles(
        sortStyle: LbSortStyleSelectDialog.SortStyle,
        ascend: Boolean,
    ) {
        AppLogger.log("HomeFragment", "listAllFolderAndAllSubFiles ")
        this.dialogHelper.sortAllFolderAndFiles(sortStyle, "", ascend)
    }

    /**
     * A null ascend is passed through unchanged to the loader, which decides the direction. The
     * result arrives through listThisFolderAllSubFilesResult.
     */
    private fun listThisFolderAllSubFiles(
        sortStyle: LbSortStyleSelectDialog.SortStyle,
        curFolderName: String?,
        ascend: Boolean?,
    ) {
        AppLogger.log("HomeFragment", "listThisFolderAllSubFiles ")
        this.dialogHelper.sortThisFolder(sortStyle, curFolderName, ascend)
    }

    /**
     * 转写失败
     */
    private fun onAudioToSrtPresenterFail(item: FileExtItem, reason: String?) {
        // The error is shown only while the activity is in the foreground. The row refresh, the
        // dialog dismissal and the list broadcast happen in any case.
        if (activity != null &&
            isActivityForegroundRunning()
        )
            (activity as LbMainActivity).showConvertError(reason)
        onRefreshItem(item)
        dismissConvertDialog()
        sendUpdateFileListBroadcast()
    }

    /**
     * Ignored unless the recognition dialog is showing. Only UPLOAD_FILE_START also refreshes the
     * row and broadcasts a list update; every other status just switches the dialog text to the
     * wait message.
     */
    private fun onAudioToSrtPresenterState(item: FileExtItem, status: EnVoiceToSrtStatus) {
        if (audioRecognizeDialog?.isShowing == true) {
            when (status) {
                EnVoiceToSrtStatus.UPLOAD_FILE_START -> {
                    audioRecognizeDialog?.setContent(mResource.getString(R.string.audio_uploading_please_wait))
                    onRefreshItem(item)
                    sendUpdateFileListBroadcast()
                }
                else -> {
                    audioRecognizeDialog?.setContent(mResource.getString(R.string.on_convert_wait))
                }
            }
        }
    }

    /**
     * 转写成功
     */
    private fun onAudioToSrtPresenterSuccess(item: FileExtItem) {
        // The success toast is limited to the foreground case, but the dialog dismissal, row
        // refresh and broadcast run even when the fragment is in the background.
        if (activity != null && isActivityForegroundRunning()) {
            ToastHelper.showConvertToast(
                requireActivity(),
                true,
                getString(R.string.convert_success)
            )
        }
        dismissConvertDialog()

        onRefreshItem(item)
        sendUpdateFileListBroadcast()
    }

    /**
     * The tracking label comes from getFunctionTitle with the banner position, so positions 0, 1
     * and 2 fall to the default label of that function.
     */
    private fun onBannerClick(position: Int, isVip: Boolean) {
        if (activity != null && ActivityUtils.isActivityAlive(requireActivity())) {
            trackTask("首页_Banner$position")
            trackHdEventClick(getFunctionTitle(position), HdClickType.Banner)
            // Non-VIP users who tap position 0 or 1 are sent to the pay screen and nothing else
            // happens. VIP users who tap those positions get only the tracking calls.
            if (!profileUserInfo.isVip() && position == 0) {
                gotoPayLocalActivity(
                    requireActivity(),
                    "首页banner-${getFunctionTitle(position)}",
                )
                return
            } else if (!profileUserInfo.isVip() && position == 1) {
                gotoPayLocalActivity(
                    requireActivity(),
                    "首页banner-${getFunctionTitle(position)}",
                )
                return
            }
            // Position 2 opens the import guidance screen for every user, VIP or not.
            if (position == 2) {
                startActivity(Intent(requireContext(), ImportFileGuidanceActivity::class.java))
            }
        }
    }

    /**
     * 点击导入外部音频
     */

    private fun onClickItemImportAudio() {
        trackHdEventButtonClick(
            R.string.statistic_main_fragment,
            R.string.statistic_empty,
            R.string.statistic_import_external
        )
        // The click is tracked before the network check, so an offline tap is still counted.
        if (!checkNetworkStatus()) {
            return
        }
        if (activity != null && ActivityUtils.isActivityAlive(requireActivity())) {
            // ImportAudioPermissionCallback receives the storage permission result and carries on
            // with the import from there.
            permissionCheckModel.requestStoragePermissions(
                requireActivity(),
                ImportAudioPermissionCallback(requireActivity()),
            )
        }
    }

    private fun onCurrentFileSize(size: Int) {
        if (size <= 999) {
            size.toString()
        }
    }

    /**
     * Handles the text-export entry of GoogleShareSelectDialog, reached through
     * onShareClickCallBack with SHARE_RECOGNIZE_TEXT.
     */
    private fun onGoogleShareSelectDialogRecognizeText(type: EnShareMenuType, item: FileExtItem) {
        val recognizePath: String = item.recognizeFilePath
        if (activity != null) {
            StatisticTracker.trackFileFragmentEmptyClick(
                requireActivity(),
                isSelectFileFragment(),
                R.string.statistic_export_txt,
            )
        }
        // VIP users with a recognition file export it right away. VIP users without one are sent
        // to the audio review flow, which translates first.
        val isVip = UserInfoCache.getInstance().getIsVipActive()
        if (isVip) {
            if (!recognizePath.isNullOrEmpty()) {
                activity?.let {
                    TranscriptExporter().exportTranscript(
                        it,
                        recognizePath.let { it1 -> File(it1) },
                        File(""),
                        it.getString(R.string.share_recognize_content),
                        item,
                    )
                }
                hideRedPoint(item)
            } else {
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            // Non-VIP users need a recognition file and, after the file info is refreshed, an
            // audioLength of at most 60 (one minute converted to seconds). For example, 45 exports
            // and 90 goes to the buy path.
            if (!recognizePath.isNullOrEmpty()) {
                AudioFileRefresher.refreshAudioFileInfo(item)
                // The refresh on the line above runs first so that this comparison reads the
                // current audioLength.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1L)) {
                    activity?.let { activity ->
                        TranscriptExporter().exportTranscript(
                            activity,
                            File(recognizePath),
                            File(""),
                            activity.getString(R.string.share_recognize_content),
                            item,
                        )
                    }
                    hideRedPoint(item)
                } else {
                    gotoBuyActivity(type = type, item)
                }
            } else {
                gotoBuyActivity(type = type, item)
            }
        }
    }

    /**
     * The permission request runs only when checkBaseEnvironment lets the block through: the
     * activity is alive, the network is up and the click was not a fast repeat.
     */
    private fun onImageToText() {
        checkBaseEnvironment { activity ->
            permissionCheckModel
                .requestStoragePermissions(activity, ImageToTextCallback(activity))
        }
    }

    /**
     * Passes ShowRecordDialog as the receiver block, so the same alive, network and fast-click
     * checks apply before it runs on the activity.
     */
    private fun onRecord() {
        checkBaseEnvironment(ShowRecordDialog)
    }

    private fun onRecorderPrompt() {
        checkBaseEnvironment(ShowRecorderPrompt)
    }

    lateinit var dataProvider: DataProvider

    @Inject
    lateinit var languagePickerHelper: LanguagePickerHelper

    private var cachedFlag: Boolean? = null

    private var statisticReporter: StatisticReporter? = null

    private var fileListLoader: FileListLoader? = null

    // Select share menu (requires storage permission)
    private fun onSelectShareMenu(item: FileExtItem, type: EnShareMenuType) {
        val activity = getActivity() ?: return
        val permissionCheckModel = getPermissionCheckModel()
        // Every menu action runs inside the permission callback, so nothing happens until the
        // storage permissions are granted.
        permissionCheckModel.requestWithCallback(activity, {
            AppLogger.d("HomeFragment", "onSelectShareMenu: $type")
            // Menu types without a branch are ignored.
            when (type) {
                EnShareMenuType.FriendsCircle -> onShareSelectDialogFriends(type, item)
                EnShareMenuType.WeChat -> onShareSelectDialogWeChat(type, item)
                EnShareMenuType.QQ -> onShareSelectDialogQQ(type, item)
                EnShareMenuType.More -> onShareSelectDialogMore(type, item)
                EnShareMenuType.ShareFile -> onShareSelectDialogShareFile(item)
                EnShareMenuType.GenerateVideo -> onShareSelectDialogGenerateVideo(item)
                EnShareMenuType.ExportWordFile -> onShareSelectDialogExportWordFile(type, item)
                EnShareMenuType.PDF -> onSharePDF(type, item)
                EnShareMenuType.ShareFilePrivateLink -> onShareSelectDialogRecognizeText(type, item)
                EnShareMenuType.PrivateLink -> onShareSelectDialogPrivateLink(item)
                EnShareMenuType.Subtitle -> onShareSrt(type, item)
                EnShareMenuType.AudioLink -> onShareLink(type, item)
                else -> {}

            }
        }, LbPermissionCheckModel.getStoragePermissions())
    }

    // Share audio link
    private fun onShareLink(type: EnShareMenuType, item: FileExtItem) {
        // The click is tracked first, then the audio-link dialog is built in a separate activity
        // check.
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_audio_link)
        }

        getActivity()?.let { activity ->
            val shareToDefaultDialogListener = object : ShareItemListener {
                // Logged-in users have the chosen menu dispatched through onSelectShareMenu, and
                // both share dialogs are closed. Other users trigger a one-key login use case
                // instead, and both dialogs stay open.
                override fun onClickShareItem(menu: EnShareMenuType) {
                    // whether have login?
                    if (UserInfoCache.getInstance().isLoggedIn()) {
                        onSelectShareMenu(item, menu)
                        dismissDialogSafely(shareToDefaultDialog)
                        dismissDialogSafely(shareSelectDefaultDialog)
                    } else {
                        transientDataProvider.register(OneKeyOperateUseCase(AliLoginType.OneKeyLogin))
                    }
                }
            }

            // A new dialog is built on each call and replaces the previous reference without
            // dismissing the older one.
            shareToDefaultDialog = ShareToDefaultDialog(activity, shareToDefaultDialogListener)
            shareToDefaultDialog.showDialogSafely()
        }
    }

    // Share PDF
    private fun onSharePDF(type: EnShareMenuType, item: FileExtItem) {
        // The PDF path mirrors the text and Word exports: VIP with a recognition file exports
        // directly, VIP without one goes to audio review, and non-VIP needs a recognition file and
        // audioLength of at most 60.
        val recognizeFilePath = item.recognizeFilePath
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_export_pdf)
        }
        // In the VIP branch the share dialog is dismissed after requestSharePdf has been called,
        // not before.
        if (UserInfoCache.getInstance().isVip()) {
            // vip user
            if (!TextUtils.isEmpty(recognizeFilePath)) {
                // have recognizeFilePath, then share pdf
                requestSharePdf(item)
                dismissDialogSafely(shareSelectDialog)
            } else {
                dismissDialogSafely(shareSelectDialog)
                // no recognizeFilePath, then goto AudioReviewActivity
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            // no vip user
            if (!TextUtils.isEmpty(recognizeFilePath)) {
                // have recognizeFilePath, to check audio time
                AudioFileRefresher.refreshAudioFileInfo(item)
                // Non-VIP PDF export is allowed only within the one-minute free limit, checked
                // after the file info is refreshed. Longer audio goes to gotoBuyActivity.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    requestSharePdf(item)
                    dismissDialogSafely(shareSelectDialog)
                } else {
                    // goto buy activity
                    gotoBuyActivity(type, item)
                }
            } else {
                // goto buy activity
                gotoBuyActivity(type, item)
            }
        }
    }

    // Share Word file
    private fun onShareSelectDialogExportWordFile(type: EnShareMenuType, item: FileExtItem) {
        // Only this export and the text export clear the highlight after a successful request; the
        // PDF branch does not call hideRedPoint.
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_export_word)
        }
        val recognizeFilePath = item.recognizeFilePath
        if (UserInfoCache.getInstance().isVip()) {
            // vip user
            if (!TextUtils.isEmpty(recognizeFilePath)) {
                // have recognizeFilePath, then share word
                requestShareWord(item)
                hideRedPoint(item)
                dismissDialogSafely(shareSelectDialog)
            } else {
                dismissDialogSafely(shareSelectDialog)
                // no recognizeFilePath, then goto AudioReviewActivity
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            // no vip user
            if (!TextUtils.isEmpty(recognizeFilePath)) {
                // have recognizeFilePath, to check audio time
                AudioFileRefresher.refreshAudioFileInfo(item)
                // This uses the same 60-second free limit as PDF export. The length is checked
                // only after refreshAudioFileInfo, so the comparison uses current file info
                // rather than a stale audioLength.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    requestShareWord(item)
                    hideRedPoint(item)
                    dismissDialogSafely(shareSelectDialog)
                } else {
                    // goto buy activity
                    gotoBuyActivity(type, item)
                }
            } else {
                // goto buy activity
                gotoBuyActivity(type, item)
            }
        }
    }

    // Generate video share dialog
    private fun onShareSelectDialogGenerateVideo(item: FileExtItem) {
        // The activity is tracked and checked for running state. Then
        // GenerateVideoPermissionCallback continues the video generation once storage permission
        // is granted.
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_create_video_share)
        }
        val activity = getActivity() ?: return

        // Returns before the permission request when the activity is not running, so a click made
        // during teardown does nothing.
        if (!isActivityRunning()) return
        getPermissionCheckModel().requestStoragePermissions(activity, GenerateVideoPermissionCallback(activity, this, item))
    }

    // Share private link share dialog
    private fun onShareSelectDialogPrivateLink(item: FileExtItem) {
        // Private-link sharing needs the network, a running activity and VIP status. Failing the
        // network check shows a long toast and stops.
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_share_private_link)
        }
        getActivity()?.let { activity ->
            // check whether have network
            if (!NetworkUtils.isNetworkAvailable()) {
                // network not available
                CustomToast.showLongText(activity, getString(R.string.toast_net_not_con_share_link_fail))
                // This return leaves the whole function, not just the let block, because let is
                // inline.
                return
            }
            if (!isActivityRunning()) return
            // check whether is vip
            val userInfoCache = UserInfoCache.getInstance()
            if (userInfoCache.isVip()) {
                // The cloud share model is created once and then reused, so its listener callbacks
                // always come back to this fragment.
                if (fileDataProvider == null) {
                    fileDataProvider = ShareCloudTaskModel(this)
                }
                fileDataProvider?.shareFile(activity, item)
                hideRedPoint(item)
                // send broadcast
                sendUpdateFileListBroadcast()
            } else {
                // Non-VIP users get the VIP prompt dialog. The request code 4 is used only for
                // tracking inside that dialog.
                showVipLimitDialog(item, activity, 4)
            }
        }
    }

    // Share to QQ
    private fun onShareSelectDialogQQ(type: EnShareMenuType, item: FileExtItem) {
        // A fresh ShareHelper is created for each QQ share; the class-level shareHelper field is
        // not used here.
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_qq)
        }
        getActivity()?.let { activity ->
            val shareHelper = ShareHelper()
            val fileType = item.fileType
            shareHelper.share(activity, type, item, ShareHelper.ShareType.QQ, fileType, getEnSubItemSourceType())
        }

        // This tracking runs even when the fragment is detached, because it sits outside the
        // activity check; activity may then be null.
        val appTitle = getShareTitle()
        trackHdEventShare(activity, appTitle, R.string.statistic_qq, File(item.filePath).getFileExtension())

        hideRedPoint(item)
    }

    // Export / share recognize text
    private fun onShareSelectDialogRecognizeText(type: EnShareMenuType, item: FileExtItem) {
        // Reached from the default share dialog for ShareFilePrivateLink. It uses the same VIP and
        // one-minute rules as the PDF and Word exports, but for plain text.
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_export_txt)
        }
        val recognizeFilePath = item.recognizeFilePath
        // Both VIP branches dismiss the share dialog before continuing, so the dialog is closed
        // whether or not text is shared.
        if (UserInfoCache.getInstance().isVip()) {
            // vip user
            if (!recognizeFilePath.isNullOrEmpty()) {
                // have recognizeFilePath, then share txt
                dismissDialogSafely(shareSelectDialog)
                getActivity()?.let { shareTxt(it, item) }
                hideRedPoint(item)
            } else {
                dismissDialogSafely(shareSelectDialog)
                // no recognizeFilePath, then goto AudioReviewActivity
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            // no vip user
            if (!recognizeFilePath.isNullOrEmpty()) {
                // have recognizeFilePath, to check audio time
                AudioFileRefresher.refreshAudioFileInfo(item)
                // Within the free limit the dialog is closed, the text is shared and the highlight
                // is cleared. Past the limit the dialog stays open and the buy path opens.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    dismissDialogSafely(shareSelectDialog)
                    getActivity()?.let { shareTxt(it, item) }
                    hideRedPoint(item)
                } else {
                    // goto buy activity
                    gotoBuyActivity(type, item)
                }
            } else {
                // goto buy activity
                gotoBuyActivity(type, item)
            }
        }
    }

    // Generate/export SRT subtitle
    private fun onShareSrt(type: EnShareMenuType, item: FileExtItem) {
        // Subtitle export is VIP-only with no free-length exception, unlike the text, Word and PDF
        // exports.
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_import_subtitle)
        }
        getActivity()?.let { activity ->
            if (UserInfoCache.getInstance().isVip()) {
                // A HasUpgrade result only writes an empty debug log. Every other result sends the
                // user to the audio review flow.
                val exportResult = SrtExporter.shareSrtFile(item, activity)
                when (exportResult) {
                    ExportResult.HasUpgrade -> AppLogger.d("HomeFragment", "")
                    else -> gotoAudioReviewActivityShareTxt(item)
                }
            } else {
                // goto buy activity
                gotoBuyActivity(type, item)
            }
        }
    }

    // Video to text: check the environment and permissions first
    private fun onVideoToText() {
        // Same guard pattern as onImageToText, with VideoToTextCallback handling the storage
        // permission result.
        checkBaseEnvironment { activity ->
            getPermissionCheckModel().requestStoragePermissions(activity, VideoToTextCallback(activity))
        }
    }

    @Inject
    lateinit var eventBus: EventBus

    private var tipDialog: DefaultTipDialog? = null

    private var shareCloudTaskModel: ShareCloudTaskModel? = null

    private var pageStatistic: PageStatistic? = null

    private var sharedPreferences: SharedPreferences? = null

    /**
     * Listens on transientDataProvider for FileAdapterEventUseCase, using observeRemoved, and
     * routes each event to the matching adapter handler.
     */
    private fun recyclerViewUseCase() {
        // Event types: 1 = share, 2 = stop recognizing, 3 = settings
        val disposable = transientDataProvider.observeRemoved(
            FileAdapterEventUseCase::class.java
        ).subscribe { eventUseCase ->
            when (eventUseCase.eventType) {
                1 -> {
                    // Position 0 is passed because the event carries no row position. The share,
                    // stop and settings handlers called here do not use the position.
                    onFileAdapterClickShareBtn(eventUseCase.fileItem, 0)
                }

                2 -> {
                    onFileAdapterStopRecognizeBtn(eventUseCase.fileItem, 0)
                }

                3 -> {
                    onFileAdapterClickSetBtn(eventUseCase.fileItem, 0)
                }

                else -> {
                    Log.w("HomeFragment", "FileAdapterEventUseCase: unKnow FileAdapterEventUseCase")
                }
            }
        }
        // Ties the subscription to the fragment's lifecycle through subscribeOnLifecycle, so
        // events stop reaching a destroyed fragment.
        subscribeOnLifecycle(disposable)
    }

    /**
     * Launched on lifecycleScope, so the view updates run on the main thread and are cancelled
     * with the lifecycle.
     */
    private fun refreshVipBtn() {
        lifecycleScope.launch {
            if (profileUserInfo.isVip()){
                mBinding.imgVip.visibility=View.GONE
                // The buy entries are hidden for a VIP user only when the user is a lifetime VIP,
                // or when the elapsed time since first show has passed both
                // millisUntilEndOfDay(first show) and the renew interval. For example, a first
                // show at 22:00:00 gives 7,200,000 ms for the first bound.
                if (profileUserInfo.isLifetimeVip() || (getElapsedSinceFirstShow() >= millisUntilEndOfDay(getFirstShowDate())
                            && getElapsedSinceFirstShow() >= getRenewIntervalMillis())) {
                    mBinding.layoutGotoBuy.visibility=View.GONE
                    mBinding.imageHomeStartToBuy.visibility=View.GONE
                }
                // A pay dialog still showing when VIP is detected is dismissed.
                getHomePayDialog()?.let { dialog ->
                    DialogHelper.dismissFragmentSafely(dialog)
                }
                // Posts the VIP state, true here and false below, on KEY_HOME_OPEN_SUCCESS, so
                // observers elsewhere learn the state after each refresh.
                LiveEventBus.get<Boolean>("KEY_HOME_OPEN_SUCCESS").post(true)
            }else{
                mBinding.imgVip.visibility=View.VISIBLE
                mBinding.layoutGotoBuy.visibility=View.VISIBLE
                mBinding.imageHomeStartToBuy.visibility=View.VISIBLE
                LiveEventBus.get<Boolean>("KEY_HOME_OPEN_SUCCESS").post(false)
            }
        }
    }

    // 标签：请求分享-doc/pdf文件（2 = doc, 6 = pdf）
    private fun requestShare(item: FileExtItem, shareType: Int) {
        // Only share types 2 (.doc) and 6 (.pdf) are accepted. The name is the source file's base
        // name plus a timestamp suffix, so "meeting.m4a" becomes "meeting" + suffix + ".pdf".
        val fileName = when (shareType) {
            2 -> {
                "${File(item.filePath).nameWithoutExtension}${DateFormatUtils.timestampSuffix()}.doc"
            }

            6 -> {
                "${File(item.filePath).nameWithoutExtension}${DateFormatUtils.timestampSuffix()}.pdf"

            }

            else -> {
                // Any other type throws IllegalArgumentException before any export starts. The
                // callers in this class pass only 2 or 6.
                throw IllegalArgumentException("不支持该格式")
            }
        }

        // With no translation, the recognized text is exported directly. Otherwise the user is
        // asked to choose, and the side that is not chosen is passed as File("").
        if (isTranslateEmpty(item)) {
            val presenter = ExportPresenter()
            presenter.exportRecordAndText(
                activity, File(TextHelper.nullToEmpty(item.recognizeFilePath)),
                File(""), shareType, fileName
            )
        } else {
            // Nothing is shown if the fragment is detached.
            activity?.let {
                DialogHelper.dismissDialogSafely(exportResultDialog)
                // An earlier result dialog is dismissed and replaced, so only one export-choice
                // dialog is kept at a time.
                exportResultDialog = LbExportResultSelectDialog(it)
                // Options: 0 = recognized text, 1 = translation, 2 = both
                exportResultDialog?.safeShow { type ->
                    when (type) {
                        0 -> {
                            trackHdEventButtonClick(
                                StatisticTracker.getLibraryOrMainTitleRes(
                                    checkSelectFileFragment()
                                ),
                                R.string.statistic_share,
                                R.string.statistic_export_recognize_txt
                            )
                            val presenter = ExportPresenter()
                            presenter.exportRecordAndText(
                                activity, File(TextHelper.nullToEmpty(item.recognizeFilePath)),
                                File(""), shareType, fileName
                            )
                        }

                        1 -> {
                            trackHdEventButtonClick(
                                StatisticTracker.getLibraryOrMainTitleRes(
                                    checkSelectFileFragment()
                                ),
                                R.string.statistic_share,
                                R.string.statistic_export_translate_txt
                            )
                            val presenter = ExportPresenter()
                            // Choice 1 exports only the translation, with the recognition side
                            // empty; choice 2 below passes both files.
                            presenter.exportRecordAndText(
                                activity, File(""),
                                File(TextHelper.nullToEmpty(item.translateFilePath)),
                                shareType, fileName
                            )
                        }

                        2 -> {
                            trackHdEventButtonClick(
                                StatisticTracker.getLibraryOrMainTitleRes(
                                    checkSelectFileFragment()
                                ),
                                R.string.statistic_share,
                                R.string.statistic_export_all
                            )
                            val presenter = ExportPresenter()
                            presenter.exportRecordAndText(
                                activity, File(TextHelper.nullToEmpty(item.recognizeFilePath)),
                                File(TextHelper.nullToEmpty(item.translateFilePath)),
                                shareType, fileName
                            )
                        }
                    }
                }


            }
        }
    }

    // 标签：请求分享-分享配音文件
    private fun requestShareForDubbing(item: FileExtItem, shareType: Int) {
        // Constructing ShareForDubbingCoroutine inside lifecycleScope.launch is the only step;
        // this class does not use the created object further.
        lifecycleScope.launch {
            ShareForDubbingCoroutine(
                this@HomeFragment,
                shareType,
                item
            )
        }
    }

    // 标签：请求分享-PDF文件
    private fun requestSharePdf(item: FileExtItem) {
        // Dubbing file types (DUBBING_TO_VOICE, MULTI_DUBBING) go through the dubbing share path
        // with type 6; every other type goes to requestShare.
        when (item.fileType) {
            "DUBBING_TO_VOICE",
            "MULTI_DUBBING" -> {
                requestShareForDubbing(item, 6)
            }
            else -> {
                requestShare(item, 6)
            }
        }
    }

    // 标签：请求分享-word文件
    private fun requestShareWord(item: FileExtItem) {
        // The Word counterpart of requestSharePdf, using share type 2 for both the dubbing and the
        // regular path.
        when (item.fileType) {
            "DUBBING_TO_VOICE",
            "MULTI_DUBBING" -> {
                requestShareForDubbing(item, 2)
            }
            else -> {
                requestShare(item, 2)
            }
        }
    }

    // 标签：分享普通文本
    private fun shareCommonText(activity: Activity, item: FileExtItem) {
        // Runs in lifecycleScope on the main thread and uses one TranscriptExporter for every
        // choice in the dialog.
        lifecycleScope.launch {
            val exporter = TranscriptExporter()

            // Each branch records a different statistic label (recognized text, translation or
            // both) before exporting, so the three choices can be told apart in tracking.
            if (isTranslateEmpty(item)) {
                trackHdEventButtonClick(
                    StatisticTracker.getLibraryOrMainTitleRes(
                        checkSelectFileFragment()
                    ),
                    R.string.statistic_share,
                    R.string.statistic_export_recognize_txt
                )
                exporter.exportTranscript(
                    activity = activity,
                    recognizeFile = File(TextHelper.nullToEmpty(item.recognizeFilePath)),
                    translateFile = File(""),
                    fileDisplayName = getString(R.string.share_recognize_content),
                    item = item
                )
            } else {
                // Replaces any open result dialog, the same as in requestShare.
                DialogHelper.dismissDialogSafely(exportResultDialog)
                exportResultDialog = LbExportResultSelectDialog(activity)

                // Options: 0 = recognized text, 1 = translation, 2 = both
                exportResultDialog?.safeShow { type ->
                    when (type) {
                        0 -> {
                            trackHdEventButtonClick(
                                StatisticTracker.getLibraryOrMainTitleRes(
                                    checkSelectFileFragment()
                                ),
                                R.string.statistic_share,
                                R.string.statistic_export_recognize_txt
                            )
                            exporter.exportTranscript(
                                activity = activity,
                                recognizeFile = File(TextHelper.nullToEmpty(item.recognizeFilePath)),
                                translateFile = File(""),
                                fileDisplayName = getString(R.string.share_recognize_content),
                                item = item
                            )
                        }

                        1 -> {
                            trackHdEventButtonClick(
                                StatisticTracker.getLibraryOrMainTitleRes(
                                    checkSelectFileFragment()
                                ),
                                R.string.statistic_share,
                                R.string.statistic_export_translate_txt
                            )
                            exporter.exportTranscript(
                                activity = activity,
                                recognizeFile = File(""),
                                translateFile = File(TextHelper.nullToEmpty(item.translateFilePath)),
                                fileDisplayName = getString(R.string.share_recognize_content),
                                item = item
                            )
                        }

                        2 -> {
                            trackHdEventButtonClick(
                                StatisticTracker.getLibraryOrMainTitleRes(
                                    checkSelectFileFragment()
                                ),
                                R.string.statistic_share,
                                R.string.statistic_export_all
                            )
                            exporter.exportTranscript(
                                activity = activity,
                                recognizeFile = File(TextHelper.nullToEmpty(item.recognizeFilePath)),
                                translateFile = File(TextHelper.nullToEmpty(item.translateFilePath)),
                                fileDisplayName = getString(R.string.share_recognize_content),
                                item = item
                            )
                        }
                    }
                }
            }
        }
    }

    @Inject
    lateinit var userInfoCache: UserInfoCache

    private var permissionHelper: PermissionHelper? = null

    private lateinit var playbackController: PlaybackController

    private var timestamp: Long = 0

    private lateinit var activityProvider: Lazy<ViewModel>

    private lateinit var lazyHolder: Lazy<*>

    /**
     * Dubbing file types are shared through the dubbing path with share type 7; all other types go
     * through shareCommonText.
     */
    private fun shareTxt(activity: Activity, fileItem: FileExtItem) {

        if (fileItem.fileType == "DUBBING_TO_VOICE" ||
            fileItem.fileType == "MULTI_DUBBING"
        ) {
            requestShareForDubbing(fileItem, 7)
            return
        }
        shareCommonText(activity, fileItem)
    }

    /**
     * Posts, rather than registers, the visible-bar use case; hideBottomBar uses register.
     */
    private fun showBottomBar() {
        transientDataProvider.post(BottomBarVisibleUseCase(true))
    }

    /**
     * The dialog is not shown directly: a DialogEvent is posted on viewEventBus, and whichever
     * subscriber receives it displays it.
     */
    private fun showCancelRecognizeDialog(fileItem: FileExtItem) {
        val dialogEvent =
            DialogEvent(this).apply {
                title = mResource.getString(R.string.stop_convert)
                content = mResource.getString(R.string.stop_convert_dialog_content)
                leftButtonText = mResource.getString(R.string.cancel)
                rightButtonText = mResource.getString(R.string.stop_convert)
                dialogType = R.color.dialog_warning_text_color
                callback = object : LbOkCancelDialog.OkCancelListener {
                    override fun onClickOkCancelDialogLeftBtn() {
                        this@HomeFragment.activity?.let {
                            StatisticTracker.trackLibraryButtonClick(
                                it,
                                checkSelectFileFragment(),
                                R.string.statistic_stop_translate_dialog_3, R.string.statistic_cancel
                            )
                        }
                    }

                    override fun onClickOkCancelDialogRightBtn() {
                        AppLogger.e("HomeFragment", "onClickOkCancelDialogRightBtn:${fileItem.id}")
                        // Cancels the task, broadcasts the updated item so lists refresh, tracks
                        // the stop, then dismisses the progress dialog.
                        audioToSrtRequest.cancelRecognition(fileItem)
                        sendUpdateFileItemBroadcast(fileItem)
                        this@HomeFragment.activity?.let {
                            StatisticTracker.trackLibraryButtonClick(
                                it,
                                checkSelectFileFragment(),
                                R.string.statistic_stop_translate_dialog_3,
                                R.string.statistic_stop_translate
                            )
                        }
                        dismissProgressDialog()
                    }
                }
            }
        viewEventBus.postDialog(dialogEvent)
    }

    /**
     * 显示文件文件管理view
     */
    private fun showFileManageView() {
        // The root folder shows the bottom bar and any subfolder hides it. Both view helpers only
        // log, so the bar is the visible effect.
        val isDomesticChannel = ChannelHelper.isDomesticBuild()
        val isRoot = isRootFolder()
        if (isRoot) {
            showRootFileManageView(isDomesticChannel)
            showBottomBar()
        } else {
            showSubFileManageView(isDomesticChannel)
            hideBottomBar()
        }
    }

    private fun showFileOperateSelectDialog(fileItem: FileExtItem) {
        val activity = this.activity
        if (activity != null && isActivityRunning()) {
            // One operate dialog is created lazily and reused; setArg swaps in the current file
            // before each show.
            if (fileOperateDialog == null) {
                fileOperateDialog = LbFileOperateSelectDialog(activity)
            }
            fileOperateDialog?.setArg(fileItem)
            fileOperateDialog?.show()
        }
    }

    private fun showRootFileManageView(isDomesticChannel: Boolean) {
        AppLogger.d("HomeFragment", "showRootFileManageView ")
    }

    /**
     * Does nothing when the fragment is detached or the activity is not running.
     */
    private fun showShareSelectDialog(fileItem: FileExtItem) {
        val activity = this.activity
        if (activity != null && isActivityRunning()) {
            // Domestic builds reuse one GoogleShareSelectDialog whose callback is this fragment,
            // so its choices arrive in onShareClickCallBack.
            if (ChannelHelper.isDomesticBuild()) {
                if (googleShareSelectDialog == null) {
                    googleShareSelectDialog = GoogleShareSelectDialog(activity)
                }
                googleShareSelectDialog?.setCallback(this)
                googleShareSelectDialog?.setFileExtItem(fileItem)
                DialogHelper.showDialogSafely(googleShareSelectDialog)
            } else {
                // For text-to-voice, web-to-voice, dubbing and image-based file types the default
                // share dialog is built with showAll set to false; every other type gets true.
                val showAll = when (fileItem.fileType) {
                    "TEXT_TO_VOICE",
                    "WEB_TO_VOICE",
                    "DUBBING_TO_VOICE",
                    "MULTI_DUBBING",
                    "IMAGE_TO_TEXT",
                    "IMAGE_TO_AUDIO" -> false
                    else -> true
                }
                val listener = object : ShareToItemListener {
                    override fun onClickShareToItem(menu: EnShareMenuType) {
                        AppLogger.d("HomeFragment", "onClickShareToItem $menu")
                        onSelectShareMenu(fileItem, menu)
                        // The dialog stays open after a ShareLink choice; every other choice
                        // closes it.
                        if (menu != EnShareMenuType.ShareLink) {
                            DialogHelper.dismissDialogSafely(shareSelectDefaultDialog)
                        }
                    }
                }
                // A new default share dialog is built for each share, unlike the reused Google
                // dialog.
                shareSelectDefaultDialog = ShareSelectDefaultDialog(activity, listener, showAll)
                DialogHelper.showDialogSafely(shareSelectDefaultDialog)
                trackEventView("文档分享")
            }
        }
    }

    private fun showSubFileManageView(isDomesticChannel: Boolean) {
        AppLogger.d("HomeFragment", "showSubFileManageView ")
    }

    /**
     * Returns when detached. Otherwise the single cached tip dialog gets the new text and is shown
     * again.
     */
    private fun showTipsDialog(tips: String) {
        activity ?: return
        val tipsDialog = mDefaultTipDialog
        tipsDialog.content = tips
        DialogHelper.showDialogSafely(mDefaultTipDialog)
    }

    /**
     * requestCode is passed to every tracking call, so callers can tell which feature triggered
     * the VIP prompt. Like the cancel dialog, it is shown through a posted DialogEvent.
     */
    private fun showVipLimitDialog(
        fileItem: FileExtItem,
        activity: Activity,
        requestCode: Int
    ) {
        val dialogEvent =
            DialogEvent(this).apply {
                content = mResource.getString(R.string.dialog_content_whether_to_bevip)
                leftButtonText = mResource.getString(R.string.cancel)
                rightButtonText = mResource.getString(R.string.dialog_text_be_vip)
                callback = object : LbOkCancelDialog.OkCancelListener {
                    override fun onClickOkCancelDialogLeftBtn() {
                        StatisticTracker.trackVipLimitDialogCancel(activity, requestCode)
                    }

                    override fun onClickOkCancelDialogRightBtn() {
                        StatisticTracker.trackVipLimitDialogOk(activity, requestCode)
                        StatisticTracker.openTranslateShare(
                            activity, requestCode,
                            fileItem.fileType, getSubItemSourceType()
                        )
                    }
                }
            }
        viewEventBus.postDialog(dialogEvent)
    }

    /**
     * Does nothing while permissionHelper is null or the fragment is detached. The observer is
     * bound to the view lifecycle.
     */
    private fun subscribePermissionReq() {
        val permissionHelper = this.permissionHelper ?: return
        val activity = this.activity ?: return
        val fragment = this
        permissionHelper.permissionRequest.observe(
            viewLifecycleOwner,
            PermissionRequestObserver(activity, permissionHelper, fragment)
        )
    }

    /**
     * The upstream work is moved to the IO scheduler and results are delivered on the main thread,
     * since every handler touches views or dialogs.
     */
    private fun subscribeRecognizeResult() {
        val disposable = transientDataProvider
            .observe(RecognizeResultCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (item, resultState, srtState, exception) ->
                AppLogger.d("HomeFragment", "subscribeRecognizeResult ${item.filePath}")

                // The converted exception's message becomes the failure tip, with a fixed fallback
                // text when it is null or empty.
                val convertException = ExceptionConverter.convert(exception)
                var tips             = convertException.message

                if (tips.isNullOrEmpty()) {
                    tips = "转写失败"
                }

                when (resultState) {
                    EnResultStatus.SUCCESS -> handleSrtPresenterSuccess(item)
                    EnResultStatus.FAIL    -> onAudioToSrtPresenterFail(item, tips)
                    // CHANGE events must carry a non-null srtState, because the !! throws
                    // otherwise. Any other result status is ignored.
                    EnResultStatus.CHANGE  -> handleSrtPresenterState(item, srtState!!)
                    else                   -> {}
                }
            }
        subscribeOnLifecycle(disposable)
    }

    /**
     * The page name comes from the home tab string and pageContent is the item label, usually one
     * from getFunctionTitle.
     */
    private fun trackHdEventClick(pageContent: String, clickType: HdClickType) {
        val pageName = getString(R.string.st_ic_tab_file_home)
        pageName.trackEventClick(pageContent, clickType)
    }

    private val fourthViewModel: FourthViewModel by viewModels()

    private val heartBeatAnimatorProvider: HomeHeartBeatProvider by lazy {
        HomeHeartBeatProvider()
    }

    // Binds the home screen entry clicks and the KEY_TOOLS_SECOND observer.
    private fun bindClickListeners() {
        // Each entry logs a label from getTitleString before acting. clickWithTrigger is the
        // project's click helper used for every entry here.
        mBinding.voiceTranslateLayout.clickWithTrigger {
            trackClickEvent(getTitleString(10))
            gotoVoiceTranslateActivity(activity)
        }
        // Both "more" entries post on KEY_TOOLS_MORE, 2 from the layout and 1 from the text, so
        // observers can tell which one was tapped.
        mBinding.moreToolsLayout.clickWithTrigger {
            trackClickEvent(getTitleString(11))
            LiveEventBus.get("KEY_TOOLS_MORE").post(2)
        }
        mBinding.moreToolsText.clickWithTrigger {
            trackClickEvent(getTitleString(12))
            LiveEventBus.get("KEY_TOOLS_MORE").post(1)
        }
        // The image records two events, a plain click and a banner-popup click; the surrounding
        // layout records only the banner-popup click and uses label 15 in the pay source.
        mBinding.bannerImage.clickWithTrigger {
            trackClickEvent(getTitleString(14), HdClickType.Banner)
            trackEventClick("首页中部banner弹窗", getTitleString(14), HdClickType.Banner)
            gotoPayLocalActivity(activity, getTitleString(14))
        }
        mBinding.bannerLayout.clickWithTrigger {
            trackEventClick("首页中部banner弹窗", getTitleString(14), HdClickType.Banner)
            gotoPayLocalActivity(activity, "首页中部banner弹窗" + getTitleString(15))
        }
        mBinding.payEntryImage.clickWithTrigger {
            trackClickEvent(getTitleString(3))
            gotoPayLocalActivity(
                activity,
                getString(R.string.st_ic_tab_file_home) + getTitleString(3)
            )
        }

        // The shortcut animation only shows a tip; it does not navigate.
        mBinding.shortcutLottie.clickWithTrigger {
            notifyTips(getString(R.string.statistic_shortcut_string_1))
        }
        mBinding.importAudioImage.clickWithTrigger {
            trackClickEvent(getTitleString(5))
            clickImportAudio()
        }
        mBinding.recordLayout.clickWithTrigger {
            trackClickEvent(getTitleString(6))
            callRecord()
        }
        mBinding.videoToTextLayout.clickWithTrigger {
            trackClickEvent(getTitleString(8))
            startVideoToText()
        }
        mBinding.promptRecorderLayout.clickWithTrigger {
            trackClickEvent(getTitleString(7))
            promptRecorder()
        }
        mBinding.imageToTextLayout.clickWithTrigger {
            trackClickEvent(getTitleString(9))
            imageToText()
        }
        mBinding.recordEntryLayout.clickWithTrigger {
            trackClickEvent(getTitleString(6))
            callRecord()
        }
        // Observed with the fragment itself as lifecycle owner, not viewLifecycleOwner, so the
        // observer lives until the fragment is destroyed. Each event shows the record tip and
        // ignores the payload.
        LiveEventBus.get("KEY_TOOLS_SECOND", ErJu.nkDJ.fXDn.zsC9.fXDn::class.java).observe(this, object : Observer<ErJu.nkDJ.fXDn.zsC9.fXDn> {
            override fun onChanged(event: ErJu.nkDJ.fXDn.zsC9.fXDn) {
                notifyTips(getString(R.string.statistic_record))
            }
        })
    }

    /**
     * Reads the hour, minute and second of the timestamp in the device's default time zone and
     * ignores its milliseconds. At 10:30:15 it returns (13 * 3600 + 29 * 60 + 45) * 1000 =
     * 48,585,000. At 00:00:00 it returns 86,400,000.
     */
    fun millisUntilEndOfDay(timestamp: Long): Long {
        val dateTime = Calendar.getInstance()
        dateTime.timeInMillis = timestamp
        val hour = dateTime.get(Calendar.HOUR_OF_DAY)
        val minute = dateTime.get(Calendar.MINUTE)
        val second = dateTime.get(Calendar.SECOND)
        // Because of the (60 - second) term, the result runs from 1,000 at 23:59:59 up to
        // 86,400,000 at midnight and is never 0.
        return ((23 - hour) * 3600L + (59 - minute) * 60L + (60 - second)) * 1000
    }

    @Inject
    lateinit var dataCallbackEventBus: EventBus

    private var cloudUploadTaskModel: CloudUploadTaskModel? = null

    private var lastRefreshTime: Long = 0

    // --- 数据状态 ---
    private val dataSource = ScrollPositionKeeper()

    /**
     * Fades the free label from full to 30% alpha and back once per second, repeating until
     * onDestroy cancels it.
     */
    private val redPointAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(mBinding.ivLabelFree, View.ALPHA, 1f, 0.3f, 1f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
        }
    }

    /**
     * 从数据库加载数据，加载最近文件的十条数据
     */
    fun requestHistoryFileDb() {
        // Loads up to 10 history records on the main dispatcher, replaces the adapter contents and
        // then reports the same list to onRecyclerDataChanged.
        lifecycleScope.launch(Dispatchers.Main) {
            val fileLimit = 10
            val dbFileList: List<FileExtItem> = FileExtItemDbUtil.listHistoryFiles(fileLimit)
            // 更新UI
            fileAdapter?.apply {
                replaceItems(dbFileList)
            }
            onRecyclerDataChanged(dbFileList)
        }
    }

    fun getHomePayDialog() = homePayDialog

    /**
     * Adapter events and recognition results are subscribed here, before the view is set up.
     */
    override fun initData() {
        super.initData()
        recyclerViewUseCase()
        subscribeRecognizeResult()
    }

    /**
     * Order matters: the binding is already inflated, the banner and VIP state are set before the
     * click listeners are bound, and the recycler view must exist before showFileManageView and
     * later searches update it.
     */
    override fun initView() {
        super.initView()
        redPointAnimator.start()

        // The permission model and the shared view model are bound to viewCallbackEmitter;
        // onActivityCreated binds the permission model again.
        permissionCheckModel.bindViewCallback(viewCallbackEmitter)
        mainFragmentViewModel.bindViewCallback(viewCallbackEmitter)
        subscribePermissionReq()

        initBanner()
        refreshVipBtn()
        bindClickListeners()
        // initRecyclerView also triggers the first listing through onAutoSearch.
        initRecyclerView(mBinding.mRecyclerView)
        showFileManageView()
        // 用户信息变化时刷新会员按钮和横幅
        val disposable = transientDataProvider.useCase(UserInfoBeanUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Each user-info change refreshes the VIP buttons and then the banner, on the main
                // thread.
                refreshVipBtn()
                refreshBanner()
            }
        subscribeOnLifecycle(disposable)
        // The free label is hidden here while redPointAnimator, started above, keeps running on
        // it.
        mBinding.ivLabelFree.setVisible(false)
        AnimationUtils.heartBeatStart(mBinding.imageHomeStartToBuyGo)
        showUserEvaluateDialog()
    }

    override fun listAllFolderAndAllSubFilesResult(
        keyFileList: List<FileExtItem>,
        hideKeyboard: Boolean?
    ) {
        // Loader results can arrive off the main thread, so adapter and view updates are posted to
        // the main thread. Nothing happens when no adapter exists.
        AppThreads.runOnMain {
            fileAdapter?.let { adapter ->
                if (hideKeyboard == true) {
                    SoftKeyboardUtil.hideSoftKeyboard(activity)
                }
                // An empty result clears the adapter and shows the placeholder; otherwise the
                // placeholder is hidden before the list is set.
                if (CollectionUtil.isEmpty(keyFileList)) {
                    adapter.setFiles(ArrayList(), "")
                    mBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
                } else {
                    mBinding.layoutRecyclerViewEmpty.visibility = View.GONE
                    adapter.setFiles(keyFileList, "")
                }
                onFileCountChange()
            }
        }
    }

    override fun listThisFolderAllSubFilesResult(
        folderList: List<FileExtItem>,
        fileList: List<FileExtItem>,
        hideKeyboard: Boolean?
    ) {
        // The folder list is ignored and only the first 10 files are shown. For example, 25 files
        // give 10 rows.
        lifecycleScope.launch(Dispatchers.Main) {
            if (hideKeyboard == true) {
                SoftKeyboardUtil.hideSoftKeyboard(activity)
            }

            fileAdapter?.let { _fileAdapter ->
                // 只显示前10个文件
                val displayList = fileList.take(10)

                _fileAdapter.replaceItems(displayList)
                // Reads the adapter's items back after the replacement and reports at most 10 of
                // them.
                onRecyclerDataChanged(_fileAdapter.getItems().take(10))
                onFileCountChange()
            }
        }
    }

    /**
     * 切换页面时刷新列表，离开首页时停止播放
     */
    fun notifyCurFragmentChange(newPageIndex: Int) {
        onFileCountChange()
        onAutoSearch()
        // Page 0 keeps playing, while switching to any other page stops playback if it is running.
        if (newPageIndex != 0) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Repeats the permission binding and subscription also done in initView.
        permissionCheckModel.bindViewCallback(viewCallbackEmitter)
        subscribePermissionReq()
    }

    fun onActivityPause() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop()
        }
    }

    /**
     * Uses an empty keyword, so onSearch takes its first branch and lists curFolderName with the
     * saved sort style.
     */
    fun onAutoSearch() {
        onSearch("", curFolderName)
    }

    override fun onCloudUploadTaskComplete(
        isSerFile: Boolean,
        bean: String
    ) {
        // Both upload callbacks use throttled toasts; the success flag and bean are not read.
        CustomToast.showThrottledText(
            activity,
            getString(R.string.toast_the_file_is_saved_to_cloud)
        )
    }

    override fun onCloudUploadTaskFail(error: String) {
        CustomToast.showThrottledText(activity, error)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent. Everything that reads mBinding, including the lazy animators,
        // depends on this running first.
        mBinding = FragmentHomeBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        redPointAnimator.cancel()
    }

    override fun onFileAdapterClickPlayBtn(fileItem: FileExtItem, position: Int) {
        activity?.run {
            StatisticTracker.trackFileOperate(
                activity = this,
                isSelectFileFragment(),
                selectContentId = R.string.statistic_play
            )
        }

        /**
         * 播放
         */
        if (fileItem.isPlaying) {
            // A tap on the playing row stops it. A tap on another row stops any current playback
            // and then starts the new item at its position.
            audioPlayer.stop()
        } else {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop()
            }
            audioPlayer.play(fileItem, position)
        }
    }

    override fun onFileAdapterClickSetBtn(fileItem: FileExtItem, position: Int) {
        // The item is published as a FileExtItemCase and remembered in selectedFileItem before the
        // dialog opens, so later rename and operate callbacks know which file is meant.
        transientDataProvider.register(FileExtItemCase(fileItem))
        selectedFileItem = fileItem
        activity?.run {
            StatisticTracker.trackFileOperate(
                activity = this,
                isSelectFileFragment(),
                selectContentId = R.string.statistic_file_operate
            )
        }
        /**
         * 文件选项弹窗
         */
        activity?.let { fragmentActivity ->
            if (isActivityRunning()) {
                SoftKeyboardUtil.hideSoftKeyboard(fragmentActivity)
                showFileOperateSelectDialog(fileItem)
                trackEventView(getString(R.string.statistic_file_more))
            }
        }
    }

    override fun onFileAdapterClickShareBtn(fileItem: FileExtItem, position: Int) {
        activity?.run {
            StatisticTracker.trackMainActivityShareOperate(
                activity = this,
                isSelectFileFragment()
            )
        }
        showShareSelectDialog(fileItem)
    }

    override fun onFileAdapterFolderGotoAudioDetail(fileItem: FileExtItem) {
        activity?.run {
            StatisticTracker.trackFileOperate(
                this@run,
                isSelectFileFragment(),
                R.string.statistic_file_detail
            )
        }
        /**
         * 根目录和子文件夹分别记录统计
         */
        if (isRootFolder()) {
            activity?.let {
                trackTask(
                    it, R.string.statistic_files_detail
                )
            }
        } else {
            activity?.let {
                trackTask(
                    it, R.string.statistic_folder_detail
                )
            }
        }
    }

    /**
     * 处理文件夹点击事件
     */
    override fun onFileAdapterFolderItem(fileItem: FileExtItem, position: Int) {
        /**
         * 记录当前列表的滚动位置
         */
        val linearLayoutManager = mBinding.mRecyclerView.layoutManager as LinearLayoutManager?
        dataSource.saveState(linearLayoutManager)
        // The list scroll state is saved before the folder changes; then the folder name is read
        // from the database for the folder path, the bottom bar is switched and the folder
        // contents are loaded.
        val folderName = FileExtItemDbUtil.getDbFolderName(File(fileItem.filePath))
        curFolderName = folderName
        showFileManageView()
        onAutoSearch()
    }

    override fun onFileAdapterFolderSetBtn(fileItem: FileExtItem, position: Int) {
        activity?.let {
            StatisticTracker.trackFileOperate(it, isSelectFileFragment(), R.string.statistic_folder_operate)
        }
        activity?.let {
            if(isActivityRunning()){
                SoftKeyboardUtil.hideSoftKeyboard(it)
                if (folderOperateDialog == null) {
                    folderOperateDialog = LbFolderOperateSelectDialog(it)
                }
                folderOperateDialog?.setArg(fileItem)
                folderOperateDialog?.show()
            }
        }
    }

    /**
     * Tracking happens before the confirmation dialog, so a stop that the user later cancels is
     * still counted.
     */
    override fun onFileAdapterStopRecognizeBtn(fileItem: FileExtItem, position: Int) {
        trackHdEventButtonClick(activity, getShareTitle(),R.string.statistic_stop_translate_dialog_2,R.string.statistic_stop_translate)
        showCancelRecognizeDialog(fileItem)
    }

    override fun onFilePlayProcess(item: FileExtItem?, curPos: Long, position: Int) {
        // The row is redrawn only when the position moved by more than 500 from the stored value,
        // which limits updates. For example, stored 1000 and new 1400 skips the redraw, while 1600
        // updates it. A null item is compared against 0.
        if(abs(curPos - (item?.curPos ?: 0L) ) > 500){
            item?.curPos = curPos
            fileAdapter?.notifyItemChanged(position, item)
        }
    }

    /**
     * Only the flag changes before the whole list is redrawn, so the adapter reads isPlaying when
     * it binds rows.
     */
    override fun onFilePlayStart(fileItem: FileExtItem, position: Int) {
        fileItem.isPlaying = true
        fileAdapter?.notifyDataSetChanged()
    }

    override fun onFilePlayStop(fileItem: FileExtItem, position: Int) {
        fileItem.isPlaying = false
        fileAdapter?.notifyDataSetChanged()
        // Also redraws the adapter held by the shared main view model, so its list shows the
        // stopped state too.
        mainFragmentViewModel.adapter.notifyDataSetChanged()
    }

    /**
     * The chosen style is saved in preferences before reloading, because onSearch reads it back
     * from there.
     */
    override fun onFileSortStyleSelect(sortStyle: LbSortStyleSelectDialog.SortStyle) {
        AppPreferences.getInstance().fileSortStyle = sortStyle
        onAutoSearch()
    }

    /**
     * Forwards the menu visibility to the adapter's highlight for that file.
     */
    override fun onFloatMenuShow(fileItem: FileExtItem, isShow: Boolean) {
        fileAdapter?.setHighlighted(fileItem,isShow)
    }

    override fun onFolderOperateDialogMakeSure(
        operateType: FolderOperateDialog.FolderOperateType?,
        oldFile: File,
        newFile: File
    ) {
        //添加文件夹
        if(operateType === FolderOperateDialog.FolderOperateType.ADD_FOLDER){
            // An existing folder is only registered in the database; a missing one is created
            // first, and a failed mkdirs shows the failure toast without registering anything.
            if(newFile.exists()){
                FileExtItemDbUtil.addDbFolder(newFile)
                onAutoSearch()
                CustomToast.showThrottledText(mContext, getString(R.string.add_folder_success))
                mBinding.recyclerView.scrollToPosition(0)
                return
            }
            if (newFile.mkdirs()) {
                FileExtItemDbUtil.addDbFolder(newFile)
                onAutoSearch()
                CustomToast.showThrottledText(mContext, getString(R.string.add_folder_success))
                mBinding.recyclerView.scrollToPosition(0)
            } else {
                CustomToast.showThrottledText(mContext, getString(R.string.toast_create_folder_failed))
            }
        }
        //重命名文件夹
        else if(operateType === FolderOperateDialog.FolderOperateType.RENAME_FOLDER){
            // The rename runs in lifecycleScope. Any exception shows its message as a toast, and a
            // false result shows nothing.
            lifecycleScope.launch {
                try {
                    if (FileExtItemDbUtil.renameDbFolder(oldFile, newFile)) {
                        AppLogger.i("HomeFragment","重命名成功")
                        onAutoSearch()
                        // When the name did not change, the success toast says "saved" rather than
                        // "renamed".
                        if(oldFile.name == newFile.name){
                            CustomToast.showThrottledText(mContext, getString(R.string.toast_save_success))
                        }else{
                            CustomToast.showThrottledText(mContext, getString(R.string.toast_rename_success))
                        }
                    }
                }catch (e: Exception){
                    CustomToast.showThrottledText(mContext, e.message)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        onActivityPause()
    }

    fun onRefreshItem(item: FileExtItem){
        val id = item.id
        // Reloads the row from the database by id, so the adapter gets the stored state rather
        // than the passed object. No record means no update.
        val two = FileExtItemDbUtil.queryItemDataById(id)
        AppLogger.d("HomeFragment", "局部刷新：" + item.state+"_"+item.id)
        two?.let { fileAdapter?.updateItem(two) }
    }

    override fun onRenameFileDialogCallback(oldFile: File, newFile: File) {
        val oldFilePath = oldFile.absolutePath
        val newFilePath = newFile.absolutePath
        AppLogger.i("HomeFragment","onRenameFileDialogCallback newFilePath:$newFilePath oldFilePath:$oldFilePath")

        // Playback is stopped before the file is moved, so the player does not keep using the old
        // path.
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()
        }
        // Share-tag data is cleared before the rename is tried, so it is gone even if the rename
        // fails. This requires selectedFileItem to be non-null.
        FileExtItemDbUtil.clearItemDataByShareTag(selectedFileItem!!.fileTag)
        //重命名成功
        if (FileUtils2.renameFile(oldFilePath, newFilePath)) {
            // On success the remembered item gets the new path and a fresh createTime, loses its
            // highlight and is saved; the adapter row and the empty placeholder are then
            // refreshed.
            selectedFileItem?.apply {
                this.filePath = newFilePath
                this.createTime = System.currentTimeMillis()
                //更新数据库
                update(setFileHighLightState(this, false))
            }
            fileAdapter?.apply {
                updateItem(selectedFileItem!!)
                invalidRecyclerEmptyView(this.items)
            }
            sendUpdateFileListBroadcast()
            CustomToast.showThrottledText(mContext, getString(R.string.toast_save_success))
        }
        else {
            CustomToast.showThrottledText(mContext,(getString(R.string.toast_rename_failed)))
        }
    }

    override fun onResume() {
        super.onResume()
        trackEventView(getString(R.string.st_ic_tab_file_home))
    }

    fun onSearch(fileNameKeyWord: String, folderName: String?){
        AppLogger.i("HomeFragment","onSearch,fileNameKeyWord:$fileNameKeyWord,curFolderName:$folderName")
        // The keyword only selects the branch and is not passed to the loader. An empty keyword
        // lists the given folder, a keyword inside a folder lists curFolderName, and otherwise all
        // folders and files are listed in ascending order.
        if(TextUtils.isEmpty(fileNameKeyWord)){
            val sortStyle = AppPreferences.getInstance().fileSortStyle
            listThisFolderAllSubFiles(sortStyle, folderName, null)
        }
        else if(!TextUtils.isEmpty(curFolderName)){
            //搜索文件夹里面的文件
            val sortStyle = AppPreferences.getInstance().fileSortStyle
            listThisFolderAllSubFiles(sortStyle,curFolderName,null)
        }
        else{
            //搜索全部文件
            val sortStyle = AppPreferences.getInstance().fileSortStyle
            listAllFolderAndAllSubFiles(sortStyle,true)
        }
    }

    override fun onSeekTo(fileItem: FileExtItem, progress: Int) {
        // progress is taken as a percentage of audioLength and the result is divided by 1000 before
        // seeking. With audioLength 120000 and progress = 25, this gives 30000 and then 30.0.
        val duration = (fileItem.audioLength * progress / 100) / 1000.0
        audioPlayer.seek(duration.toFloat())
    }

    /**
     * Receives GoogleShareSelectDialog choices and maps them to the same handlers as the default
     * menu; text export uses the Google-specific variant. Other types are ignored.
     */
    override fun onShareClickCallBack(type: EnShareMenuType, item: FileExtItem) {
        when (type) {
            EnShareMenuType.SHARE_FILE_ITEM -> onShareSelectDialogShareFile(item)
            EnShareMenuType.SHARE_RECOGNIZE_TEXT -> onGoogleShareSelectDialogRecognizeText(type, item)
            EnShareMenuType.EXPORT_WORD -> onShareSelectDialogExportWordFile(type, item)
            EnShareMenuType.EXPORT_PDF -> onSharePDF(type, item)
            EnShareMenuType.EXPORT_VIDEO -> onShareSelectDialogGenerateVideo(item)
            else -> {}
        }
    }

    override fun onShareCloudTaskTaskComplete(item: FileExtItem, cloudFileInfoBean: CloudFileInfoBean) {
        AppLogger.i("HomeFragment", "onShareCloudTaskTaskComplete $item")
        activity?.let { activity ->
            if(isActivityRunning()){
                // A logged-in user gets the H5 cloud-file share; otherwise only a statistic is
                // recorded and nothing is shared.
                if(UserInfoCache.getInstance().isLogin){
                    val shareModel = H5ShareHelper()
                    shareModel.shareCloudFile(activity, item, cloudFileInfoBean)
                } else {
                    ClickStatistics.trackSharePrivacyLinkVipClick(activity,item.fileType,getEnSubItemSourceType())
                }
            }
        }
    }

    override fun onShareCloudTaskTaskFail(error: String) {
        AppLogger.e("HomeFragment", "onShareCloudTaskTaskFail $error")
        CustomToast.showThrottledText(activity,error)
    }

    @Inject
    lateinit var appStoreType: AppStoreType

    private val vipDataList: List<VipData> by lazy { ArrayList<VipData>() }

    private val heartBeatAnimator: ObjectAnimator by lazy { ObjectAnimator() }

    /**
     * Maps an index to the Chinese label used in click tracking. 1 to 15 have fixed labels and
     * every other value, including banner positions 0, falls to the default label.
     */
    private fun getFunctionTitle(i: Int): String {
        return when (i) {
            1 -> "新用户专享"
            2 -> "新手入门手册"
            3 -> "右上角VIP"
            4 -> "实时录音转文字"
            5 -> "导入音频转文字"
            6 -> "录音机"
            7 -> "录音提词"
            8 -> "视频转文字"
            9 -> "图片转文字"
            10 -> "语音翻译"
            11 -> "更多功能"
            12 -> "更多文件"
            13 -> "0.01元/天得终身"
            14 -> "终身使用"
            15 -> "限时福利"
            else -> "低至0.01元"
        }
    }

    /**
     * The share is made only while the activity is running; otherwise an error is logged and the
     * highlight is kept.
     */
    fun onShareSelectDialogFriends(
        menuType: EnShareMenuType,
        item: FileExtItem
    ) {
        activity?.let {
            StatisticTracker.trackFileFragmentButtonClick(
                it,
                isSelectFileFragment(), R.string.statistic_share, R.string.statistic_friends
            )
        }

        activity?.let {
            if (isActivityRunning) {
                CommDialogShareHelper().share(
                    it,
                    menuType,
                    item,
                    CommDialogShareHelper.ShareType.FRIENDS,
                    item.fileType,
                    this.getEnSubItemSourceType()
                )

                trackHdEventShare(
                    it, getShareTitle(),
                    R.string.statistic_friends, File(item.filePath).getFileExtension()
                )
                hideRedPoint(item)
            } else {
                AppLogger.error(
                    "HomeFragment",
                    "onShareSelectDialogFriends fail activity == null"
                )
            }
        }
    }

    fun onShareSelectDialogWeChat(
        menuType: EnShareMenuType,
        item: FileExtItem
    ) {
        activity?.let {
            StatisticTracker.trackFileFragmentButtonClick(
                it,
                isSelectFileFragment(), R.string.statistic_share, R.string.statistic_wechat
            )
        }
        activity?.let {
            if (isActivityRunning) {
                CommDialogShareHelper().share(
                    it,
                    menuType,
                    item,
                    CommDialogShareHelper.ShareType.WECHAT,
                    item.fileType,
                    this.getEnSubItemSourceType()
                )
                trackHdEventShare(
                    it, getShareTitle(),
                    R.string.statistic_wechat, File(item.filePath).getFileExtension()
                )
                hideRedPoint(item)
            } else {
                AppLogger.error(
                    "HomeFragment",
                    "onShareSelectDialogWeChat fail activity == null"
                )
            }
        }
    }

    /**
     * Unlike the friends and WeChat shares, this one has no running-activity check.
     */
    fun onShareSelectDialogMore(
        menuType: EnShareMenuType,
        item: FileExtItem
    ) {
        activity?.let {
            StatisticTracker.trackFileFragmentButtonClick(
                it,
                isSelectFileFragment(), R.string.statistic_share, R.string.statistic_more
            )
        }

        activity?.let {
            CommDialogShareHelper().share(
                it,
                menuType,
                item,
                CommDialogShareHelper.ShareType.SYSTEM,
                item.fileType,
                this.getEnSubItemSourceType()
            )
        }
        // The highlight is cleared even when the fragment is detached and no share happened.
        hideRedPoint(item)
    }

    /**
     * The returned CompositeDisposable collects both subscriptions, so whoever disposes it ends
     * them together. Both observe events keyed by the RecordFragment class.
     */
    override fun registerViewEvents(): CompositeDisposable {
        val event = CompositeDisposable()

        event.add(viewEventBus.observeDialog(RecordFragment::class.java).subscribe {
            showDialog(
                it
            )
        })

        event.add(viewEventBus.observeDialogDismiss(RecordFragment::class.java).subscribe {
            dismissDialog(
                it
            )
        })

        return event
    }

    fun onShareSelectDialogShareFile(item: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileFragmentButtonClick(
                it,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_file_share
            )
        }

        activity?.let { fragmentActivity ->
            val fileContent = FileUtils2.getMb(item.filePath)
            // The value from FileUtils2.getMb is compared with 10 * 1024 * 1024 = 10,485,760. At
            // or above that, a warning dialog appears and the audio is shared only from its result
            // listener. Below it, the audio is shared at once.
            if (fileContent >= 10 * 1024 * 1024) {
                // 大于10M
                if (progressDialog == null) {
                    progressDialog = DefaultTipDialog(fragmentActivity)
                }
                progressDialog?.apply {
                    setTitleText(mResource.getString(R.string.warm_tips))
                    setContent(mResource.getString(R.string.share_fail_size_above_10_M))
                    setButtonText(mResource.getString(R.string.i_known))
                    // The progress dialog is reused and reconfigured on every call, so its title,
                    // content and listener always belong to the latest file.
                    setResultListener(1) {
                        ShareUtils.shareAudio(fragmentActivity, getString(R.string.export_to), item.filePath)
                        hideRedPoint(item)
                    }
                    show()
                }
            } else {
                ShareUtils.shareAudio(fragmentActivity, getString(R.string.export_to), item.filePath)

                hideRedPoint(item)
            }
        }
    }

    fun updateVipTips() {
        // The lifetime (isAllWaysVip) check comes first, so a lifetime member gets the renew-20
        // image even though isVip may also be true. Non-members get the default text and image.
        if (UserInfoCache.getInstance().isAllWaysVip) {
            mBinding.tvGotoBuy.text = "限时福利大放送"
            mBinding.ivVipTips.setImageResource(R.drawable.icon_home_vip_tips_renew_20)
        } else if (UserInfoCache.getInstance().isVip) {
            mBinding.tvGotoBuy.text = "限时福利大放送"
            mBinding.ivVipTips.setImageResource(R.drawable.icon_home_vip_tips_renew_10)
        } else {
            mBinding.tvGotoBuy.text = "会员福利大放送"
            mBinding.ivVipTips.setImageResource(R.drawable.icon_home_vip_tips)
        }
    }

    private var elapsedSinceFirstShow: Long = 0L

    fun onFileCountChange() {

    }

    override fun onCancelSelect() {

    }

    override fun getName(): String {
        return "HomeFragment"
    }
}
