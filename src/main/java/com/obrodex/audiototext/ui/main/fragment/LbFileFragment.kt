package com.obrodex.audiototext.ui.main.fragment

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FileFragmentBinding2
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.core.eventbus.event.ConvertDialogDismissEvent
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.enums.EnSubItemSourceType
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.BottomBarVisibleUseCase
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.data.usecase.FileSearchEnterUseCase
import com.obrodex.audiototext.data.usecase.FloatMenuUseCase
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.ui.adapter2.FileAdapter
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup
import com.obrodex.audiototext.ui.filemanager.ScrollPositionKeeper
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.module.list.helper.empty.EmptyViewHelper
import com.obrodex.audiototext.module.select.FileSelectContract
import com.obrodex.audiototext.service.StorageManager
import com.obrodex.audiototext.runc.broadcast.BroadcastsKt
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch.LbFileSearchActivity
import com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderActivity
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper
import com.obrodex.audiototext.ui.main.dialog.LbFileOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbFolderOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.ui.record.dialog.LbExportResultSelectDialog
import com.obrodex.audiototext.ui.record.dialog.LbRecognizeLanguageSelectGoogleDialog
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager
import com.obrodex.audiototext.util.LogUtil
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.file.util.FileUtils2
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.LbShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.dialog.share.ShareSelectDefaultDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToDefaultDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject

/**
 * Hilt entry point that implements the popup, dialog, playback, cloud-upload, share and
 * list-loader callbacks, so all of their results come back to this fragment.
 */
@AndroidEntryPoint
class LbFileFragment : Hilt_LbFileFragment(),
    FileManagerPopup.FileManagerMenuListener, LbSortStyleSelectDialog.SelectCallback, FileSelectContract.FileAdapterListener, RenameFileDialog.RenameFileCallback,
    PlaybackController.PlaybackListener, CloudUploadTaskModel.CloudUploadTaskListener, ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback, GoogleShareSelectDialog.ShareCallback, FileListLoader.ResultListener {

    @Inject
    lateinit var fileDialog: LanguagePickerHelper
    @Inject
    lateinit var transientDataProvider: UseCaseBus //transient 一次性的

    @Inject
    lateinit var viewEventBusProvider: EventBus
    @Inject
    lateinit var audioToSrtRequest: TranscribeTaskManager

    private lateinit var mBinding: FileFragmentBinding2
    private var bottomDialog: FolderOperateDialog? = null
    private var audioRecognizeDialog: LbAudioRecognizeDialog? = null
    private var recognizeLanguageGoogleDialog: LbRecognizeLanguageSelectGoogleDialog? = null
    private var confirmDialog: DefaultTipDialog? = null
    private var renameFileDialog: RenameFileDialog? = null
    private var shareSelectDialog: LbShareSelectDialog? = null //分享弹窗选择框
    private var googleShareDialog: GoogleShareSelectDialog? = null
    private var sortStyleDialog: LbSortStyleSelectDialog? = null
    private var folderOperateDialog: LbFolderOperateSelectDialog? = null
    private var fileOperateDialog: LbFileOperateSelectDialog? = null

    /**
     * The fragment is passed as the playback listener, so play and stop callbacks arrive here.
     */
    private val playbackController = PlaybackController(this)

    /**
     * Scoped to the host activity, so this model is shared with the activity and its other
     * fragments.
     */
    private val permissionCheckModelDelegate = activityViewModels<LbPermissionCheckModel>()

    private val mainFragmentViewModelDelegate = activityViewModels<LbMainFragmentViewModel>()

    private val layoutManagerHelper: ScrollPositionKeeper = ScrollPositionKeeper()
    private val emptyViewHelper = EmptyViewHelper()
    private var fileListPresenter = FileListLoader(this)
    private val fileItemLiveData = MutableLiveData<FileExtItem>()
    private var fileListPresenter2: FileAdapter? = null
    private val fileMenuHelper = FileManagerPopup()
    private var cloudSaveHelper: CloudUploadTaskModel? = null //云存 模型
    private var eventHandler: ShareCloudTaskModel? = null
    private var shareToDefaultDialog: ShareToDefaultDialog? = null
    private var defaultShareSelectDialog: ShareSelectDefaultDialog? = null
    private var exportResultDialog: LbExportResultSelectDialog? = null//选择弹窗

    private var curFolderFileName: String? = null //当前所在文件夹名字
    private var currentItem: FileExtItem? = null//当前选择的文件item

    /**
     * Rebuilt on every read from a localized string, so the path follows the current language,
     * e.g. root + "/" + name.
     */
    private val defaultFolder: File
        get() {
            var name =
                getString(R.string.dialog_folder_add_folder)
            var fullPath =
                StorageManager.getRootPath() + File.separator + name
            return File(fullPath)
        }

    /**
     * Evaluated on each read from curFolderFileName, which may be null before a folder is chosen.
     */
    private val isRootFolder: Boolean
        get() {
            return (FileExtItemDbUtil.isRootFolder(curFolderFileName))
        }

    /**
     * Tags statistics and purchase flows with the list this fragment shows: the file library or
     * recently used.
     */
    private val enSubItemSourceType: EnSubItemSourceType
        get() {
            return if (isSelectFileFragment()) EnSubItemSourceType.FILE_LIBRARY else EnSubItemSourceType.RECENTLY_USED
        }

    /**
     * 跳转至语音翻译
     */
    private fun gotoAudioReviewActivityShareTxt(fileItem: FileExtItem) {
        // The review screen opens as a non-first entry from the file page, with translation
        // requested.
        var audioTransArgItem = AudioReviewArgItem()
        audioTransArgItem.filePath = fileItem.filePath
        audioTransArgItem.setFirstEnter(false)
        audioTransArgItem.setPage(EnPage.FILE_FRAGMENT_PAGE)
        audioTransArgItem.setNeedTranslate(true)

        val act: FragmentActivity? = activity
        // With no attached or running activity the request is dropped without feedback.
        if (act != null && isActivityRunning()) {
            var permissionModel = getPermissionCheckModel()
            permissionModel.checkPermission(act, { // check permission
                Log.d("FileFragment", "gotoAudioReviewActivityShareTxt-> ${fileItem.filePath}")
                val intent = Intent(
                    act,
                    LbAudioReviewActivity::class.java,
                )

                // Copied to a local so the null check holds for the isShowing and dismiss calls.
                val selectShareDialog = shareSelectDialog
                if (selectShareDialog != null
                    && selectShareDialog.isShowing
                ) {
                    selectShareDialog.dismiss()
                }

                // Both share dialogs are closed before the review screen starts, so neither is
                // still open behind it.
                if (googleShareDialog != null
                    && googleShareDialog!!.isShowing
                ) {
                    googleShareDialog!!.dismiss()
                }

                intent.putExtra(IntentStore.PARAM_IN_PUT, audioTransArgItem)
                startActivity(intent)

            }, LbPermissionCheckModel.defaultPermissions())
        }
    }

    private fun deleteAFile(fileItem: FileExtItem) {
        // The file being deleted may be the one playing, so playback stops before the file is
        // removed.
        if (playbackController.isPlaying()) {
            playbackController.stop()
        }
        // The path is read before the database row is deleted.
        val assetFile: String = fileItem.filePath
        FileExtItemDbUtil.delete(fileItem)
        if (fileListPresenter2 != null) {
            fileListPresenter2!!.removeItem(fileItem)
            // Run after removal, so deleting the last item shows the empty layout.
            invalidRecyclerEmptyView(fileListPresenter2!!.getItems())
        }
        FileUtils2.deleteFile(assetFile)
        CustomToast.showToast(getContext(), getString(R.string.toast_delete_success))

        // Lets other screens reload their lists after the delete.
        BroadcastsKt.notifyFileListChanged()
    }

    private fun dismissConvertDialog() {
        DialogHelper.dismiss(audioRecognizeDialog)
        // The dismiss event is posted after the dialog closes, so listeners see it already gone.
        viewEventBusProvider.post(
            ConvertDialogDismissEvent(this)
        )
    }

    private fun doRecognize(fileItem: FileExtItem) {
        lifecycleScope.launch {

            // The channel decides which language picker is shown for recognition.
            val result = ChannelHelper.isGoogleChannel()
            if (result) {
                showRecognizeLanguageSelectGoogleDialog(fileItem)
            } else {
                showRecognizeLanguageSelectDialog(fileItem)
            }
        }
    }

    /**
     * Handles float-menu events. Codes: 1 to text, 2 cut audio, 3 save to cloud, 4 rename, 5 move,
     * 6 delete, 7 folder rename, 8 folder delete. Any other code does nothing.
     */
    private fun floatMenuUseCaseObservable() {
        val disposable = transientDataProvider.observe(FloatMenuUseCase::class.java)
            .subscribe { fmuc ->
                val fileItem = fmuc.component1()
                val fileMenuType = fmuc.component2()
                val act: FragmentActivity? = activity
                // An event arriving while the fragment is detached is ignored.
                if (act != null) {
                    getPermissionCheckModel().checkPermission(
                        act,
                        {
                            Log.w("FileFragment", "onFloatMenuClick: $fileMenuType")
                            when (fileMenuType) {

                                1 -> {//转文本弹窗
                                    onFosdToText(fileItem)
                                }
                                //分割音频
                                2 -> {
                                    onFosdCutAudio(fileItem)
                                }
                                3 -> {
                                    onFosdSaveCloud(fileItem)
                                }
                                /**
                                 * 重命名
                                 */
                                4 -> {
                                    onFosdRename(fileItem)
                                }
                                5 -> {

                                    // Moving needs a target folder. With zero folders a toast is
                                    // shown and only this permission callback returns.
                                    var count = FileExtItemDbUtil.getFolderCount()
                                    if (count <= 0) {
                                        CustomToast.showToastRes(
                                            getContext(),
                                            R.string.no_removable_folders
                                        )
                                        return@checkPermission
                                    }
                                    onFosdMove(fileItem)
                                }
                                6 -> {
                                    onFosdDelete(fileItem)
                                }

                                //文件夹操作
                                7 ->
                                {
                                    onFosdFolderRename(fileItem)
                                }

                                8 -> {
                                    onFosdFolderDelete(fileItem)
                                }
                                else -> {

                                }
                            }
                        },
                        LbPermissionCheckModel.defaultPermissions(),
                    )
                }
            }
        // The subscription is tied to the fragment lifecycle.
        subscribeOnLifecycle(disposable)
    }

    private fun getShareTitle(): Int {
        return if (isSelectFileFragment()) R.string.statistic_library_title else R.string.statistic_main_fragment
    }

    private fun gotoBuyActivity(shareMenuType: EnShareMenuType, fileItem: FileExtItem) {
        LogUtil.log("FileFragment", "gotoBuyActivity " + fileItem.fileType)
        StatisticTracker.startBuyActivity(
            activity,
            shareMenuType,
            fileItem.fileType!!,
            enSubItemSourceType,
            StatisticTracker.getFileTypeTag(fileItem.fileType!!)
        )
    }

    private fun hideBottomBar() {
        transientDataProvider.post( BottomBarVisibleUseCase(false))
    }

    private fun hideRedPoint(item: FileExtItem) {
        // Clearing the highlight also overwrites createTime with the current time before the item
        // is saved.
        item.createTime = System.currentTimeMillis()
        var updateData = item.setFileHighLightState(false)
        updateData.update()
        // Redraws every row, not only the changed item.
        fileListPresenter2?.notifyDataSetChanged()
    }

    private fun initRecyclerView(fileHint: RecyclerView) {
        // A new adapter is created on each call, with this fragment as its listener.
        fileListPresenter2 = FileAdapter(requireActivity())
        fileListPresenter2?.setListener(this)
        fileHint!!.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        fileHint!!.setAdapter(fileListPresenter2)
        // Runs after the adapter is attached, so results have somewhere to go.
        onAutoSearch()
    }

    private fun initSearchView() {
        mBinding.includeSearch.layoutSearch.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) { // 开始搜索
                // At the root level the global search opens. Inside a folder the folder-scoped
                // search opens.
                if (isRootFolder) {
                    startActivity(Intent(
                        getContext(),
                        LbFileSearchActivity::class.java,
                    ))
                } else {
                    // The folder name is posted before the activity starts, so the value is
                    // already on the bus when it opens.
                    transientDataProvider.post(
                        FileSearchEnterUseCase(getCurFolderFileName())
                    )
                    startActivity(Intent(
                        getContext(),
                        LbFileSearchFolderActivity::class.java,
                    ))
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    /**
     * 文件列表变动时刷新emptyView
     */
    private fun invalidRecyclerEmptyView(dataArrays: List<FileExtItem>) {
        // Does nothing until the adapter exists.
        if (fileListPresenter2 != null) {
            if (CollectionUtil.isEmpty(dataArrays)) { //列表为空时显示空视图
                // An empty list shows the empty layout with its hint text and image. Any item
                // hides it.
                mBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
                mBinding.tvHint.setText(R.string.no_history_yet_start_experience)
                mBinding.ivBack.setImageResource(R.drawable.ic_file_list_empty)
            } else {
                mBinding.layoutRecyclerViewEmpty.visibility = View.GONE
            }
        }
    }
}
