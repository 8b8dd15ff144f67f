package com.obrodex.audiototext.v120.ui

import android.app.Activity
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.BottomBarVisibleUseCase
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.data.usecase.FileAdapterEventUseCase
import com.obrodex.audiototext.db.utils.ext.isTranslateEmpty
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackHdEventShare
import com.obrodex.audiototext.filebatch.AudioFileRefresher
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.runc.share.ExportResult
import com.obrodex.audiototext.runc.share.SrtExporter
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.service.notify.broadcast.sendUpdateFileItemBroadcast
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.ui.main.util.ShareHelper
import com.obrodex.audiototext.ui.record.dialog.LbExportResultSelectDialog
import com.obrodex.audiototext.ui.record.presenter.ExportPresenter
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.DateFormatUtils
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.ext.view.TextHelper
import com.obrodex.audiototext.util.file.extensionLowCase
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.dialog.LbShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class RecordFragment : MvpLBVLceBaseFragment<RecordFragmentViewContract, RecordFragmentPresenter>(),
    FileManagerPopup.FileManagerMenuListener,
    LbSortStyleSelectDialog.SelectCallback,
    FileAdapterListener,
    RenameFileDialog.RenameFileCallback,
    PlaybackController.PlaybackListener,
    CloudUploadTaskModel.CloudUploadTaskListener,
    ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback,
    GoogleShareSelectDialog.GoogleShareSelectListener,
    FileListLoader.ResultListener {

    /**
     * 导出选择对话框
     * */
    private var mExportResultSelectDialog: LbExportResultSelectDialog? = null

    /**
     * 分享选择对话框
     * */
    private var mShareSelectDialog: LbShareSelectDialog? = null

    @Inject
    lateinit var transientDataProvider: UseCaseBus

    @Inject
    lateinit var viewEventBusProvider: EventBus

    /**
     * 处理QQ分享
     * */
    private fun onShareSelectDialogQQ(type: EnShareMenuType, item: FileExtItem) {
        activity?.run {
            StatisticTracker.trackFileFragmentButtonClick(activity!!,isSelectFileFragment(),R.string.statistic_share,R.string.statistic_qq)
        }
        activity?.let {
            ShareHelper().share(it, type, item, ShareHelper.ShareType.QQ,item.fileType,enSubItemSourceType)
        }

        activity.trackHdEventShare(
            this@RecordFragment.shareTitle,
            R.string.statistic_qq, File(item.filePath).extensionLowCase
        )
        // The item's red point is cleared only after a share is started.
        hideRedPoint(item)
    }

    /**
     * 处理导出文本分享事件
     * */
    private fun onShareSelectDialogRecognizeText(type: EnShareMenuType, item: FileExtItem) {
        activity?.run {
            StatisticTracker.trackFileFragmentButtonClick(activity!!,isSelectFileFragment(),R.string.statistic_share,R.string.statistic_export_txt)
        }
        val textPath = item.recognizeFilePath

        //适配VIP
        if (UserInfoCache.getInstance().isVip()) {
            // A VIP item with no recognized text file is sent to the review screen instead, since
            // there is nothing to share yet.
            if (textPath.isNullOrEmpty()) {
                DialogHelper.dismissDialogSafely(mShareSelectDialog)
                gotoAudioReviewActivityShareTxt(item)
            } else {
                DialogHelper.dismissDialogSafely(mShareSelectDialog)
                activity?.shareTxt(item)
                hideRedPoint(item)
            }
            return
        }

        //Not VIP
        if (textPath.isNullOrEmpty()) {
            // A non-VIP item with no recognized text always goes to the purchase screen,
            // regardless of its length.
            gotoBuyActivity(type, item)
        } else {
            // The duration is refreshed first so the free-share length check uses the file's
            // current length, not a stale stored value.
            AudioFileRefresher.refreshAudioFileInfo2(item) //刷新音频时长
            // Non-VIP users may share text for free only when the audio is at most 60 seconds
            // long. For example, a 59 s clip is shared directly and a 61 s clip goes to the
            // purchase screen.
            if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) { //1分钟以内的可免费分享
                DialogHelper.dismissDialogSafely(mShareSelectDialog)
                activity?.shareTxt(item)
                hideRedPoint(item)
            } else {
                gotoBuyActivity(type, item)
            }
        }
    }

    /**
     * 分享字幕
     * */
    private fun onShareSrt(type: EnShareMenuType, item: FileExtItem) {
        activity?.run {
            StatisticTracker.trackFileFragmentButtonClick(activity!!,isSelectFileFragment(),R.string.statistic_share,R.string.statistic_import_subtitle)
        }
        activity?.run {
            if (UserInfoCache.getInstance().isVip()){
                // On any result other than Success, the user is sent to the review screen to share
                // from there.
                when (SrtExporter.shareSrtFile(item, activity!!)) {
                    ExportResult.Success -> {
                        AppLogger.info("RecordFragment", "")
                    }
                    else -> {
                        gotoAudioReviewActivityShareTxt(item)
                    }
                }
            }else{
                gotoBuyActivity(type, item)
            }
        }
    }

    /**
     * 录音View适配器点击事件分发
     * */
    private fun recyclerViewUseCase() {
        // Adapter events arrive as numeric codes: 1 share, 2 stop recognition, 3 settings. Unknown
        // codes are only logged.
        val d = transientDataProvider.observeRemoved(FileAdapterEventUseCase::class.java)
            .subscribe { item ->
                when (item.eventType) {
                    1       ->  onFileAdapterClickShareBtn(item.fileItem, 0)
                    2       ->  onFileAdapterStopRecognizeBtn(item.fileItem, 0)
                    3       ->  onFileAdapterClickSetBtn(item.fileItem, 0)
                    else    ->  Log.w("RecordFragment", "FileAdapterEventUseCase: unKnow FileAdapterEventUseCase")
                }
            }
        // The subscription is handed to the lifecycle helper so it is disposed along with the
        // fragment.
        subscribeOnLifecycle(d)
    }

    /**
     * 请求分享
     * */
    private fun requestShare(item: FileExtItem, shareType: Int) {
        // Only 2 (.doc) and 6 (.pdf) are accepted, and any other type throws. The name is the
        // audio file's base name plus a timestamp, e.g. "meeting" + timestamp + ".pdf".
        val saveName = when (shareType) {
            2 -> File(item.filePath).nameWithoutExtension + DateFormatUtils.getFileTimestamp() + ".doc"
            6 -> File(item.filePath).nameWithoutExtension + DateFormatUtils.getFileTimestamp() + ".pdf"
            else -> throw IllegalArgumentException("不支持该格式")
        }
        // 是否已翻译获取呢？
        if (isTranslateEmpty(item)) {
            val exportPresent = ExportPresenter()
            exportPresent.exportRecordAndText(activity, File(TextHelper.nullToEmpty(item.recognizeFilePath)), File(""), shareType, saveName)
        } else {
            activity?.let {
                DialogHelper.dismissDialogSafely(mExportResultSelectDialog)
                // Any earlier selection dialog is dismissed before the field is replaced, so at
                // most one stays on screen.
                mExportResultSelectDialog = LbExportResultSelectDialog(it)
                mExportResultSelectDialog?.safeShow { index ->
                    when (index) {
                        0 -> {//只分享原文文本
                            trackHdEventButtonClick(
                                StatisticTracker.getLibraryOrMainTitleRes(this.isSelectFileFragment()),
                                R.string.statistic_share,
                                R.string.statistic_export_recognize_txt)
                            val exportPresent = ExportPresenter()
                            exportPresent.exportRecordAndText(activity, File(TextHelper.nullToEmpty(item.recognizeFilePath)), File(""), shareType, saveName)
                        }
                        1 -> {//只分享翻译文本
                            trackHdEventButtonClick(
                                StatisticTracker.getLibraryOrMainTitleRes(this.isSelectFileFragment()),
                                R.string.statistic_share,
                                R.string.statistic_export_translate_txt)
                            val exportPresent = ExportPresenter()
                            exportPresent.exportRecordAndText(activity, File(""), File(TextHelper.nullToEmpty(item.translateFilePath)), shareType, saveName)
                        }
                        2 -> {//都分享
                            trackHdEventButtonClick(
                                StatisticTracker.getLibraryOrMainTitleRes(this.isSelectFileFragment()),
                                R.string.statistic_share,
                                R.string.statistic_export_all)
                            val exportPresent = ExportPresenter()
                            exportPresent.exportRecordAndText(activity, File(TextHelper.nullToEmpty(item.recognizeFilePath)), File(TextHelper.nullToEmpty(item.translateFilePath)), shareType, saveName)
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理配音的分享请求
     * */
    private fun requestShareForDubbing(item: FileExtItem, shareType: Int) {
        // The launch is tied to the fragment's lifecycleScope, so the share work is cancelled when
        // that lifecycle is destroyed.
        lifecycleScope.launch {
            shareDubbingInCoroutine(this@RecordFragment, shareType ,item)
        }
    }

    /**
     * 请求分享PDF文件
     * */
    private fun requestSharePdf(item: FileExtItem) {
        // Dubbing items take the coroutine dubbing flow, and everything else takes the normal
        // recognize/translate export. The same split appears for Word and text sharing.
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

    /**
     * 请求分享Word文件
     * */
    private fun requestShareWord(item: FileExtItem) {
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

    /**
     * 分享普通文件通过协程
     * @param activity Activity
     * @param item FileExtItem
     * */
    private fun shareCommonText(activity: Activity, item: FileExtItem) {
        lifecycleScope.launch {
            shareCommonTextInCoroutine(this@RecordFragment, item, activity)
        }
    }

    /**
     * 分享文本，配音文件走配音分享流程
     * */
    private fun Activity.shareTxt(item: FileExtItem) {
        when (item.fileType) {
            "DUBBING_TO_VOICE",
            "MULTI_DUBBING" -> {
                // Text sharing of dubbing items uses share type 7 in the dubbing flow.
                requestShareForDubbing(item, 7)
            }
            else -> {
                shareCommonText(this, item)
            }
        }
    }

    /**
     * 显示向录音 出入文件夹对话框
     * */
    private fun showAddFolderOperateDialog() {
        activity?.run {
            StatisticTracker.trackFileOperate(activity!!,isSelectFileFragment(),R.string.statistic_create_folder)
        }
        activity?.run {
            // If the activity is no longer running, no permission request or dialog is started.
            if (isActivityRunning().not()) {
                return@run
            }
            // The folder dialog opens through the permission callback, only after the storage
            // permissions are handled.
            permissionCheckModel.requestWithCallback(
                this,
                addFolderPermissionCallback(this, this@RecordFragment),
                LbPermissionCheckModel.storagePermissions
            )
        }
    }

    /**
     * 显示底部操作栏
     * */
    private fun showBottomBar() {
        // Registering the use case with true asks for the bottom operation bar to be shown.
        transientDataProvider.register(BottomBarVisibleUseCase(true))
    }

    /**
     * 显示取消语音识别对话框
     * */
    private fun showCancelRecognizeDialog(fileItem: FileExtItem) {

        val dialog = DialogEvent(this).apply {
            setTitle(mResource.getString(R.string.stop_convert))
            setContent(mResource.getString(R.string.stop_convert_dialog_content))
            setLeftButtonText(mResource.getString(R.string.cancel))
            setRightButtonText(mResource.getString(R.string.stop_convert))
            setDialogType(R.color.dialog_warning_text_color)
            setCallback(object : LbOkCancelDialog.OkCancelListener {
                override fun onClickOkCancelDialogLeftBtn() {
                    activity?.run {
                        StatisticTracker.trackLibraryButtonClick(activity!!,isSelectFileFragment(),R.string.statistic_stop_translate_dialog_3,R.string.statistic_cancel)
                    }
                }
                override fun onClickOkCancelDialogRightBtn() {
                    AppLogger.debug("RecordFragment", "onClickOkCancelDialogRightBtn:" + fileItem.id)
                    // Recognition is cancelled first. The item broadcast comes after it, so
                    // listeners hear about the item once cancellation has been requested, and the
                    // convert dialog is dismissed last.
                    audioToSrtRequest.cancelRecognition(fileItem)
                    fileItem.sendUpdateFileItemBroadcast()
                    activity?.run {
                        StatisticTracker.trackLibraryButtonClick(activity!!,isSelectFileFragment(),R.string.statistic_stop_translate_dialog_3,R.string.statistic_stop_translate)
                    }
                    dismissConvertDialog()
                }
            })
        }
        // The dialog is posted through the event bus instead of being shown directly from this
        // fragment.
        viewEventBusProvider.postDialog(dialog)
    }

}
