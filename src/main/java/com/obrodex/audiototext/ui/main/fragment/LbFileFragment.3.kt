package com.obrodex.audiototext.ui.main.fragment

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.binding.FileFragmentBinding2
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.BottomBarVisibleUseCase
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.data.usecase.FileAdapterEventUseCase
import com.obrodex.audiototext.db.utils.ext.isTranslateEmpty
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackHdEventShare
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.config.scene.catalog.defaults.RecognizeLanguageStore
import com.obrodex.audiototext.module.file.list.FileListPresenter
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup
import com.obrodex.audiototext.ui.filemanager.ScrollPositionKeeper
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.service.broadcast.sender.BroadcastSender
import com.obrodex.audiototext.runc.share.ExportResult
import com.obrodex.audiototext.runc.share.SrtExporter
import com.obrodex.audiototext.runc.share.TranscriptExporter
import com.obrodex.audiototext.runc.media.PlaybackListener
import com.obrodex.audiototext.ui.main.dialog.LbFolderOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.ui.main.util.ShareHelper
import com.obrodex.audiototext.ui.record.dialog.LbExportResultSelectDialog
import com.obrodex.audiototext.ui.record.presenter.ExportPresenter
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.DateFormatUtils
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.util.ext.nullToEmpty
import com.obrodex.audiototext.util.file.extensionLowCase
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.LbShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File

/**
 * Fragment for the file list. It handles share, export and folder actions for file items, and
 * receives callbacks from the menus, dialogs, playback and cloud tasks it implements.
 */
@AndroidEntryPoint
class LbFileFragment : LbBaseFragment<FileFragmentBinding2, LbBaseViewModel<*, *>>(),
    FileManagerPopup.FileManagerMenuListener,
    LbSortStyleSelectDialog.SelectCallback,
FileAdapterListener,
    RenameFileDialog.RenameFileCallback,
    PlaybackListener,
    CloudUploadTaskModel.CloudUploadTaskListener,
    ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback,
    GoogleShareSelectDialog.GoogleShareSelectListener,
    FileListLoader.ResultListener {
    private var currentItem: FileExtItem? = null
    private var audioRecognizeDialog: LbAudioRecognizeDialog? = null
    private var exportResultDialog: LbExportResultSelectDialog? = null
    private var shareSelectDialog: LbShareSelectDialog? = null
    private var curFolderFileName: String? = null
    private var tipDialog: DefaultTipDialog? = null
    private var fileBinding: FileFragmentBinding2? = null
    private var fileListPresenter: FileListPresenter? = null

    private var cloudSaveHelper: CloudUploadTaskModel? = null
    private var eventHandler: ShareCloudTaskModel? = null
    private val layoutManagerHelper = ScrollPositionKeeper()
    private var folderOperateDialog: LbFolderOperateSelectDialog? = null
    private var bottomDialog: FolderOperateDialog? = null
    /**
     * Must be assigned before recyclerViewUseCase() or showBottomBar() runs. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var transientDataProvider: UseCaseBus

    private val emptyViewHelper = RecognizeLanguageStore()

    private fun onShareSelectDialogPrivateLink(selectItem: FileExtItem) {
        activity?.let{
            StatisticTracker.openShareMenu(
                it,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_share_private_link
            )
        }

        // The share-menu statistic above is recorded even when this block bails out for lack of
        // network.
        activity?.let {
            // 没有网络
            if (!NetworkUtils.isNetworkAvailable()) {
                CustomToast.showThrottled(it, getString(R.string.toast_net_not_con_share_link_fail))
                // let is inline, so this return leaves the whole method. No share, red-point reset
                // or broadcast happens offline.
                return
            }
            // Nothing is done unless the activity is running, so no task or dialog is started on a
            // finishing activity.
            if (isActivityRunning()) {
                if (UserInfoCache.getInstance().isVip) {
                    // Created on first use and then reused, with this fragment as its listener,
                    // for every later private-link share.
                    if (eventHandler == null) {
                        eventHandler = ShareCloudTaskModel(this)
                    }
                    eventHandler?.shareFile(it, selectItem)
                    hideRedPoint(selectItem)
                    BroadcastSender.sendPrivateLinkBroadcast()
                } else {
                    showVipLimitDialog(selectItem, it, 4)
                }
            }
        }
    }

    private fun onShareSelectDialogQQ(requestInWhere: EnShareMenuType, selectItem: FileExtItem) {
        activity?.let{
            StatisticTracker.openShareMenu(
                it,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_qq
            )
        }
        // The share is skipped when the fragment has no activity, but the share event and the
        // red-point reset below still run.
        activity?.apply {
            val shareHelper = ShareHelper()
            shareHelper.share(
                this,
                requestInWhere,
                selectItem,
                ShareHelper.ShareType.QQ,
                selectItem.fileType,
                enSubItemSourceType
            )
        }
        trackHdEventShare(activity, getShareTitle(), R.string.statistic_qq, File(selectItem.filePath).extensionLowCase)
        hideRedPoint(selectItem)
    }

    private fun onShareSrt(requestInWhere: EnShareMenuType, selectItem: FileExtItem) {
        activity?.let{
            StatisticTracker.openShareMenu(
                it,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_import_subtitle
            )
        }
        // Non-VIP users go to the buy screen instead of exporting.
        activity?.let {
            if (UserInfoCache.getInstance().isVip) {
                // Only START counts as a started export. Any other result falls back to
                // gotoAudioReviewActivityShareTxt.
                when (SrtExporter.shareSrtFile(selectItem, it)) {
                    ExportResult.START -> {
                        AppLogger.debug("FileFragment", "")
                    }
                    else -> {
                        gotoAudioReviewActivityShareTxt(selectItem)
                    }
                }
            } else {
                gotoBuyActivity(requestInWhere, selectItem)
            }
        }
    }

    /**
     * Dispatches adapter events from the bus: 1 share, 2 stop recognition, 3 settings. Any other
     * type is only logged. The subscription is tied to the fragment's lifecycle.
     */
    private fun recyclerViewUseCase() {
        subscribeOnLifecycle(
            transientDataProvider.observe(FileAdapterEventUseCase::class.java)
                .subscribe {
                    if (it.eventType == 1) {
                        onFileAdapterClickShareBtn(it.fileItem, 0)
                    } else if (it.eventType == 2) {
                        onFileAdapterStopRecognizeBtn(it.fileItem, 0)
                    } else if (it.eventType == 3) {
                        onFileAdapterClickSetBtn(it.fileItem, 0)
                    } else {
                        android.util.Log.w("FileFragment", "FileAdapterEventUseCase: unKnow FileAdapterEventUseCase")
                    }
                }
        )
    }

    /**
     * Only types 2 and 6 are accepted, and anything else throws before any export or dialog. The
     * name is the source base name plus the current time string. For example, "/x/meeting.m4a"
     * with type 2 gives "meeting" + time + ".doc".
     */
    private fun requestShare(selectItem: FileExtItem, type: Int) {
        // 2 导出 doc，6 导出 pdf
        val name: String = when (type) {
            2 -> {
                File(selectItem.filePath).nameWithoutExtension + DateFormatUtils.getCurrentTimeString() + ".doc"
            }
            6 -> {
                File(selectItem.filePath).nameWithoutExtension + DateFormatUtils.getCurrentTimeString() + ".pdf"
            }
            else -> throw IllegalArgumentException("不支持该格式")
        }

        // Without a translation there is nothing to choose, so the recognized text is exported at
        // once. File("") fills the translation side.
        if (selectItem.isTranslateEmpty()) {
            ExportPresenter().exportRecordAndText(
                activity,
                File(selectItem.recognizeFilePath.nullToEmpty()),
                File(""),
                type,
                name
            )
        } else {
            activity?.apply {
                // Any earlier result dialog is dismissed before a new one is made, so only one is
                // shown and the field always holds the latest.
                DialogHelper.dismissDialogSafely(exportResultDialog)
                exportResultDialog = LbExportResultSelectDialog(this)
                exportResultDialog?.safeShow {
                    // 0 exports the recognized text only, 1 the translation only, 2 both. The
                    // unused side is passed as File(""). Other values export nothing.
                    when (it) {
                        0 -> {
                            // 转换识别文本
                            trackHdEventButtonClick(StatisticTracker.getLibraryOrMainTitleRes(isSelectFileFragment()), R.string.statistic_share, R.string.statistic_export_recognize_txt)
                            ExportPresenter().exportRecordAndText(
                                this@LbFileFragment.activity,
                                File(selectItem.recognizeFilePath.nullToEmpty()),
                                File(""),
                                type,
                                name
                            )
                        }
                        1 -> {
                            // 转换翻译文本
                            trackHdEventButtonClick(StatisticTracker.getLibraryOrMainTitleRes(isSelectFileFragment()), R.string.statistic_share, R.string.statistic_export_translate_txt)
                            ExportPresenter().exportRecordAndText(
                                this@LbFileFragment.activity,
                                File(""),
                                File(selectItem.translateFilePath.nullToEmpty()),
                                type,
                                name
                            )
                        }
                        2 -> {
                            // 全都需要
                            trackHdEventButtonClick(StatisticTracker.getLibraryOrMainTitleRes(isSelectFileFragment()), R.string.statistic_share, R.string.statistic_export_all)
                            ExportPresenter().exportRecordAndText(
                                this@LbFileFragment.activity,
                                File(selectItem.recognizeFilePath.nullToEmpty()),
                                File(selectItem.translateFilePath.nullToEmpty()),
                                type,
                                name
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Delegates with type 6, which requestShare treats as PDF.
     */
    private fun requestSharePdf(selectItem: FileExtItem) {
        requestShare(selectItem, 6)
    }

    /**
     * Delegates with type 2, which requestShare treats as DOC.
     */
    private fun requestShareWord(selectItem: FileExtItem) {
        requestShare(selectItem, 2)
    }
    //点击分享
    private fun shareTxt(
        activity: Activity,
        selectItem: FileExtItem
    ) {
        // Runs in the fragment's lifecycleScope, so the work is cancelled when that lifecycle is
        // destroyed. The exporter is created once and shared by every dialog choice below.
        lifecycleScope.launch {
            val transcriptExporter = TranscriptExporter()
            // Same rule as requestShare: with no translation, the recognized text is shared
            // without asking.
            if (selectItem.isTranslateEmpty()) {
                trackHdEventButtonClick(StatisticTracker.getLibraryOrMainTitleRes(isSelectFileFragment()), R.string.statistic_share, R.string.statistic_export_recognize_txt)
                transcriptExporter.exportTranscript(
                    activity,
                    File(selectItem.recognizeFilePath.nullToEmpty()),
                    File(""),
                    getString(R.string.share_recognize_content),
                    selectItem
                )
            } else {
                // As in requestShare, the previous result dialog is closed first so two never
                // stack.
                DialogHelper.dismissDialogSafely(exportResultDialog)
                exportResultDialog = LbExportResultSelectDialog(activity)
                exportResultDialog?.safeShow {
                    when (it) {
                        0 -> {
                            // 转换识别文本
                            trackHdEventButtonClick(StatisticTracker.getLibraryOrMainTitleRes(isSelectFileFragment()), R.string.statistic_share, R.string.statistic_export_recognize_txt)
                            transcriptExporter.exportTranscript(
                                activity,
                                File(selectItem.recognizeFilePath.nullToEmpty()),
                                File(""),
                                getString(R.string.share_recognize_content),
                                selectItem
                            )
                        }
                        1 -> {
                            // 转换翻译文本
                            trackHdEventButtonClick(StatisticTracker.getLibraryOrMainTitleRes(isSelectFileFragment()), R.string.statistic_share, R.string.statistic_export_translate_txt)
                            transcriptExporter.exportTranscript(
                                activity,
                                File(""),
                                File(selectItem.translateFilePath.nullToEmpty()),
                                getString(R.string.share_recognize_content),
                                selectItem
                            )
                        }
                        // The statistic is recorded before the export, matching the other two
                        // choices.
                        2 -> {
                            trackHdEventButtonClick(StatisticTracker.getLibraryOrMainTitleRes(isSelectFileFragment()), R.string.statistic_share, R.string.statistic_export_all)
                            // 全都需要
                            transcriptExporter.exportTranscript(
                                activity,
                                File(selectItem.recognizeFilePath.nullToEmpty()),
                                File(selectItem.translateFilePath.nullToEmpty()),
                                getString(R.string.share_recognize_content),
                                selectItem
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The statistic is recorded first. The folder dialog is opened only through the permission
     * callback, after storage permissions are requested.
     */
    private fun showAddFolderOperateDialog() {
        activity?.let{
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_create_folder
            )
        }
        activity?.apply {
            if (isActivityRunning()) {
                val permissionCheckModel = getPermissionCheckModel()
                permissionCheckModel.requestWithCallback(
                    activity = this,
                    callback = ShowAddFolderDialogLambda(this, this@LbFileFragment),
                    permissions = LbPermissionCheckModel.getStoragePermissions()
                )
            }
        }
    }




    /**
     * Visibility is not set here. A BottomBarVisibleUseCase is posted on the shared bus for its
     * observers to act on.
     */
    private fun showBottomBar() {
        transientDataProvider.register(BottomBarVisibleUseCase(isVisible = true))
    }



}
