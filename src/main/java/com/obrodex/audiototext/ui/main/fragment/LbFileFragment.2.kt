package com.obrodex.audiototext.ui.main.fragment

import android.text.TextUtils
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.ui.adapter2.FileAdapter
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup
import com.obrodex.audiototext.ui.filemanager.ScrollPositionKeeper
import com.obrodex.audiototext.config.filesource.FileSelectContract
import com.obrodex.audiototext.filebatch.AudioFileRefresher
import com.obrodex.audiototext.config.gotoAudioEditorActivity
import com.obrodex.audiototext.config.scene.catalog.defaults.RecognizeLanguageStore
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.enums.EnVoiceToSrtStatus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.db.utils.ext.FileExtItemDbExtUtil
import com.obrodex.audiototext.feature.broadcast.RefreshBroadcaster
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.runc.share.TranscriptExporter
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.ui.main.activity.LbMainActivity
import com.obrodex.audiototext.ui.main.dialog.LbFolderOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.LbShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.dialog.share.ShareItemListener
import com.obrodex.audiototext.weight.dialog.share.ShareToDefaultDialog
import com.obrodex.audiototext.weight.toast.ToastHelper
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class LbFileFragment : Hilt_LbFileFragment(), FileManagerPopup.FileManagerMenuListener,
    LbSortStyleSelectDialog.SelectCallback,
    FileSelectContract.FileAdapterListener,
    RenameFileDialog.RenameFileCallback,
    PlaybackController.PlaybackListener,
    CloudUploadTaskModel.CloudUploadTaskListener,
    ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback,
    GoogleShareSelectDialog.ShareCallback,
    FileListLoader.ResultListener {

    private var curFileItem: FileExtItem? = null
    private var audioRecognizeDialog: LbAudioRecognizeDialog? = null
    private var shareSelectDialog: LbShareSelectDialog? = null
    private var curFolderFileName: String? = null
    private var fileListPresenter2: FileAdapter? = null
    private var shareToDefaultDialog: ShareToDefaultDialog? = null
    private var cloudSaveHelper: CloudUploadTaskModel? = null
    private var folderOperateSelectDialog: LbFolderOperateSelectDialog? = null

    @Inject
    lateinit var transientDataProvider: UseCaseBus

    private var folderOperateDialog: FolderOperateDialog? = null
    private val layoutManagerHelper: ScrollPositionKeeper = ScrollPositionKeeper()
    private val emptyViewHelper: RecognizeLanguageStore = RecognizeLanguageStore()
    /**
     * The loader reports its results back to this fragment through FileListLoader.ResultListener.
     */
    private var fileListPresenter: FileListLoader = FileListLoader(this)

    private val isSelectFileFragment: Boolean
        get() {
            // This returns false while the fragment is detached. The cast assumes the host is
            // always LbMainActivity.
            val activity = activity ?: return false
            return (activity as LbMainActivity).isFileFragmentSelected()
        }

    /**
     * This lists across all folders. isSubFile is passed to the loader unchanged.
     */
    private fun listAllFolderAndAllSubFiles(
        c: LbSortStyleSelectDialog.SortStyle,
        isSubFile: Boolean
    ) {
        AppLogger.log("FileFragment", "listAllFolderAndAllSubFiles ")
        fileListPresenter.sortAllFolderAndFiles(c, "", isSubFile)
    }

    /**
     * Unlike the all-folders variant, isSubFile may be null here and is forwarded as is.
     */
    private fun listThisFolderAllSubFiles(
        c: LbSortStyleSelectDialog.SortStyle,
        folderPath: String,
        isSubFile: Boolean?
    ) {
        AppLogger.log("FileFragment", "listThisFolderAllSubFiles ")
        fileListPresenter.sortThisFolder(c, folderPath, isSubFile)
    }

    /**
     * 语音转文字失败
     */
    private fun onAudioToSrtPresenterFail(item: FileExtItem, msg: String?) {
        val activity = activity
        if (activity != null) {
            // The failure message is shown only while the activity is in the foreground. The item
            // refresh, dialog dismissal and broadcast run in every case.
            if (isActivityForegroundRunning()) {
                (activity as LbMainActivity).showConvertFailMessage(msg)
            }
        }
        onRefreshItem(item)
        dismissConvertDialog()
        RefreshBroadcaster.sendRefresh()
    }

    /**
     * 语音转文字状态
     */
    private fun onAudioToSrtPresenterState(
        item: FileExtItem,
        status: EnVoiceToSrtStatus
    ) {
        // Status updates are applied only while the recognize dialog exists and is showing.
        // Updates arriving after it is dismissed are dropped.
        if (audioRecognizeDialog == null) {
            return
        }
        if (audioRecognizeDialog!!.isShowing) {
            // Upload start also refreshes the item and broadcasts a refresh. Every other status
            // only changes the dialog text.
            if (status == EnVoiceToSrtStatus.UPLOAD_FILE_START) {
                val audioRecognizeDialog = audioRecognizeDialog
                audioRecognizeDialog?.setContent(
                    mResource.getString(
                        com.lordatia.audiototext.R.string.audio_uploading_please_wait
                    )
                )
                onRefreshItem(item)
                RefreshBroadcaster.sendRefresh()
            } else {
                val audioRecognizeDialog = audioRecognizeDialog
                audioRecognizeDialog?.setContent(
                    mResource.getString(
                        com.lordatia.audiototext.R.string.on_convert_wait
                    )
                )
            }
        }
    }

    /**
     * 语音转文字成功
     */
    private fun onAudioToSrtPresenterSuccess(item: FileExtItem) {
        val activity = activity
        if (activity != null) {
            // The success toast needs the foreground as well. Dismissal, item refresh and
            // broadcast still run when the app is in the background.
            if (isActivityForegroundRunning()) {
                ToastHelper.showConvertToast(
                    activity,
                    true,
                    getString(com.lordatia.audiototext.R.string.convert_success)
                )
            }
        }
        dismissConvertDialog()
        onRefreshItem(item)
        RefreshBroadcaster.sendRefresh()
    }

    private fun onFosdCutAudio(item: FileExtItem) {
        val activity = activity
        if (activity != null) {
            StatisticTracker.trackFileOperate(
                activity, isSelectFileFragment,
                com.lordatia.audiototext.R.string.statistic_cut
            )
        }
        val activity1 = activity
        if (activity1 != null) {
            trackTask(activity1, com.lordatia.audiototext.R.string.statistic_files_cut)
        }
        val activity2 = activity
        // Tracking above needs only a non-null activity, but the editor is opened only while the
        // activity is running.
        if (isActivityRunning()) {
            // 剪切前先更新文件时间
            FileExtItemDbExtUtil.updateFileTime(item.filePath)
            gotoAudioEditorActivity(
                activity2,
                item.filePath,
                com.lordatia.audiototext.R.string.statistic_file_library
            )
            hideRedPoint(item)
        }
    }

    private fun onGoogleShareSelectDialogRecognizeText(
        type: EnShareMenuType,
        item: FileExtItem
    ) {
        val filePath = item.recognizeFilePath
        val activity = activity
        if (activity != null) {
            StatisticTracker.trackFileFragmentEmptyClick(
                activity, isSelectFileFragment,
                com.lordatia.audiototext.R.string.statistic_export_txt
            )
        }
        val userInfo = UserInfoCache.getInstance()
        val isMember = userInfo.isMember()
        // Members export whatever the length. Without a recognized transcript they are sent to the
        // review screen rather than to purchase.
        if (isMember) {
            if (!filePath.isNullOrEmpty()) {
                val activity1 = activity
                if (activity1 != null) {
                    val exporter = TranscriptExporter()
                    exporter.exportTranscript(
                        activity1,
                        File(filePath),
                        File(""),
                        activity1.getString(
                            com.lordatia.audiototext.R.string.share_recognize_content
                        ),
                        item
                    )
                }
                hideRedPoint(item)
            } else {
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            if (!filePath.isNullOrEmpty()) {
                // The audio info is refreshed first so that the length check below reads this
                // item's current audioLength and not a stale one.
                AudioFileRefresher.refreshAudioFileInfo2(item)
                // Non-members may export only when the audio is at most one minute.
                // TimeUnit.MINUTES.toSeconds(1) is 60, so a 45 s recording is exported and a 90 s
                // one opens the purchase screen instead.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1L)) {
                    val activity1 = activity
                    if (activity1 != null) {
                        val exporter = TranscriptExporter()
                        exporter.exportTranscript(
                            activity1,
                            File(filePath),
                            File(""),
                            activity1.getString(
                                com.lordatia.audiototext.R.string.share_recognize_content
                            ),
                            item
                        )
                    }
                    hideRedPoint(item)
                } else {
                    gotoBuyActivity(type, item)
                }
            } else {
                // A non-member with no transcript goes to purchase whatever the audio length is.
                gotoBuyActivity(type, item)
            }
        }
    }

    private fun onSelectShareMenu(
        item: FileExtItem,
        type: EnShareMenuType
    ) {
        val activity = activity
        if (activity != null) {
            val permissionCheckModel = getPermissionCheckModel()
            // The chosen action runs only inside the callback given to requestWithCallback with
            // the default permissions. With no attached activity, nothing is dispatched at all.
            permissionCheckModel.requestWithCallback(
                activity,
                {
                    AppLogger.log("FileFragment", "onSelectShareMenu: " + type.toString())
                    // EXPORT_SRT reuses the text-export handler of the Google share dialog. Menu
                    // types not listed here are silently ignored.
                    when (type) {
                        EnShareMenuType.SHARE_TO_FRIENDS -> onShareSelectDialogFriends(
                            type,
                            item
                        )

                        EnShareMenuType.SHARE_TO_WECHAT -> onShareSelectDialogWeChat(
                            type,
                            item
                        )

                        EnShareMenuType.SHARE_TO_QQ -> onShareSelectDialogQQ(type, item)
                        EnShareMenuType.SHARE_TO_MORE -> onShareSelectDialogMore(
                            type,
                            item
                        )

                        EnShareMenuType.SHARE_FILE -> onShareSelectDialogShareFile(item)
                        EnShareMenuType.SHARE_VIDEO -> onShareSelectDialogGenerateVideo(item)
                        EnShareMenuType.SHARE_WORD -> onShareSelectDialogExportWordFile(
                            type,
                            item
                        )

                        EnShareMenuType.EXPORT_PDF -> onSharePDF(type, item)
                        EnShareMenuType.SHARE_TXT -> onShareSelectDialogRecognizeText(
                            type,
                            item
                        )

                        EnShareMenuType.SHARE_LINK -> onShareSelectDialogPrivateLink(item)
                        EnShareMenuType.EXPORT_SRT -> onGoogleShareSelectDialogRecognizeText(type, item)
                        EnShareMenuType.SHARE_SKETCH -> onShareLink(type, item)
                        else -> {}
                    }
                },
                LbPermissionCheckModel.defaultPermissions()
            )
        }
    }

    private fun onShareLink(type: EnShareMenuType, item: FileExtItem) {
        val activity = activity
        if (activity != null) {
            StatisticTracker.trackFileFragmentButtonClick(
                activity,
                isSelectFileFragment,
                R.string.statistic_share,
                R.string.statistic_audio_link
            )
        }
        val activity1 = activity
        if (activity1 != null) {
            val e: ShareItemListener = object : ShareItemListener {
                override fun onClickShareItem(menu: EnShareMenuType) {
                    val userInfo = UserInfoCache.getInstance()
                    // A logged-in user's choice is routed back through onSelectShareMenu and both
                    // share dialogs are then closed. Otherwise only a one-key login is registered
                    // and the dialog stays open.
                    if (userInfo.isLogin()) {
                        onSelectShareMenu(item, menu)
                        DialogHelper.dismissDialogSafely(shareToDefaultDialog)
                        DialogHelper.dismissDialogSafely(shareSelectDefaultDialog)
                    } else {
                        // 未登录时拉起一键登录
                        transientDataProvider.register(OneKeyOperateUseCase(AliLoginType.OneKeyLogin))
                    }
                }
            }
            // Each call builds a new dialog and overwrites the field, so only the latest dialog
            // can be dismissed through it.
            shareToDefaultDialog = ShareToDefaultDialog(activity1, e)
            DialogHelper.showDialogSafely(shareToDefaultDialog)
        }
    }

    private fun onSharePDF(
        type: EnShareMenuType,
        item: FileExtItem
    ) {
        val filePath = item.recognizeFilePath
        val activity = activity
        if (activity != null) {
            StatisticTracker.trackFileFragmentButtonClick(
                activity,
                isSelectFileFragment,
                R.string.statistic_share,
                R.string.statistic_export_pdf
            )
        }
        val userInfo = UserInfoCache.getInstance()
        val isMember = userInfo.isMember()
        if (isMember) {
            // A member with a transcript gets the PDF request. Without one the dialog is closed
            // first and the review screen opens.
            if (!TextUtils.isEmpty(filePath)) {
                requestSharePdf(item)
                DialogHelper.dismissDialogSafely(shareSelectDialog)
            } else {
                DialogHelper.dismissDialogSafely(shareSelectDialog)
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                AudioFileRefresher.refreshAudioFileInfo2(item)
                // This is the same 60-second free limit as the text export. Over the limit,
                // shareSelectDialog is left open while the purchase screen opens.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1L)) {
                    requestSharePdf(item)
                    DialogHelper.dismissDialogSafely(shareSelectDialog)
                } else {
                    gotoBuyActivity(type, item)
                }
            } else {
                gotoBuyActivity(type, item)
            }
        }
    }

    private fun onShareSelectDialogExportWordFile(
        type: EnShareMenuType,
        item: FileExtItem
    ) {
        val activity = activity
        if (activity != null) {
            StatisticTracker.trackFileFragmentButtonClick(
                activity,
                isSelectFileFragment,
                R.string.statistic_share,
                R.string.statistic_export_word
            )
        }
        val filePath = item.recognizeFilePath
        val userInfo = UserInfoCache.getInstance()
        val isMember = userInfo.isMember()
        if (isMember) {
            if (!TextUtils.isEmpty(filePath)) {
                requestShareWord(item)
                hideRedPoint(item)
                DialogHelper.dismissDialogSafely(shareSelectDialog)
            } else {
                DialogHelper.dismissDialogSafely(shareSelectDialog)
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                AudioFileRefresher.refreshAudioFileInfo2(item)
                // This is the same 60-second limit. On success the word request, red-point hiding
                // and dialog dismissal run in that order.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1L)) {
                    requestShareWord(item)
                    hideRedPoint(item)
                    DialogHelper.dismissDialogSafely(shareSelectDialog)
                } else {
                    gotoBuyActivity(type, item)
                }
            } else {
                gotoBuyActivity(type, item)
            }
        }
    }

    private fun onShareSelectDialogGenerateVideo(item: FileExtItem) {
        val activity = activity
        if (activity != null) {
            StatisticTracker.trackFileFragmentButtonClick(
                activity, isSelectFileFragment,
                R.string.statistic_share,
                R.string.statistic_create_video_share
            )
        }
        val activity1 = activity
        if (activity1 != null) {
            // Storage permission is requested only while the activity is running. The item is
            // handed to ItemActionLambda together with the activity and this fragment.
            if (isActivityRunning()) {
                val permissionCheckModel = getPermissionCheckModel()
                permissionCheckModel.requestStoragePermissions(
                    activity1,
                    ItemActionLambda(
                        activity1, this,
                        item
                    )
                )
            }
        }
    }
}
