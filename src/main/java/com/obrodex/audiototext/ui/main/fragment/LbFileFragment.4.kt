package com.obrodex.audiototext.ui.main.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import com.obrodex.audiototext.binding.FileFragmentBinding2
import com.obrodex.audiototext.cache.KeyValueCache
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.common.data.broadcast.sendUpdateFileItemBroadcast
import com.obrodex.audiototext.runc.media.PlaybackListener
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.ext.setFileDealState
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.setRecognizeFileTag
import com.obrodex.audiototext.db.utils.ext.setRecognizeLanguage
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.ui.adapter2.FileAdapter
import com.obrodex.audiototext.ui.filemanager.FileManagerMenuListener
import com.obrodex.audiototext.feature.files.stat.openTranslateShare
import com.obrodex.audiototext.feature.files.stat.trackLibraryButtonClick
import com.obrodex.audiototext.feature.filesource.callback.FileSelectContract
import com.obrodex.audiototext.feature.gotoSelectFolderActivity
import com.obrodex.audiototext.feature.language.stat.trackAudioDetailLanguageSelect
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper
import com.obrodex.audiototext.ui.main.dialog.LbFileOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbFolderOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.ui.record.dialog.LbExportResultSelectDialog
import com.obrodex.audiototext.ui.record.dialog.LbRecognizeLanguageSelectGoogleDialog
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.dialog.LbShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class LbFileFragment : BaseFileFragment(), FileManagerMenuListener,
    LbSortStyleSelectDialog.SelectCallback, FileSelectContract, RenameFileDialog.RenameFileCallback,
    PlaybackListener, CloudUploadTaskModel.CloudUploadTaskListener,
    ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback,
    GoogleShareSelectDialog.ShareCallback, FileListLoader.ResultListener {


    /**
     * Asks before stopping a running recognition. Only the right button cancels; the left button
     * just records the click.
     */
    private fun showCancelRecognizeDialog(item: FileExtItem) {
        val okCancelData =
            DialogEvent(this).apply {
                setTitle(mResource.getString(R.string.stop_convert))
                setContent(mResource.getString(R.string.stop_convert_dialog_content))
                setLeftButtonText(mResource.getString(R.string.cancel))
                setRightButtonText(mResource.getString(R.string.stop_convert))
                setDialogType(R.color.dialog_warning_text_color)
                setCallback(object : LbOkCancelDialog.OkCancelListener {
                    override fun onClickOkCancelDialogLeftBtn() {
                        activity?.trackLibraryButtonClick(
                            checkSelectFileFragment(this@LbFileFragment),
                            R.string.statistic_stop_translate_dialog_3,
                            R.string.statistic_cancel
                        )
                    }

                    override fun onClickOkCancelDialogRightBtn() {
                        AppLogger.debug("FileFragment", "onClickOkCancelDialogRightBtn:${item.id}")

                        // The cancel runs before the update broadcast, so listeners are told about
                        // the item after cancelRecognition has been called on it.
                        audioToSrtRequest.cancelRecognition(item)
                        sendUpdateFileItemBroadcast(item)
                        activity?.trackLibraryButtonClick(
                            checkSelectFileFragment(this@LbFileFragment),
                            R.string.statistic_stop_translate_dialog_3,
                            R.string.statistic_stop_translate
                        )
                        // Called last, after the cancel, the broadcast and the click record.
                        onRecognizeStopped(this@LbFileFragment)
                    }
                })
            }
        viewEventBusProvider.postDialog(okCancelData)
    }


    private fun showDeleteAFileDialog(item: FileExtItem) {
        getActivity()
        // When the activity isn't running, nothing is shown and nothing is deleted.
        if (!isActivityRunning()) {
            return
        }
        val okCancelData =
            DialogEvent(this).apply {
                setContent(mResource.getString(R.string.dialog_delete_a_file_content))
                setLeftButtonText(mResource.getString(R.string.cancel))
                setRightButtonText(mResource.getString(R.string.ok))
                setCallback(object : LbOkCancelDialog.OkCancelListener {

                    override fun onClickOkCancelDialogLeftBtn() {

                    }

                    // Deletion happens only on confirm; cancel closes the dialog with no effect.
                    override fun onClickOkCancelDialogRightBtn() {
                        dispatchDeleteFile(this@LbFileFragment,item)

                    }
                })
            }
        viewEventBusProvider.postDialog(okCancelData)
    }


    private fun showDeleteAFolderDialog(item: FileExtItem) {
        // The activity is read before the running check and handed to the listener as it was when
        // the dialog was built.
        val activity = activity
        if (!isActivityRunning()) {
            return
        }
        val okCancelData =
            DialogEvent(this).apply {
                setContent(mResource.getString(R.string.dialog_delete_a_folder_content))
                setLeftButtonText(mResource.getString(R.string.cancel))
                setRightButtonText(mResource.getString(R.string.ok))
                setCallback(DeleteFolderDialogListener(this@LbFileFragment, item, activity))
            }
        viewEventBusProvider.postDialog(okCancelData)
    }


    /**
     * The root folder shows the bottom bar and subfolders hide it. The build-type flag is passed
     * through to either view.
     */
    private fun showFileManageView() {
        val isNotGoogle = ChannelHelper.isDomesticBuild()
        if (isRootFolder()) {
            showRootFileManageView(isNotGoogle)
            showBottomBar()
        } else {
            showSubFileManageView(isNotGoogle)
            hideBottomBar()
        }
    }


    private var fileOperateDialog: LbFileOperateSelectDialog? = null
    private fun showFileOperateSelectDialog(item: FileExtItem) {
        val context = activity ?: return
        if (!isActivityRunning()) {
            return
        }

        // One dialog is created on first use with the activity of that moment and then reused.
        // setArg rebinds it to the tapped item before every show.
        if (fileOperateDialog == null) {
            fileOperateDialog = LbFileOperateSelectDialog(context)
        }

        fileOperateDialog?.setArg(item)

        fileOperateDialog?.show()
    }

    // 录音文件移动文件夹
    private fun showMoveFilesDialog(idList: List<FileExtItem>, item: FileExtItem) {
        val activity = activity
        if (!isActivityRunning()) {
            return
        }
        // The selected items go through the shared cache under "key.arg", not through the launch
        // call. They are stored before the folder screen is started.
        KeyValueCache.getInstance().put("key.arg", idList)
        gotoSelectFolderActivity(activity, item.folderName, 100)
    }


    private var audioRecognizeDialog: LbAudioRecognizeDialog? = null

    @SuppressLint("SetTextI18n")
    private fun showOnRecognizeDialog(item: FileExtItem, title: String) {
        val activity = activity ?: return

        if (audioRecognizeDialog == null) {
            audioRecognizeDialog = LbAudioRecognizeDialog(activity)
        }
        // The callback is replaced on every call, so a reused dialog always acts on the latest
        // item and title.
        audioRecognizeDialog?.let { dialog ->
            dialog.setCallback(
                RecognizeDialogListener(
                    dialog,
                    this,
                    item,
                    title
                )
            )

            // Shows only when not already visible, so repeat calls just update the title instead
            // of reopening.
            if (!dialog.isShowing()) {
                dialog.show(getShareTitle())
            }
            dialog.setTitle("$title")
        }
    }


    private fun showReRecognizeDialog(shareType: Int, item: FileExtItem) {
        val activity = getActivity()
        if (!isActivityRunning()) {
            return
        }
        val okCancelData =
            DialogEvent(this).apply {
                setContent(mResource.getString(R.string.re_recognize_content))
                setLeftButtonText(mResource.getString(R.string.think_again))

                // A file with no recognition result gets the first-time convert label; otherwise
                // the button offers to recognize again.
                if (TextUtils.isEmpty(item.recognizeFilePath)) {
                    setRightButtonText(mResource.getString(R.string.to_text))
                } else {
                    setRightButtonText(mResource.getString(R.string.re_recognize_ok))
                }

                // Not cancelable, so the user must pick one of the two buttons.
                setCancelable(false)
                setCallback(object : LbOkCancelDialog.OkCancelListener {

                    override fun onClickOkCancelDialogLeftBtn() {


                    }

                    override fun onClickOkCancelDialogRightBtn() {
                        val userInfoCache = UserInfoCache.getInstance()
                        if (userInfoCache.isLoggedIn()) {
                            // The old recognize and translate paths and the tag are cleared and
                            // saved before recognition is dispatched, so the stored record holds
                            // no earlier result.
                            item.recognizeFilePath = ""
                            item.translateFilePath = ""

                            item.setRecognizeFileTag("").update()

                            dispatchDoRecognize(this@LbFileFragment,item)

                        } else {
                            // A user who isn't logged in is sent to the translate share flow with
                            // the given share type, and recognition does not start.
                            val fileType = item.fileType
                            openTranslateShare(
                                activity,
                                shareType,
                                fileType,
                                getSubItemSourceType(this@LbFileFragment)
                            )
                        }

                    }
                })
            }
        viewEventBusProvider.postDialog(okCancelData)
    }


    private var recognizeLanguageGoogleDialog: LbRecognizeLanguageSelectGoogleDialog? = null

    private fun showRecognizeLanguageSelectDialog(item: FileExtItem) {
        // On confirm the item is marked in progress: state "0", createTime reset to now, dealt
        // true, highlight off, and the language saved. The record is written and the row refreshed
        // before startRecognition runs. Cancel only records the click.
        selectRecognizeLanguageDialog.show(
            setOnButtonClickListener = { language, bean ->
                trackHdEventButtonClick(
                    activity, R.string.statistic_file_transfer,
                    R.string.statistic_files_recognize_language, R.string.statistic_sure
                )


                dispatchOnRecognize(this, item, File(item.filePath).name);


                item.state = "0"

                getEventHelper(this).selectedLanguage = bean
                item.createTime = System.currentTimeMillis()

                item.setFileDealState(true).setFileHighLightState(false)
                    .setRecognizeLanguage(bean.language).update()
                onRefreshItem(item)

                activity?.trackAudioDetailLanguageSelect(language, bean.language)

                audioToSrtRequest.startRecognition(item, bean.language)
            },
            setOnCancelClickListener = {
                trackHdEventButtonClick(
                    activity, R.string.statistic_file_transfer,
                    R.string.statistic_files_recognize_language, R.string.statistic_cancel
                )
            },
            setCallBack = {
            }
        )
    }

    private fun showRecognizeLanguageSelectGoogleDialog(fileItem: FileExtItem) {
        AppLogger.info("FileFragment", "showRecognizeLanguageSelectGoogleDialog ")
        // Any earlier dialog is dismissed even when the activity is gone and nothing new is shown.
        DialogHelper.dismissDialogSafely(recognizeLanguageGoogleDialog)
        val activity = activity ?: return
        // A fresh dialog is built on every call, and its language observer is bound to this item
        // and to the activity's lifecycle.
        recognizeLanguageGoogleDialog = LbRecognizeLanguageSelectGoogleDialog(
            activity
        )
        recognizeLanguageGoogleDialog?.let { dialog ->
            dialog.mLiveRecognizeLanguage.observe(
                activity,
                RecognizeLanguageObserver(activity, this, fileItem)
            )
            DialogHelper.showDialogSafely(dialog)
        }
    }


    private fun showRenameFileDialog(item: FileExtItem) {
        // currentItem is set before the activity checks, so it changes even when the rename dialog
        // is not shown.
        currentItem = item
        val context = activity ?: return
        if (!isActivityRunning()) {
            return
        }
        // The rename dialog is created once and reused, and its file path is reset to the current
        // item on every show.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = RenameFileDialog(context, this)
        }
        bottomSheetDialog?.setFilePath(item.filePath)
        bottomSheetDialog?.show()
    }




    private var currentItem: FileExtItem? = null
    private var bottomSheetDialog: RenameFileDialog? = null

    private var bottomDialog: FolderOperateDialog? = null

    private var exportResultDialog: LbExportResultSelectDialog? = null

    private var sortStyleDialog: LbSortStyleSelectDialog? = null

    private var shareSelectDialog: LbShareSelectDialog? = null

    private var folderOperateDialog: LbFolderOperateSelectDialog? = null

    private var fileBinding: FileFragmentBinding2? = null

    private var fileAdapter: FileAdapter? = null

    @Inject
    lateinit var viewEventBusProvider: EventBus

    @Inject
    lateinit var selectRecognizeLanguageDialog: LanguagePickerHelper

    @Inject
    lateinit var transientDataProvider: UseCaseBus
}
