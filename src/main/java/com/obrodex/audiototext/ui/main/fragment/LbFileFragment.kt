/*
 * Runs the audio file library screen, which lists recordings and folders that the user can play,
 * transcribe, share, export, rename, move, delete or upload to the cloud. Listing goes through
 * FileListLoader, whose result callbacks fill the FileAdapter and switch the empty layout.
 * curFolderFileName holds the open folder, and null means the root. Menu picks arrive as direct
 * listener callbacks and as events on the UseCaseBus. Most actions pass a permission check in
 * LbPermissionCheckModel, then membership, network or audio-length checks, before a dialog or
 * activity opens. Recognition progress returns as RecognizeResultCase events and is shown by
 * reloading single rows from the database; subscriptions start in initData, the list in initView,
 * and dialog and task-model listeners are released in onDestroy.
 */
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
import com.obrodex.audiototext.eventbus2.SimpleEvent as ConvertDialogDismissEvent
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
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.runc.file2.FilePaths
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
import com.obrodex.audiototext.util.AppLogger as LogUtil
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.runc.file.io.FileUtils2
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
import android.text.TextUtils
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.filebatch.AudioFileRefresher
import com.obrodex.audiototext.config.gotoAudioEditorActivity
import com.obrodex.audiototext.data.enums.EnVoiceToSrtStatus
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.db.utils.ext.FileExtItemDbExtUtil
import com.obrodex.audiototext.feature.broadcast.RefreshBroadcaster
import com.obrodex.audiototext.runc.share.TranscriptExporter
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.ui.main.activity.LbMainActivity
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.weight.dialog.share.ShareItemListener
import com.obrodex.audiototext.weight.toast.ToastHelper
import java.util.concurrent.TimeUnit
import android.app.Activity
import com.obrodex.audiototext.data.usecase.FileAdapterEventUseCase
import com.obrodex.audiototext.db.utils.ext.isTranslateEmpty
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackHdEventShare
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.runc.broadcast.sendUpdateFileListBroadcast
import com.obrodex.audiototext.runc.share.ExportResult
import com.obrodex.audiototext.runc.share.SrtExporter
import com.obrodex.audiototext.ui.main.util.ShareHelper
import com.obrodex.audiototext.ui.record.presenter.ExportPresenter
import com.obrodex.audiototext.util.DateFormatUtils
import com.obrodex.audiototext.ext.view.nullToEmpty
import com.obrodex.audiototext.file.util.extensionLowCase
import android.annotation.SuppressLint
import com.obrodex.audiototext.cache.KeyValueCache
import com.obrodex.audiototext.runc.broadcast.sendUpdateFileItemBroadcast
import com.obrodex.audiototext.db.utils.ext.setFileDealState
import com.obrodex.audiototext.db.utils.ext.setRecognizeFileTag
import com.obrodex.audiototext.db.utils.ext.setRecognizeLanguage
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.tracking.openTranslateShare
import com.obrodex.audiototext.feature.files.stat.trackLibraryButtonClick
import com.obrodex.audiototext.config.gotoSelectFolderActivity
import com.obrodex.audiototext.feature.language.stat.trackAudioDetailLanguageSelect
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import androidx.core.view.isVisible
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.data.enums.EnResultStatus
import com.obrodex.audiototext.data.usecase.RecognizeResultCase
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.weight.StrokeSpan
import com.obrodex.audiototext.weight.dialog.share.ShareToItemListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.config.gotoFileBatchManagerActivity
import com.obrodex.audiototext.config.gotoFileCloudSaveActivity
import com.obrodex.audiototext.data.usecase.FileExtItemCase
import com.obrodex.audiototext.runc.thread.AppThreads
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import com.obrodex.audiototext.db.utils.ext.isAllowCloudSave
import com.obrodex.audiototext.db.utils.ext.isAllowRecognize
import com.obrodex.audiototext.config.scene.catalog.RecordUtil
import com.obrodex.audiototext.runc.broadcast.sendUpdateFileListBroadcast as sendCloudSaveBroadcast
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog.FolderOperateType
import com.obrodex.audiototext.weight.dialog.showTips
import com.obrodex.audiototext.weight.toast.ToastUtil2
import kotlin.math.abs
import com.obrodex.audiototext.Fb3v.N3yu.share.H5ShareHelper
import com.obrodex.audiototext.runc.broadcast.sendUpdateFileListBroadcast as sendRenameFileBroadcast
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.language.ClickStatistics
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog.SortStyle
import com.obrodex.audiototext.ui.main.util.ShareHelper.ShareType
import com.obrodex.audiototext.file.util.getFileExtension
import io.reactivex.disposables.CompositeDisposable

/**
 * A Hilt entry point that implements the callback interfaces of its popup, sort, rename, folder
 * and share dialogs, of the player, of both cloud task models and of the list loader. Each of
 * those objects therefore reports back into methods of this fragment rather than into separate
 * listener objects. The injected fields are filled by Hilt through the Hilt_LbFileFragment base
 * before the fragment's lifecycle methods use them.
 */
@AndroidEntryPoint
class LbFileFragment : Hilt_LbFileFragment(),
    FileManagerPopup.FileManagerMenuListener, LbSortStyleSelectDialog.SelectCallback, FileAdapterListener, RenameFileDialog.RenameFileCallback,
    PlaybackController.PlaybackListener, CloudUploadTaskModel.CloudUploadTaskListener, ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback, GoogleShareSelectDialog.ShareCallback, FileListLoader.ResultListener {

    /**
     * Language picker for builds that are not on the Google channel, shown from
     * showRecognizeLanguageSelectDialog; its confirm lambda starts the actual recognition.
     */
    @Inject
    lateinit var fileDialog: LanguagePickerHelper
    /**
     * Bus for one-shot use-case objects. This fragment posts to it (bottom bar visibility, folder
     * search entry, one-key login, the selected file item) and observes FloatMenuUseCase,
     * FileAdapterEventUseCase and RecognizeResultCase from it.
     */
    @Inject
    lateinit var transientDataProvider: UseCaseBus //transient 一次性的

    /**
     * Dialog bus: DialogEvent objects built here are handed to postDialog, and registerViewEvents
     * subscribes to events keyed on LbFileFragment, so the dialogs are shown through showDialog
     * and closed through dismissDialog.
     */
    @Inject
    lateinit var viewEventBusProvider: EventBus
    /**
     * Starts and cancels recognition for a file; the outcome returns asynchronously as
     * RecognizeResultCase events handled in subscribeRecognizeResult.
     */
    @Inject
    lateinit var audioToSrtRequest: TranscribeTaskManager

    /**
     * Assigned in onCreateView; it is lateinit, so touching it before the view is inflated throws.
     */
    private lateinit var mBinding: FileFragmentBinding2
    /**
     * Folder rename dialog, made on first use in onFosdFolderRename and reused; its listener is
     * cleared in onDestroy.
     */
    private var bottomDialog: FolderOperateDialog? = null
    /**
     * Single progress dialog for recognition, reused across files; onAudioToSrtPresenterState
     * changes its text and dismissConvertDialog closes it.
     */
    private var audioRecognizeDialog: LbAudioRecognizeDialog? = null
    /**
     * Google-channel language picker; each request dismisses the previous instance and builds a
     * new one.
     */
    private var recognizeLanguageGoogleDialog: LbRecognizeLanguageSelectGoogleDialog? = null
    private var confirmDialog: DefaultTipDialog? = null
    /**
     * Reused for every file rename; currentItem tells onRenameFileDialogCallback which item the
     * dialog was opened for.
     */
    private var renameFileDialog: RenameFileDialog? = null
    private var shareSelectDialog: LbShareSelectDialog? = null //分享弹窗选择框
    private var googleShareDialog: GoogleShareSelectDialog? = null
    /**
     * Dropped in onSortSelectFinish, so the next sort menu pick builds a fresh dialog with the
     * saved sort style.
     */
    private var sortStyleDialog: LbSortStyleSelectDialog? = null
    private var folderOperateDialog: LbFolderOperateSelectDialog? = null
    private var fileOperateDialog: LbFileOperateSelectDialog? = null

    /**
     * The fragment is its PlaybackListener, so onFilePlayStart, onFilePlayStop and
     * onFilePlayProcess receive its events; it is released in onDestroy.
     */
    private val playbackController = PlaybackController(this)

    /**
     * Scoped to the host activity through activityViewModels, so every fragment of that activity
     * shares this instance, including the view callback emitter set in onActivityCreated.
     */
    private val permissionCheckModelDelegate = activityViewModels<LbPermissionCheckModel>()

    /**
     * Also activity scoped; onFilePlayStop uses its adapter to redraw the play state on the main
     * screen.
     */
    private val mainFragmentViewModelDelegate = activityViewModels<LbMainFragmentViewModel>()

    /**
     * Saves the list's scroll state before switching between the root and a folder.
     */
    private val layoutManagerHelper: ScrollPositionKeeper = ScrollPositionKeeper()
    private val emptyViewHelper = EmptyViewHelper()
    /**
     * Loads and sorts the list; it answers through listThisFolderAllSubFilesResult and
     * listAllFolderAndAllSubFilesResult on this fragment.
     */
    private var fileListPresenter = FileListLoader(this)
    /**
     * Backing value for liveRecognizeLimit; onFosdToText posts an item here when the import limit
     * dialog's action runs.
     */
    private val fileItemLiveData = MutableLiveData<FileExtItem>()
    /**
     * The RecyclerView adapter. It stays null until initRecyclerView runs, which is why most
     * callers reach it with ?. or a null check.
     */
    private var fileListPresenter2: FileAdapter? = null
    /**
     * Popup behind the more button; picks come back in onClickFileManagerMenu.
     */
    private val fileMenuHelper = FileManagerPopup()
    /**
     * Created on the first permitted cloud upload with this fragment as its listener, then reused
     * for later uploads.
     */
    private var cloudSaveHelper: CloudUploadTaskModel? = null //云存 模型
    /**
     * Created on the first private-link share; results come back in onShareCloudTaskTaskComplete
     * and onShareCloudTaskTaskFail.
     */
    private var eventHandler: ShareCloudTaskModel? = null
    /**
     * Link share dialog, rebuilt on every onShareLink call and closed once a logged-in user picks
     * an entry.
     */
    private var shareToDefaultDialog: ShareToDefaultDialog? = null
    /**
     * Share picker for non-domestic builds, rebuilt on each showShareSelectDialog call.
     */
    private var defaultShareSelectDialog: ShareSelectDefaultDialog? = null
    /**
     * Chooser between recognized text, translation or both; the previous one is dismissed before a
     * new one is made, so only one shows at a time.
     */
    private var exportResultDialog: LbExportResultSelectDialog? = null//选择弹窗

    /**
     * Name of the open folder, null at the root. It is set from the folder's file name in
     * onFileAdapterFolderItem and cleared in backToRootFolder and refreshData.
     */
    private var curFolderFileName: String? = null //当前所在文件夹名字
    /**
     * Set by showRenameFileDialog and read with !! in onRenameFileDialogCallback, so a rename
     * result must follow a showRenameFileDialog call.
     */
    private var currentItem: FileExtItem? = null//当前选择的文件item

    /**
     * Builds a File in the music directory named by the add-folder string resource; a new File
     * object on every read.
     */
    private val defaultFolder: File
        get() {
            var name =
                getString(R.string.dialog_folder_add_folder)
            var fullPath =
                FilePaths.musicDir() + File.separator + name
            return File(fullPath)
        }

    /**
     * Recomputed on each read, so it follows the latest value of curFolderFileName.
     */
    private val isRootFolder: Boolean
        get() {
            return (FileExtItemDbUtil.isRootFolder(curFolderFileName))
        }

    /**
     * FILE_LIBRARY when the host activity reports its file page, otherwise RECENTLY_USED; it is
     * passed along to share, VIP and purchase tracking.
     */
    private val enSubItemSourceType: EnSubItemSourceType
        get() {
            return if (isSelectFileFragment()) EnSubItemSourceType.FILE_LIBRARY else EnSubItemSourceType.RECENTLY_USED
        }

    /**
     * 跳转至语音翻译
     */
    private fun gotoAudioReviewActivityShareTxt(fileItem: FileExtItem) {
        // Arguments for the review screen: the item's path, not a first entry, coming from the
        // file page, and with translation requested.
        var audioTransArgItem = AudioReviewArgItem()
        audioTransArgItem.filePath = fileItem.filePath
        audioTransArgItem.setFirstEnter(false)
        audioTransArgItem.setPage(EnPage.FILE_FRAGMENT_PAGE)
        audioTransArgItem.setNeedTranslate(true)

        val act: FragmentActivity? = activity
        // The intent is only built inside the permission callback, so nothing opens when the
        // activity is gone or permission is refused; any share dialog still showing is dismissed
        // before the review screen starts.
        if (act != null && isActivityRunning()) {
            var permissionModel = getPermissionCheckModel()
            permissionModel.checkPermission(act, { // check permission
                Log.d("FileFragment", "gotoAudioReviewActivityShareTxt-> ${fileItem.filePath}")
                val intent = Intent(
                    act,
                    LbAudioReviewActivity::class.java,
                )

                val selectShareDialog = shareSelectDialog
                if (selectShareDialog != null
                    && selectShareDialog.isShowing
                ) {
                    selectShareDialog.dismiss()
                }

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

    /**
     * Stops any playback first, then removes the database row, the adapter row and the file on
     * disk, shows a toast and notifies other file lists of the change.
     */
    private fun deleteAFile(fileItem: FileExtItem) {
        if (playbackController.isPlaying()) {
            playbackController.stop()
        }
        val assetFile: String = fileItem.filePath
        FileExtItemDbUtil.delete(fileItem)
        if (fileListPresenter2 != null) {
            fileListPresenter2!!.removeItem(fileItem)
            // The empty layout is recomputed from the remaining adapter items, so deleting the
            // last file shows it.
            invalidRecyclerEmptyView(fileListPresenter2!!.getItems())
        }
        FileUtils2.deleteFile(assetFile)
        CustomToast.showToast(getContext(), getString(R.string.toast_delete_success))

        BroadcastsKt.notifyFileListChanged()
    }

    /**
     * Closes the recognition progress dialog and also posts a dismiss event carrying this fragment
     * on the view event bus.
     */
    private fun dismissConvertDialog() {
        DialogHelper.dismissDialogSafely(audioRecognizeDialog)
        viewEventBusProvider.post(
            ConvertDialogDismissEvent(this)
        )
    }

    /**
     * The dialog depends on the build channel: the Google channel gets
     * LbRecognizeLanguageSelectGoogleDialog, any other channel the injected picker. It runs in
     * lifecycleScope, so it is cancelled with the fragment's lifecycle.
     */
    private fun doRecognize(fileItem: FileExtItem) {
        lifecycleScope.launch {

            val result = ChannelHelper.isGoogleChannel()
            if (result) {
                showRecognizeLanguageSelectGoogleDialog(fileItem)
            } else {
                showRecognizeLanguageSelectDialog(fileItem)
            }
        }
    }

    /**
     * Each FloatMenuUseCase carries an item and an integer menu type. After the permission check,
     * types map as 1 to text, 2 cut audio, 3 cloud save, 4 rename, 5 move, 6 delete, 7 folder
     * rename and 8 folder delete; any other value does nothing.
     */
    private fun floatMenuUseCaseObservable() {
        val disposable = transientDataProvider.observe(FloatMenuUseCase::class.java)
            .subscribe { fmuc ->
                val fileItem = fmuc.component1()
                val fileMenuType = fmuc.component2()
                val act: FragmentActivity? = activity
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

                                    // A move needs at least one folder to move into. With a count
                                    // of 0 a toast is shown and return@checkPermission ends only
                                    // the permission callback.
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
        // The subscription is handed to subscribeOnLifecycle instead of being kept in a field.
        subscribeOnLifecycle(disposable)
    }

    /**
     * Statistics title resource: the library title on the file page, otherwise the main fragment
     * title.
     */
    private fun getShareTitle(): Int {
        return if (isSelectFileFragment()) R.string.statistic_library_title else R.string.statistic_main_fragment
    }

    /**
     * fileType is read with !!, so an item without a file type throws here before the purchase
     * screen opens.
     */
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

    /**
     * Clearing the highlight also sets createTime to the current time before the update is saved,
     * so the item moves under any sort by time; the whole adapter is redrawn, not only this row.
     */
    private fun hideRedPoint(item: FileExtItem) {
        item.createTime = System.currentTimeMillis()
        var updateData = item.setFileHighLightState(false)
        updateData.update()
        fileListPresenter2?.notifyDataSetChanged()
    }

    /**
     * Builds the adapter with this fragment as its listener and a vertical linear layout, then
     * starts the first listing through onAutoSearch.
     */
    private fun initRecyclerView(fileHint: RecyclerView) {
        fileListPresenter2 = FileAdapter(requireActivity())
        fileListPresenter2?.setListener(this)
        fileHint!!.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        fileHint!!.setAdapter(fileListPresenter2)
        onAutoSearch()
    }

    /**
     * At the root the search screen covers the whole library. Inside a folder the folder name is
     * posted as FileSearchEnterUseCase before the folder search activity starts.
     */
    private fun initSearchView() {
        mBinding.includeSearch.layoutSearch.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) { // 开始搜索
                if (isRootFolder) {
                    startActivity(Intent(
                        getContext(),
                        LbFileSearchActivity::class.java,
                    ))
                } else {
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
        // Runs only once the adapter exists. An empty list shows the empty layout with the
        // no-history text and icon; a list with items hides it.
        if (fileListPresenter2 != null) {
            if (CollectionUtil.isEmpty(dataArrays)) { //列表为空时显示空视图
                mBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
                mBinding.tvHint.setText(R.string.no_history_yet_start_experience)
                mBinding.ivBack.setImageResource(R.drawable.ic_file_list_empty)
            } else {
                mBinding.layoutRecyclerViewEmpty.visibility = View.GONE
            }
        }
    }


    /**
     * Returns false while detached. The cast needs the host to be LbMainActivity.
     */
    private fun isSelectFileFragment(): Boolean {
            val activity = activity ?: return false
            return (activity as LbMainActivity).isFilePage()
        }

    /**
     * An empty folder path is passed, so the loader works over all folders and their files rather
     * than one folder.
     */
    private fun listAllFolderAndAllSubFiles(
        c: LbSortStyleSelectDialog.SortStyle,
        isSubFile: Boolean
    ) {
        AppLogger.log("FileFragment", "listAllFolderAndAllSubFiles ")
        fileListPresenter.sortAllFolderAndFiles(c, "", isSubFile)
    }

    /**
     * Asks the loader for one folder; a null isSubFile is passed by onSearch.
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
        // Status updates only change an open progress dialog. With no dialog, or a dialog that is
        // hidden, the update is dropped, including the row refresh on upload start.
        if (audioRecognizeDialog == null) {
            return
        }
        if (audioRecognizeDialog!!.isShowing) {
            // UPLOAD_FILE_START shows the uploading text, reloads the row and broadcasts a
            // refresh; every other status only switches to the converting text.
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
        // Success toast only while the activity is in the foreground; the dialog is closed and the
        // row and other lists are refreshed either way.
        val activity = activity
        if (activity != null) {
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

    /**
     * Two tracking calls, then, if the activity is running, the file's time is updated in the
     * database before the audio editor opens and the highlight is cleared.
     */
    private fun onFosdCutAudio(item: FileExtItem) {
        val activity = activity
        if (activity != null) {
            StatisticTracker.trackFileOperate(
                activity, isSelectFileFragment(),
                com.lordatia.audiototext.R.string.statistic_cut
            )
        }
        val activity1 = activity
        if (activity1 != null) {
            trackTask(activity1, com.lordatia.audiototext.R.string.statistic_files_cut)
        }
        val activity2 = activity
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

    /**
     * Export gate also used for EXPORT_SRT and the Google text menu. Members export the transcript
     * when one exists, otherwise go to the review screen to create it. Non-members may export only
     * a transcribed file of at most 60 seconds; anything else opens purchase.
     */
    private fun onGoogleShareSelectDialogRecognizeText(
        type: EnShareMenuType,
        item: FileExtItem
    ) {
        val filePath = item.recognizeFilePath
        val activity = activity
        if (activity != null) {
            StatisticTracker.trackFileFragmentEmptyClick(
                activity, isSelectFileFragment(),
                com.lordatia.audiototext.R.string.statistic_export_txt
            )
        }
        val userInfo = UserInfoCache.getInstance()
        val isMember = userInfo.isMember()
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
                // The stored audio info is refreshed first, so audioLength is current for the
                // length check. For example, an audioLength of 45 exports and 61 opens purchase.
                AudioFileRefresher.refreshAudioFileInfo(item)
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
                gotoBuyActivity(type, item)
            }
        }
    }

    /**
     * The share dispatch runs inside the permission callback. Each share menu type maps to one
     * handler; EXPORT_SRT reuses the transcript gate, SHARE_SKETCH opens the link dialog, and any
     * unlisted type does nothing.
     */
    private fun onSelectShareMenu(
        item: FileExtItem,
        type: EnShareMenuType
    ) {
        val activity = activity
        if (activity != null) {
            val permissionCheckModel = getPermissionCheckModel()
            permissionCheckModel.requestWithCallback(
                activity,
                {
                    AppLogger.log("FileFragment", "onSelectShareMenu: " + type.toString())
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

    /**
     * Shows ShareToDefaultDialog. A pick by a logged-in user goes back through onSelectShareMenu
     * and closes both share dialogs; a logged-out user gets a one-key login request and the
     * dialogs stay open.
     */
    private fun onShareLink(type: EnShareMenuType, item: FileExtItem) {
        val activity = activity
        if (activity != null) {
            StatisticTracker.trackFileFragmentButtonClick(
                activity,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_audio_link
            )
        }
        val activity1 = activity
        if (activity1 != null) {
            val e: ShareItemListener = object : ShareItemListener {
                override fun onClickShareItem(menu: EnShareMenuType) {
                    val userInfo = UserInfoCache.getInstance()
                    if (userInfo.isLogin()) {
                        onSelectShareMenu(item, menu)
                        DialogHelper.dismissDialogSafely(shareToDefaultDialog)
                        DialogHelper.dismissDialogSafely(defaultShareSelectDialog)
                    } else {
                        // 未登录时拉起一键登录
                        transientDataProvider.register(OneKeyOperateUseCase(AliLoginType.OneKeyLogin))
                    }
                }
            }
            shareToDefaultDialog = ShareToDefaultDialog(activity1, e)
            DialogHelper.showDialogSafely(shareToDefaultDialog)
        }
    }

    /**
     * Same gate as the text export, but the output is a PDF built through requestSharePdf. Members
     * without a transcript go to the review screen; non-members need a transcript and at most 60
     * seconds of audio, otherwise purchase opens.
     */
    private fun onSharePDF(
        type: EnShareMenuType,
        item: FileExtItem
    ) {
        val filePath = item.recognizeFilePath
        val activity = activity
        if (activity != null) {
            StatisticTracker.trackFileFragmentButtonClick(
                activity,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_export_pdf
            )
        }
        val userInfo = UserInfoCache.getInstance()
        val isMember = userInfo.isMember()
        if (isMember) {
            if (!TextUtils.isEmpty(filePath)) {
                requestSharePdf(item)
                DialogHelper.dismissDialogSafely(shareSelectDialog)
            } else {
                DialogHelper.dismissDialogSafely(shareSelectDialog)
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                AudioFileRefresher.refreshAudioFileInfo(item)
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

    /**
     * Word export under the same member and 60-second rule as the PDF export, except that the
     * highlight is also cleared after a successful export request.
     */
    private fun onShareSelectDialogExportWordFile(
        type: EnShareMenuType,
        item: FileExtItem
    ) {
        val activity = activity
        if (activity != null) {
            StatisticTracker.trackFileFragmentButtonClick(
                activity,
                isSelectFileFragment(),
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
                AudioFileRefresher.refreshAudioFileInfo(item)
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

    /**
     * Only records the click and requests storage permissions; the work after permission lives in
     * ItemActionLambda, which gets the activity, this fragment and the item.
     */
    private fun onShareSelectDialogGenerateVideo(item: FileExtItem) {
        val activity = activity
        if (activity != null) {
            StatisticTracker.trackFileFragmentButtonClick(
                activity, isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_create_video_share
            )
        }
        val activity1 = activity
        if (activity1 != null) {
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

    /**
     * Needs a network connection and VIP status. VIP users share through ShareCloudTaskModel,
     * whose result arrives in the share task callbacks; other users see the VIP dialog with
     * tracking type 4.
     */
    private fun onShareSelectDialogPrivateLink(selectItem: FileExtItem) {
        activity?.let{
            StatisticTracker.openShareMenu(
                it,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_share_private_link
            )
        }

        activity?.let {
            // 没有网络
            if (!NetworkUtils.isNetworkAvailable()) {
                CustomToast.showThrottled(it, getString(R.string.toast_net_not_con_share_link_fail))
                // let is inline, so this return leaves onShareSelectDialogPrivateLink itself, not
                // only the lambda.
                return
            }
            if (isActivityRunning()) {
                if (UserInfoCache.getInstance().isVip) {
                    if (eventHandler == null) {
                        eventHandler = ShareCloudTaskModel(this)
                    }
                    eventHandler?.shareFile(it, selectItem)
                    hideRedPoint(selectItem)
                    sendUpdateFileListBroadcast()
                } else {
                    showVipLimitDialog(selectItem, it, 4)
                }
            }
        }
    }

    /**
     * Shares through ShareHelper with the QQ target, then tracks the file extension in lower case
     * and clears the highlight.
     */
    private fun onShareSelectDialogQQ(requestInWhere: EnShareMenuType, selectItem: FileExtItem) {
        activity?.let{
            StatisticTracker.openShareMenu(
                it,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_qq
            )
        }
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
        trackHdEventShare(activity, getShareTitle(), R.string.statistic_qq, File(selectItem.filePath).extensionLowCase())
        hideRedPoint(selectItem)
    }

    /**
     * VIP users: when SrtExporter reports START nothing more happens here, and any other result
     * sends the user to the review screen. Non-VIP users go to purchase.
     */
    private fun onShareSrt(requestInWhere: EnShareMenuType, selectItem: FileExtItem) {
        activity?.let{
            StatisticTracker.openShareMenu(
                it,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_import_subtitle
            )
        }
        activity?.let {
            if (UserInfoCache.getInstance().isVip) {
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
     * Event type 1 opens the share dialog, 2 asks to stop recognition and 3 opens the file
     * settings dialog; the position is always passed as 0, and other types are only logged.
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
     * type picks the format: 2 gives a .doc name and 6 a .pdf name, each the source name without
     * its extension plus the current time string, so memo.m4a becomes memo, the time string, then
     * .pdf. Any other type throws IllegalArgumentException.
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

        // With no translation the recognized text is exported at once; with one, the chooser lets
        // the user pick recognized text, translation or both.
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
                // Any earlier chooser is dismissed before a new one is made, so only one shows.
                DialogHelper.dismissDialogSafely(exportResultDialog)
                exportResultDialog = LbExportResultSelectDialog(this)
                exportResultDialog?.safeShow {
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
     * Type 6 selects PDF in requestShare.
     */
    private fun requestSharePdf(selectItem: FileExtItem) {
        requestShare(selectItem, 6)
    }

    /**
     * Type 2 selects Word in requestShare.
     */
    private fun requestShareWord(selectItem: FileExtItem) {
        requestShare(selectItem, 2)
    }
    //点击分享
    private fun shareTxt(
        activity: Activity,
        selectItem: FileExtItem
    ) {
        // Mirrors requestShare for plain text: TranscriptExporter shares with the share-content
        // string, directly when there is no translation and through the chooser otherwise, all
        // inside lifecycleScope.
        lifecycleScope.launch {
            val transcriptExporter = TranscriptExporter()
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
     * Records the click, then, if the activity is running, asks for storage permissions;
     * ShowAddFolderDialogLambda shows the folder dialog once they are granted.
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




    private fun showBottomBar() {
        // Shown through register, while hideBottomBar uses post.
        transientDataProvider.register(BottomBarVisibleUseCase(isVisible = true))
    }



    /**
     * Warning-styled confirmation. The right button cancels recognition for the item, broadcasts
     * an update of that item, tracks the click and calls onRecognizeStopped; the left button only
     * tracks the cancel.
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

                        audioToSrtRequest.cancelRecognition(item)
                        sendUpdateFileItemBroadcast(item)
                        activity?.trackLibraryButtonClick(
                            checkSelectFileFragment(this@LbFileFragment),
                            R.string.statistic_stop_translate_dialog_3,
                            R.string.statistic_stop_translate
                        )
                        onRecognizeStopped(this@LbFileFragment)
                    }
                })
            }
        viewEventBusProvider.postDialog(okCancelData)
    }


    /**
     * Only the right button acts, and it routes deletion through dispatchDeleteFile with this
     * fragment and the item.
     */
    private fun showDeleteAFileDialog(item: FileExtItem) {
        getActivity()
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

                    override fun onClickOkCancelDialogRightBtn() {
                        dispatchDeleteFile(this@LbFileFragment,item)

                    }
                })
            }
        viewEventBusProvider.postDialog(okCancelData)
    }


    /**
     * The confirm and cancel handling lives in DeleteFolderDialogListener, which gets the
     * fragment, the item and the activity.
     */
    private fun showDeleteAFolderDialog(item: FileExtItem) {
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
     * The dialog is made once and reused; setArg swaps in the current item before each show.
     */
    private fun showFileOperateSelectDialog(item: FileExtItem) {
        val context = activity ?: return
        if (!isActivityRunning()) {
            return
        }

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
        KeyValueCache.getInstance().put("key.arg", idList)
        gotoSelectFolderActivity(activity, item.folderName, 100)
    }

    /**
     * Reuses the one progress dialog. Its callback is replaced with one bound to the current item
     * and title, show is called only when it is not visible, and the title is set every time.
     */
    @SuppressLint("SetTextI18n")
    private fun showOnRecognizeDialog(item: FileExtItem, title: String) {
        val activity = activity ?: return

        if (audioRecognizeDialog == null) {
            audioRecognizeDialog = LbAudioRecognizeDialog(activity)
        }
        audioRecognizeDialog?.let { dialog ->
            dialog.setCallback(
                RecognizeDialogListener(
                    dialog,
                    this,
                    item,
                    title
                )
            )

            if (!dialog.isShowing()) {
                dialog.show(getShareTitle())
            }
            dialog.setTitle("$title")
        }
    }


    /**
     * Not cancelable. The right button reads to-text when no transcript exists and re-recognize
     * otherwise.
     */
    private fun showReRecognizeDialog(shareType: Int, item: FileExtItem) {
        val activity = getActivity()
        if (!isActivityRunning()) {
            return
        }
        val okCancelData =
            DialogEvent(this).apply {
                setContent(mResource.getString(R.string.re_recognize_content))
                setLeftButtonText(mResource.getString(R.string.think_again))

                if (TextUtils.isEmpty(item.recognizeFilePath)) {
                    setRightButtonText(mResource.getString(R.string.to_text))
                } else {
                    setRightButtonText(mResource.getString(R.string.re_recognize_ok))
                }

                setCancelable(false)
                setCallback(object : LbOkCancelDialog.OkCancelListener {

                    override fun onClickOkCancelDialogLeftBtn() {


                    }

                    // Logged-in users have both transcript and translation paths and the file tag
                    // cleared and saved before recognition restarts. Others are sent to
                    // openTranslateShare with the given shareType.
                    override fun onClickOkCancelDialogRightBtn() {
                        val userInfoCache = UserInfoCache.getInstance()
                        if (userInfoCache.isLoggedIn()) {
                            item.recognizeFilePath = ""
                            item.translateFilePath = ""

                            item.setRecognizeFileTag("").update()

                            dispatchDoRecognize(this@LbFileFragment,item)

                        } else {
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

    /**
     * On confirm: track, open the progress dialog, set state to "0", store the chosen language,
     * stamp createTime, save dealing on, highlight off and the language, reload the row, track the
     * choice, and finally start recognition. Saving comes first, so the reloaded row already shows
     * the new state.
     */
    private fun showRecognizeLanguageSelectDialog(item: FileExtItem) {
        fileDialog.show(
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

    /**
     * Any earlier picker is dismissed first. The choice comes back through mLiveRecognizeLanguage,
     * observed with the activity as lifecycle owner, in RecognizeLanguageObserver.
     */
    private fun showRecognizeLanguageSelectGoogleDialog(fileItem: FileExtItem) {
        AppLogger.info("FileFragment", "showRecognizeLanguageSelectGoogleDialog ")
        DialogHelper.dismissDialogSafely(recognizeLanguageGoogleDialog)
        val activity = activity ?: return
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


    /**
     * currentItem is set before the activity checks, so it changes even when no dialog appears.
     */
    private fun showRenameFileDialog(item: FileExtItem) {
        currentItem = item
        val context = activity ?: return
        if (!isActivityRunning()) {
            return
        }
        if (renameFileDialog == null) {
            renameFileDialog = RenameFileDialog(context, this)
        }
        renameFileDialog?.setFilePath(item.filePath)
        renameFileDialog?.show()
    }
    /**
     * Exposes the item rejected by the recognize limit, posted from onFosdToText.
     */
    val liveRecognizeLimit: MutableLiveData<FileExtItem>
        get() = fileItemLiveData
    /**
     * Domestic builds reuse GoogleShareSelectDialog, whose picks come back in
     * onShareClickCallBack. Other builds make a new ShareSelectDefaultDialog whose picks go
     * through dispatchSelectShareMenu; it stays open only for ShareLink.
     */
    private fun showShareSelectDialog(fileItem: FileExtItem) {
        val activity = activity ?: return
        if (!isActivityRunning()) {
            return
        }

        if (ChannelHelper.isDomesticBuild()) {
            if (googleShareDialog == null) {
                googleShareDialog = GoogleShareSelectDialog(activity)
            }

            googleShareDialog?.setCallback(this)

            googleShareDialog?.setFileExtItem(fileItem)
            DialogHelper.showDialogSafely(googleShareDialog)
        } else {
            val listener = object : ShareToItemListener {
                override fun onClickShareToItem(menu: EnShareMenuType) {
                    AppLogger.log(TAG, "onClickShareToItem $menu")
                    dispatchSelectShareMenu(
                        fileItem,
                        menu
                    )
                    if (menu != EnShareMenuType.ShareLink) {
                        DialogHelper.dismissDialogSafely(defaultShareSelectDialog)
                    }
                }
            }
            defaultShareSelectDialog = ShareSelectDefaultDialog(
                activity,
                listener
            )
            DialogHelper.showDialogSafely(defaultShareSelectDialog)
        }
    }

    /**
     * Root layout of the title bar: the back button and text title are hidden, the file count,
     * add-folder and settings buttons are shown, and the cloud button shows only on non-domestic
     * builds.
     */
    private fun showRootFileManageView(isDomestic: Boolean) {
        AppLogger.log(TAG, "showRootFileManageView ")
        mBinding.titleBarBack.isVisible = false
        mBinding.titleBarRootFolder.isVisible = true
        mBinding.tvFileCount.isVisible = true

        mBinding.titleBarText.isVisible = false
        mBinding.titleBarText.setText(R.string.library_title)
        mBinding.titleBarAddFolder.isVisible = true

        if (!isDomestic) {
            mBinding.titleBarCloudFile.isVisible = true
        } else {
            mBinding.titleBarCloudFile.isVisible = false
        }
        mBinding.titleBarSetBtn.isVisible = true

    }

    /**
     * Folder layout: the back button and a stroked folder name replace the root title, and the
     * file count and add-folder button are hidden.
     */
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
     * type is a tracking code passed on to the statistics and openTranslateShare calls; callers
     * pass 1 for to-text, 2 for cloud save and 4 for private link.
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
                StatisticTracker.openTranslateShare(activity, type, item.fileType, enSubItemSourceType)
            }
        })
        viewEventBusProvider.postDialog(event)
    }


    /**
     * Observes the adapter's permission requests with the view lifecycle as owner. Nothing is
     * subscribed when the adapter or the activity is missing.
     */
    private fun subscribePermissionReq() {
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


    /**
     * Work is subscribed on io and delivered on the main thread, so dialog and list updates run on
     * the UI thread. SUCCESS and FAIL are dispatched, CHANGE updates the progress dialog, and any
     * other status is ignored.
     */
    private fun subscribeRecognizeResult() {

        val subscribe =
            transientDataProvider.observe(RecognizeResultCase::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<RecognizeResultCase> {
                    @Throws(Exception::class)
                    override fun accept(rrc: RecognizeResultCase) {
                        val (item, status, srtStatus, exception) = rrc
                        AppLogger.log(TAG, "subscribeRecognizeResult ${item.filePath}")
                        // The exception is converted before the status is checked, so this runs
                        // for every result, success included.
                        val errMsg = ExceptionConverter.convert(exception).message
                        if (status == EnResultStatus.SUCCESS) {
                            dispatchAudioToSrtSuccess(item)
                        } else if (status == EnResultStatus.FAIL) {
                            dispatchAudioToSrtFail(item, errMsg)
                        } else if (status == EnResultStatus.CHANGE) {
                            // CHANGE results need a non-null srtStatus; it is read with !!.
                            onAudioToSrtPresenterState(item, srtStatus!!)
                        }
                    }
                })
        subscribeOnLifecycle(subscribe)
    }


    /**
     * Hides the keyboard, tracks the menu under files or folder, then opens the popup with whether
     * the list has items; fileListPresenter2!! needs initRecyclerView to have run.
     */
    fun showMoreMenu() {
        SoftKeyboardUtil.hideSoftKeyboard(activity)

        activity?.let {
            StatisticTracker.trackFileOperate(it, isSelectFileFragment(), R.string.statistic_more)
        }

        if (isRootFolder) {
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

    companion object {
        private const val TAG = "FileFragment"
    }


    /**
     * Starts the three bus subscriptions: float menu actions, adapter button events and
     * recognition results.
     */
    override fun initData() {
        super.initData()
        floatMenuUseCaseObservable()
        recyclerViewUseCase()
        subscribeRecognizeResult()
    }

    /**
     * Order matters: the adapter is built, and its first listing requested, before the search bar
     * and title bar are set up.
     */
    override fun initView() {
        super.initView()
        initRecyclerView(mBinding.recyclerView)
        initSearchView()
        showFileManageView()
    }

    /**
     * Clears the search text and the open folder, then redraws the title bar and lists the root.
     */
    fun refreshData() {
        mBinding.searchView.setText("")
        curFolderFileName = null
        showFileManageView()
        onAutoSearch()
    }

    /**
     * An empty keyword makes onSearch list the current folder, or the root when curFolderFileName
     * is null.
     */
    fun onAutoSearch() {
        onSearch("", curFolderFileName)
    }

    /**
     * Saves the scroll state before leaving the folder, resets the title to the file label, shows
     * the search layout and lists the root again.
     */
    fun backToRootFolder() {
        curFolderFileName = null
        layoutManagerHelper.saveState(
            mBinding.recyclerView.layoutManager as LinearLayoutManager
        )
        showFileManageView()
        mBinding.titleBarText.text = StrokeSpan.createStroked(
            getString(
                R.string.file
            )
        )
        mBinding.layoutSearch.isVisible = true
        onAutoSearch()
    }

    /**
     * Tells the view callback emitter whether the root is shown; the !! needs the emitter to be
     * set. The parent-folder row and its divider show only inside a folder, the cloud icon only at
     * the root, and the parent row's click goes back to the root.
     */
    private fun showFileManageView() {
        if (this.isActivityRunning()) {
            SoftKeyboardUtil.hideSoftKeyboard(activity)
        }
        val isRootFolder = this.isRootFolder
        getViewCallbackEmitter()!!.pullParentsToRootCallBack(isRootFolder)

        mBinding.ivParentFolder.isVisible = !isRootFolder
        mBinding.viewLine2.isVisible = !isRootFolder
        mBinding.ivCloudFile.isVisible = isRootFolder
        mBinding.ivAddFolder.isVisible = true
        mBinding.ivAddFile.isVisible = true
        if (isRootFolder) {
            mBinding.layoutParentFolder.setOnClickListener(null as View.OnClickListener?)
        } else {
            mBinding.layoutParentFolder.setOnClickListener { onClickTitleBarParentFile() }
        }
    }


    /**
     * Launched on Dispatchers.Main, so the loader may call it from any thread. Folders and files
     * go into the adapter, then the empty layout and file count are updated; with no adapter the
     * result is dropped.
     */
    override fun listThisFolderAllSubFilesResult(
        folderList: List<FileExtItem>,
        fileList: List<FileExtItem>,
        hideKeyboard: Boolean?
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (hideKeyboard == true) {
                SoftKeyboardUtil.hideSoftKeyboard(activity)
            }
            val adapter = getRecyclerAdapter(this@LbFileFragment)
            if (adapter != null) {
                adapter.setFoldersAndFiles(folderList, fileList, "")
                refreshEmptyView(this@LbFileFragment, adapter.items)
                onFileCountChange()
            }
        }
    }

    /**
     * Posted to the main thread and dropped when there is no adapter. An empty result gives the
     * adapter an empty list and shows the empty layout; otherwise the layout is hidden and the
     * list is set.
     */
    override fun listAllFolderAndAllSubFilesResult(
        keyFileList: List<FileExtItem>,
        hideKeyboard: Boolean?
    ) {
        AppThreads.runOnMain {
            val adapter2 = getRecyclerAdapter(this) ?: return@runOnMain
            if (hideKeyboard == true) {
                SoftKeyboardUtil.hideSoftKeyboard(activity)
            }
            if (CollectionUtil.isEmpty(keyFileList)) {
                adapter2.setFiles(ArrayList(), "")
                mBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
                if (TextUtils.isEmpty("")) {
                    mBinding.ivBack.setImageResource(R.drawable.ic_file_list_empty)
                    mBinding.tvHint.setText(R.string.no_history_yet_start_experience)
                } else {
                    mBinding.ivBack.setImageResource(R.drawable.ic_file_search_empty)
                    mBinding.tvHint.setText(R.string.search_view_not_find)
                }
            } else {
                mBinding.layoutRecyclerViewEmpty.visibility = View.GONE
                adapter2.setFiles(keyFileList, "")
            }
            onFileCountChange()
        }
    }

    /**
     * Gives the shared permission model this fragment's view callback emitter, then subscribes to
     * adapter permission requests.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getPermissionCheckModel().setViewCallbackEmitter(viewCallbackEmitter)
        subscribePermissionReq()
    }

    /**
     * Import tracks by root or folder, then requests storage permissions, and ImportAudioLambda
     * does the work. Add folder opens the folder dialog, sort opens the sort dialog with the saved
     * style, and batch manager opens for the current folder.
     */
    override fun onClickFileManagerMenu(menu: FileManagerPopup.FileManagerMenuType) {
        val activity: FragmentActivity = this.activity ?: return
        when (menu) {
            FileManagerPopup.FileManagerMenuType.MENU_TYPE_IMPORT -> {
                StatisticTracker.trackFileOperate(
                    activity,
                    this.isSelectFileFragment(),
                    R.string.statistic_import_file
                )

                if (this.isRootFolder) {
                    trackTask(activity, R.string.statistic_files_import)
                } else {
                    trackTask(activity, R.string.statistic_folder_import)
                }
                if (this.isActivityRunning()) {
                    getPermissionCheckModel().requestStoragePermissions(
                        activity,
                        ImportAudioLambda(
                            activity,
                            this,
                            menu
                        )
                    )
                }
            }

            FileManagerPopup.FileManagerMenuType.MENU_TYPE_ADD_FOLDER -> {
                trackTask(activity, R.string.statistic_files_menu_add_folder)
                showAddFolderOperateDialog()
            }

            FileManagerPopup.FileManagerMenuType.MENU_TYPE_SORT -> {
                StatisticTracker.trackFileOperate(
                    activity,
                    this.isSelectFileFragment(),
                    R.string.statistic_file_sort
                )

                if (this.isRootFolder) {
                    trackTask(activity, R.string.statistic_files_sort)
                } else {
                    trackTask(activity, R.string.statistic_folder_sort)
                }
                if (this.isActivityRunning()) {
                    if (this.sortStyleDialog == null) {
                        this.sortStyleDialog = LbSortStyleSelectDialog(activity)
                    }
                    this.sortStyleDialog?.setCallback(this)
                    this.sortStyleDialog?.setmSortStyle(
                        AppPreferences.getInstance().fileSortStyle
                    )
                    this.sortStyleDialog?.show()
                }
            }

            FileManagerPopup.FileManagerMenuType.MENU_TYPE_BATCH_MANAGER -> {
                StatisticTracker.trackFileOperate(
                    activity,
                    this.isSelectFileFragment(),
                    R.string.statistic_batch_manager
                )
                gotoFileBatchManagerActivity(activity, curFolderFileName)
            }

            else -> {}
        }
    }

    /**
     * Unhooks and drops the sort dialog, then relists with the newly saved style.
     */
    override fun onSortSelectFinish(sortStyle: Int) {
        if (this.sortStyleDialog != null) {
            this.sortStyleDialog!!.setCallback(null)
        }
        this.sortStyleDialog = null

        this.onAutoSearch()
    }

    /**
     * Logged-in users open the cloud file list for the current folder; others get a one-key login
     * request instead.
     */
    fun onClickTitleBarCloudFile() {
        val activity = this.activity
        if (activity != null) {
            StatisticTracker.trackFileOperate(
                activity,
                this.isSelectFileFragment(),
                R.string.statistic_cloud_save
            )
        }
        activity?.let { trackTask(it, R.string.statistic_files_cloud_list) }


        val cache = UserInfoCache.getInstance()
        if (cache.isLogin) {
            gotoFileCloudSaveActivity(this.activity, curFolderFileName)
        } else {
            this@LbFileFragment.transientDataProvider
                .register(OneKeyOperateUseCase(AliLoginType.OneKeyLogin))
        }
    }

    fun onClickTitleBarGoogleAddFolder() {
        val activity = this.activity
        if (activity != null) {
            trackTask(activity, R.string.statistic_files_add_folder)
        }
        showAddFolderOperateDialog()
    }

    /**
     * Going up from a folder always lands at the root, since folders are one level deep here.
     */
    fun onClickTitleBarParentFile() {
        backToRootFolder()
    }


    /**
     * Clears listeners on the cached dialogs, releases the player and removes this fragment from
     * both task models' class-level listener lists before super.onDestroy, so none of them call
     * back into a destroyed fragment.
     */
    override fun onDestroy() {
        if (this.sortStyleDialog != null) {
            this.sortStyleDialog!!.setCallback(null)
        }
        this.sortStyleDialog = null
        if (this.bottomDialog != null) {
            this.bottomDialog!!.setListener(null)
        }
        this.bottomDialog = null
        if (this.renameFileDialog != null) {
            this.renameFileDialog!!.setListener(null)
        }
        this.renameFileDialog = null

        this.playbackController.onDestroy()
        CloudUploadTaskModel.deleteListener(this)
        ShareCloudTaskModel.deleteListener(this)

        super.onDestroy()
    }

    override fun onCloudUploadTaskComplete(success: Boolean, bean: String) {
        // Shows the saved-to-cloud toast without checking success.
        CustomToast.showThrottledText(activity, getString(R.string.toast_the_file_is_saved_to_cloud))
    }

    override fun onCloudUploadTaskFail(error: String) {
        CustomToast.showThrottledText(activity, error)
    }

    /**
     * Inflates the layout with data binding and sets the fragment itself as the binding's
     * viewModel.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_file,
            container,
            false
        )

        mBinding.viewModel = this


        return mBinding.root
    }

    /**
     * Tapping a playing item stops it. Otherwise any other playback is stopped first, so only one
     * file plays, and this item starts at its row position.
     */
    override fun onFileAdapterClickPlayBtn(fileItem: FileExtItem, position: Int) {
        val activity = this.activity
        if (activity != null) {
            StatisticTracker.trackFileOperate(
                activity,
                this.isSelectFileFragment(),
                R.string.statistic_play
            )
        }
        if (fileItem.isPlaying) {
            this.playbackController.stop()
        } else {
            if (this.playbackController.isPlaying) {
                this.playbackController.stop()
            }
            this.playbackController.play(fileItem, position)
        }
    }

    /**
     * Posts the item as FileExtItemCase before opening the file operate dialog.
     */
    override fun onFileAdapterClickSetBtn(fileItem: FileExtItem, position: Int) {
        this@LbFileFragment.transientDataProvider.register(FileExtItemCase(fileItem))
        val activity = this.activity
        if (activity != null) {
            StatisticTracker.trackFileOperate(
                activity,
                this.isSelectFileFragment(),
                R.string.statistic_file_operate
            )
        }
        if (this.activity != null && this.isActivityRunning()) {
            SoftKeyboardUtil.hideSoftKeyboard(this.activity)
            this.showFileOperateSelectDialog(fileItem)
        }
    }

    /**
     * Hides the keyboard and opens the reused folder operate dialog with this folder as its
     * argument.
     */
    override fun onFileAdapterFolderSetBtn(fileItem: FileExtItem, position: Int) {
        val activity = this.activity
        if (activity != null) {
            StatisticTracker.trackFileOperate(
                activity,
                this.isSelectFileFragment(),
                R.string.statistic_folder_operate
            )
        }
        val activity1 = this.activity
        if (activity1 != null && this.isActivityRunning()) {
            SoftKeyboardUtil.hideSoftKeyboard(activity1)
            if (folderOperateDialog == null) {
                folderOperateDialog = LbFolderOperateSelectDialog(activity1)
            }
            folderOperateDialog?.setArg(fileItem)
            folderOperateDialog?.show()
        }
    }

    override fun onFileAdapterClickShareBtn(fileItem: FileExtItem, position: Int) {
        val activity = this.activity
        if (activity != null) {
            StatisticTracker.trackMainActivityShareOperate(
                activity,
                this.isSelectFileFragment()
            )
        }
        this.showShareSelectDialog(fileItem)
    }


    /**
     * Saves the scroll state, then enters the folder by its last path part, so /music/Work opens
     * as Work, updates the title and lists its files.
     */
    override fun onFileAdapterFolderItem(fileItem: FileExtItem, position: Int) {
        layoutManagerHelper.saveState(
            mBinding.recyclerView.layoutManager as LinearLayoutManager?
        )
        curFolderFileName = File(fileItem.filePath).name

        showFileManageView()
        mBinding.titleBarText.text = StrokeSpan.createStroked(curFolderFileName)
        onAutoSearch()
    }

    /**
     * Only tracking happens here, split between root and folder; no screen is opened.
     */
    override fun onFileAdapterFolderGotoAudioDetail(fileItem: FileExtItem) {
        val activity = this.activity
        if (activity != null) {
            StatisticTracker.trackFileOperate(
                activity,
                this.isSelectFileFragment(),
                R.string.statistic_file_detail
            )
        }

        if (this.isRootFolder) {
            activity?.let { trackTask(it, R.string.statistic_files_detail) }
        } else {
            activity?.let { trackTask(it, R.string.statistic_folder_detail) }
        }
    }

    /**
     * Tracks the stop click, then asks for confirmation before recognition is cancelled.
     */
    override fun onFileAdapterStopRecognizeBtn(fileItem: FileExtItem, position: Int) {
        trackHdEventButtonClick(
            activity,
            getShareTitle(),
            R.string.statistic_stop_translate_dialog_2,
            R.string.statistic_stop_translate
        )
        showCancelRecognizeDialog(fileItem)
    }

    /**
     * Reads the count from the database, not from the adapter. A count of 999 or more shows
     * (999+); 42 shows (42).
     */
    fun onFileCountChange() {
        val fileCount = FileExtItemDbUtil.getFileCount()
        when {
            fileCount >= 999 -> {
                mBinding.tvFileCount.text = StrokeSpan.createStroked("(999+)")
            }

            else -> {
                val str = "(%d)".format(fileCount)
                mBinding.tvFileCount.text = StrokeSpan.createStroked(str)
            }
        }
    }

    /**
     * Throttles row redraws: a row updates only when the new position differs from the stored
     * curPos by more than 500, so 1000 then 1400 is skipped and 1000 then 1600 redraws. A null
     * item compares against 0.
     */
    override fun onFilePlayProcess(item: FileExtItem?, curPos: Long, position: Int) {
        // 播放进度回调 计算间隔
        if (abs(curPos - (item?.curPos ?: 0L)) > 500) {
            item?.curPos = curPos
            fileListPresenter2?.notifyItemChanged(position, item)
        }
    }

    override fun onFilePlayStart(fileItem: FileExtItem, position: Int) {
        // Marks the item as playing and redraws the whole list so any previous play indicator is
        // reset.
        fileItem.playing = true
        fileListPresenter2?.notifyDataSetChanged()
    }

    override fun onFilePlayStop(fileItem: FileExtItem, position: Int) {
        // Also redraws the main fragment's adapter so the play state there matches.
        fileItem.playing = false
        fileListPresenter2?.notifyDataSetChanged()
        getMainFragmentViewModel().adapter.notifyDataSetChanged()// 更新播放界面状态

    }

    /**
     * Saves the new sort style, then relists with it.
     */
    override fun onFileSortStyleSelect(sortStyle: LbSortStyleSelectDialog.SortStyle) {
        AppPreferences.getInstance().setFileSortStyle(sortStyle)
        onAutoSearch() // 重新排列
    }

    override fun onFloatMenuShow(fileItem: FileExtItem, highlighted: Boolean) {
        fileListPresenter2?.setHighlighted(fileItem, highlighted)
    }

    /**
     * ADD_FOLDER registers a directory that already exists, or creates it with mkdirs; if creation
     * fails only an error toast shows. Each success relists, shows a toast and scrolls to the top.
     */
    override fun onFolderOperateDialogMakeSure(
        operateType: FolderOperateType?,
        oldFile: File,
        newFile: File
    ) {
        if (operateType == FolderOperateType.ADD_FOLDER) {
            // 添加文件夹
            if (newFile.exists()) { // 文件已存在
                FileExtItemDbUtil.addDbFolder(newFile)
                onAutoSearch()
                ToastUtil2.showThrottledText(
                    mContext,
                    getString(R.string.add_folder_success)
                )
                mBinding.recyclerFiles.scrollToPosition(0)
            } else if (newFile.mkdirs()) {
                FileExtItemDbUtil.addDbFolder(newFile)
                onAutoSearch()
                ToastUtil2.showThrottledText(
                    mContext,
                    getString(R.string.add_folder_success)
                )
                mBinding.recyclerFiles.scrollToPosition(0)
            } else {
                ToastUtil2.showThrottledText(
                    mContext,
                    getString(R.string.toast_create_folder_failed)
                )
            }
        } else if (operateType == FolderOperateType.RENAME_FOLDER) {
            // 需要在协程中进行异步操作
            lifecycleScope.launch {
                // Rename runs in lifecycleScope. Keeping the same name reports save success and a
                // new name reports rename success; a false result shows nothing, and any exception
                // shows its message.
                try {
                    val isSuccess = FileExtItemDbUtil.renameDbFolder(oldFile, newFile)
                    if (isSuccess) {
                        AppLogger.i("FileFragment", "重命名成功")
                        onAutoSearch()
                        if (oldFile.name == newFile.name) {
                            ToastUtil2.showThrottledText(
                                mContext,
                                getString(R.string.toast_save_success)
                            )
                        } else {
                            ToastUtil2.showThrottledText(
                                mContext,
                                getString(R.string.toast_rename_success)
                            )
                        }
                    }
                } catch (e: Exception) {
                    ToastUtil2.showThrottledText(
                        mContext,
                        e.message
                    )
                }
            }
        }
    }

    /**
     * Tracks the delete, then asks for confirmation; nothing is removed until the dialog's
     * confirm.
     */
    fun onFosdDelete(fileItem: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_delete
            )
            trackTask(it, R.string.statistic_files_delete)
        }
        showDeleteAFileDialog(fileItem)
    }

    fun onFosdFolderDelete(fileItem: FileExtItem) {
        showDeleteAFolderDialog(fileItem)
    }

    /**
     * Reuses one FolderOperateDialog, loading it with the item and its folder path in
     * RENAME_FOLDER mode; the result returns in onFolderOperateDialogMakeSure.
     */
    fun onFosdFolderRename(fileItem: FileExtItem) {
        activity?.let {
            if (isActivityRunning()){
                if (bottomDialog == null) {
                    bottomDialog = FolderOperateDialog(it, this)
                }
                bottomDialog?.apply {
                    setFileExtItem(fileItem)
                    setFileAndMode(File(fileItem.filePath), FolderOperateType.RENAME_FOLDER)
                    show()
                }
            }
        }
    }

    /**
     * Wraps the single item in a list, since showMoveFilesDialog takes a list of files to move.
     */
    fun onFosdMove(fileItem: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_move
            )
        }
        AppLogger.i("FileFragment", "onFosdMove " + fileItem.filePath)
        val list = ArrayList<FileExtItem>()
        list.add(fileItem)
        showMoveFilesDialog(list, fileItem)
    }

    fun onFosdRename(fileItem: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_rename
            )
            trackTask(it, R.string.statistic_files_rename)
        }
        showRenameFileDialog(fileItem)
    }

    /**
     * Requires a network connection, VIP status and a size that isAllowCloudSave accepts. A
     * passing item is uploaded, its file time updated, its highlight cleared and the list
     * broadcast; non-VIP users see the VIP dialog with type 2.
     */
    fun onFosdSaveCloud(fileItem: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_to_cloud_save
            )
            trackTask(it, R.string.statistic_files_cloud_save)
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil2.showThrottledText(
                activity,
                getString(R.string.toast_net_not_con_upload_fail)
            )
            return
        }
        activity?.also { activity ->
            if (isActivityRunning()) { //弹窗检查活动状态
                val userInfo = UserInfoCache.getInstance()
                if (userInfo.isVip() == true) {
                    if (!isAllowCloudSave(fileItem)) {
                        showTips("传云端限300M以内文件") {}
                    } else {
                        if (cloudSaveHelper == null) {
                            cloudSaveHelper = CloudUploadTaskModel(activity, this)
                        }
                        cloudSaveHelper?.startUpload(fileItem)
                        FileExtItemDbExtUtil.updateFileTime(fileItem.filePath)
                        hideRedPoint(fileItem)
                        sendCloudSaveBroadcast()
                    }
                } else {
                    showVipLimitDialog(fileItem, activity, 2)
                }
            }
        }
    }

    /**
     * Requires a network connection, then VIP status. An item beyond isAllowRecognize opens the
     * import limit dialog whose action posts it to liveRecognizeLimit; otherwise no transcript
     * starts doRecognize and an existing one asks to re-recognize with shareType 1.
     */
    fun onFosdToText(item: FileExtItem) {  //转文字
        activity?.let { activity ->
            StatisticTracker.trackFileOperate(
                activity,
                isSelectFileFragment(),
                R.string.statistic_to_text
            )
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtil2.showThrottledText(
                    activity,
                    getString(R.string.toast_net_not_con_to_txt_fail)
                )
                // The enclosing let is inline, so return leaves onFosdToText.
                return
            }
            val userInfo = UserInfoCache.getInstance()
            if (userInfo.isVip() == true) {
                if (!isAllowRecognize(item)) {
                    RecordUtil.showImportLimitDialog(activity as LbBaseActivity) {
                        getLiveRecognizeLimit().postValue(item)
                    }
                    return
                }
                if (TextUtils.isEmpty(item.recognizeFilePath)) {
                    doRecognize(item)
                } else {
                    showReRecognizeDialog(1, item)
                }
            } else {
                showVipLimitDialog(item, activity, 1)
            }
        }
    }

    // 局部刷新
    fun onRefreshItem(item: FileExtItem) {
        val copy = FileExtItemDbUtil.queryItemDataById(item.id)
        AppLogger.d("FileFragment", "局部刷新：" + item.state + "_" + item.id)
        copy?.let { fileListPresenter2?.updateItem(it) }
    }
    /**
     * Resolves the activity-scoped view model on first read.
     */
    private val mainFragmentViewModel: LbMainFragmentViewModel
        get() = mainFragmentViewModelDelegate.value
    /**
     * Resolves the activity-scoped permission model; every permission check in this fragment goes
     * through it.
     */
    private fun getPermissionCheckModel(): LbPermissionCheckModel =
        permissionCheckModelDelegate.value

    override fun onFileManagerMenuDismiss() {
    }

    override fun onCancelSelect() {
    }

    /**
     * Menu picks from GoogleShareSelectDialog, each mapped to the handler of the default share
     * path; unlisted types do nothing.
     */
    override fun onShareClickCallBack(type: EnShareMenuType, item: FileExtItem) {
        //  点击分享菜单类型
        when (type) {
            EnShareMenuType.MENU_SHARE_FILE -> {
                onShareSelectDialogShareFile(item)
            }
            // 点击生成视频
            EnShareMenuType.MENU_GENERATE_VIDEO -> {
                onShareSelectDialogGenerateVideo(item)
            }
            // 点击导出word文件
            EnShareMenuType.MENU_EXPORT_WORD_FILE -> {
                onShareSelectDialogExportWordFile(type, item)
            }
            // 点击转成PDF
            EnShareMenuType.MENU_TO_PDF_FILE -> {
                onSharePDF(type, item)
            }
            // 点击web识别
            EnShareMenuType.MENU_GOOGLE_IDENTIFY_TEXT -> {
                onGoogleShareSelectDialogRecognizeText(type, item)
            }

            else -> {
            }

        }
    }

    /**
     * Bails out when detached or not running. VIP users share the uploaded file through
     * H5ShareHelper; others only get a tracking event.
     */
    override fun onShareCloudTaskTaskComplete(
        item: FileExtItem,
        cloudFileInfoBean: CloudFileInfoBean
    ) {
        AppLogger.i("FileFragment", "onShareCloudTaskTaskComplete $item")
        val activity: FragmentActivity? = activity
        activity ?: return

        if (!isActivityRunning()) {
            return
        }
        if (UserInfoCache.getInstance().isVip) {
            H5ShareHelper().shareCloudFile(activity, item, cloudFileInfoBean)

        } else {
            val sourceFileType = item.fileType
            ClickStatistics.trackSharePrivacyLinkVipClick(
                activity, sourceFileType, enSubItemSourceType
            )
        }
    }

    override fun onShareCloudTaskTaskFail(error: String) {
        AppLogger.e("FileFragment", "onShareCloudTaskTaskFail $error")

        CustomToast.showThrottledText(activity, error)
    }

    /**
     * Files of 10485760 bytes (10 MiB) or more are not shared: a tip explains the limit and clears
     * the highlight once acknowledged. A 12 MB file shows the tip; a 4 MB file is shared at once.
     */
    fun onShareSelectDialogShareFile(item: FileExtItem) {
        activity?.let { StatisticTracker.trackFileFragmentButtonClick(it, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_file_share) }

        val activity = activity
        activity ?: return

        val size = FileUtils2.getFileSize(item.filePath)
        // 10 MB
        if (size >= 10485760) {
            if (confirmDialog == null) {
                confirmDialog = DefaultTipDialog(activity)
            }
            confirmDialog?.let {
                it.setTitleText(mResource.getString(R.string.warm_tips))
                it.setContent(mResource.getString(R.string.share_fail_size_above_10_M))
                it.setButtonText(mResource.getString(R.string.i_known))
                it.setResultListener(1) {
                    hideRedPoint(item)
                }
                it.show()
            }
        } else {
            ShareUtils.shareAudio(activity, getString(R.string.export_to), item.filePath)
            hideRedPoint(item)
        }

    }

    /**
     * Shares to WeChat through ShareHelper, then tracks the extension and clears the highlight;
     * nothing happens when the activity is not running.
     */
    fun onShareSelectDialogWeChat(menuType: EnShareMenuType, item: FileExtItem) {
        activity?.let { StatisticTracker.trackFileFragmentButtonClick(it, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_wechat) }

        val activity = activity
        if (activity == null) {
            return
        }
        if (!isActivityRunning()) {
            AppLogger.w("FileFragment", "onShareSelectDialogWeChat fail activity == null")
            return
        }

        ShareHelper().share(
            activity, menuType, item, ShareType.WECHAT, item.fileType, enSubItemSourceType
        )

        activity?.let { trackHdEventShare(it, getShareTitle(), R.string.statistic_wechat, File(item.filePath).getFileExtension()) }
        hideRedPoint(item)
    }

    /**
     * Same flow as the WeChat share, with the friends target.
     */
    fun onShareSelectDialogFriends(menuType: EnShareMenuType, item: FileExtItem) {
        activity?.let { StatisticTracker.trackFileFragmentButtonClick(it, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_friends) }

        val activity = activity
        if (activity == null) {
            return
        }
        if (!isActivityRunning()) {
            AppLogger.w("FileFragment", "onShareSelectDialogFriends fail activity == null")
            return
        }

        ShareHelper().share(
            activity, menuType, item, ShareType.FRIENDS, item.fileType, enSubItemSourceType
        )

        activity?.let { trackHdEventShare(it, getShareTitle(), R.string.statistic_friends, File(item.filePath).getFileExtension()) }
        hideRedPoint(item)
    }

    /**
     * Shares through the system share target; the highlight is cleared even when no activity is
     * attached.
     */
    fun onShareSelectDialogMore(menuType: EnShareMenuType, item: FileExtItem) {
        activity?.let { StatisticTracker.trackFileFragmentButtonClick(it, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_more) }

        activity?.let {
            ShareHelper().share(it, menuType, item, ShareType.SYSTEM, item.fileType, enSubItemSourceType)
        }
        hideRedPoint(item)
    }

    /**
     * Both branches close the share select dialog before they export or open the review screen.
     */
    fun onShareSelectDialogRecognizeText(type: EnShareMenuType, item: FileExtItem) {
        activity?.let { StatisticTracker.trackFileFragmentButtonClick(it, isSelectFileFragment(), R.string.statistic_share, R.string.statistic_export_txt) }

        val recognizeFilePath: CharSequence = item.recognizeFilePath
        if (UserInfoCache.getInstance().isVip) {
            if (recognizeFilePath.isNullOrEmpty()) {
                DialogHelper.dismissDialogSafely(shareSelectDialog)
                activity?.let { shareTxt(it, item) }
                hideRedPoint(item)
            } else {
                DialogHelper.dismissDialogSafely(shareSelectDialog)
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            if (recognizeFilePath.isNullOrEmpty()) {
                AudioFileRefresher.refreshAudioFileInfo(item)
                //  需要识别
                val audioLength = item.audioLength
                if (audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    DialogHelper.dismissDialogSafely(shareSelectDialog)
                    activity?.let { shareTxt(it, item) }
                    hideRedPoint(item)
                } else {
                    gotoBuyActivity(type, item)
                }
            } else {
                gotoBuyActivity(type, item)
            }
        }
    }

    /**
     * Converts a progress of 0 to 100 into a position: progress times audioLength divided by 100,
     * then divided by 1000.0 for seek. With progress 25 and audioLength 200000 that gives 50000,
     * passed as 50.0.
     */
    override fun onSeekTo(fileItem: FileExtItem, progress: Int) {
        //当前的长度：当前的进度(1-100) = 总的长度  ：  需要seek的值
        var totalLength = fileItem.audioLength//毫秒
        val seek = progress * totalLength / 100
        playbackController.seek((seek / 1000.0).toFloat())
    }

    /**
     * Stops playback and clears share-tag data for the item, then renames on disk. Only on success
     * are the new path, createTime and highlight saved, the row updated and the list broadcast;
     * currentItem!! needs showRenameFileDialog to have run.
     */
    override fun onRenameFileDialogCallback(oldFile: File, newFile: File) {
        val oldFilePath = oldFile.absolutePath
        val newFilePath = newFile.absolutePath
        AppLogger.i(
            "FileFragment",
            "onRenameFileDialogCallback newFilePath:$newFilePath oldFilePath:$oldFilePath"
        )
        if (playbackController.isPlaying) {
            playbackController.stop()
        }
        FileExtItemDbUtil.clearItemDataByShareTag(currentItem!!.fileTag)
        val renameResult: Boolean = FileUtils2.renameFile(oldFilePath, newFilePath)
        if (renameResult) {

            currentItem?.let {
                //  update db
                it.filePath = newFilePath
                it.createTime = System.currentTimeMillis()
                setFileHighLightState(it, false).update()
            }


            //  update curr page
            fileListPresenter2?.let {
                it.updateItem(currentItem!!)
                invalidRecyclerEmptyView(it.items)
            }
            sendRenameFileBroadcast()
            CustomToast.showThrottledText(
                mContext, getString(R.string.toast_save_success)
            )
        } else {
            CustomToast.showThrottledText(mContext, getString(R.string.toast_rename_failed))
        }
    }

    /**
     * With an empty keyword the given folder is listed. Otherwise curFolderFileName decides:
     * inside a folder that folder is listed, and at the root all folders with their files.
     */
    fun onSearch(fileNameKeyWord: String, curFolderName: String?) {
        AppLogger.i(
            "FileFragment", "onSearch,fileNameKeyWord:$fileNameKeyWord,curFolderName:$curFolderName"
        )
        if (TextUtils.isEmpty(fileNameKeyWord)) {
            val sortStyle = AppPreferences.getInstance().fileSortStyle
            listThisFolderAllSubFiles(sortStyle, curFolderName, null)
        } else {
            if (!TextUtils.isEmpty(curFolderFileName)) {
                val sortStyle: SortStyle = AppPreferences.getInstance().fileSortStyle
                listThisFolderAllSubFiles(sortStyle, curFolderFileName, null)
            } else {
                val sortStyle: SortStyle = AppPreferences.getInstance().fileSortStyle
                listAllFolderAndAllSubFiles(sortStyle, true)
            }
        }
    }

    override fun getName(): String = "FileFragment"

    /**
     * Dialog events posted for LbFileFragment go to showDialog and dismiss events to
     * dismissDialog; the returned CompositeDisposable lets the caller dispose both subscriptions
     * at once.
     */
    protected override fun registerViewEvents(): CompositeDisposable {
        val disposable = CompositeDisposable()
        disposable.add(
            viewEventBusProvider!!.observeDialog(LbFileFragment::class.java).subscribe(
                Consumer { dialogEvent -> this.showDialog(dialogEvent) })
        )
        disposable.add(
            viewEventBusProvider!!.observeDialogDismiss(LbFileFragment::class.java).subscribe(
                Consumer { dialogDismissEvent ->  // 关闭对应的弹窗
                    this.dismissDialog(dialogDismissEvent)
                }
            ))
        return disposable
    }
}
