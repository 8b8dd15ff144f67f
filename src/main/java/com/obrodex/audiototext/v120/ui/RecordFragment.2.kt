package com.obrodex.audiototext.v120.ui

import android.app.Activity
import android.text.TextUtils
import com.obrodex.audiototext.binding.FragmentRecordBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.core.broadcast.FileListNotifier
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.runc.share.TranscriptExporter
import com.obrodex.audiototext.data.enums.EnVoiceToSrtStatus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.db.utils.ext.FileExtItemDbExtUtil
import com.obrodex.audiototext.feature.gotoAudioEditorActivity
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.filebatch.AudioFileRefresher
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.LbShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.dialog.share.ShareItemListener
import com.obrodex.audiototext.weight.dialog.share.ShareSelectDefaultDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToDefaultDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.obrodex.audiototext.weight.toast.ToastHelper
import com.lordatia.audiototext.R
import com.lordatia.audiototext.ui.main.activity.LbMainActivity
import java.io.File
import java.util.concurrent.TimeUnit

class RecordFragment : Hilt_RecordFragment(), FileManagerPopup.FileManagerMenuListener,
    LbSortStyleSelectDialog.SelectCallback,
    FileAdapterListener,
    RenameFileDialog.RenameFileCallback, PlaybackController.PlaybackListener,
    CloudUploadTaskModel.CloudUploadTaskListener, ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback, GoogleShareSelectDialog.ShareCallback,
    FileListLoader.ResultListener {

    private lateinit var mBinding: FragmentRecordBinding

    /**
     * 数据层:文件列表、数据加载与排序的相关事件…
     */
    private var fileFragmentDbUtil = FileListLoader(this)

    // 对话框:分享--传送到默认目标位置对话框
    private var mShareToDefaultDialog: ShareToDefaultDialog? = null

    // 音频转srt字幕文件等状态的Dialog
    private var mAudioRecognizeDialog: LbAudioRecognizeDialog? = null

    // 对话框:分享到微信、QQ、传送到默认位置对话框等
    private var mShareSelectDialog: LbShareSelectDialog? = null

    // 是默认目录分享弹窗
    private var mShareSelectDefaultDialog: ShareSelectDefaultDialog? = null

    // 分享到云链接任务
    private var mShareCloudTaskModel: ShareCloudTaskModel? = null

    private fun listAllFolderAndAllSubFiles(
        sortStyle: LbSortStyleSelectDialog.SortStyle,
        forceRefresh: Boolean
    ) {
        AppLogger.log("RecordFragment", "listAllFolderAndAllSubFiles ")
        fileFragmentDbUtil.listAllFiles(sortStyle, "", forceRefresh)
    }

    private fun listThisFolderAllSubFiles(
        sortStyle: LbSortStyleSelectDialog.SortStyle,
        folderPath: String,
        forceRefresh: Boolean?
    ) {
        AppLogger.log("RecordFragment", "listThisFolderAllSubFiles ")
        fileFragmentDbUtil.listFolderFiles(sortStyle, folderPath, forceRefresh)
    }

    // 外链分享
    private fun onShareLink(menuType: EnShareMenuType, item: FileExtItem) {
        // Nothing is tracked or shown once the fragment is detached.
        val activity = activity ?: return

        //应用统计
        StatisticTracker.trackFileFragmentButtonClick(activity,
            isSelectFileFragment,
            R.string.statistic_share,
            R.string.statistic_audio_link)

        // A new dialog is built on every call and replaces the field. Dismissals elsewhere only
        // reach the latest instance.
        mShareToDefaultDialog = ShareToDefaultDialog(activity, object : ShareItemListener {

            override fun onClickShareItem(menu: EnShareMenuType) {

                // Only a logged-in user gets the share action and has both dialogs dismissed.
                // Otherwise a one-key login is registered and neither dialog is dismissed.
                if (UserInfoCache.getInstance().isLoggedIn()) {
                    onSelectShareMenu(item, menu)

                    // 关闭 Dialog
                    DialogHelper.dismissDialogSafely(mShareToDefaultDialog)
                    DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)

                } else {
                    transientDataProvider.register(OneKeyOperateUseCase(AliLoginType.OneKeyLogin))
                }

            }

        })

        DialogHelper.showDialogSafely(mShareToDefaultDialog)
    }

    private fun onSharePDF(menuType: EnShareMenuType, item: FileExtItem) {
        val recognizeFilePath: String = item.recognizeFilePath
        val activity: Activity? = activity
        //应用统计
        if (activity != null) {
            StatisticTracker.trackFileFragmentButtonClick(
                activity,
                isSelectFileFragment,
                R.string.statistic_share,
                R.string.statistic_export_pdf
            )
        }
        // VIP users export whenever a recognized file exists. Without one, they are sent to the
        // review screen to show the text instead.
        if (UserInfoCache.getInstance().isVip()) {
            if (!TextUtils.isEmpty(recognizeFilePath)) {
                requestSharePdf(item)
                DialogHelper.dismissDialogSafely(mShareSelectDialog)
            } else {
                DialogHelper.dismissDialogSafely(mShareSelectDialog)
                //进入编辑界面，并显示文本
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            //非VIP用户
            if (!TextUtils.isEmpty(recognizeFilePath)) {
                //有缓存
                AudioFileRefresher.refreshAudioFileInfo2(item)
                // Non-VIP users may export only clips of at most 60 seconds, since
                // TimeUnit.MINUTES.toSeconds(1) is 60. The bound is inclusive: a 60-second clip
                // exports, while a 61-second clip goes to purchase. audioLength is read right
                // after refreshAudioFileInfo2, so that call must stay before this check.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    requestSharePdf(item)
                    DialogHelper.dismissDialogSafely(mShareSelectDialog)
                } else {
                    gotoBuyActivity(menuType, item)
                }
            } else {
                gotoBuyActivity(menuType, item)
            }
        }
    }

    private fun onShareSelectDialogPrivateLink(item: FileExtItem) {
        val activity: Activity? = activity
        //应用统计
        if (activity != null) {
            StatisticTracker.trackFileFragmentButtonClick(
                activity,
                isSelectFileFragment,
                R.string.statistic_share,
                R.string.statistic_share_private_link
            )
        }
        if (activity != null) {
            // The network check comes before the running and VIP checks. An offline user always
            // gets the toast, and nothing else happens.
            if (!NetworkUtils.isNetworkAvailable()) {
                CustomToast.showThrottledText(
                    activity,
                    getString(R.string.toast_net_not_con_share_link_fail)
                )
                return
            }

            // This stops without any message once the activity is no longer running.
            if (!isActivityRunning) {
                return
            }
            if (UserInfoCache.getInstance().isVip()) {
                // The task model is created once and reused for later shares from this fragment.
                if (null == mShareCloudTaskModel) {
                    mShareCloudTaskModel = ShareCloudTaskModel(this@RecordFragment)
                }
                mShareCloudTaskModel?.shareFile(activity, item)

                hideRedPoint(item)
                // The file list broadcast is sent after hideRedPoint, so it follows the cleared
                // mark.
                FileListNotifier.sendUpdateFileListBroadcast()
            } else {
                showVipLimitDialog(item, activity, 4)
            }
        }
    }

    private fun onSelectShareMenu(item: FileExtItem, menuType: EnShareMenuType) {
        activity?.let {
            // Every share route runs only after the record permissions are granted. Menu types not
            // listed in the when are ignored.
            permissionCheckModel.requestWithCallback(it, {
                // 权限已授予
                AppLogger.log("RecordFragment", "onSelectShareMenu: $menuType")
                when (menuType) {
                    EnShareMenuType.SHARE_MENU_WECHAT_FRIENDS -> {
                        onShareSelectDialogFriends(menuType, item)
                    }

                    EnShareMenuType.SHARE_MENU_WECHAT -> {
                        onShareSelectDialogWeChat(menuType, item)
                    }

                    EnShareMenuType.SHARE_MENU_QQ -> {
                        onShareSelectDialogQQ(menuType, item)
                    }

                    EnShareMenuType.SHARE_MENU_MORE -> {
                        onShareSelectDialogMore(menuType, item)
                    }

                    EnShareMenuType.SHARE_MENU_SYSTEM -> {
                        onShareSelectDialogShareFile(item)
                    }

                    EnShareMenuType.SHARE_MENU_GENERATE_VIDEO -> {
                        onShareSelectDialogGenerateVideo(item)
                    }

                    EnShareMenuType.SHARE_MENU_EXPORT_WORD -> {
                        onShareSelectDialogExportWordFile(menuType, item)
                    }

                    //PDF格式分享
                    EnShareMenuType.SHARE_MENU_EXPORT_PDF -> {
                        onSharePDF(menuType, item)
                    }

                    EnShareMenuType.SHARE_MENU_COPY -> {
                        onShareSelectDialogRecognizeText(menuType, item)
                    }

                    EnShareMenuType.SHARE_MENU_PRIVATE_LINK -> {
                        onShareSelectDialogPrivateLink(item)
                    }

                    //分享srt格式
                    EnShareMenuType.SHARE_MENU_EXPORT_SRT -> {
                        onShareSrt(menuType, item)
                    }

                    // 外链分享
                    EnShareMenuType.SHARE_MENU_AUDIO_LINK -> {
                        onShareLink(menuType, item)
                    }

                    else -> {}
                }
            }, LbPermissionCheckModel.recordPermissions)
        }
    }

    /*点击弹窗的生成视频*/
    private fun onShareSelectDialogGenerateVideo(item: FileExtItem) {
        val activity: Activity? = activity
        //应用统计
        if (activity != null) {
            StatisticTracker.trackFileFragmentButtonClick(
                activity,
                isSelectFileFragment,
                R.string.statistic_share,
                R.string.statistic_create_video_share
            )
        }
        if (null != activity && isActivityRunning) {
            // Hiding the red point is the only action taken once storage permission is granted.
            permissionCheckModel.requestStoragePermissions(activity) {
                hideRedPoint(item)
            }
        }
    }

    /**
     * 分享Word格式
     */
    private fun onShareSelectDialogExportWordFile(menuType: EnShareMenuType, item: FileExtItem) {
        val activity: Activity? = activity
        //应用统计
        if (activity != null) {
            StatisticTracker.trackFileFragmentButtonClick(
                activity,
                isSelectFileFragment,
                R.string.statistic_share,
                R.string.statistic_export_word
            )
        }
        val recognizeFilePath: String = item.recognizeFilePath
        // Word export follows the same gating as PDF export and also hides the red point on
        // success.
        if (UserInfoCache.getInstance().isVip()) {
            if (!TextUtils.isEmpty(recognizeFilePath)) {
                requestShareWord(item)
                hideRedPoint(item)
                DialogHelper.dismissDialogSafely(mShareSelectDialog)
            } else {
                DialogHelper.dismissDialogSafely(mShareSelectDialog)
                //进入编辑界面，并显示文本
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            //非VIP用户
            if (!TextUtils.isEmpty(recognizeFilePath)) {
                //有缓存
                AudioFileRefresher.refreshAudioFileInfo2(item)
                // This uses the same inclusive 60-second limit as PDF export. audioLength is only
                // read after the refresh above.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    requestShareWord(item)
                    hideRedPoint(item)
                    DialogHelper.dismissDialogSafely(mShareSelectDialog)
                } else {
                    gotoBuyActivity(menuType, item)
                }
            } else {
                gotoBuyActivity(menuType, item)
            }
        }
    }

    private fun onCurrentFileSize(allFilesSize: Int) {
        var allFilesText = allFilesSize.toString()
        // The label caps the count above 999: 999 shows "999" and 1000 shows "999+".
        if (allFilesSize > 999) {
            allFilesText = "999+"
        }
        mBinding.tvAllFile.text = getString(R.string.v120_all_files, allFilesText)
    }

    internal fun onFosdCutAudio(item: FileExtItem) {
        //应用统计
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment,
                R.string.statistic_cut
            )
        }
        activity?.let {
            trackTask(it, R.string.statistic_files_cut)
        }
        val activity: Activity? = activity
        // The statistics above are recorded even when this returns early. activity may still be
        // null when it is passed to gotoAudioEditorActivity.
        if (!isActivityRunning) {
            return
        }
        // The file time is updated before the editor opens.
        FileExtItemDbExtUtil.updateFileTime(item.filePath)
        gotoAudioEditorActivity(
            activity,
            item.filePath,
            R.string.statistic_file_library
        )
        hideRedPoint(item)
    }

    private fun onAudioToSrtPresenterState(item: FileExtItem, status: EnVoiceToSrtStatus) {
        // Status updates are dropped unless the recognize dialog exists and is showing. An upload
        // start that arrives while it is hidden therefore triggers no row refresh or broadcast.
        if (null == mAudioRecognizeDialog || !mAudioRecognizeDialog!!.isShowing) return

        when (status) {
            EnVoiceToSrtStatus.UPLOAD_FILE_START -> {
                mAudioRecognizeDialog?.setContent(
                    mResource.getString(R.string.audio_uploading_please_wait)
                )
                // Only the upload start refreshes the row and broadcasts; every later state just
                // changes the dialog text.
                onRefreshItem(item)
                FileListNotifier.sendUpdateFileListBroadcast()
            }

            else -> {//除上传中之外的其他步骤
                mAudioRecognizeDialog?.setContent(
                    mResource.getString(R.string.on_convert_wait)
                )
            }
        }
    }

    private fun onAudioToSrtPresenterSuccess(item: FileExtItem) {
        val activity = activity
        if (activity != null && isActivityForegroundRunning) {
            ToastHelper.showConvertToast(
                activity, true, getString(R.string.convert_success)
            )
        }

        // On success the dialog is dismissed before the row refresh. The toast appears only while
        // in the foreground.
        dismissConvertDialog()
        onRefreshItem(item)
        FileListNotifier.sendUpdateFileListBroadcast()
    }

    private fun onAudioToSrtPresenterFail(item: FileExtItem, msg: String?) {
        // The cast assumes the host is LbMainActivity; any other host throws ClassCastException
        // here. The error only shows while in the foreground, but the row refresh, dialog
        // dismissal and broadcast below always run.
        if (activity != null && isActivityForegroundRunning) {
            (activity as LbMainActivity).showErrorMessage(msg)
        }
        onRefreshItem(item)
        dismissConvertDialog()
        FileListNotifier.sendUpdateFileListBroadcast()
    }

    /**
     * This shares recognized text as a txt file, gated by VIP status, recognized file and clip
     * length.
     */
    private fun onGoogleShareSelectDialogRecognizeText(
        menuType: EnShareMenuType,
        item: FileExtItem
    ) {
        val recognizeFilePath: String = item.recognizeFilePath

        //应用统计
        activity?.let {
            StatisticTracker.trackFileFragmentEmptyClick(
                it,
                isSelectFileFragment,
                R.string.statistic_export_txt
            )
        }
        // 会员
        if (UserInfoCache.getInstance().isVip()) {
            // 有识别文件，生成txt分享
            if (!recognizeFilePath.isNullOrEmpty()) {
                activity?.let {
                    val exporter = TranscriptExporter()
                    exporter.exportTranscript(
                        activity = it,
                        txtFile = File(recognizeFilePath),
                        ext1 = File(""),
                        shareText = it.getString(R.string.share_recognize_content),
                        fileExtItem = item
                    )
                }
                hideRedPoint(item)
            } else {
                // 进入编辑界面，显示文本
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            if (!recognizeFilePath.isNullOrEmpty()) {
                AudioFileRefresher.refreshAudioFileInfo2(item)
                // The non-VIP rule is the same here. Recognized text of a clip up to 60 seconds is
                // shared. A longer clip, or one without a recognized file, goes to purchase.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    // 不超过1分钟
                    activity?.let {
                        val exporter = TranscriptExporter()
                        exporter.exportTranscript(
                            activity = it,
                            txtFile = File(recognizeFilePath),
                            ext1 = File(""),
                            shareText = it.getString(R.string.share_recognize_content),
                            fileExtItem = item
                        )
                    }
                    hideRedPoint(item)
                } else {
                    // 跳转支付
                    gotoBuyActivity(menuType, item)
                }
            } else {
                // 跳转支付
                gotoBuyActivity(menuType, item)
            }
        }
    }

}
