package com.lordatia.audiototext.ui.main.fragment

import android.app.Activity
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.solnero.sensors.bean.HdClickType
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.bus.view.ViewEventBus
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.common.broadcast.sender.sendUpdateFileItemBroadcast
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.data.enums.EnResultStatus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.BottomBarVisibleUseCase
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.data.usecase.RecognizeResultCase
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.feature.helper.permission.PermissionHelper
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper
import com.obrodex.audiototext.ui.main.dialog.LbFileOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.ui.record.dialog.LbExportResultSelectDialog
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.dialog.share.ShareSelectDefaultDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToItemListener
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@AndroidEntryPoint
class HomeFragment : BaseRecyclerFragment(),
    LbSortStyleSelectDialog.SelectCallback,
    FileAdapterListener,
    RenameFileDialog.RenameFileCallback,
    PlaybackController.PlaybackListener,
    CloudUploadTaskModel.CloudUploadTaskListener,
    ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback,
    GoogleShareSelectDialog.GoogleShareSelectListener,
    FileListLoader.ResultListener {

    @Inject
    lateinit var viewEventBusProvider: ViewEventBus

    @Inject
    lateinit var userInfoCache: UserInfoCache

    @Inject
    lateinit var languagePickerHelper: LanguagePickerHelper

    @Inject
    lateinit var transientDataProvider: UseCaseBus

    private var progressDialog: DefaultTipDialog? = null
    private var fileOperateDialog: LbFileOperateSelectDialog? = null
    private var shareSelectDefaultDialog: ShareSelectDefaultDialog? = null
    private var googleShareSelectDialog: GoogleShareSelectDialog? = null
    private var exportResultDialog: LbExportResultSelectDialog? = null

    private var selectedFileItem: FileExtItem? = null

    private var isFirstLoad: Boolean? = null

    private var fileDataProvider: ShareCloudTaskModel? = null

    private var permissionHelper: PermissionHelper? = null

    private val playbackController: PlaybackController

    private var sharedPreferences: SharedPreferences? = null

    private var timestamp: Long = 0

    private val mainFragmentViewModel: Lazy<ViewModel>

    private val activityProvider: Lazy<ViewModel>

    private val appStoreViewModel: Lazy<ViewModel>

    private val lazyHolder: Lazy<*>


    private fun shareTxt(activity: Activity, fileItem: FileExtItem) {

        // Dubbing file types take a separate share request instead of the common text share.
        if (fileItem.fileType == "DUBBING_TO_VOICE" ||
            fileItem.fileType == "MULTI_DUBBING"
        ) {
            requestShareForDubbing(fileItem, 7)
            return
        }
        shareCommonText(activity, fileItem)
    }

    private fun showBottomBar() {
        transientDataProvider.post(BottomBarVisibleUseCase(true))
    }

    private fun showCancelRecognizeDialog(fileItem: FileExtItem) {
        val dialogEvent =
            DialogEvent(this).apply {
                title = mResource.getString(R.string.stop_convert)
                content = mResource.getString(R.string.stop_convert_dialog_content)
                leftButtonText = mResource.getString(R.string.cancel)
                rightButtonText = mResource.getString(R.string.stop_convert)
                dialogType = R.color.dialog_warning_text_color
                callback = object : LbOkCancelDialog.OkCancelListener {
                    // The cancel button only records the click and leaves the recognition running.
                    override fun onClickOkCancelDialogLeftBtn() {
                        this@HomeFragment.activity?.let {
                            StatisticTracker.trackLibraryButtonClick(
                                it,
                                checkSelectFileFragment(),
                                R.string.statistic_stop_translate_dialog_3, R.string.statistic_cancel
                            )
                        }
                    }

                    override fun onClickOkCancelDialogRightBtn() {
                        AppLogger.e("HomeFragment", "onClickOkCancelDialogRightBtn:${fileItem.id}")
                        // The recognition is cancelled before the update broadcast is sent, so
                        // listeners see the item in its cancelled state. The progress dialog is
                        // dismissed last.
                        audioToSrtRequest.cancelRecognition(fileItem)
                        fileItem.sendUpdateFileItemBroadcast()
                        this@HomeFragment.activity?.let {
                            StatisticTracker.trackLibraryButtonClick(
                                it,
                                checkSelectFileFragment(),
                                R.string.statistic_stop_translate_dialog_3,
                                R.string.statistic_stop_translate
                            )
                        }
                        dismissProgressDialog()
                    }
                }
            }
        viewEventBusProvider.postDialog(dialogEvent)
    }


    /**
     * 显示文件文件管理view
     */
    private fun showFileManageView() {
        val isDomesticChannel = ChannelHelper.isDomesticBuild()
        val isRoot = isRootFolder()
        // The root folder shows the bottom bar and any subfolder hides it.
        if (isRoot) {
            showRootFileManageView(isDomesticChannel)
            showBottomBar()
        } else {
            showSubFileManageView(isDomesticChannel)
            hideBottomBar()
        }
    }

    private fun showFileOperateSelectDialog(fileItem: FileExtItem) {
        val activity = this.activity
        if (activity != null && isActivityRunning()) {
            // The dialog is created once and then reused. setArg runs on every call so the dialog
            // always acts on the item just chosen.
            if (fileOperateDialog == null) {
                fileOperateDialog = LbFileOperateSelectDialog(activity)
            }
            fileOperateDialog?.setArg(fileItem)
            fileOperateDialog?.show()
        }
    }

    private fun showRootFileManageView(isDomesticChannel: Boolean) {
        AppLogger.d("HomeFragment", "showRootFileManageView ")
    }

    private fun showShareSelectDialog(fileItem: FileExtItem) {
        val activity = this.activity
        if (activity != null && isActivityRunning()) {
            if (ChannelHelper.isDomesticBuild()) {
                // The dialog instance is reused, but the callback and item are set again on every
                // call so it never acts on a previously shared file.
                if (googleShareSelectDialog == null) {
                    googleShareSelectDialog = GoogleShareSelectDialog(activity)
                }
                googleShareSelectDialog?.setCallback(this)
                googleShareSelectDialog?.setFileExtItem(fileItem)
                DialogHelper.showDialogSafely(googleShareSelectDialog)
            } else {
                // Generated-audio, dubbing and image file types get a reduced share menu. Every
                // other type gets the full one.
                val showAll = when (fileItem.fileType) {
                    "TEXT_TO_VOICE",
                    "WEB_TO_VOICE",
                    "DUBBING_TO_VOICE",
                    "MULTI_DUBBING",
                    "IMAGE_TO_TEXT",
                    "IMAGE_TO_AUDIO" -> false
                    else -> true
                }
                val listener = object : ShareToItemListener {
                    override fun onClickShareToItem(menu: EnShareMenuType) {
                        AppLogger.d("HomeFragment", "onClickShareToItem $menu")
                        onSelectShareMenu(fileItem, menu)
                        // ShareLink leaves the dialog open. Every other menu choice closes it
                        // after being handled.
                        if (menu != EnShareMenuType.ShareLink) {
                            DialogHelper.dismissDialogSafely(shareSelectDefaultDialog)
                        }
                    }
                }
                // Unlike the branch above, this builds a new dialog on each call, because the
                // listener captures the current fileItem.
                shareSelectDefaultDialog = ShareSelectDefaultDialog(activity, listener, showAll)
                DialogHelper.showDialogSafely(shareSelectDefaultDialog)
                trackEventView("文档分享")
            }
        }
    }

    private fun showSubFileManageView(isDomesticChannel: Boolean) {
        AppLogger.d("HomeFragment", "showSubFileManageView ")
    }

    private fun showTipsDialog(tips: String) {
        activity ?: return
        // The shared mDefaultTipDialog is reused, so each call overwrites whatever content it held
        // before.
        val tipsDialog = mDefaultTipDialog
        tipsDialog.content = tips
        DialogHelper.showDialogSafely(mDefaultTipDialog)
    }

    private fun showVipLimitDialog(
        fileItem: FileExtItem,
        activity: Activity,
        requestCode: Int
    ) {
        val dialogEvent =
            DialogEvent(this).apply {
                content = mResource.getString(R.string.dialog_content_whether_to_bevip)
                leftButtonText = mResource.getString(R.string.cancel)
                rightButtonText = mResource.getString(R.string.dialog_text_be_vip)
                callback = object : LbOkCancelDialog.OkCancelListener {
                    // Both buttons pass requestCode through to tracking. Only the right button
                    // goes on to openTranslateShare.
                    override fun onClickOkCancelDialogLeftBtn() {
                        StatisticTracker.trackVipLimitDialogCancel(activity, requestCode)
                    }

                    override fun onClickOkCancelDialogRightBtn() {
                        StatisticTracker.trackVipLimitDialogOk(activity, requestCode)
                        StatisticTracker.openTranslateShare(
                            activity, requestCode,
                            fileItem.fileType, getSubItemSourceType()
                        )
                    }
                }
            }
        viewEventBusProvider.postDialog(dialogEvent)
    }

    private fun subscribePermissionReq() {
        // This does nothing if the permission helper or the activity is not yet available.
        val permissionHelper = this.permissionHelper ?: return
        val activity = this.activity ?: return
        val fragment = this
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. This must run only while the fragment has a view, because viewLifecycleOwner
        // throws otherwise.
        permissionHelper.permissionRequest.observe(
            viewLifecycleOwner,
            PermissionRequestObserver(activity, permissionHelper, fragment)
        )
    }

    private fun subscribeRecognizeResult() {
        val disposable = transientDataProvider
            .observe(RecognizeResultCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (item, resultState, srtState, exception) ->
                AppLogger.d("HomeFragment", "subscribeRecognizeResult ${item.filePath}")

                val convertException = ExceptionConverter.convert(exception)
                var tips             = convertException.message

                // A converted exception with a null or empty message falls back to a fixed failure
                // text, so the FAIL branch always gets a non-empty tip.
                if (tips.isNullOrEmpty()) {
                    tips = "转写失败"
                }

                when (resultState) {
                    EnResultStatus.SUCCESS -> handleSrtPresenterSuccess(item)
                    EnResultStatus.FAIL    -> onAudioToSrtPresenterFail(item, tips)
                    // A CHANGE event must carry a non-null srtState; the !! throws inside the
                    // subscriber if it does not. States other than SUCCESS, FAIL and CHANGE are
                    // ignored.
                    EnResultStatus.CHANGE  -> handleSrtPresenterState(item, srtState!!)
                    else                   -> {}
                }
            }
        // The disposable is handed over here. Without this, nothing in this method keeps a
        // reference through which the subscription could be disposed.
        subscribeOnLifecycle(disposable)
    }

    private fun trackHdEventClick(pageContent: String, clickType: HdClickType) {
        // The page name comes from the file-home tab string, so every click tracked here is
        // attributed to that page.
        val pageName = getString(R.string.st_ic_tab_file_home)
        pageName.trackEventClick(pageContent, clickType)
    }
}
