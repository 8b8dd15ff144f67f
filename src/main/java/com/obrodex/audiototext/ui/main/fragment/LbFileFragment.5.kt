package com.obrodex.audiototext.ui.main.fragment

import android.app.Activity
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.binding.FileFragmentBinding2
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.data.enums.EnResultStatus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.data.usecase.RecognizeResultCase
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.ui.adapter2.FileAdapter
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.feature.select.FileSelectContract
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.ui.main.dialog.LbFolderOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.ui.record.dialog.LbExportResultSelectDialog
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.DialogLifecycleHelper
import com.obrodex.audiototext.weight.StrokeSpan
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.dialog.LbShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.dialog.share.ShareSelectDefaultDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToDefaultDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToItemListener
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@AndroidEntryPoint
class LbFileFragment :
    Hilt_LbFileFragment(),
    FileManagerPopup.FileManagerMenuListener,
    LbSortStyleSelectDialog.SelectCallback,
    FileSelectContract.FileAdapterListener,
    RenameFileDialog.RenameFileCallback,
    PlaybackController.PlaybackListener,
    CloudUploadTaskModel.CloudUploadTaskListener,
    ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback,
    GoogleShareSelectDialog.GoogleShareSelectListener,
    FileListLoader.ResultListener {
    private var exportResultDialog: LbExportResultSelectDialog? = null
    private var folderOperateDialog: LbFolderOperateSelectDialog? = null
    private var bottomSheetDialog: RenameFileDialog? = null

    private val fileMenuHelper = FileManagerPopup()
    private var currentItem: FileExtItem? = null

    private val fileItemLiveData = MutableLiveData<FileExtItem>()
    private var shareSelectDefaultDialog: ShareSelectDefaultDialog? = null
    private var googleShareDialog: GoogleShareSelectDialog? = null

    @Inject
    lateinit var viewEventBusProvider: EventBus

    private lateinit var mBinding: FileFragmentBinding2
    private var fileListPresenter2: FileAdapter? = null

    @Inject
    lateinit var audioToSrtRequest: TranscribeTaskManager

    @Inject
    lateinit var transientDataProvider: UseCaseBus
    /**
     * This exposes the same MutableLiveData instance, so callers can both observe and post to it.
     */
    val liveRecognizeLimit: MutableLiveData<FileExtItem>
        get() = fileItemLiveData


    private var shareSelectDialog: LbShareSelectDialog? = null
    private var bottomDialog: FolderOperateDialog? = null
    private var shareToDefaultDialog: ShareToDefaultDialog? = null

    private var audioRecognizeDialog: LbAudioRecognizeDialog? = null
    private var cloudSaveHelper: CloudUploadTaskModel? = null

    private var sortStyleDialog: LbSortStyleSelectDialog? = null
    private fun showShareSelectDialog(fileItem: FileExtItem) {
        // Nothing is shown if the fragment has no activity or the activity is no longer running.
        val activity = activity ?: return
        if (!isActivityRunning()) {
            return
        }

        if (ChannelHelper.isDomesticBuild()) {
            // This dialog is created once and reused. The callback and the item are set again on
            // every call so that a reused instance never acts on the previous file.
            if (googleShareDialog == null) {
                googleShareDialog = GoogleShareSelectDialog(activity)
            }

            googleShareDialog?.setCallback(this)

            googleShareDialog?.setFileExtItem(fileItem)
            DialogLifecycleHelper.showDialogSafely(googleShareDialog)
        } else {
            val listener = object : ShareToItemListener {
                override fun onClickShareToItem(menu: EnShareMenuType) {
                    AppLogger.log(TAG, "onClickShareToItem $menu")
                    dispatchSelectShareMenu(
                        fileItem,
                        menu
                    )
                    // ShareLink leaves the dialog open after dispatching. Every other menu
                    // dismisses it, and only after its dispatch has run.
                    if (menu != EnShareMenuType.ShareLink) {
                        DialogLifecycleHelper.dismissDialogSafely(shareSelectDefaultDialog)
                    }
                }
            }
            // A new dialog is built on each call because the listener captures this fileItem. The
            // field is only kept so the listener can dismiss the current instance.
            shareSelectDefaultDialog = ShareSelectDefaultDialog(
                activity,
                listener
            )
            DialogLifecycleHelper.showDialogSafely(shareSelectDefaultDialog)
        }
    }

    private fun showRootFileManageView(isDomestic: Boolean) {
        AppLogger.log(TAG, "showRootFileManageView ")
        mBinding.titleBarBack.isVisible = false
        mBinding.titleBarRootFolder.isVisible = true
        mBinding.tvFileCount.isVisible = true

        mBinding.titleBarText.isVisible = false
        // The title is set even while hidden, so it already holds the library title when shown.
        mBinding.titleBarText.setText(R.string.library_title)
        mBinding.titleBarAddFolder.isVisible = true

        // The cloud file button is shown only in non-domestic builds. The same rule is applied in
        // the subfolder view.
        if (!isDomestic) {
            mBinding.titleBarCloudFile.isVisible = true
        } else {
            mBinding.titleBarCloudFile.isVisible = false
        }
        mBinding.titleBarSetBtn.isVisible = true

    }

    private fun showSubFileManageView(isDomestic: Boolean) {
        AppLogger.log(TAG, "showSubFileManageView ")
        mBinding.titleBarBack.isVisible = true
        mBinding.titleBarRootFolder.isVisible = false
        mBinding.tvFileCount.isVisible = false

        mBinding.titleBarText.isVisible = true
        mBinding.titleBarText.text = StrokeSpan.createStroked(curFolderFileName)
        mBinding.titleBarAddFolder.isVisible = false

        if (!isDomestic) {
            mBinding.titleBarCloudFile.isVisible = true
        } else {
            mBinding.titleBarCloudFile.isVisible = false
        }
        mBinding.titleBarSetBtn.isVisible = true

    }

    /**
     * The dialog is posted through the event bus, not shown directly. Type is passed to both
     * button trackers, and only the right button opens the share flow.
     */
    private fun showVipLimitDialog(item: FileExtItem, activity: Activity, type: Int) {
        val event = DialogEvent(this)
        event.content = mResource.getString(R.string.dialog_content_whether_to_bevip)
        event.leftButtonText = mResource.getString(R.string.cancel)
        event.rightButtonText = mResource.getString(R.string.dialog_text_be_vip)
        event.setCallback(object : LbOkCancelDialog.OkCancelListener {
            override fun onClickOkCancelDialogLeftBtn() {
                StatisticTracker.trackVipLimitDialogCancel(activity, type)
            }

            override fun onClickOkCancelDialogRightBtn() {
                StatisticTracker.trackVipLimitDialogOk(activity, type)
                StatisticTracker.openTranslateShare(activity, type, item.fileType, getEnSubItemSourceType())
            }
        })
        viewEventBusProvider.postDialog(event)
    }


    private fun subscribePermissionReq() {
        // This does nothing if the adapter or activity is missing. Because the observer is bound
        // to viewLifecycleOwner, it is removed when the view is destroyed.
        fileListPresenter2?.let { adapter ->
            activity?.let { activity ->
                adapter.permissionRequest.observe(
                    viewLifecycleOwner,
                    PermissionRequestObserver(
                        activity,
                        adapter,
                        this
                    )
                )
            }
        }
    }


    private fun subscribeRecognizeResult() {

        val subscribe =
            transientDataProvider.observe(RecognizeResultCase::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<RecognizeResultCase> {
                    @Throws(Exception::class)
                    override fun accept(rrc: RecognizeResultCase) {
                        // The destructuring order must match the component order of
                        // RecognizeResultCase.
                        val (item, status, srtStatus, exception) = rrc
                        AppLogger.log(TAG, "subscribeRecognizeResult ${item.filePath}")
                        // The message is converted for every status, although only the FAIL branch
                        // uses it.
                        val errMsg = ExceptionConverter.convert(exception).message
                        if (status == EnResultStatus.SUCCESS) {
                            dispatchAudioToSrtSuccess(item)
                        } else if (status == EnResultStatus.FAIL) {
                            dispatchAudioToSrtFail(item, errMsg)
                        } else if (status == EnResultStatus.CHANGE) {
                            // A CHANGE result must carry a non-null srtStatus, or this throws.
                            // Statuses other than SUCCESS, FAIL and CHANGE are ignored.
                            onAudioToSrtPresenterState(item, srtStatus!!)
                        }
                    }
                })
        subscribeOnLifecycle(subscribe)
    }


    fun showMoreMenu() {
        SoftKeyboardUtil.hideSoftKeyboard(activity)

        activity?.let {
            StatisticTracker.trackFileOperate(it, isSelectFileFragment(), R.string.statistic_more)
        }

        // The menu-open event is tracked under a different key for the root folder and for a
        // subfolder.
        if (isRootFolder()) {
            activity?.let {
                it.trackTask(R.string.statistic_files_menu)
            }
        } else {
            activity?.let {
                it.trackTask(R.string.statistic_folder_menu)
            }
        }
        fileMenuHelper.show(
            mBinding.titleBarSetBtn,
            mContext,
            fileListPresenter2!!.itemCount > 0,
            this
        )
    }

    /**
     * This can only be changed inside this class. backToRootFolder resets it to null.
     */
    var curFolderFileName: String? = null
        private set

    fun backToRootFolder() {
        activity?.trackTask(R.string.statistic_folder_back)

        // The name is cleared before the view is refreshed. Null here marks the root folder, and
        // showSubFileManageView reads this name for its title.
        curFolderFileName = null
        showFileManageView()
        mBinding.titleBarText.text = StrokeSpan.createStroked(mResource.getString(R.string.library_title))
        onAutoSearch()
        SoftKeyboardUtil.hideSoftKeyboard(activity)
        // State is restored 100 ms later on the list's queue, after the search above has been
        // started, rather than inline.
        mBinding.recyclerFiles.postDelayed({
            getPresenter().restoreState()
        }, 100)

    }

    companion object {
        private const val TAG = "FileFragment"
    }
}
