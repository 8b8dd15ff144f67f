package com.obrodex.audiototext.v120.ui

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.obrodex.audiototext.binding.FragmentRecordBinding
import com.obrodex.audiototext.cache.KeyValueCache
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.common.gotoSelectFolderActivity
import com.obrodex.audiototext.config.scene.catalog.defaults.RecognizeLanguageStore
import com.obrodex.audiototext.language.ClickStatistics
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.setFileDealState
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.setRecognizeFileTag
import com.obrodex.audiototext.db.utils.ext.setRecognizeLanguage
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.eventbus.view.ViewEventBusProvider
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.network.beans.local.RecognizeLanguageBean
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper
import com.obrodex.audiototext.ui.main.dialog.LbFileOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.ui.record.dialog.LbRecognizeLanguageSelectGoogleDialog
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.ext.view.ViewHelper
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class RecordFragment :
    BaseFragment<FragmentRecordBinding>(),
    FileManagerPopup.FileManagerMenuListener,
    LbSortStyleSelectDialog.SelectCallback,
    FileAdapterListener, RenameFileDialog.RenameFileCallback,
    PlaybackController.PlaybackListener, CloudUploadTaskModel.CloudUploadTaskListener,
    ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback,
    GoogleShareSelectDialog.ShareCallback, FileListLoader.ResultListener {


    @Inject
    lateinit  var viewEventBusProvider: ViewEventBusProvider


    private lateinit var mBinding: FragmentRecordBinding



    private var mAudioRecognizeDialog: LbAudioRecognizeDialog? = null


    private var mFileOperateSelectDialog: LbFileOperateSelectDialog? = null

    private var mRenameFileDialog: RenameFileDialog? = null

    private var mRenameCache: FileExtItem? = null



    private var mRecognizeLanguageSelectGoogleDialog: LbRecognizeLanguageSelectGoogleDialog? = null



    @Inject
    lateinit var audioToSrtRequest: TranscribeTaskManager

    private fun showDeleteAFileDialog(fileItem: FileExtItem) {
        val activity = activity
        if (!isActivityRunning()) {
            return
        }
        val event = DialogEvent(this)
        val content = mResource.getString(R.string.dialog_delete_a_file_content)
        event.setContent(content)
        val leftText = mResource.getString(R.string.cancel)
        event.setLeftButtonText(leftText)
        val rightText = mResource.getString(R.string.ok)
        event.setRightButtonText(rightText)
        event.setCallback(object : LbOkCancelDialog.OkCancelListener {
            override fun onClickOkCancelDialogRightBtn() {
                // The file is deleted only from the right button; the left button does nothing.
                deleteAFile(fileItem)
            }

            override fun onClickOkCancelDialogLeftBtn() {
            }
        })
        viewEventBusProvider.postDialog(event)
    }

    private fun showDeleteAFolderDialog(item: FileExtItem) {
        val activity = activity
        if (!isActivityRunning()) {
            return
        }
        val event = DialogEvent(this)
        val content = mResource.getString(R.string.dialog_delete_a_folder_content)
        event.setContent(content)
        val leftText = mResource.getString(R.string.cancel)
        event.setLeftButtonText(leftText)
        val rightText = mResource.getString(R.string.ok)
        event.setRightButtonText(rightText)
        event.setCallback(DeleteAFolderDialogCallback(this, item, activity))
        viewEventBusProvider.postDialog(event)
    }

    private fun showFileManageView() {
        val isDomestic = ChannelHelper.isDomesticBuild()
        // The root folder shows the bottom bar, and subfolders hide it.
        if (isRootFolder()) {
            showRootFileManageView(isDomestic)
            showBottomBar()
        } else {
            showSubFileManageView(isDomestic)
            hideBottomBar()
        }
    }

    private fun showFileOperateSelectDialog(item: FileExtItem) {
        val activity = activity ?: return
        if (!isActivityRunning()) {
            return
        }
        // The dialog is created once and reused; its argument is set again before each show.
        if (mFileOperateSelectDialog == null) {
            mFileOperateSelectDialog = LbFileOperateSelectDialog(activity)
        }
        mFileOperateSelectDialog?.setArg(item)
        mFileOperateSelectDialog?.show()
    }

    private fun showMoveFilesDialog(
        fileExtItems: List<FileExtItem>, item: FileExtItem
    ) {
        val activity = activity
        if (!isActivityRunning()) {
            return
        }
        // The folder picker reads the files to move from the shared cache
        val cache = KeyValueCache.getInstance()
        // The list is stored before the picker starts, under the key it reads.
        cache.put("key.arg", fileExtItems)
        gotoSelectFolderActivity(activity, item.folderName, 100)
    }

    fun showOnRecognizeDialog(item: FileExtItem, fileName: String?) {
        val activity = activity ?: return
        if (mAudioRecognizeDialog == null) {
            mAudioRecognizeDialog = LbAudioRecognizeDialog(activity)
        }
        val dialog = mAudioRecognizeDialog ?: return
        // The callback is replaced on each call, so a reused dialog always acts on the latest item
        // and name.
        dialog.setCallback(RecognizeDialogCallback(dialog, this, item, fileName))
        // show is skipped when the dialog is already up, so repeated calls only update the
        // callback and title.
        if (!dialog.isShowing()) {
            dialog.show(getShareTitle())
        }
        // The title is set on every call, even when the dialog was already showing. A null
        // fileName becomes the text "null".
        dialog.setTitle(fileName + "")
    }

    private fun showReRecognizeDialog(operateId: Int, item: FileExtItem) {
        val hostActivity: Activity? = activity
        if (!isActivityRunning()) {
            return
        }
        val event = DialogEvent(this)
        val content = mResource.getString(R.string.re_recognize_content)
        event.setContent(content)
        val leftText = mResource.getString(R.string.think_again)
        event.setLeftButtonText(leftText)
        // TextUtils.isEmpty is true for both null and "". A file with no recognition result gets
        // the "to text" label instead of the re-recognize one.
        if (TextUtils.isEmpty(item.recognizeFilePath)) {
            val rightText = mResource.getString(R.string.to_text)
            event.setRightButtonText(rightText)
        } else {
            val rightText = mResource.getString(R.string.re_recognize_ok)
            event.setRightButtonText(rightText)
        }
        // Not cancelable, so the dialog closes only through one of its two buttons.
        event.setCancelable(false)
        event.setCallback(object : LbOkCancelDialog.OkCancelListener {
            override fun onClickOkCancelDialogRightBtn() {
                val userInfoCache = UserInfoCache.getInstance()
                // A user who is not logged in only gets the share tracking call and nothing else;
                // the item's paths and tag stay as they were.
                if (!userInfoCache.isLogin) {
                    StatisticTracker.openTranslateShare(
                        hostActivity,
                        operateId,
                        item.fileType,
                        getEnSubItemSourceType()
                    )
                    return
                }
                // Clear the previous results before recognizing again
                item.recognizeFilePath = ""
                item.translateFilePath = ""
                // The empty tag is written through update before doRecognize, so the saved record
                // no longer points at the old result when recognition starts again.
                update(setRecognizeFileTag(item, ""))
                doRecognize(item)
            }

            override fun onClickOkCancelDialogLeftBtn() {
            }
        })
        viewEventBusProvider.postDialog(event)
    }

    private fun showRecognizeLanguageSelectDialog(item: FileExtItem) {
        // The first lambda runs on confirm, the second on cancel; the dismiss callback is passed
        // separately.
        selectRecognizeLanguageDialog.show(
            { i: Int, bean: RecognizeLanguageBean ->
                trackHdEventButtonClick(
                    activity, R.string.statistic_file_transfer,
                    R.string.statistic_files_recognize_language, R.string.statistic_sure
                )
                // Only the last path segment is shown, e.g. "/a/b/rec.m4a" gives "rec.m4a".
                val file = File(item.filePath)
                showOnRecognizeDialog(item, file.name)
                item.state = "0"
                mRecognizeLanguageDataUtil.setSelectedLanguage(bean)
                // createTime is reset to the current time in milliseconds each time a language is
                // confirmed.
                item.createTime = System.currentTimeMillis()
                // The setters nest innermost first: deal state on, highlight off, then the chosen
                // language, and one update call saves the result.
                update(
                    setRecognizeLanguage(
                        setFileHighLightState(
                            setFileDealState(item, true), false
                        ), bean.language
                    )
                )
                // The row is refreshed before recognition starts, so the list already shows the
                // new state and time while the task runs.
                onRefreshItem(item)
                val activity = activity
                if (activity != null) {
                    ClickStatistics.trackAudioDetailLanguageSelect(
                        activity, i, bean.language
                    )
                }
                // Started only after the item is saved and refreshed.
                audioToSrtRequest.startRecognition(item, bean.language)
            },
            {
                trackHdEventButtonClick(
                    activity, R.string.statistic_file_transfer,
                    R.string.statistic_files_recognize_language, R.string.statistic_cancel
                )
            }, RecognizeLanguageDismissCallback
        )
    }

    private fun showRecognizeLanguageSelectGoogleDialog(item: FileExtItem) {
        AppLogger.info("RecordFragment", "showRecognizeLanguageSelectGoogleDialog ")
        // Any earlier instance is dismissed before a new one is built, so only one language dialog
        // shows at a time.
        DialogHelper.dismissDialogSafely(mRecognizeLanguageSelectGoogleDialog)
        val activity = activity?:return
        val dialog = LbRecognizeLanguageSelectGoogleDialog(activity)
        mRecognizeLanguageSelectGoogleDialog = dialog
        // The activity is the lifecycle owner, so this observer is removed when the activity is
        // destroyed.
        dialog.mLiveRecognizeLanguage.observe(
            activity,
            RecognizeLanguageSelectGoogleObserver(activity, this, item)
        )
        DialogHelper.showDialogSafely(dialog)
    }

    private fun showRenameFileDialog(fileItem: FileExtItem) {
        mRenameCache = fileItem
        val activity = activity ?: return
        if (!isActivityRunning()) {
            return
        }
        // The rename dialog is also created once; its file path is reset on each show.
        if (mRenameFileDialog == null) {
            mRenameFileDialog = RenameFileDialog(activity, this)
        }
        val dialog = mRenameFileDialog ?: return
        dialog.setFilePath(fileItem.filePath)
        mRenameFileDialog?.show()
    }

    private fun showRootFileManageView(isDomestic: Boolean) {
        AppLogger.info("RecordFragment", "showRootFileManageView ")
        mBinding.run {
            titleBarBack.visibility = View.GONE
            timeText.setText(R.string.menu_title_2)
            ViewHelper.setVisible(btnCreate, true)
            // Domestic builds never show the cloud button.
            if (isDomestic) {
                btnCloud.visibility = View.GONE
            } else {
                btnCloud.visibility = View.VISIBLE
            }
        }
    }

    private val mRecognizeLanguageDataUtil = RecognizeLanguageStore()


    @Inject
    lateinit var selectRecognizeLanguageDialog : LanguagePickerHelper
}
