package com.lordatia.audiototext.ui.main.fragment

import android.text.TextUtils
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.core.data.DataProvider
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.function.shence.trackHdEventShare
import com.obrodex.audiototext.module.file.FileSelectContract
import com.obrodex.audiototext.filebatch.AudioFileRefresher
import com.obrodex.audiototext.module.stats.report.StatisticReporter
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.service.broadcast.filelist.sendUpdateFileListBroadcast
import com.obrodex.audiototext.runc.share.ExportResult
import com.obrodex.audiototext.runc.share.SrtExporter
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.ui.main.util.ShareHelper
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.file.getExtensionLowCase
import com.obrodex.audiototext.util.view.dismissDialogSafely
import com.obrodex.audiototext.util.view.showDialogSafely
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.LbShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.dialog.share.ShareItemListener
import com.obrodex.audiototext.weight.dialog.share.ShareSelectDefaultDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToDefaultDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import com.lordatia.audiototext.databinding.FragmentHomeMainBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * This fragment is the listener for sorting, renaming, playback, cloud upload, cloud share, folder
 * operations and file-list loading. Share menu handling is routed through onSelectShareMenu.
 */
@AndroidEntryPoint
class HomeFragment : BaseFragment<FragmentHomeMainBinding>(FragmentHomeMainBinding::inflate), LbSortStyleSelectDialog.SelectCallback, FileSelectContract.FileAdapterListener, RenameFileDialog.RenameFileCallback, PlaybackController.PlaybackListener, CloudUploadTaskModel.CloudUploadTaskListener, ShareCloudTaskModel.ShareTaskListener, FolderOperateDialog.FolderOperateCallback, GoogleShareSelectDialog.ShareCallback, FileListLoader.ResultListener {

    lateinit var dataProvider: DataProvider

    // Active dialogs
    private var progressDialog: DefaultTipDialog? = null
    private var shareSelectDefaultDialog: ShareSelectDefaultDialog? = null
    private var audioRecognizeDialog: LbAudioRecognizeDialog? = null
    private var shareSelectDialog: LbShareSelectDialog? = null

    lateinit var languagePickerHelper: LanguagePickerHelper

    private var shareToDefaultDialog: ShareToDefaultDialog? = null

    /**
     * Login prompts from the share dialog are registered on this bus. Reading it before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var transientDataProvider: UseCaseBus

    private var fileDataProvider: ShareCloudTaskModel? = null

    private var cachedFlag: Boolean? = null

    private var statisticReporter: StatisticReporter? = null

    private var fileListLoader: FileListLoader? = null

    // Select share menu (requires storage permission)
    private fun onSelectShareMenu(item: FileExtItem, type: EnShareMenuType) {
        val activity = getActivity() ?: return
        val permissionCheckModel = getPermissionCheckModel()
        // The menu action runs only inside the callback, after storage permission is granted. If
        // permission is refused, no share handler runs.
        permissionCheckModel.requestWithCallback(activity, {
            AppLogger.d("HomeFragment", "onSelectShareMenu: $type")
            // Menu types not listed here are ignored silently.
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
        // Each share handler records the button click first. The click is counted even if login,
        // VIP or permission checks later stop the action.
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_audio_link)
        }

        getActivity()?.let { activity ->
            val shareToDefaultDialogListener = object : ShareItemListener {
                override fun onClickShareItem(menu: EnShareMenuType) {
                    // whether have login?
                    if (UserInfoCache.getInstance().isLoggedIn()) {
                        // This calls back into onSelectShareMenu with the menu picked in the
                        // default dialog, so the permission check runs again. Both share dialogs
                        // are closed only after the action starts.
                        onSelectShareMenu(item, menu)
                        shareToDefaultDialog.dismissDialogSafely()
                        shareSelectDefaultDialog.dismissDialogSafely()
                    } else {
                        // If the user is not logged in, this only registers a one-key login use
                        // case. The dialog stays open so the user can tap again after logging in.
                        transientDataProvider.register(OneKeyOperateUseCase(AliLoginType.OneKeyLogin))
                    }
                }
            }

            // This replaces the field on every call. Only the newest dialog can later be dismissed
            // through shareToDefaultDialog.
            shareToDefaultDialog = ShareToDefaultDialog(activity, shareToDefaultDialogListener)
            shareToDefaultDialog.showDialogSafely()
        }
    }

    // Share PDF
    private fun onSharePDF(type: EnShareMenuType, item: FileExtItem) {
        val recognizeFilePath = item.recognizeFilePath
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_export_pdf)
        }
        if (UserInfoCache.getInstance().isVip()) {
            // vip user
            if (!TextUtils.isEmpty(recognizeFilePath)) {
                // have recognizeFilePath, then share pdf
                requestSharePdf(item)
                // The PDF request starts before the share dialog closes. In the branch without a
                // recognized file, the dialog closes first and then the review screen opens.
                shareSelectDialog.dismissDialogSafely()
            } else {
                shareSelectDialog.dismissDialogSafely()
                // no recognizeFilePath, then goto AudioReviewActivity
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            // no vip user
            if (!TextUtils.isEmpty(recognizeFilePath)) {
                // have recognizeFilePath, to check audio time
                AudioFileRefresher.refreshAudioFileInfo2(item)
                // Free users may export only when the refreshed length is at most
                // TimeUnit.MINUTES.toSeconds(1), which is 60 seconds. A 45-second recording
                // exports, and a 61-second one goes to the buy screen.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    requestSharePdf(item)
                    shareSelectDialog.dismissDialogSafely()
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
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_export_word)
        }
        val recognizeFilePath = item.recognizeFilePath
        if (UserInfoCache.getInstance().isVip()) {
            // vip user
            if (!TextUtils.isEmpty(recognizeFilePath)) {
                // have recognizeFilePath, then share word
                requestShareWord(item)
                // Word and text exports clear the red point on success, but PDF export does not.
                hideRedPoint(item)
                shareSelectDialog.dismissDialogSafely()
            } else {
                shareSelectDialog.dismissDialogSafely()
                // no recognizeFilePath, then goto AudioReviewActivity
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            // no vip user
            if (!TextUtils.isEmpty(recognizeFilePath)) {
                // have recognizeFilePath, to check audio time
                AudioFileRefresher.refreshAudioFileInfo2(item)
                // This uses the same 60-second free limit as PDF export. The length is checked
                // only after refreshAudioFileInfo2, so the comparison uses current file info
                // rather than a stale audioLength.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    requestShareWord(item)
                    hideRedPoint(item)
                    shareSelectDialog.dismissDialogSafely()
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
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_create_video_share)
        }
        val activity = getActivity() ?: return

        // The click has already been tracked at this point, so tracking happens even when the
        // activity is not running and no permission request follows.
        if (!isActivityRunning()) return
        getPermissionCheckModel().requestStoragePermissions(activity, GenerateVideoPermissionCallback(activity, this, item))
    }

    // Share private link share dialog
    private fun onShareSelectDialogPrivateLink(item: FileExtItem) {
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_share_private_link)
        }
        getActivity()?.let { activity ->
            // check whether have network
            if (!NetworkUtils.isNetworkAvailable()) {
                // network not available
                CustomToast.showLongText(activity, getString(R.string.toast_net_not_con_share_link_fail))
                // Because let is inline, this return leaves onShareSelectDialogPrivateLink itself.
                // The toast is the only feedback when there is no network.
                return
            }
            if (!isActivityRunning()) return
            // check whether is vip
            val userInfoCache = UserInfoCache.getInstance()
            if (userInfoCache.isVip()) {
                // The model is created on first use and then reused for later private-link shares,
                // with this fragment as its listener.
                if (fileDataProvider == null) {
                    fileDataProvider = ShareCloudTaskModel(this)
                }
                fileDataProvider?.shareFile(activity, item)
                // After a VIP share the red point is cleared, and a broadcast tells file lists to
                // refresh.
                hideRedPoint(item)
                // send broadcast
                sendUpdateFileListBroadcast()
            } else {
                // Non-VIP users get the limit dialog instead of a cloud share.
                showVipLimitDialog(item, activity, 4)
            }
        }
    }

    // Share to QQ
    private fun onShareSelectDialogQQ(type: EnShareMenuType, item: FileExtItem) {
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_qq)
        }
        getActivity()?.let { activity ->
            val shareHelper = ShareHelper()
            val fileType = item.fileType
            shareHelper.share(activity, type, item, ShareHelper.ShareType.QQ, fileType, getEnSubItemSourceType())
        }

        val appTitle = getShareTitle()
        // This reads the fragment's activity property, not the activity captured in the let block
        // above.
        trackHdEventShare(activity, appTitle, R.string.statistic_qq, getExtensionLowCase(File(item.filePath)))

        hideRedPoint(item)
    }

    // Export / share recognize text
    private fun onShareSelectDialogRecognizeText(type: EnShareMenuType, item: FileExtItem) {
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_export_txt)
        }
        val recognizeFilePath = item.recognizeFilePath
        if (UserInfoCache.getInstance().isVip()) {
            // vip user
            if (!recognizeFilePath.isNullOrEmpty()) {
                // have recognizeFilePath, then share txt
                shareSelectDialog.dismissDialogSafely()
                // If the fragment is detached, the text share is skipped, yet the red point is
                // still cleared.
                getActivity()?.let { shareTxt(it, item) }
                hideRedPoint(item)
            } else {
                shareSelectDialog.dismissDialogSafely()
                // no recognizeFilePath, then goto AudioReviewActivity
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            // no vip user
            if (!recognizeFilePath.isNullOrEmpty()) {
                // have recognizeFilePath, to check audio time
                AudioFileRefresher.refreshAudioFileInfo2(item)
                // Text export follows the same rule: a non-VIP user with a recognized file of at
                // most 60 seconds shares directly, and any longer file leads to the buy screen.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    shareSelectDialog.dismissDialogSafely()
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
        getActivity()?.let { activity ->
            StatisticTracker.trackFileFragmentButtonClick(activity, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_import_subtitle)
        }
        getActivity()?.let { activity ->
            if (UserInfoCache.getInstance().isVip()) {
                // The SRT export runs only for VIP users. Others go straight to the buy screen
                // whatever the file state.
                val exportResult = SrtExporter.shareSrtFile(item, activity)
                when (exportResult) {
                    // Only HasUpgrade is treated as handled here. Every other export result falls
                    // back to the review screen.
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
        // The permission request runs only if checkBaseEnvironment invokes this block with an
        // activity.
        checkBaseEnvironment { activity ->
            getPermissionCheckModel().requestStoragePermissions(activity, VideoToTextCallback(activity))
        }
    }
}
