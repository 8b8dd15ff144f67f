package com.lordatia.audiototext.ui.main.fragment

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.ValueEvent
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.enums.EnPayMethodKey
import com.obrodex.audiototext.data.enums.EnSubItemSourceType
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.databinding.FragmentHomeBinding
import com.obrodex.audiototext.feature.PageNavigator
import com.obrodex.audiototext.ui.filemanager.ScrollPositionKeeper
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.feature.share.helper.ShareHelper
import com.obrodex.audiototext.feature.share.task.ShareTask
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.servicetime.ServiceTime
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.service.broadcast.token.TokenManager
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
import com.obrodex.audiototext.v120.bean.DubbingData
import com.obrodex.audiototext.v120.util.AnimationUtils
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.LbShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.dialog.share.ShareSelectDefaultDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToDefaultDialog
import com.lordatia.audiototext.R
import com.lordatia.audiototext.model.AppStoreViewModel
import com.lordatia.audiototext.ui.main.activity.LbMainActivity
import com.lordatia.audiototext.ui.pay.activity.PayViewModel
import com.lordatia.audiototext.ui.pay.dialog.HomePayDialog
import com.lordatia.audiototext.ui.pay.dialog.UserEvaluateDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), LbSortStyleSelectDialog.SelectCallback,
    FileAdapterListener, RenameFileDialog.RenameFileCallback,
    PlaybackController.PlaybackListener, CloudUploadTaskModel.CloudUploadTaskListener, ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback, GoogleShareSelectDialog.GoogleShareSelectListener,
    FileListLoader.ResultListener {

    /**
     * activityViewModels shares these instances with the host activity and its other fragments.
     */
    private val appStoreViewModel by activityViewModels<AppStoreViewModel>()
    lateinit var viewEventBusProvider: EventBus

    private lateinit var mBinding: FragmentHomeBinding

    private var progressDialog: DefaultTipDialog? = null

    /** 底部文件操作弹窗 */
    private var fileOperateDialog: LbFileOperateSelectDialog? = null

    private var homePayDialog: HomePayDialog? = null

    companion object {
        /**
         * Sets an empty arguments Bundle so later reads of arguments are non-null.
         */
        fun create2(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val permissionCheckModel by activityViewModels<LbPermissionCheckModel>()
    lateinit var profileUserInfo: UserInfoCache
    lateinit var audioToSrtRequest: TranscribeTaskManager

    private var selectedFileItem: FileExtItem? = null
    private var curFolderName: String? = null
    private var shareSelectDefaultDialog: ShareSelectDefaultDialog? = null
    private var audioRecognizeDialog: LbAudioRecognizeDialog? = null
    private var shareSelectDialog: LbShareSelectDialog? = null
    lateinit var binding2: LanguagePickerHelper
    private var shareToDefaultDialog: ShareToDefaultDialog? = null

    private var googleShareSelectDialog: GoogleShareSelectDialog? = null

    /** 底部文件夹操作弹窗 */
    private var folderOperateDialog: LbFolderOperateSelectDialog? = null

    lateinit var useCaseBus: UseCaseBus

    /** 导出结果页弹窗 */
    private var exportResultDialog: LbExportResultSelectDialog? = null
    private var fileDataProvider: ShareCloudTaskModel? = null

    private var isFirstLoad: Boolean? = null
    private var shareTask: ShareTask? = null

    /*全部使用LbMainActivity的*/
    private val mainFragmentViewModel by activityViewModels<LbMainFragmentViewModel>()

    /**
     * Lazy because requireContext() and requireActivity() throw before the fragment is attached.
     */
    private val mDefaultTipDialog by lazy { DefaultTipDialog(requireContext()) }
    private val fmActivity by lazy { requireActivity() }

    private fun showUserEvaluateDialog() {
        if(UserInfoCache.getInstance().isLoggedIn()) {
            val preferences = AppPreferences.getInstance()
            // Shown only when the start count is exactly 3, and only for a logged-in user, so
            // other counts never prompt.
            if(preferences.numberOfStarts == 3) {
                val dialog = UserEvaluateDialog()
                dialog.confirmCallback = { dialog.dismiss() }
                dialog.cancelCallback = { dialog.dismiss() }
                dialog.show(childFragmentManager, "UserEvaluateDialog")
            }
        }
    }

    private fun startRecognition(path: String) {
        trackHdEventClick(getFunctionTitle(4))
        activity?.trackTask(R.string.statistic_main_record_translating)
        // Both tracking calls above fire even when offline. Only the token refresh and navigation
        // depend on the network.
        if(!checkNetworkStatus()) return
        if(ActivityHelper.isActivityAlive(activity)) {
            TokenManager.refreshAliToken()
            PageNavigator.gotoRecordAndTranslatingActivity(activity, path)
        }
    }

    /**
     * 检查网络是否连接, 以及1s内是否点击过控件
     */
    private fun checkBaseEnvironment(block : LbMainActivity.() -> Unit) {
        // The network check comes before the click throttle, so every offline tap shows the tip
        // dialog. The block runs only if the host is an LbMainActivity; otherwise the cast throws.
        if(!ActivityHelper.isActivityAlive(fmActivity)) return
        if(!NetworkUtils.isNetworkAvailable()) {
            showTipsDialog(getString(R.string.toast_please_use_in_net))
            return
        }
        // Runs the block only when the last click was at least 1000 ms ago.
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

    private fun dismissConvertDialog() {
        DialogHelper.dismissDialogSafely(audioRecognizeDialog)
        // The dismiss event is posted even if the dialog was null or already gone.
        viewEventBusProvider.postDialogDismiss(ValueEvent(this))
    }

    private val audioPlayer = PlaybackController(this)
    private val shareHelper = ShareHelper()

    init {
        ScrollPositionKeeper()
    }

    private var dialogHelper = FileListLoader(this)

    init {
        MutableLiveData<Any>()
    }

    private var keepRenewPrefsName = "KEEP_RENEW_SHARE_PREFERENCE"
    private var keepRenewFirstShowDateKey = "KEEP_RENEW_FIRST_SHOW_DATE"
    /**
     * Mode 0 is Context.MODE_PRIVATE. It uses the application context because this initializer
     * runs before the fragment is attached.
     */
    private var keepRenewPrefs: SharedPreferences =
        AppContext.getContext().getSharedPreferences(keepRenewPrefsName, 0)

    init {
        keepRenewPrefs.edit()
    }

    /** 6 hours in milliseconds */
    private var keepRenewInterval = 21600000L
    /**
     * These run once, when the fragment is constructed, not on each show. If the prefs have no
     * stored date, firstShowDate defaults to currentTime, so timeSinceFirstShow starts at 0.
     */
    private var currentTime = ServiceTime.currentTimeMillis()
    private var firstShowDate = keepRenewPrefs.getLong(keepRenewFirstShowDateKey, currentTime)
    private var timeSinceFirstShow = currentTime - firstShowDate

    private val payViewModel by activityViewModels<PayViewModel>()

    init {
        MutableLiveData(EnPayMethodKey.PAY_METHOD_WECHAT)
    }

    private val vipList by lazy { payViewModel.vipAnniversary }
    /**
     * Index 3 needs at least four entries in vipAnniversary on first access, or it throws
     * IndexOutOfBoundsException. Being lazy, the value is fixed after that first read.
     */
    private val vipData by lazy { vipList[3] }
    /**
     * Lazy because mBinding is lateinit. The first access must come after the binding is assigned.
     */
    private val vipHeartBeatAnimator by lazy { AnimationUtils.heartBeat(mBinding.imgVip) }

    /**
     * The same isSelectFileFragment() test drives both the statistic source type and the share
     * title, so the two always agree.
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
     * Reads the recognition file as JSON. Content that is empty or ends with "]" is parsed as is;
     * otherwise the last character is dropped first. For example, "[{…}]x" becomes "[{…}]".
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
        // Any parse exception falls back to an empty list, so the method returns "" rather than
        // throwing.
        val list: List<DubbingData> = try {
            Gson().fromJson(adjustedContent, object : TypeToken<List<DubbingData>>() {}.type)
        } catch (e: Exception) {
            ArrayList()
        }
        // Joins entries with no separator, so each DubbingData.toString() must carry its own
        // spacing.
        return list.joinToString("") { it.toString() }
    }

    @SuppressLint("CheckResult")
    private fun gotoAudioReviewActivityShareTxt(fileItem: FileExtItem) {
        val argItem = AudioReviewArgItem().apply {
            filePath = fileItem.filePath
            firstEnter = false
            page = EnPage.FILE_FRAGMENT_PAGE
            needTranslate = true
        }
        val activity = activity
        // Navigation happens only inside the permission callback and only while the activity is
        // running. The captured local keeps the activity reference stable.
        if(activity != null && isActivityRunning()) {
            permissionCheckModel.requestWithCallback(
                activity,
                { PageNavigator.gotoAudioReviewActivity(activity, argItem) },
                LbPermissionCheckModel.createCallback()
            )
        }
    }

    /** 去购买 */
    private fun gotoBuyActivity(from: EnShareMenuType, fileItem: FileExtItem) {
        AppLogger.log("HomeFragment", "gotoBuyActivity ${fileItem.fileType}")
        // Only records the share-menu statistic; the buy source page is derived from the file
        // type.
        StatisticTracker.openShareMenu(
            activity,
            from,
            fileItem.fileType,
            getEnSubItemSourceType(),
            StatisticTracker.getBuySourcePage(fileItem.fileType)
        )
    }
}
