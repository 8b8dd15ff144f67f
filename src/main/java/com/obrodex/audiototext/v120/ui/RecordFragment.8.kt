package com.obrodex.audiototext.v120.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.activityViewModels
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.Fb3v.N3yu.share.H5ShareHelper
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel.ShareTaskListener
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel.CloudUploadTaskListener
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.function.shence.trackHdEventShare
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.language.ClickStatistics
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.fragment.LbMainFragmentViewModel
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.ui.main.util.ShareHelper
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager
import com.obrodex.audiototext.utils.LoggerUtils
import com.obrodex.audiototext.file.util.FileUtils2
import com.obrodex.audiototext.utils.file.getExtensionLowCase
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.FileActionDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import javax.inject.Inject

class RecordFragment : Hilt_RecordFragment(), FileManagerPopup.FileManagerMenuListener,
    LbSortStyleSelectDialog.SelectCallback, FileAdapterListener,
    FileActionDialog.FileActionCallback, PlaybackController.PlaybackListener, CloudUploadTaskListener,
    ShareTaskListener, FolderOperateDialog.FolderOperateCallback,
    GoogleShareSelectDialog.ShareCallback, FileListLoader.ResultListener {
    @Inject
    lateinit var viewEventBusProvider: EventBus
    @Inject
    lateinit var audioToSrtRequest: TranscribeTaskManager
    @Inject
    lateinit var transientDataProvider: UseCaseBus


    /**
     * The fragment itself receives playback callbacks.
     */
    private val mFilePlayModel = PlaybackController(this)
    internal val permissionCheckModel: LbPermissionCheckModel by activityViewModels()
    private val mainFragmentViewModel: LbMainFragmentViewModel by activityViewModels()

    private var curFolderFileName: String? = null
    private var mSortStyleSelectDialog: LbSortStyleSelectDialog? = null
    @Inject
    lateinit var selectRecognizeLanguageDialog: LanguagePickerHelper
    private var mShareSizeTipsDialog: DefaultTipDialog? = null

    companion object {
        @JvmStatic
        fun newInstance(): RecordFragment {
            val args = Bundle()
            val fragment = RecordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getName(): String {
        return "RecordFragment"
    }

    override fun onSeekTo(fileItem: FileExtItem, i: Int) {
        // i is taken as a percentage of the track; e.g. audioLength 200000 and i 25 give
        // 200000*25/100/1000.0 = 50.0 seconds passed to seek.
        val duration: Double = fileItem.audioLength * i / 100 / 1000.0
        mFilePlayModel.seek(duration.toFloat())
    }

    override fun onShareClickCallBack(type: EnShareMenuType, item: FileExtItem) {
        //分享
        when (type) {
            EnShareMenuType.GenerateVideo -> { //生成视频
                onShareSelectDialogGenerateVideo(item)
            }
            EnShareMenuType.ExportWordFile -> { //导出到word
                onShareSelectDialogExportWordFile(type, item)
            }
            EnShareMenuType.ShareFile -> { //分享音频文件
                onShareSelectDialogShareFile(item)
            }
            EnShareMenuType.ShareSRT -> {
                onGoogleShareSelectDialogRecognizeText(type, item)
            }
            EnShareMenuType.SharePDF -> { //分享PDF
                onSharePDF(type, item)
            }
            else -> {
            }
        }
    }

    override fun onShareCloudTaskTaskComplete(
        item: FileExtItem,
        cloudFileInfoBean: CloudFileInfoBean
    ) {
        LoggerUtils.d("RecordFragment", "onShareCloudTaskTaskComplete $item")
        // Returns silently when the fragment is detached or the activity is not running, so late
        // upload callbacks do nothing.
        val activity = activity ?: return
        if (!isActivityRunning()) return
        // Only VIP users get the cloud link shared; other users only produce a click statistic and
        // nothing is shared.
        if (UserInfoCache.getInstance().isVip()) {
            val helper = H5ShareHelper()
            helper.shareCloudFile(activity, item, cloudFileInfoBean)
        } else {
            ClickStatistics.trackSharePrivacyLinkVipClick(
                activity,
                item.fileType,
                enSubItemSourceType
            )

        }

    }

    override fun onShareCloudTaskTaskFail(error: String) {
        LoggerUtils.e("RecordFragment", "onShareCloudTaskTaskFail $error")
        CustomToast.showThrottledText(activity, error)
    }

    fun onShareSelectDialogFriends(menuType: EnShareMenuType, item: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileFragmentButtonClick(
                it,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_friends
            )
        }
        // The click is tracked even when the activity is not running; sharing, the share event and
        // red point clearing need isActivityRunning().
        activity?.let {
            if (isActivityRunning()) {
                ShareHelper().share(
                    it,
                    menuType,
                    item,
                    ShareHelper.ShareType.FRIENDS,
                    item.fileType,
                    enSubItemSourceType
                )
                trackHdEventShare(
                    it,
                    shareTitle,
                    R.string.statistic_friends,
                    File(item.filePath).getExtensionLowCase()
                )
                hideRedPoint(item)
            } else {
                // Reached when the activity exists but isActivityRunning() is false.
                LoggerUtils.w("RecordFragment", "onShareSelectDialogFriends fail activity == null")
            }
        }
    }

    fun onShareSelectDialogMore(menuType: EnShareMenuType, item: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileFragmentButtonClick(
                it,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_more
            )
        }
        // Unlike the friends and WeChat paths, this one neither checks isActivityRunning() nor
        // records trackHdEventShare.
        activity?.let {
            ShareHelper().share(
                it,
                menuType,
                item,
                ShareHelper.ShareType.SYSTEM,
                item.fileType,
                enSubItemSourceType
            )
        }
        // Runs even when activity is null, so the red point is cleared without any share.
        hideRedPoint(item)
    }

    fun onShareSelectDialogWeChat(menuType: EnShareMenuType, item: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileFragmentButtonClick(
                it,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_wechat
            )
        }
        activity?.let {
            if (isActivityRunning()) {
                ShareHelper().share(
                    it,
                    menuType,
                    item,
                    ShareHelper.ShareType.WECHAT,
                    item.fileType,
                    enSubItemSourceType
                )
                trackHdEventShare(
                    it,
                    shareTitle,
                    R.string.statistic_wechat,
                    File(item.filePath).getExtensionLowCase()
                )
                hideRedPoint(item)
            } else {
                LoggerUtils.w("RecordFragment", "onShareSelectDialogWeChat fail activity == null")
            }
        }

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
        activity?.let {
            val size = FileUtils2.getMb(item.filePath)
            // Files of 10 MB or more are not shared; a tip dialog is shown instead
            if (size >= 10 * 1024 * 1024) {
                // The dialog is created once and reused; its texts and result listener are set
                // again on each call, so the listener always refers to the current item.
                if (mShareSizeTipsDialog == null) {
                    mShareSizeTipsDialog = DefaultTipDialog(it)
                }
                mShareSizeTipsDialog?.let { dialog ->
                    dialog.titleText = mResource.getString(R.string.warm_tips)
                    dialog.content = mResource.getString(R.string.share_fail_size_above_10_M)
                    dialog.buttonText = mResource.getString(R.string.i_known)
                    dialog.setResultListener(1) {
                        mShareSizeTipsDialog?.dismiss()
                        // The red point is cleared only when the tip dialog's button is pressed,
                        // not when the dialog is shown.
                        hideRedPoint(item)
                    }
                    dialog.show()
                }
                // Leaves the let block so the oversized file is never passed to shareAudio.
                return@let
            }

            ShareUtils.shareAudio(it, getString(R.string.export_to), item.filePath)
            hideRedPoint(item)
        }
    }

    /**
     * Subscriptions receive only dialog events addressed to RecordFragment; disposing the returned
     * container stops them.
     */
    override fun registerViewEvents(): CompositeDisposable {
        val disposable = CompositeDisposable()
        disposable.add(viewEventBusProvider.observeDialog(RecordFragment::class.java).subscribe {
            showDialog(it)
        })
        disposable.add(viewEventBusProvider.observeDialogDismiss(RecordFragment::class.java).subscribe {
            dismissDialog(it)
        })
        return disposable
    }

    /**
     * 排序文件，当前目录
     */
    fun sortFile() {
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_file_sort
            )
            // The root folder and sub folders report different task statistics for the same sort
            // action.
            if (isRootFolder()) {
                it.trackTask(R.string.statistic_files_sort)
            } else {
                it.trackTask(R.string.statistic_folder_sort)
            }
            if (isActivityRunning()) {
                // The dialog is built once; the callback and the current saved sort style are set
                // again before every show.
                if (mSortStyleSelectDialog == null) {
                    mSortStyleSelectDialog = LbSortStyleSelectDialog(it)
                }
                mSortStyleSelectDialog?.setCallback(this)
                mSortStyleSelectDialog?.setmSortStyle(AppPreferences.getInstance().enFileSortStyle)
                mSortStyleSelectDialog?.show()
            }
        }
        // Recorded even when activity is null.
        trackHdEventClick("排序")
    }

    fun onSearch(fileNameKeyWord: String, curFolderName: String?) {
        LoggerUtils.d(
            "RecordFragment",
            "onSearch,fileNameKeyWord:$fileNameKeyWord,curFolderName:$curFolderName"
        )
        // An empty keyword lists the folder passed in, using the saved sort style.
        if (TextUtils.isEmpty(fileNameKeyWord)) {
            val sortStyle = AppPreferences.getInstance().enFileSortStyle
            listThisFolderAllSubFiles(sortStyle, curFolderName, null)
        } else {
            // With a keyword, the listing uses the stored curFolderFileName, not the curFolderName
            // argument; when that field is empty, every folder and its files are listed instead.
            if (!TextUtils.isEmpty(curFolderFileName)) {
                listThisFolderAllSubFiles(
                    AppPreferences.getInstance().enFileSortStyle,
                    curFolderFileName,
                    null
                )
            } else {
                listAllFolderAndAllSubFiles(AppPreferences.getInstance().enFileSortStyle, true)
            }
        }
    }

    override fun onCancelSelect() {
    }

    fun onFileCountChange() {
    }

    override fun onFileManagerMenuDismiss() {
    }

}
