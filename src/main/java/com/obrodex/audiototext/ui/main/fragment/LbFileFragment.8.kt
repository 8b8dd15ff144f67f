package com.obrodex.audiototext.ui.main.fragment

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.obrodex.audiototext.binding.FileFragmentBinding2
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.Fb3v.N3yu.share.H5ShareHelper
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.common.notify.broadcast.sendRenameFileBroadcast
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.filebatch.AudioFileRefresher
import com.obrodex.audiototext.ui.adapter2.FileAdapter
import com.obrodex.audiototext.ui.filemanager.FileManagerMenuListener
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.language.ClickStatistics
import com.obrodex.audiototext.function.shence.trackHdEventShare
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog.SortStyle
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.ui.main.util.ShareHelper
import com.obrodex.audiototext.ui.main.util.ShareHelper.ShareType
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.file.util.FileUtils2
import com.obrodex.audiototext.util.file.getExtensionLowCase
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.LbShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

// File list fragment: the rename callback, search, the share-menu dispatch and share handlers,
// and view-event registration. It uses these members declared in the other parts of the class:
//   private fun getEnSubItemSourceType(): EnSubItemSourceType
//   private fun getShareTitle(): Int
//   private fun gotoAudioReviewActivityShareTxt(item: FileExtItem)
//   private fun gotoBuyActivity(type: EnShareMenuType, item: FileExtItem)
//   private fun hideRedPoint(item: FileExtItem)
//   private fun invalidRecyclerEmptyView(list: List<FileExtItem>)
//   private fun isSelectFileFragment(): Boolean
//   private fun listAllFolderAndAllSubFiles(sortStyle: LbSortStyleSelectDialog.SortStyle, isSearch: Boolean)
//   private fun listThisFolderAllSubFiles(sortStyle: LbSortStyleSelectDialog.SortStyle, folderName: String?, flag: Boolean?)
//   private fun shareTxt(activity: Activity, item: FileExtItem)
//   fun onGoogleShareSelectDialogRecognizeText(type: EnShareMenuType, item: FileExtItem)
//   fun onSharePDF(type: EnShareMenuType, item: FileExtItem)
//   fun onShareSelectDialogExportWordFile(type: EnShareMenuType, item: FileExtItem)
//   fun onShareSelectDialogGenerateVideo(item: FileExtItem)
@AndroidEntryPoint
class LbFileFragment : BaseFragment(), FileManagerMenuListener, LbSortStyleSelectDialog.SelectCallback,
    FileAdapterListener, RenameFileDialog.RenameFileCallback, PlaybackController.PlaybackListener,
    CloudUploadTaskModel.CloudUploadTaskListener, ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback, GoogleShareSelectDialog.GoogleShareSelectListener,
    FileListLoader.ResultListener {

    @Inject
    lateinit var viewEventBusProvider: EventBus
    @Inject
    lateinit var transientDataProvider: UseCaseBus
    /**
     * The view models are scoped to the activity, so they are shared with other fragments of the
     * same activity and outlive this one.
     */
    private val mainFragmentViewModelDelegate = activityViewModels<LbMainFragmentViewModel>()
    private val mainFragmentViewModel: LbMainFragmentViewModel
        get() = mainFragmentViewModelDelegate.value

    private val permissionCheckModelDelegate = activityViewModels<LbPermissionCheckModel>()
    private val permissionCheckModel: LbPermissionCheckModel
        get() = permissionCheckModelDelegate.value
    /**
     * The controller is built with this fragment as its listener, which is how onSeekTo and other
     * playback callbacks reach it.
     */
    private val playbackController = PlaybackController(this)
    private var shareSelectDialog: LbShareSelectDialog? = null
    private var confirmDialog: DefaultTipDialog? = null
    private var binding: FileFragmentBinding2? = null
    private var fileListPresenter2: FileAdapter? = null
    private var currentItem: FileExtItem? = null
    private var cloudSaveHelper: CloudUploadTaskModel? = null
    private var bottomDialog: FolderOperateDialog? = null
    private var audioRecognizeDialog: LbAudioRecognizeDialog? = null

    // 全部文件获取或者搜索到的文件名称
    private var curFolderFileName: String? = null

    override fun onFileManagerMenuDismiss() {
    }

    override fun onCancelSelect() {
    }

    /**
     * Only these five menu types are handled here; any other type is ignored.
     */
    override fun onShareClickCallBack(type: EnShareMenuType, item: FileExtItem) {
        //  点击分享菜单类型
        when (type) {
            EnShareMenuType.MENU_SHARE_FILE -> {
                onShareSelectDialogShareFile(item)
            }
            // 点击生成视频
            EnShareMenuType.MENU_GENERATE_VIDEO -> {
                onShareSelectDialogGenerateVideo(item)
            }
            // 点击导出word文件
            EnShareMenuType.MENU_EXPORT_WORD_FILE -> {
                onShareSelectDialogExportWordFile(type, item)
            }
            // 点击转成PDF
            EnShareMenuType.MENU_TO_PDF_FILE -> {
                onSharePDF(type, item)
            }
            // 点击web识别
            EnShareMenuType.MENU_GOOGLE_IDENTIFY_TEXT -> {
                onGoogleShareSelectDialogRecognizeText(type, item)
            }

            else -> {
            }

        }
    }

    override fun onShareCloudTaskTaskComplete(
        item: FileExtItem,
        cloudFileInfoBean: CloudFileInfoBean
    ) {
        AppLogger.i("FileFragment", "onShareCloudTaskTaskComplete $item")
        val activity: FragmentActivity? = activity
        activity ?: return

        // A finished cloud task with a stopped activity does nothing. VIP users get the link
        // shared; non-VIP users only produce a click statistic and no share.
        if (!isActivityRunning) {
            return
        }
        if (UserInfoCache.getInstance().isVip) {
            H5ShareHelper().shareCloudFile(activity, item, cloudFileInfoBean)

        } else {
            val sourceFileType = item.fileType
            ClickStatistics.trackSharePrivacyLinkVipClick(
                activity, sourceFileType, getEnSubItemSourceType()
            )
        }
    }

    override fun onShareCloudTaskTaskFail(error: String) {
        AppLogger.e("FileFragment", "onShareCloudTaskTaskFail $error")

        // The toast is throttled, so repeated failures close together do not stack messages.
        CustomToast.showThrottledText(activity, error)
    }

    fun onShareSelectDialogShareFile(item: FileExtItem) {
        activity?.let { StatisticTracker.trackFileFragmentButtonClick(it, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_file_share) }

        val activity = activity
        activity ?: return

        val size = FileUtils2.getFileSize(item.filePath)
        // 10 MB
        if (size >= 10485760) {
            // The tip dialog is created once and reused, so its title, content, button and
            // listener are set again on every show.
            if (confirmDialog == null) {
                confirmDialog = DefaultTipDialog(activity)
            }
            confirmDialog?.let {
                it.setTitleText(mResource.getString(R.string.warm_tips))
                it.setContent(mResource.getString(R.string.share_fail_size_above_10_M))
                it.setButtonText(mResource.getString(R.string.i_known))
                it.setResultListener(1) {
                    hideRedPoint(item)
                }
                it.show()
            }
        } else {
            ShareUtils.shareAudio(activity, getString(R.string.export_to), item.filePath)
            hideRedPoint(item)
        }

    }

    /**
     * The button-click statistic is recorded before the null and running checks, so it is counted
     * even when the share is skipped. The share event and red-point clearing happen only after a
     * share call.
     */
    fun onShareSelectDialogWeChat(menuType: EnShareMenuType, item: FileExtItem) {
        activity?.let { StatisticTracker.trackFileFragmentButtonClick(it, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_wechat) }

        val activity = activity
        if (activity == null) {
            return
        }
        if (!isActivityRunning) {
            AppLogger.w("FileFragment", "onShareSelectDialogWeChat fail activity == null")
            return
        }

        ShareHelper().share(
            activity, menuType, item, ShareType.WECHAT, item.fileType, getEnSubItemSourceType()
        )

        activity?.let { trackHdEventShare(it, getShareTitle(), R.string.statistic_wechat, getExtensionLowCase(
            File(item.filePath)
        )) }
        hideRedPoint(item)
    }

    fun onShareSelectDialogFriends(menuType: EnShareMenuType, item: FileExtItem) {
        activity?.let { StatisticTracker.trackFileFragmentButtonClick(it, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_friends) }

        val activity = activity
        if (activity == null) {
            return
        }
        if (!isActivityRunning) {
            AppLogger.w("FileFragment", "onShareSelectDialogFriends fail activity == null")
            return
        }

        ShareHelper().share(
            activity, menuType, item, ShareType.FRIENDS, item.fileType, getEnSubItemSourceType()
        )

        activity?.let { trackHdEventShare(it, getShareTitle(), R.string.statistic_friends, getExtensionLowCase(
            File(item.filePath)
        )) }
        hideRedPoint(item)
    }

    /**
     * Unlike WeChat and friends, there is no running check here, and the red point is cleared even
     * when the activity is null.
     */
    fun onShareSelectDialogMore(menuType: EnShareMenuType, item: FileExtItem) {
        activity?.let { StatisticTracker.trackFileFragmentButtonClick(it, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_more) }

        activity?.let {
            ShareHelper().share(it, menuType, item, ShareType.SYSTEM, item.fileType, getEnSubItemSourceType())
        }
        hideRedPoint(item)
    }

    fun onShareSelectDialogRecognizeText(type: EnShareMenuType, item: FileExtItem) {
        activity?.let { StatisticTracker.trackFileFragmentButtonClick(it, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_export_txt) }

        val recognizeFilePath: CharSequence = item.recognizeFilePath
        // VIP users always get text: without a recognize file it is shared directly, otherwise the
        // review screen is opened. Non-VIP users with an existing recognize file always go to the
        // purchase flow.
        if (UserInfoCache.getInstance().isVip) {
            if (recognizeFilePath.isNullOrEmpty()) {
                DialogHelper.dismissDialogSafely(shareSelectDialog)
                activity?.let { shareTxt(it, item) }
                hideRedPoint(item)
            } else {
                DialogHelper.dismissDialogSafely(shareSelectDialog)
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            if (recognizeFilePath.isNullOrEmpty()) {
                // File info is refreshed first so the audioLength read next reflects the file on
                // disk.
                AudioFileRefresher.refreshAudioFileInfo2(item)
                //  需要识别
                val audioLength = item.audioLength
                // Non-VIP recognition is free only when audioLength is at most 60 (one minute
                // expressed in seconds); anything longer goes to purchase.
                if (audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    DialogHelper.dismissDialogSafely(shareSelectDialog)
                    activity?.let { shareTxt(it, item) }
                    hideRedPoint(item)
                } else {
                    gotoBuyActivity(type, item)
                }
            } else {
                gotoBuyActivity(type, item)
            }
        }
    }

    override fun onSeekTo(fileItem: FileExtItem, progress: Int) {
        //当前的长度：当前的进度(1-100) = 总的长度  ：  需要seek的值
        var totalLength = fileItem.audioLength//毫秒
        // Progress is a percentage of the length, and multiplying before dividing keeps integer
        // precision. For example, progress 25 of 200000 gives 50000, which is passed on as 50.0
        // after dividing by 1000.0.
        val seek = progress * totalLength / 100
        playbackController.seek((seek / 1000.0).toFloat())
    }

    override fun onRenameFileDialogCallback(oldFile: File, newFile: File) {
        val oldFilePath = oldFile.absolutePath
        val newFilePath = newFile.absolutePath
        AppLogger.i(
            "FileFragment",
            "onRenameFileDialogCallback newFilePath:$newFilePath oldFilePath:$oldFilePath"
        )
        if (playbackController.isPlaying) {
            playbackController.stop()
        }
        // Share-tagged data is cleared before the rename and whatever its result. The !! requires
        // currentItem to be set before this callback fires.
        FileExtItemDbUtil.clearItemDataByShareTag(currentItem!!.fileTag)
        val renameResult: Boolean = FileUtils2.renameFile(oldFilePath, newFilePath)
        if (renameResult) {

            currentItem?.let {
                //  update db
                it.filePath = newFilePath
                // Path and createTime are set to the rename moment and the highlight is cleared,
                // all in one persisted update.
                it.createTime = System.currentTimeMillis()
                setFileHighLightState(it, false).update()
            }


            //  update curr page
            fileListPresenter2?.let {
                // The adapter is refreshed from the same mutated currentItem, and the empty view
                // is rechecked against the adapter's items.
                it.updateItem(currentItem!!)
                invalidRecyclerEmptyView(it.items)
            }
            // The broadcast and the success toast happen only when the file was actually renamed.
            sendRenameFileBroadcast()
            CustomToast.showThrottledText(
                mContext, getString(R.string.toast_save_success)
            )
        } else {
            CustomToast.showThrottledText(mContext, getString(R.string.toast_rename_failed))
        }
    }

    /**
     * An empty keyword lists the folder passed in. A non-empty keyword lists curFolderFileName
     * when it is set, otherwise every folder with isSearch true. The keyword itself is not passed
     * to either listing call.
     */
    fun onSearch(fileNameKeyWord: String, curFolderName: String?) {
        AppLogger.i(
            "FileFragment", "onSearch,fileNameKeyWord:$fileNameKeyWord,curFolderName:$curFolderName"
        )
        if (TextUtils.isEmpty(fileNameKeyWord)) {
            val sortStyle = AppPreferences.getInstance().enFileSortStyle
            listThisFolderAllSubFiles(sortStyle, curFolderName, null)
        } else {
            if (!TextUtils.isEmpty(curFolderFileName)) {
                val sortStyle: SortStyle = AppPreferences.getInstance().enFileSortStyle
                listThisFolderAllSubFiles(sortStyle, curFolderFileName, null)
            } else {
                val sortStyle: SortStyle = AppPreferences.getInstance().enFileSortStyle
                listAllFolderAndAllSubFiles(sortStyle, true)
            }
        }
    }

    override val name: String
        get() = "FileFragment"

    /**
     * Both streams are filtered by this fragment's class, and the returned CompositeDisposable is
     * handed to the caller, which owns their disposal.
     */
    protected override fun registerViewEvents(): CompositeDisposable? {
        val disposable = CompositeDisposable()
        disposable.add(
            viewEventBusProvider!!.observeDialog(LbFileFragment::class.java).subscribe(
                Consumer { dialogEvent -> this.showDialog(dialogEvent) })
        )
        disposable.add(
            viewEventBusProvider!!.observeDialogDismiss(LbFileFragment::class.java).subscribe(
                Consumer { dialogDismissEvent ->  // 关闭对应的弹窗
                    this.dismissDialog(dialogDismissEvent)
                }
            ))
        return disposable
    }
}
