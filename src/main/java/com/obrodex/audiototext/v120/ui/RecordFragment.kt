/*
 * Shows the user's audio and text files as a list that can be browsed at the root or inside one
 * folder, and handles the per-file actions started from that list: playback, sharing and export,
 * speech recognition, rename, move, delete and cloud upload. FileListLoader answers list requests
 * through listAllFolderAndAllSubFilesResult or listThisFolderAllSubFilesResult, and these hand the
 * items to FileAdapter and set the empty view. curFolderFileName is the shared navigation state:
 * null means the root, and it picks the loader query, the title bar layout, bottom bar visibility
 * and the search screen. Recognition results and adapter events arrive through subscriptions on
 * the injected UseCaseBus, set up in initData. Confirmation dialogs are posted as DialogEvent
 * objects on the view event bus and shown through registerViewEvents, while most share and export
 * paths check login or VIP state, the stored recognition file and the audio length before they
 * run.
 */
package com.obrodex.audiototext.v120.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrodex.audiototext.binding.FragmentRecordBinding
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.runc.broadcast.sendDeleteItemBroadcast
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus as ViewEventBus
import com.obrodex.audiototext.eventbus2.SimpleEvent as DismissConvertDialogEvent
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
import com.obrodex.audiototext.config.scene.catalog.defaults.RecognizeLanguageStore
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch.LbFileSearchActivity
import com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderActivity
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper
import com.obrodex.audiototext.ui.main.dialog.LbFileOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbFolderOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.fragment.LbMainFragmentViewModel
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.ui.record.dialog.LbExportResultSelectDialog
import com.obrodex.audiototext.ui.record.dialog.LbRecognizeLanguageSelectGoogleDialog
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.obrodex.audiototext.runc.file.io.FileUtils2
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.v120.bean.DubbingData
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
import com.obrodex.audiototext.ui.main.activity.LbMainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject
import android.app.Activity
import android.text.TextUtils
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.runc.share.TranscriptExporter
import com.obrodex.audiototext.data.enums.EnVoiceToSrtStatus
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.db.utils.ext.FileExtItemDbExtUtil
import com.obrodex.audiototext.config.gotoAudioEditorActivity
import com.obrodex.audiototext.filebatch.AudioFileRefresher
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.weight.dialog.share.ShareItemListener
import com.obrodex.audiototext.weight.toast.ToastHelper
import java.util.concurrent.TimeUnit
import android.util.Log
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.data.usecase.FileAdapterEventUseCase
import com.obrodex.audiototext.db.utils.ext.isTranslateEmpty
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackHdEventShare
import com.obrodex.audiototext.runc.share.ExportResult
import com.obrodex.audiototext.runc.share.shareSrtFile
import com.obrodex.audiototext.runc.broadcast.sendUpdateFileItemBroadcast
import com.obrodex.audiototext.ui.main.util.ShareHelper
import com.obrodex.audiototext.ui.record.presenter.ExportPresenter
import com.obrodex.audiototext.util.DateFormatUtils
import com.obrodex.audiototext.ext.view.TextHelper
import com.obrodex.audiototext.file.util.extensionLowCase
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.cache.KeyValueCache
import com.obrodex.audiototext.config.gotoSelectFolderActivity
import com.obrodex.audiototext.language.ClickStatistics
import com.obrodex.audiototext.db.utils.ext.setFileDealState
import com.obrodex.audiototext.db.utils.ext.setRecognizeFileTag
import com.obrodex.audiototext.db.utils.ext.setRecognizeLanguage
import com.obrodex.audiototext.eventbus.EventBus as ViewEventBusProvider
import com.obrodex.audiototext.network.beans.local.RecognizeLanguageBean
import com.obrodex.audiototext.ext.view.ViewHelper
import com.solnero.sensors.bean.HdClickType
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.data.enums.EnResultStatus
import com.obrodex.audiototext.data.usecase.RecognizeResultCase
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.weight.StrokeSpan
import com.obrodex.audiototext.weight.dialog.share.ShareToItemListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel.ShareTaskListener
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel.CloudUploadTaskListener
import com.obrodex.audiototext.config.gotoFileBatchManagerActivity
import com.obrodex.audiototext.config.gotoFileCloudSaveActivity
import com.obrodex.audiototext.eventbus2.ValueEvent
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup.FileManagerMenuListener
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup.FileManagerMenuType
import com.obrodex.audiototext.data.usecase.FileExtItemCase
import com.obrodex.audiototext.core.UseCaseBus as TransientDataProvider
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog.SelectCallback
import com.obrodex.audiototext.ui.main.util.FileListLoader.ResultListener
import com.obrodex.audiototext.runc.media.PlaybackController.PlaybackListener
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog.FolderOperateCallback
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog.ShareCallback
import com.obrodex.audiototext.weight.dialog.RenameFileDialog.RenameFileCallback
import kotlinx.coroutines.Dispatchers
import kotlin.math.abs
import com.obrodex.audiototext.db.utils.ext.isAllowCloudSave
import com.obrodex.audiototext.db.utils.ext.isAllowRecognize
import com.obrodex.audiototext.config.scene.catalog.RecordUtil
import com.obrodex.audiototext.runc.broadcast.sendUpdateFileListBroadcast
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog.SortStyle
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog.FolderOperateType
import com.obrodex.audiototext.weight.dialog.showTips
import com.obrodex.audiototext.Fb3v.N3yu.share.H5ShareHelper
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.util.AppLogger as LoggerUtils
import com.obrodex.audiototext.file.util.getFileExtension
import io.reactivex.disposables.CompositeDisposable

@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment(), FileManagerPopup.FileManagerMenuListener,
    LbSortStyleSelectDialog.SelectCallback,
    FileAdapterListener, RenameFileDialog.RenameFileCallback,
    PlaybackController.PlaybackListener,
    CloudUploadTaskModel.CloudUploadTaskListener, ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback,
    GoogleShareSelectDialog.ShareCallback, FileListLoader.ResultListener {

    companion object {
        private const val TAG = "RecordFragment"

        /**
         * Builds the fragment with an empty arguments bundle. Nothing in this class reads
         * arguments, so its state comes from injection, the activity-scoped view models and user
         * navigation.
         */
        fun newInstance(): RecordFragment {
            val bundle = Bundle()
            val fragment = RecordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created together with the fragment and given the fragment as its PlaybackListener, so
     * onFilePlayStart, onFilePlayStop and onFilePlayProcess receive its events. It is stopped
     * before a delete or rename and on tab change or activity pause, so playback never runs on a
     * file while that file is being changed.
     */
    private val mFilePlayModel =
        PlaybackController(this)
    /**
     * Both view models are scoped to the hosting activity, so their state is shared with the
     * activity's other fragments. The permission model gets this fragment's callback emitter in
     * onActivityCreated, and the main fragment view model's adapter is refreshed in
     * onFilePlayStop.
     */
    internal val permissionCheckModel: LbPermissionCheckModel by activityViewModels()
    private val mainFragmentViewModel: LbMainFragmentViewModel by activityViewModels()
    /**
     * Holds the list scroll position that onFileAdapterFolderItem saves when a folder is opened,
     * and that backToRootFolder restores on return to the root.
     */
    private val mScroller = ScrollPositionKeeper()

    /**
     * Starts and cancels recognition jobs. Their progress and results come back as
     * RecognizeResultCase objects on transientDataProvider, and subscribeRecognizeResult handles
     * them.
     */
    @Inject
    lateinit var audioToSrtRequest: TranscribeTaskManager

    /**
     * Two-way bus for use-case objects. It publishes bottom bar, login and search-scope requests
     * through register and post, and it is observed for float menu, adapter and recognition
     * events.
     */
    @Inject
    lateinit var transientDataProvider: UseCaseBus

    /**
     * Carries DialogEvent and dismiss events keyed by this fragment's class. registerViewEvents
     * subscribes to both and routes them to showDialog and dismissDialog.
     */
    @Inject
    lateinit var viewEventBusProvider: ViewEventBus

    /**
     * Remembers the recognition language last confirmed in the injected language picker, as set in
     * showRecognizeLanguageSelectDialog.
     */
    private val mRecognizeLanguageDataUtil = RecognizeLanguageStore()

    /**
     * Language picker that doRecognize uses on builds where ChannelHelper.isDomesticBuild is
     * false.
     */
    @Inject
    lateinit var selectRecognizeLanguageDialog: LanguagePickerHelper
    /**
     * Assigned in onCreateView. Because it is lateinit, any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentRecordBinding
    /**
     * Created in initRecyclerView. Many methods check it for null and do nothing when it is null,
     * so list results that arrive before the view exists are dropped.
     */
    internal var mFileAdapter: FileAdapter? = null

    //重命名
    private var mRenameFileDialog: RenameFileDialog? = null
    /**
     * The item being renamed. showRenameFileDialog sets it and onRenameFileDialogCallback reads it
     * with !!. The rename dialog returns only File objects, so this field is how the callback
     * finds the FileExtItem to update.
     */
    private var mRenameCache: FileExtItem? = null
    /**
     * One dialog serves both folder creation and folder rename. Its confirm lands in
     * onFolderOperateDialogMakeSure together with the FolderOperateType that was set before show.
     */
    internal var mAddFolderDialog: FolderOperateDialog? = null

    /**
     * Created on first use and then reused. setArg is called with the selected item before each
     * show, so the dialog always acts on the latest item.
     */
    private var mFileOperateSelectDialog: LbFileOperateSelectDialog? = null
    private var mFolderOperateSelectDialog: LbFolderOperateSelectDialog? = null
    /**
     * List loader that reports back to this fragment because the fragment is its ResultListener.
     * Requests go through listAllFolderAndAllSubFiles and listThisFolderAllSubFiles.
     */
    private var fileFragmentDbUtil: FileListLoader = FileListLoader(this)
    private var mSortStyleSelectDialog: LbSortStyleSelectDialog? = null

    /**
     * Progress dialog for recognition, created once in showOnRecognizeDialog and reused.
     * onAudioToSrtPresenterState changes its text only while it is showing.
     */
    private var mAudioRecognizeDialog: LbAudioRecognizeDialog? = null

    /**
     * Built fresh in requestShare whenever the item has a translation, after any previous instance
     * has been dismissed.
     */
    internal var mExportResultSelectDialog: LbExportResultSelectDialog? = null
    /**
     * onShareLink builds a new link dialog on each call. showShareSelectDialog replaces the
     * default select dialog on each call for non-domestic builds.
     */
    private var mShareToDefaultDialog: ShareToDefaultDialog? = null
    private var mShareSelectDefaultDialog: ShareSelectDefaultDialog? = null

    /**
     * Share dialog used on domestic builds. It is created once, and its callback and item are
     * reset before every show.
     */
    private var mGoogleShareSelectDialog: GoogleShareSelectDialog? = null

    private var mShareSelectDialog: LbShareSelectDialog? = null

    /**
     * Both task models are created lazily with this fragment as their listener, so upload and
     * share outcomes arrive in the onCloudUploadTask and onShareCloudTask callbacks below.
     */
    private var mCloudUploadTaskModel: CloudUploadTaskModel? = null
    private var mShareCloudTaskModel: ShareCloudTaskModel? = null

    /**
     * Replaced on every call to showRecognizeLanguageSelectGoogleDialog, which first dismisses the
     * previous instance.
     */
    private var mRecognizeLanguageSelectGoogleDialog: LbRecognizeLanguageSelectGoogleDialog? = null

    /**
     * Name of the open folder (the last path segment, not the full path), or null at the root.
     * isRootFolder, onSearch, the title bar, folder search, cloud save and batch management all
     * read it.
     */
    internal var curFolderFileName: String? = null
    /**
     * Tip dialog for files that are too large to share, created on first need in
     * onShareSelectDialogShareFile.
     */
    private var mShareSizeTipsDialog: DefaultTipDialog? = null

    /**
     * Receives an item when a VIP user's file fails isAllowRecognize and the limit dialog's
     * callback runs. postValue hands the value to the main thread, and observers reach it through
     * getLiveRecognizeLimit.
     */
    private val liveRecognizeLimit = MutableLiveData<FileExtItem>()

    fun getCurFolderFileName(): String? = curFolderFileName

    fun getLiveRecognizeLimit(): MutableLiveData<FileExtItem> = liveRecognizeLimit

    /**
     * 是否为我的资源库
     */
    internal fun isSelectFileFragment(): Boolean {
        // Returns false while the fragment is detached. Otherwise it asks the host, which must be
        // an LbMainActivity or the cast throws ClassCastException. The answer picks the statistics
        // tags, enSubItemSourceType and shareTitle.
        if (activity == null) {
            return false
        }

        return (activity as LbMainActivity).isFilePage()
    }


    /**
     * Creates the adapter with this fragment as its callback, attaches a vertical
     * LinearLayoutManager and requests the first load right away. The rows only appear when the
     * loader answers through the ResultListener methods, which fill the adapter.
     */
    private fun initRecyclerView(view: RecyclerView) {
        mFileAdapter = FileAdapter(requireActivity())
        mFileAdapter?.setCallback(this)

        view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view.adapter = mFileAdapter
        onAutoSearch()
    }


    private fun initSearchView() {
        // The title text acts as the search entry. At the root it opens whole-library search.
        // Inside a folder it first registers a FileSearchEnterUseCase carrying the folder name, so
        // that value is already on the bus when the folder search activity starts.
        mBinding.titleText.clickWithTrigger {
            if (isRootFolder()) {
                startActivity(Intent(context, LbFileSearchActivity::class.java))
            } else {
                transientDataProvider.register(FileSearchEnterUseCase(getCurFolderFileName()))
                startActivity(Intent(context, LbFileSearchFolderActivity::class.java))
            }
            trackHdEventClick("搜索")
        }


    }

    /**
     * Delegates to FileExtItemDbUtil with the current folder name, which is null after
     * backToRootFolder.
     */
    private fun isRootFolder(): Boolean {
        return FileExtItemDbUtil.isRootFolder(curFolderFileName)
    }


    /**
     * 设置空文件展示按钮
     *
     * @param list 文件集合
     */
    private fun invalidRecyclerEmptyView(list: List<FileExtItem>) {

        // The count label is updated before the adapter check, so it changes even when the method
        // then returns early because there is no adapter.
        onCurrentFileSize(list.size)

        if (mFileAdapter == null) {
            return
        }

        // An empty list shows the empty layout with the start hint. Any item hides the empty
        // layout.
        if (CollectionUtil.isEmpty(list)) {
            mBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
            mBinding.hintText.setText(R.string.no_history_yet_start_experience)
        } else {
            mBinding.layoutRecyclerViewEmpty.visibility = View.GONE
        }
    }


    private fun deleteAFile(item: FileExtItem) {
        // Playback is stopped first so the player is not left holding a file that is about to be
        // removed from disk.
        if (mFilePlayModel.isPlaying) {
            mFilePlayModel.stop()
        }
        // The path is read before the database row is deleted and is used afterwards to delete the
        // file on disk.
        val deleteFilePath = item.filePath

        FileExtItemDbUtil.delete(item)

        //刷新List
        mFileAdapter?.let {
            it.removeItem(item)
            invalidRecyclerEmptyView(it.getItems())
        }

        //删除源文件
        FileUtils2.deleteFile(deleteFilePath)
        //toast提示删除成功
        CustomToast.showThrottledText(context, getString(R.string.toast_delete_success))
        // Broadcasts the deletion so other screens can refresh their lists.
        sendDeleteItemBroadcast()
    }


    /**
     * Builds arguments for the review screen: FILE_FRAGMENT_PAGE, not first entry, translation
     * needed. It then requests storage permissions, and GotoAudioReviewShareTxtAction runs once
     * they are granted. It returns silently if the fragment is detached or the activity is not
     * running.
     */
    private fun gotoAudioReviewActivityShareTxt(item: FileExtItem) {
        val args = AudioReviewArgItem()
        args.filePath = item.filePath
        args.setFirstEnter(false)
        args.page = EnPage.FILE_FRAGMENT_PAGE
        args.setNeedTranslate(true)
        val activity = activity ?: return
        if (!isActivityRunning()) {
            return
        }
        permissionCheckModel.requestWithCallback(
            activity,
            GotoAudioReviewShareTxtAction(activity, this, args, item),
            LbPermissionCheckModel.storagePermissionsList
        )
    }


    /**
     * Domestic builds get LbRecognizeLanguageSelectGoogleDialog and other builds get the injected
     * picker. Either picker ends by starting recognition. The work is launched in lifecycleScope,
     * so it is cancelled when the fragment's lifecycle is destroyed.
     */
    private fun doRecognize(item: FileExtItem) {
        lifecycleScope.launch {
            if (ChannelHelper.isDomesticBuild()) {
                showRecognizeLanguageSelectGoogleDialog(item)
            } else {
                showRecognizeLanguageSelectDialog(item)
            }
        }
    }

    /**
     * Dismisses the local progress dialog and also posts a dismiss event for this fragment.
     * registerViewEvents turns that event into dismissDialog, which covers dialogs shown through
     * the event bus.
     */
    private fun dismissConvertDialog() {
        DialogHelper.dismissDialogSafely(mAudioRecognizeDialog)
        viewEventBusProvider.postDialogDismiss(DismissConvertDialogEvent(this))
    }

    /**
     * Subscribes FloatMenuUseCaseConsumer to FloatMenuUseCase events. The disposable is handed to
     * subscribeOnLifecycle rather than kept in a field here.
     */
    private fun floatMenuUseCaseObservable() {
        val disposable = transientDataProvider.observe(FloatMenuUseCase::class.java)
            .subscribe(FloatMenuUseCaseConsumer(this))
        subscribeOnLifecycle(disposable)
    }

    /**
     * The path is the music directory, a separator and the localized add-folder label. For a music
     * directory /m and a label New the result is /m/New. Only the File object is built; nothing is
     * created on disk.
     */
    internal fun getDefaultFolder(): File {
        val folderName = getString(R.string.dialog_folder_add_folder)
        val path = FilePaths.musicDir() + File.separator + folderName
        return File(path)
    }

    /**
     * Evaluated on each read, so it follows the current page: FILE_LIBRARY when
     * isSelectFileFragment is true, RECENTLY_USED otherwise.
     */
    private val enSubItemSourceType: EnSubItemSourceType get() {
        return if (isSelectFileFragment()) EnSubItemSourceType.FILE_LIBRARY else EnSubItemSourceType.RECENTLY_USED
    }

    /**
     * Also evaluated on each read. It picks the library or main statistics title from the same
     * page check and is used in share tracking and the recognition dialog.
     */
    private val shareTitle: Int get() {
        return if (isSelectFileFragment()) R.string.statistic_library_title else R.string.statistic_main_fragment
    }

    /**
     * Reads the recognition JSON, drops one trailing character when the text does not end with
     * ']', parses a list of DubbingData and joins each element's toString. For example '[{...}],'
     * becomes '[{...}]' before parsing. Only one character is removed, and any parse exception
     * yields an empty list, so the result is then an empty string.
     */
    internal fun getTrimRecognizeResult(item: FileExtItem): String {
        var json = FileRWExtUtil.readText(item.recognizeFilePath)
        // 结尾不是 "]" 时去掉最后一个字符
        if (json.isNotEmpty() && !json.endsWith("]")) {
            json = json.substring(0, json.length - 1)
        }
        val list: List<DubbingData> = try {
            Gson().fromJson(json, object : TypeToken<List<DubbingData>>() {}.type)
        } catch (e: Exception) {
            ArrayList()
        }
        val sb = StringBuilder()
        for (data in list) {
            sb.append(data)
        }
        return sb.toString()
    }

    /**
     * Logs the file type and opens the purchase screen with the menu type, the file type, the list
     * source and the file type tag, so the purchase screen knows which action led there.
     */
    private fun gotoBuyActivity(type: EnShareMenuType, item: FileExtItem) {
        AppLogger.info(TAG, "gotoBuyActivity " + item.fileType)
        StatisticTracker.startBuyActivity(
            activity,
            type,
            item.fileType,
            enSubItemSourceType,
            StatisticTracker.getFileTypeTag(item.fileType)
        )
    }

    /**
     * Registers a BottomBarVisibleUseCase(false) on the bus. showBottomBar registers the same use
     * case with true, and showFileManageView chooses between them based on the folder level.
     */
    private fun hideBottomBar() {
        transientDataProvider.register(BottomBarVisibleUseCase(false))
    }

    /**
     * Clears the highlight, stamps createTime with the current time and stores both through
     * update. The whole list is redrawn because only the item object is known here, not its
     * adapter position.
     */
    internal fun hideRedPoint(item: FileExtItem) {
        item.createTime = System.currentTimeMillis()
        item.setFileHighLightState(false).update()
        mFileAdapter?.notifyDataSetChanged()
    }

    /**
     * Asks the loader for all folders and files, passing an empty folder argument and the
     * requested forceRefresh flag. onSearch uses it only for a keyword search at the root, with
     * forceRefresh true.
     */
    private fun listAllFolderAndAllSubFiles(
        sortStyle: LbSortStyleSelectDialog.SortStyle,
        forceRefresh: Boolean
    ) {
        AppLogger.log("RecordFragment", "listAllFolderAndAllSubFiles ")
        fileFragmentDbUtil.sortAllFolderAndFiles(sortStyle, "", forceRefresh)
    }

    /**
     * Asks the loader for one folder's content. onSearch passes null for forceRefresh and the
     * loader decides the default, while a null folderPath is the root.
     */
    private fun listThisFolderAllSubFiles(
        sortStyle: LbSortStyleSelectDialog.SortStyle,
        folderPath: String?,
        forceRefresh: Boolean?
    ) {
        AppLogger.log("RecordFragment", "listThisFolderAllSubFiles ")
        fileFragmentDbUtil.sortThisFolder(sortStyle, folderPath, forceRefresh)
    }

    // 外链分享
    private fun onShareLink(menuType: EnShareMenuType, item: FileExtItem) {
        val activity = activity ?: return

        //应用统计
        StatisticTracker.trackFileFragmentButtonClick(activity,
            isSelectFileFragment(),
            R.string.statistic_share,
            R.string.statistic_audio_link)

        mShareToDefaultDialog = ShareToDefaultDialog(activity, object : ShareItemListener {

            override fun onClickShareItem(menu: EnShareMenuType) {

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

    /**
     * VIP users export a PDF when a recognition file exists, and are otherwise sent to the review
     * screen to get the text. Other users need both a recognition file and a short enough audio;
     * in any other case the purchase screen opens.
     */
    private fun onSharePDF(menuType: EnShareMenuType, item: FileExtItem) {
        val recognizeFilePath: String = item.recognizeFilePath
        val activity: Activity? = activity
        //应用统计
        if (activity != null) {
            StatisticTracker.trackFileFragmentButtonClick(
                activity,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_export_pdf
            )
        }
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
                AudioFileRefresher.refreshAudioFileInfo(item)
                // Non-VIP users may export only clips of at most 60 seconds, since
                // TimeUnit.MINUTES.toSeconds(1) is 60. The bound is inclusive: a 60-second clip
                // exports, while a 61-second clip goes to purchase. audioLength is read right
                // after refreshAudioFileInfo, so that call must stay before this check.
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

    /**
     * Needs an attached activity and a network; when offline it shows a toast and stops. VIP users
     * start a cloud share through a lazily created ShareCloudTaskModel, whose outcome arrives in
     * onShareCloudTaskTaskComplete or onShareCloudTaskTaskFail. Other users get the VIP limit
     * dialog with operate id 4.
     */
    private fun onShareSelectDialogPrivateLink(item: FileExtItem) {
        val activity: Activity? = activity
        //应用统计
        if (activity != null) {
            StatisticTracker.trackFileFragmentButtonClick(
                activity,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_share_private_link
            )
        }
        if (activity != null) {
            if (!NetworkUtils.isNetworkAvailable()) {
                CustomToast.showThrottledText(
                    activity,
                    getString(R.string.toast_net_not_con_share_link_fail)
                )
                return
            }

            if (!isActivityRunning()) {
                return
            }
            if (UserInfoCache.getInstance().isVip()) {
                if (null == mShareCloudTaskModel) {
                    mShareCloudTaskModel = ShareCloudTaskModel(this@RecordFragment)
                }
                mShareCloudTaskModel?.shareFile(activity, item)

                // The highlight is cleared and the list broadcast as soon as the share starts,
                // before its result is known.
                hideRedPoint(item)
                sendUpdateFileListBroadcast()
            } else {
                showVipLimitDialog(item, activity, 4)
            }
        }
    }

    /**
     * Central dispatcher for share choices from both share dialogs and the link dialog. The when
     * block runs only inside the callback for recordPermissionsList, so nothing happens while the
     * fragment is detached or before permission is granted. Menu types without a branch are
     * ignored.
     */
    private fun onSelectShareMenu(item: FileExtItem, menuType: EnShareMenuType) {
        activity?.let {
            permissionCheckModel.requestWithCallback(it, {
                // 权限已授予
                AppLogger.log("RecordFragment", "onSelectShareMenu: $menuType")
                when (menuType) {
                    EnShareMenuType.ShareFriends -> {
                        onShareSelectDialogFriends(menuType, item)
                    }

                    EnShareMenuType.ShareWeChat -> {
                        onShareSelectDialogWeChat(menuType, item)
                    }

                    EnShareMenuType.ShareQQ -> {
                        onShareSelectDialogQQ(menuType, item)
                    }

                    EnShareMenuType.ShareMore -> {
                        onShareSelectDialogMore(menuType, item)
                    }

                    EnShareMenuType.ShareAudioFile -> {
                        onShareSelectDialogShareFile(item)
                    }

                    EnShareMenuType.ShareVideo -> {
                        onShareSelectDialogGenerateVideo(item)
                    }

                    EnShareMenuType.ShareWord -> {
                        onShareSelectDialogExportWordFile(menuType, item)
                    }

                    //PDF格式分享
                    EnShareMenuType.SharePdf -> {
                        onSharePDF(menuType, item)
                    }

                    EnShareMenuType.ShareRecognizeText -> {
                        onShareSelectDialogRecognizeText(menuType, item)
                    }

                    EnShareMenuType.SharePrivateLink -> {
                        onShareSelectDialogPrivateLink(item)
                    }

                    //分享srt格式
                    EnShareMenuType.ShareSrt -> {
                        onShareSrt(menuType, item)
                    }

                    // 外链分享
                    EnShareMenuType.ShareLink -> {
                        onShareLink(menuType, item)
                    }

                    else -> {}
                }
            }, LbPermissionCheckModel.recordPermissionsList)
        }
    }

    /*点击弹窗的生成视频*/
    private fun onShareSelectDialogGenerateVideo(item: FileExtItem) {
        // Records the video share click. It continues only when an activity is attached and
        // running, because ShareVideoAction is built from requireActivity, which throws when
        // detached.
        val activity: Activity? = activity
        //应用统计
        if (activity != null) {
            StatisticTracker.trackFileFragmentButtonClick(
                activity,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_create_video_share
            )
        }
        if (null != activity && isActivityRunning()) {
            // Once storage permission is granted, the video share screen opens and the red point goes.
            permissionCheckModel.requestStoragePermissions(activity, ShareVideoAction(requireActivity(), this, item))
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
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_export_word
            )
        }
        val recognizeFilePath: String = item.recognizeFilePath
        if (UserInfoCache.getInstance().isVip()) {
            if (!TextUtils.isEmpty(recognizeFilePath)) {
                requestShareWord(item)
                // The dubbing types go to the dubbing export inside requestShareWord; the other
                // types build a .doc name in requestShare.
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
                AudioFileRefresher.refreshAudioFileInfo(item)
                // The limit is inclusive and is in seconds, read right after refreshAudioFileInfo:
                // 60 exports, 61 goes to purchase.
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

    /**
     * Caps the label at three digits. For example, 999 shows as 999 and 1000 shows as 999+.
     */
    private fun onCurrentFileSize(allFilesSize: Int) {
        var allFilesText = allFilesSize.toString()
        if (allFilesSize > 999) {
            allFilesText = "999+"
        }
        mBinding.tvAllFile.text = getString(R.string.v120_all_files, allFilesText)
    }

    /**
     * Records the statistics first. Then, only while the activity is running, it updates the
     * file's stored time, opens the audio editor with the file library tag and clears the
     * highlight.
     */
    internal fun onFosdCutAudio(item: FileExtItem) {
        //应用统计
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_cut
            )
        }
        activity?.let {
            trackTask(it, R.string.statistic_files_cut)
        }
        val activity: Activity? = activity
        if (!isActivityRunning()) {
            return
        }
        FileExtItemDbExtUtil.updateFileTime(item.filePath)
        gotoAudioEditorActivity(
            activity,
            item.filePath,
            R.string.statistic_file_library
        )
        hideRedPoint(item)
    }

    /**
     * Only updates the progress dialog while it is showing. UPLOAD_FILE_START also reloads the row
     * and broadcasts, so the list reflects the upload state; every other step only changes the
     * dialog text to the converting message.
     */
    private fun onAudioToSrtPresenterState(item: FileExtItem, status: EnVoiceToSrtStatus) {
        if (null == mAudioRecognizeDialog || !mAudioRecognizeDialog!!.isShowing) return

        when (status) {
            EnVoiceToSrtStatus.UPLOAD_FILE_START -> {
                mAudioRecognizeDialog?.setContent(
                    mResource.getString(R.string.audio_uploading_please_wait)
                )
                onRefreshItem(item)
                sendUpdateFileListBroadcast()
            }

            else -> {//除上传中之外的其他步骤
                mAudioRecognizeDialog?.setContent(
                    mResource.getString(R.string.on_convert_wait)
                )
            }
        }
    }

    /**
     * The success toast appears only when the activity is in the foreground. The dialog is
     * dismissed, the row reloaded and the list broadcast in every case, so the list is updated
     * even when the user has left the screen.
     */
    private fun onAudioToSrtPresenterSuccess(item: FileExtItem) {
        val activity = activity
        if (activity != null && isActivityForegroundRunning()) {
            with(ToastHelper) {
                activity.showConvertToast(true, getString(R.string.convert_success))
            }
        }

        dismissConvertDialog()
        onRefreshItem(item)
        sendUpdateFileListBroadcast()
    }

    /**
     * The error is shown through LbMainActivity only when the activity is in the foreground, so
     * the host must be that type. The row refresh, dialog dismissal and broadcast happen either
     * way.
     */
    private fun onAudioToSrtPresenterFail(item: FileExtItem, msg: String?) {
        if (activity != null && isActivityForegroundRunning()) {
            (activity as LbMainActivity).showErrorMessage(msg)
        }
        onRefreshItem(item)
        dismissConvertDialog()
        sendUpdateFileListBroadcast()
    }

    /**
     * Reached from the domestic share dialog's ShareSrt choice through onShareClickCallBack. It
     * exports the recognition file through TranscriptExporter, passing an empty File for the
     * translation. The VIP and 60-second rules match onSharePDF, but no select dialog is dismissed
     * here.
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
                isSelectFileFragment(),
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
                        context = it,
                        recFile = File(recognizeFilePath),
                        transFile = File(""),
                        title = it.getString(R.string.share_recognize_content),
                        item = item
                    )
                }
                hideRedPoint(item)
            } else {
                // 进入编辑界面，显示文本
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            if (!recognizeFilePath.isNullOrEmpty()) {
                AudioFileRefresher.refreshAudioFileInfo(item)
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    // 不超过1分钟
                    activity?.let {
                        val exporter = TranscriptExporter()
                        exporter.exportTranscript(
                            context = it,
                            recFile = File(recognizeFilePath),
                            transFile = File(""),
                            title = it.getString(R.string.share_recognize_content),
                            item = item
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

    /**
     * 处理QQ分享
     * */
    private fun onShareSelectDialogQQ(type: EnShareMenuType, item: FileExtItem) {
        // Records the QQ share click. activity!! is safe here only because run executes after the
        // null check on activity.
        activity?.run {
            StatisticTracker.trackFileFragmentButtonClick(activity!!,isSelectFileFragment(),R.string.statistic_share,R.string.statistic_qq)
        }
        activity?.let {
            // Shares through ShareHelper with ShareType.QQ and the list source. The share
            // statistic then records the lowercase file extension, and the highlight is cleared.
            ShareHelper().share(it, type, item, ShareHelper.ShareType.QQ,item.fileType,enSubItemSourceType)
        }

        trackHdEventShare(
            activity, this@RecordFragment.shareTitle,
            R.string.statistic_qq, File(item.filePath).extensionLowCase()
        )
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
            gotoBuyActivity(type, item)
        } else {
            AudioFileRefresher.refreshAudioFileInfo(item) //刷新音频时长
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
                when (item.shareSrtFile(activity!!)) {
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
        val subscription = transientDataProvider.observeRemoved(FileAdapterEventUseCase::class.java)
            .subscribe { item ->
                when (item.eventType) {
                    1       ->  onFileAdapterClickShareBtn(item.fileItem, 0)
                    2       ->  onFileAdapterStopRecognizeBtn(item.fileItem, 0)
                    3       ->  onFileAdapterClickSetBtn(item.fileItem, 0)
                    else    ->  Log.w("RecordFragment", "FileAdapterEventUseCase: unKnow FileAdapterEventUseCase")
                }
            }
        subscribeOnLifecycle(subscription)
    }

    /**
     * 请求分享
     * */
    private fun requestShare(item: FileExtItem, shareType: Int) {
        val saveName = when (shareType) {
            2 -> File(item.filePath).nameWithoutExtension + DateFormatUtils.getFileTimestamp() + ".doc"
            6 -> File(item.filePath).nameWithoutExtension + DateFormatUtils.getFileTimestamp() + ".pdf"
            else -> throw IllegalArgumentException("不支持该格式")
        }
        // 是否已翻译获取呢？
        if (item.isTranslateEmpty()) {
            val exportPresent = ExportPresenter()
            exportPresent.exportRecordAndText(activity, File(TextHelper.nullToEmpty(item.recognizeFilePath)), File(""), shareType, saveName)
        } else {
            activity?.let {
                DialogHelper.dismissDialogSafely(mExportResultSelectDialog)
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
        lifecycleScope.launch {
            this@RecordFragment.requestShareForDubbing(shareType, item)
        }
    }

    /**
     * 请求分享PDF文件
     * */
    private fun requestSharePdf(item: FileExtItem) {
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
            this@RecordFragment.shareCommonText(item, activity)
        }
    }

    /**
     * 分享文本，配音文件走配音分享流程
     * */
    private fun Activity.shareTxt(item: FileExtItem) {
        when (item.fileType) {
            "DUBBING_TO_VOICE",
            "MULTI_DUBBING" -> {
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
            if (isActivityRunning().not()) {
                return@run
            }
            permissionCheckModel.requestWithCallback(
                this,
                AddFolderOperateDialogAction(this, this@RecordFragment),
                LbPermissionCheckModel.storagePermissionsList
            )
        }
    }

    /**
     * 显示底部操作栏
     * */
    private fun showBottomBar() {
        transientDataProvider.register(BottomBarVisibleUseCase(true))
    }

    /**
     * 显示取消语音识别对话框
     * */
    internal fun showCancelRecognizeDialog(fileItem: FileExtItem) {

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
                    audioToSrtRequest.cancelRecognition(fileItem)
                    sendUpdateFileItemBroadcast(fileItem)
                    activity?.run {
                        StatisticTracker.trackLibraryButtonClick(activity!!,isSelectFileFragment(),R.string.statistic_stop_translate_dialog_3,R.string.statistic_stop_translate)
                    }
                    dismissConvertDialog()
                }
            })
        }
        viewEventBusProvider.postDialog(dialog)
    }

    /**
     * Posts an OK/cancel dialog through the view event bus. Only the OK button deletes, through
     * deleteAFile, which removes the database row, the adapter row and the file on disk.
     */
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
                deleteAFile(fileItem)
            }

            override fun onClickOkCancelDialogLeftBtn() {
            }
        })
        viewEventBusProvider.postDialog(event)
    }

    /**
     * Same dialog shape as the file delete, but DeleteFolderOkCancelListener handles confirmation
     * and receives the fragment, the folder item and the activity.
     */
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
        event.setCallback(DeleteFolderOkCancelListener(this, item, activity))
        viewEventBusProvider.postDialog(event)
    }

    /**
     * At the root it shows the root title bar and the bottom bar. Inside a folder it shows the
     * folder title bar and hides the bottom bar. The domestic flag is passed to both layouts and
     * hides the cloud button when true.
     */
    private fun showFileManageView() {
        val isDomestic = ChannelHelper.isDomesticBuild()
        if (isRootFolder()) {
            showRootFileManageView(isDomestic)
            showBottomBar()
        } else {
            showSubFileManageView(isDomestic)
            hideBottomBar()
        }
    }

    /**
     * Needs an attached, running activity. The select dialog is created once, then given the
     * current item and shown.
     */
    private fun showFileOperateSelectDialog(item: FileExtItem) {
        val activity = activity ?: return
        if (!isActivityRunning()) {
            return
        }
        if (mFileOperateSelectDialog == null) {
            mFileOperateSelectDialog = LbFileOperateSelectDialog(activity)
        }
        mFileOperateSelectDialog?.setArg(item)
        mFileOperateSelectDialog?.show()
    }

    /**
     * Stores the one-item list under key.arg in KeyValueCache, then opens the folder picker with
     * the item's folder name and request code 100.
     */
    private fun showMoveFilesDialog(
        fileExtItems: List<FileExtItem>, item: FileExtItem
    ) {
        val activity = activity
        if (!isActivityRunning()) {
            return
        }
        // The folder picker reads the files to move from the shared cache
        val cache = KeyValueCache.getInstance()
        cache.put("key.arg", fileExtItems)
        gotoSelectFolderActivity(activity, item.folderName, 100)
    }

    /**
     * Reuses one progress dialog. The callback is replaced on every call so it acts on the latest
     * item, show is skipped when the dialog is already visible, and the title is set in both
     * cases.
     */
    fun showOnRecognizeDialog(item: FileExtItem, fileName: String?) {
        val activity = activity ?: return
        if (mAudioRecognizeDialog == null) {
            mAudioRecognizeDialog = LbAudioRecognizeDialog(activity)
        }
        val dialog = mAudioRecognizeDialog ?: return
        dialog.setCallback(ShowOnRecognizeDialogCallback(dialog, this, item, fileName))
        if (!dialog.isShowing()) {
            dialog.show(shareTitle)
        }
        dialog.setTitle(fileName + "")
    }

    /**
     * The right button reads to_text when the item has no recognition file and re_recognize_ok
     * otherwise. setCancelable(false) means only the buttons close the dialog. A guest pressing
     * the right button goes to openTranslateShare instead of recognizing.
     */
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
        if (TextUtils.isEmpty(item.recognizeFilePath)) {
            val rightText = mResource.getString(R.string.to_text)
            event.setRightButtonText(rightText)
        } else {
            val rightText = mResource.getString(R.string.re_recognize_ok)
            event.setRightButtonText(rightText)
        }
        event.setCancelable(false)
        event.setCallback(object : LbOkCancelDialog.OkCancelListener {
            override fun onClickOkCancelDialogRightBtn() {
                val userInfoCache = UserInfoCache.getInstance()
                if (!userInfoCache.isLogin) {
                    StatisticTracker.openTranslateShare(
                        hostActivity,
                        operateId,
                        item.fileType,
                        enSubItemSourceType
                    )
                    return
                }
                // Clear the previous results before recognizing again
                item.recognizeFilePath = ""
                item.translateFilePath = ""
                // The cleared paths and the empty tag are stored before doRecognize, so the row no
                // longer shows the old result while the new recognition runs.
                item.setRecognizeFileTag("").update()
                doRecognize(item)
            }

            override fun onClickOkCancelDialogLeftBtn() {
            }
        })
        viewEventBusProvider.postDialog(event)
    }

    /**
     * On confirm it opens the progress dialog, stores the state and language, reloads the row and
     * only then starts recognition. Cancel only records a statistic.
     */
    private fun showRecognizeLanguageSelectDialog(item: FileExtItem) {
        selectRecognizeLanguageDialog.show(
            { i: Int, bean: RecognizeLanguageBean ->
                trackHdEventButtonClick(
                    activity, R.string.statistic_file_transfer,
                    R.string.statistic_files_recognize_language, R.string.statistic_sure
                )
                val file = File(item.filePath)
                showOnRecognizeDialog(item, file.name)
                // State is set to "0", the highlight cleared and the deal flag set, as the start
                // of a recognition run.
                item.state = "0"
                mRecognizeLanguageDataUtil.setSelectedLanguage(bean)
                item.createTime = System.currentTimeMillis()
                // Stored before onRefreshItem, which reloads the row from the database by id.
                // Reversing these steps would show the old state in the list.
                item.setFileDealState(true).setFileHighLightState(false).setRecognizeLanguage(bean.language).update()
                onRefreshItem(item)
                val activity = activity
                if (activity != null) {
                    ClickStatistics.trackAudioDetailLanguageSelect(
                        activity, i, bean.language
                    )
                }
                // Recognition starts last, after showOnRecognizeDialog, because
                // onAudioToSrtPresenterState ignores progress updates unless that dialog is
                // showing.
                audioToSrtRequest.startRecognition(item, bean.language)
            },
            {
                trackHdEventButtonClick(
                    activity, R.string.statistic_file_transfer,
                    R.string.statistic_files_recognize_language, R.string.statistic_cancel
                )
            }, SaveCloudNoOpAction
        )
    }

    /**
     * Dismisses any earlier instance and builds a new dialog each time. The chosen language
     * arrives through mLiveRecognizeLanguage, observed with the activity as lifecycle owner by
     * GoogleLanguageObserver, which holds the fragment and the item.
     */
    private fun showRecognizeLanguageSelectGoogleDialog(item: FileExtItem) {
        AppLogger.info("RecordFragment", "showRecognizeLanguageSelectGoogleDialog ")
        DialogHelper.dismissDialogSafely(mRecognizeLanguageSelectGoogleDialog)
        val activity = activity?:return
        val dialog = LbRecognizeLanguageSelectGoogleDialog(activity)
        mRecognizeLanguageSelectGoogleDialog = dialog
        dialog.mLiveRecognizeLanguage.observe(
            activity,
            GoogleLanguageObserver(activity, this, item)
        )
        DialogHelper.showDialogSafely(dialog)
    }

    /**
     * mRenameCache is set before the activity checks, so it holds this item even when the dialog
     * is not shown. The dialog is created once with this fragment as its callback, and each show
     * gets the current file path.
     */
    private fun showRenameFileDialog(fileItem: FileExtItem) {
        mRenameCache = fileItem
        val activity = activity ?: return
        if (!isActivityRunning()) {
            return
        }
        if (mRenameFileDialog == null) {
            mRenameFileDialog = RenameFileDialog(activity, this)
        }
        val dialog = mRenameFileDialog ?: return
        dialog.setFilePath(fileItem.filePath)
        mRenameFileDialog?.show()
    }

    /**
     * Root layout: no back button, the library title and a visible create button. The cloud button
     * is hidden when isDomestic is true.
     */
    private fun showRootFileManageView(isDomestic: Boolean) {
        AppLogger.info("RecordFragment", "showRootFileManageView ")
        mBinding.run {
            titleBarBack.visibility = View.GONE
            titleBarText.setText(R.string.menu_title_2)
            ViewHelper.setVisible(btnCreate, true)
            if (isDomestic) {
                btnCloud.visibility = View.GONE
            } else {
                btnCloud.visibility = View.VISIBLE
            }
        }
    }

	/**
	 * Domestic builds reuse GoogleShareSelectDialog with this fragment as ShareCallback, so
	 * choices arrive in onShareClickCallBack. Other builds get a new ShareSelectDefaultDialog
	 * whose choices go through onSelectShareMenu.
	 */
	private fun showShareSelectDialog(item: FileExtItem) {
		val activity = activity ?: return
		if (!isActivityRunning()) return
		if (ChannelHelper.isDomesticBuild()) {
			if (mGoogleShareSelectDialog == null) {
				mGoogleShareSelectDialog = GoogleShareSelectDialog(activity)
			}
			mGoogleShareSelectDialog?.setCallback(this)
			mGoogleShareSelectDialog?.setFileExtItem(item)
			DialogHelper.showDialogSafely(mGoogleShareSelectDialog)
		} else {
			val showShareLink: Boolean
			val fileType: String? = item.getFileType()
			// Generated content types (TEXT_TO_VOICE, WEB_TO_VOICE, DUBBING_TO_VOICE,
			// MULTI_DUBBING, IMAGE_TO_TEXT, IMAGE_TO_AUDIO) hide the share link option. Any other
			// type, including null, shows it.
			showShareLink = when (fileType) {
				"TEXT_TO_VOICE", "WEB_TO_VOICE", "DUBBING_TO_VOICE", "MULTI_DUBBING", "IMAGE_TO_TEXT", "IMAGE_TO_AUDIO" -> false
				else -> true
			}
			mShareSelectDefaultDialog = ShareSelectDefaultDialog(activity, object : ShareToItemListener {
				override fun onClickShareToItem(menu: EnShareMenuType) {
					AppLogger.log(TAG, "onClickShareToItem $menu")
					onSelectShareMenu(item, menu)
					// ShareLink keeps this dialog open because onShareLink opens a second dialog
					// on top, and that second dialog dismisses this one itself after a logged-in
					// choice.
					if (menu != EnShareMenuType.ShareLink) {
						DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
					}
				}
			}, showShareLink)
			DialogHelper.showDialogSafely(mShareSelectDefaultDialog)
			trackEventView("文档分享")
		}
	}

	/**
	 * Folder layout: back button, the stroked folder name as title, and the create button hidden.
	 * showFileManageView passes the domestic flag as isSearchMode, so the cloud button is hidden
	 * when it is true.
	 */
	private fun showSubFileManageView(isSearchMode: Boolean) {
		AppLogger.log(TAG, "showSubFileManageView ")
		mBinding.titleBarBack.visibility = View.VISIBLE
		mBinding.titleBarText.visibility = View.VISIBLE
		mBinding.titleBarText.text = StrokeSpan.createStroked(curFolderFileName)
		mBinding.btnCreate.visibility = View.GONE
		if (isSearchMode) {
			mBinding.btnCloud.visibility = View.GONE
		} else {
			mBinding.btnCloud.visibility = View.VISIBLE
		}
	}

	/**
	 * The same operate id goes to both statistics calls and to openTranslateShare. This class
	 * passes 1 for speech-to-text, 2 for cloud save and 4 for the private link.
	 */
	private fun showVipLimitDialog(item: FileExtItem, activity: Activity, operateId: Int) {
		val dialog = DialogEvent(this@RecordFragment)
		dialog.setContent(mResource.getString(R.string.dialog_content_whether_to_bevip))
		dialog.setLeftButtonText(mResource.getString(R.string.cancel))
		dialog.setRightButtonText(mResource.getString(R.string.dialog_text_be_vip))
		dialog.setCallback(object : LbOkCancelDialog.OkCancelListener {
			override fun onClickOkCancelDialogLeftBtn() {
				StatisticTracker.trackVipLimitDialogCancel(activity, operateId)
			}

			override fun onClickOkCancelDialogRightBtn() {
				StatisticTracker.trackVipLimitDialogOk(activity, operateId)
				StatisticTracker.openTranslateShare(activity, operateId, item.getFileType(), enSubItemSourceType)
			}
		})
		viewEventBusProvider.postDialog(dialog)
	}

	/**
	 * Needs both the adapter and the activity; if either is missing it returns without
	 * subscribing. It observes with viewLifecycleOwner, so it must run while the view exists.
	 */
	private fun subscribePermissionReq() {
		val adapter = mFileAdapter ?: return
		val activity = activity ?: return
		adapter.permissionRequest.observe(viewLifecycleOwner, PermissionReqObserver(activity, this))
	}

	/**
	 * Events are handled on the main thread because they update dialogs, toasts and the list.
	 * SUCCESS, FAIL and CHANGE each go to their handler, and any other status is ignored.
	 */
	private fun subscribeRecognizeResult() {
		subscribeOnLifecycle(
			transientDataProvider.observe(RecognizeResultCase::class.java)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Consumer<RecognizeResultCase> {
					@Throws(Exception::class)
					override fun accept(rrc: RecognizeResultCase) {
						val (item, status, enVoiceToSrtStatus, throwable) = rrc
						AppLogger.log(TAG, "subscribeRecognizeResult " + item.getFilePath())
						// The converted exception message is used when present; an empty or null
						// message falls back to the fixed failure text.
						var msg: String? = ExceptionConverter.convert(throwable).message
						if (TextUtils.isEmpty(msg)) {
							msg = "转写失败"
						}
						if (status == EnResultStatus.SUCCESS) {
							onAudioToSrtPresenterSuccess(item)
						} else if (status == EnResultStatus.FAIL) {
							onAudioToSrtPresenterFail(item, msg)
						} else if (status == EnResultStatus.CHANGE) {
							// A CHANGE event must carry its step, because the !! throws
							// NullPointerException when the step is null.
							onAudioToSrtPresenterState(item, enVoiceToSrtStatus!!)
						}
					}
				})
		)
	}

	/**
	 * Records click events under the document page, as a Button click unless another type is
	 * given.
	 */
	private fun trackHdEventClick(event: String, clickType: HdClickType = HdClickType.Button) {
		trackEventClick("文档",  event, clickType);
	}

	/**
	 * Clears the folder name first, because showFileManageView and onAutoSearch both read it and
	 * must see the root. The scroll position saved on folder entry is restored 100 ms later, after
	 * the reload has been requested.
	 */
	fun backToRootFolder() {
		activity?.let {
			trackTask(it, R.string.statistic_folder_back)
		}
		curFolderFileName = null
		showFileManageView()
		mBinding.titleBarText.text = StrokeSpan.createStroked(mResource.getString(R.string.library_title))
		onAutoSearch()
		SoftKeyboardUtil.hideSoftKeyboard(getActivity())
		mBinding.recyclerView.postDelayed(object : Runnable {
			override fun run() {
				mScroller.restoreState()
			}
		}, 100L)
	}

	val isOptionPickShow: Boolean
		get() = selectRecognizeLanguageDialog.dismiss()

	/**
	 * Records the statistics with a root or folder tag. Storage permission is requested only when
	 * the activity is running, and ImportAudioAction runs once it is granted.
	 */
	fun importAudio() {
		val activity = activity
		if (activity != null) {
			StatisticTracker.trackFileOperate(activity, isSelectFileFragment(), R.string.statistic_import_file)
			if (isRootFolder()) {
				trackTask(activity, R.string.statistic_files_import)
			} else {
				trackTask(activity, R.string.statistic_folder_import)
			}
			if (isActivityRunning()) {
				permissionCheckModel.requestStoragePermissions(activity, ImportAudioAction(activity, this))
			}
		}
		trackHdEventClick("导入文件")
	}

	/**
	 * Sets up the three bus subscriptions: float menu, adapter events and recognition results.
	 */
	override fun initData() {
		super.initData()
		floatMenuUseCaseObservable()
		recyclerViewUseCase()
		subscribeRecognizeResult()
	}

	/**
	 * The adapter is created before showFileManageView, and its creation also starts the first
	 * list load.
	 */
	override fun initView() {
		super.initView()
		initRecyclerView(mBinding.recyclerView)
		initSearchView()
		showFileManageView()
	}

	/**
	 * Posted to the main thread through AppThreads because it touches views. The keyboard is
	 * hidden only when hideInput is true. filterText is fixed to an empty string here, so the
	 * empty hint is always no_history_yet_start_experience.
	 */
	override fun listAllFolderAndAllSubFilesResult(keyFileList: List<FileExtItem>, hideInput: Boolean?) {
		AppThreads.runOnMain(object : Runnable {
			override fun run() {
				if (mFileAdapter != null) {
					if (hideInput != null && hideInput!!) {
						SoftKeyboardUtil.hideSoftKeyboard(getActivity())
					}
					val filterText: String? = ""
					if (CollectionUtil.isEmpty(keyFileList)) {
						mFileAdapter!!.setFiles(ArrayList<FileExtItem>(), filterText)
						mBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
						if (TextUtils.isEmpty(filterText)) {
							mBinding.hintText.setText(R.string.no_history_yet_start_experience)
						} else {
							mBinding.hintText.setText(R.string.search_view_not_find)
						}
					} else {
						mBinding.layoutRecyclerViewEmpty.visibility = View.GONE
						mFileAdapter!!.setFiles(keyFileList, filterText)
					}
					onFileCountChange()
				}
			}
		})
	}

    /**
     * Inflates the binding that the rest of the class reads through mBinding, and exposes this
     * fragment to the layout as its recordFragment variable.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = FragmentRecordBinding.inflate(inflater)
        mBinding.recordFragment = this
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Gives the permission model this fragment's callback emitter before subscribing to the
        // adapter's permission requests.
        permissionCheckModel.setViewCallbackEmitter(viewCallbackEmitter)
        subscribePermissionReq()
    }

    /**
     * Launched on Dispatchers.Main so the adapter and views are changed on the main thread.
     * Folders and files are set together with an empty filter, and the empty view and count are
     * recomputed from the adapter's items.
     */
    override fun listThisFolderAllSubFilesResult(
        folderList: List<FileExtItem>,
        fileList: List<FileExtItem>,
        hideInput: Boolean?,
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (hideInput == true) {
                SoftKeyboardUtil.hideSoftKeyboard(activity)
            }
            mFileAdapter?.let { adapter ->
                adapter.setFoldersAndFiles(
                    folderList,
                    fileList,
                    ""
                )
                invalidRecyclerEmptyView(adapter.getItems())
                onFileCountChange()
            }
        }
    }

    /**
     * Handles the four menu entries: import, add folder, sort and batch manage, all of which need
     * an attached activity. Import needs storage permission through FileManagerImportAction. Sort
     * reuses one dialog preset to the stored sort style, with this fragment as callback.
     */
    override fun onClickFileManagerMenu(menu: FileManagerMenuType) {
        activity?.let {
            when (menu) {
                FileManagerMenuType.IMPORT_FILE -> {
                    StatisticTracker.trackFileOperate(
                        it,
                        isSelectFileFragment(),
                        R.string.statistic_import_file
                    )
                    if (isRootFolder()) {
                        trackTask(it, R.string.statistic_files_import)
                    } else {
                        trackTask(it, R.string.statistic_folder_import)
                    }
                    if (isActivityRunning()) {
                        permissionCheckModel.requestStoragePermissions(it, FileManagerImportAction(it, this, menu))
                    }
                }
                FileManagerMenuType.ADD_FOLDER -> {
                    trackTask(it, R.string.statistic_files_menu_add_folder)
                    showAddFolderOperateDialog()
                }
                FileManagerMenuType.SORT_FILE -> {
                    StatisticTracker.trackFileOperate(
                        it,
                        isSelectFileFragment(),
                        R.string.statistic_file_sort
                    )
                    if (isRootFolder()) {
                        trackTask(it, R.string.statistic_files_sort)
                    } else {
                        trackTask(it, R.string.statistic_folder_sort)
                    }
                    if (isActivityRunning()) {
                        if (mSortStyleSelectDialog == null) {
                            mSortStyleSelectDialog = LbSortStyleSelectDialog(it)
                        }
                        mSortStyleSelectDialog?.setCallback(this)
                        mSortStyleSelectDialog?.setmSortStyle(AppPreferences.getInstance().fileSortStyle)
                        mSortStyleSelectDialog?.show()
                    }
                }
                FileManagerMenuType.BATCH_MANAGE -> {
                    StatisticTracker.trackFileOperate(
                        it,
                        isSelectFileFragment(),
                        R.string.statistic_batch_manager
                    )
                    gotoFileBatchManagerActivity(
                        it,
                        curFolderFileName
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Stops playback when the user moves to any tab other than position 1, so audio does not keep
     * playing behind another page.
     */
    fun notifyCurFragmentChange(position: Int) {
        onFileCountChange()
        if (position != 1) {
            if (mFilePlayModel.isPlaying()) {
                mFilePlayModel.stop()
            }
        }
    }

    /**
     * An empty keyword makes onSearch reload the current folder, or the root when
     * curFolderFileName is null, with the stored sort style.
     */
    fun onAutoSearch() {
        onSearch("", curFolderFileName)
    }

    /**
     * Stops any playback when the host activity pauses.
     */
    fun onActivityPause() {
        if (mFilePlayModel.isPlaying()) {
            mFilePlayModel.stop()
        }
    }

    /**
     * 文件列表适配器回调
     */
    override fun onFileAdapterClickPlayBtn(fileItem: FileExtItem, index: Int) {
        // Records the statistic, then toggles playback. Tapping the playing item stops it; tapping
        // another item stops the current playback first, so only one file plays at a time.
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_play
            )
        }
        if (fileItem.isPlaying()) {
            mFilePlayModel.stop()
        } else {
            if (mFilePlayModel.isPlaying()) {
                mFilePlayModel.stop()
            }
            mFilePlayModel.play(fileItem, index)
        }
    }

    /**
     * Records the share click and opens the share dialog that matches the build type.
     */
    override fun onFileAdapterClickShareBtn(fileItem: FileExtItem, position: Int) {
        activity?.let {
            StatisticTracker.trackMainActivityShareOperate(it, isSelectFileFragment())
        }
        showShareSelectDialog(fileItem)
    }

    override fun onFileAdapterClickSetBtn(fileItem: FileExtItem, position: Int) {
        // The item is posted as FileExtItemCase first, so bus subscribers know which file the
        // settings menu is for. The dialog opens only while the activity is running.
        transientDataProvider.post(FileExtItemCase(fileItem))
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_file_operate
            )
        }
        activity?.let {
            if (isActivityRunning()) {
                SoftKeyboardUtil.hideSoftKeyboard(it)
                showFileOperateSelectDialog(fileItem)
                trackEventView("文档更多")
            }
        }
    }

    /**
     * Saves the scroll position before the list is replaced, for backToRootFolder. filePath must
     * not be null because of !!, and only its last segment is kept as the folder name, which then
     * drives the title and the reload.
     */
    override fun onFileAdapterFolderItem(fileItem: FileExtItem, position: Int) {
        mScroller.saveState(mBinding.recyclerView.layoutManager as LinearLayoutManager?)
        val folderPath: String = fileItem.filePath!!
        val folderPathFile = File(folderPath)
        curFolderFileName = folderPathFile.name
        showFileManageView()
        mBinding.titleBarText.text = StrokeSpan.createStroked(curFolderFileName)
        onAutoSearch()
    }

    /**
     * Hides the keyboard and shows the reused folder menu for this folder, only while the activity
     * is running.
     */
    override fun onFileAdapterFolderSetBtn(fileItem: FileExtItem, position: Int) {
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_folder_operate
            )
        }
        activity?.let {
            if (isActivityRunning()) {
                SoftKeyboardUtil.hideSoftKeyboard(it)
                if (mFolderOperateSelectDialog == null) {
                    mFolderOperateSelectDialog = LbFolderOperateSelectDialog(it)
                }
                mFolderOperateSelectDialog?.setArg(fileItem)
                mFolderOperateSelectDialog?.show()
            }
        }
    }

    /**
     * Only records statistics, with a root or folder tag; it does not navigate.
     */
    override fun onFileAdapterFolderGotoAudioDetail(fileItem: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_file_detail
            )
        }
        if (isRootFolder()) {
            activity?.let {
                trackTask(it, R.string.statistic_files_detail)
            }
        } else {
            activity?.let {
                trackTask(it, R.string.statistic_folder_detail)
            }
        }
    }

    /**
     * Records the stop click under the current page title, then asks for confirmation before
     * cancelling.
     */
    override fun onFileAdapterStopRecognizeBtn(fileItem: FileExtItem, position: Int) {
        trackHdEventButtonClick(
            activity,
            shareTitle,
            R.string.statistic_stop_translate_dialog_2,
            R.string.statistic_stop_translate
        )
        showCancelRecognizeDialog(fileItem)
    }

    override fun onFilePlayProcess(item: FileExtItem?, curPos: Long, progress: Int) {
        // A null item counts as position 0.
        val itemPos = item?.curPos ?: 0L

        // Only refresh the row once the playback position has moved noticeably
        if (abs(curPos - itemPos) > 500) {
            item?.let {
                it.curPos = curPos
            }
            mFileAdapter?.notifyItemChanged(progress, item)
        }
    }

    fun onCancelSearchView() {
        onAutoSearch()
        mBinding.titleBar.visibility = View.VISIBLE
    }

    fun onClickTitleBarParentFile() {
        backToRootFolder()
    }

    /**
     * Logged-in users open cloud save for the current folder (null at the root). Guests instead
     * post a one-key login request on the bus.
     */
    fun onClickTitleBarCloudFile() {
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_cloud_save
            )
        }
        activity?.let {
            trackTask(it, R.string.statistic_files_cloud_list)
        }
        if (UserInfoCache.getInstance().isLogin()) {
            gotoFileCloudSaveActivity(activity, curFolderFileName)
        } else {
            transientDataProvider
                .post(OneKeyOperateUseCase(AliLoginType.OneKeyLogin))
        }
        trackHdEventClick("传云端")
    }


    /**
     * Shows the upload error text from the task model as a throttled toast.
     */
    override fun onCloudUploadTaskFail(error: String) {
        CustomToast.showThrottledText(activity, error)
    }

    /**
     * Shows the same saved-to-cloud toast for zip and non-zip uploads; the returned bean string is
     * not used.
     */
    override fun onCloudUploadTaskComplete(isUploadToZip: Boolean, bean: String) {
        CustomToast.showThrottledText(
            activity,
            this@RecordFragment.getString(R.string.toast_the_file_is_saved_to_cloud)
        )
    }

    /**
     * Records the add-folder statistics and opens the folder dialog through the same
     * permission-gated path as the menu entry.
     */
    fun onClickTitleBarGoogleAddFolder() {
        activity?.let {
            trackTask(it, R.string.statistic_files_add_folder)
        }
        showAddFolderOperateDialog()
        trackHdEventClick("新建文件夹")
    }

    /**
     * Opens batch management for the current folder, or for the root when the name is null.
     */
    fun manageFile() {
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_batch_manager
            )
            gotoFileBatchManagerActivity(it, curFolderFileName)
        }
        trackHdEventClick("文件管理")

    }

    /**
     * Marks the item as playing and redraws the whole list so the row's play state changes.
     */
    override fun onFilePlayStart(fileItem: FileExtItem, position: Int) {
        fileItem.setPlaying(true)
        mFileAdapter?.notifyDataSetChanged()
    }

    /**
     * Redraws both this list and the main fragment's list from the shared view model, so both stop
     * showing the item as playing.
     */
    override fun onFilePlayStop(fileItem: FileExtItem, position: Int) {
        fileItem.setPlaying(false)
        mFileAdapter?.notifyDataSetChanged()

        // 刷新主页面的列表
        val adapter = mainFragmentViewModel.adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * The style is stored before onAutoSearch, because onSearch reads the sort style from
     * AppPreferences.
     */
    override fun onFileSortStyleSelect(sortStyle: SortStyle) {
        val preferences = AppPreferences.getInstance()
        preferences.setFileSortStyle(sortStyle)
        onAutoSearch()
    }

    /**
     * Highlights or un-highlights the item's row while its floating menu is shown.
     */
    override fun onFloatMenuShow(fileItem: FileExtItem, isShow: Boolean) {
        mFileAdapter?.setHighlighted(fileItem, isShow)
    }

    override fun onFolderOperateDialogMakeSure(
        operateType: FolderOperateType?,
        oldFile: File,
        newFile: File
    ) {
        // For ADD_FOLDER, an existing directory only gets its database record. A missing one is
        // created with mkdirs first, and when creation fails a toast reports it and no record is
        // added. On success the list reloads and scrolls to the top.
        if (operateType == FolderOperateType.ADD_FOLDER) {
            if (newFile.exists()) {
                FileExtItemDbUtil.addDbFolder(newFile)
                onAutoSearch()
                CustomToast.showThrottledText(mContext, getString(R.string.add_folder_success))
                mBinding.recyclerView.scrollToPosition(0)
            } else {
                if (newFile.mkdirs()) {
                    FileExtItemDbUtil.addDbFolder(newFile)
                    onAutoSearch()
                    CustomToast.showThrottledText(mContext, getString(R.string.add_folder_success))
                    mBinding.recyclerView.scrollToPosition(0)
                } else {
                    CustomToast.showThrottledText(
                        mContext,
                        getString(R.string.toast_create_folder_failed)
                    )
                }
            }
        } else if (operateType == FolderOperateType.RENAME_FOLDER) {
            // Rename runs in lifecycleScope. A true result reloads the list and shows
            // toast_save_success when the name is unchanged, or toast_rename_success otherwise. A
            // false result shows nothing, and an exception shows its message.
            lifecycleScope.launch {
                try {
                    val isSuccess = FileExtItemDbUtil.renameDbFolder(oldFile, newFile)
                    if (isSuccess) {
                        AppLogger.logInfo("RecordFragment", "重命名成功")
                        onAutoSearch()
                        if (oldFile.name == newFile.name) {
                            CustomToast.showThrottledText(
                                mContext,
                                getString(R.string.toast_save_success)
                            )
                        } else {
                            CustomToast.showThrottledText(
                                mContext,
                                getString(R.string.toast_rename_success)
                            )
                        }
                    }
                } catch (exception: Exception) {
                    CustomToast.showThrottledText(mContext,exception.message)
                }
            }
        }
    }

    /**
     * Records the statistics, then asks for confirmation; the delete itself happens in
     * deleteAFile.
     */
    fun onFosdDelete(fileItem: FileExtItem) {
        activity?.let {
            // 埋点，检查文件操作
            val tagId = R.string.statistic_delete
            StatisticTracker.trackFileOperate(
                it, isSelectFileFragment(), tagId
            )
        }
        // 神策埋点：
        activity?.let {
            trackTask(it,R.string.statistic_files_delete)
        }

        showDeleteAFileDialog(fileItem)
    }

    fun onFosdFolderDelete(fileItem: FileExtItem) {
        showDeleteAFolderDialog(fileItem)
    }

    /**
     * Reuses the folder dialog in RENAME_FOLDER mode with the folder as the old file. The result
     * comes back to onFolderOperateDialogMakeSure.
     */
    fun onFosdFolderRename(fileItem: FileExtItem) {
        activity?.let {
            if (isActivityRunning()) {
                if (mAddFolderDialog == null) {
                    mAddFolderDialog = FolderOperateDialog(it, this)
                }
                mAddFolderDialog?.let { dialog ->
                    dialog.setFileExtItem(fileItem)
                    val oldFile = File(fileItem.filePath)
                    dialog.setFileAndMode(oldFile, FolderOperateType.RENAME_FOLDER)
                    dialog.show()
                }
            }
        }
    }

    /**
     * Wraps the single item in a list because the folder picker reads a list of files to move from
     * the cache.
     */
    fun onFosdMove(fileItem: FileExtItem) {
        activity?.let {
            // 埋点，检查文件操作
            val tagId = R.string.statistic_move
            StatisticTracker.trackFileOperate(
                it, isSelectFileFragment(), tagId
            )
        }

        // 移动文件
        AppLogger.logInfo("RecordFragment", "onFosdMove " + fileItem.filePath)
        val list: MutableList<FileExtItem> = ArrayList()
        list.add(fileItem)

        showMoveFilesDialog(list, fileItem)
    }

    /**
     * Records the statistics and opens the rename dialog, which stores the item in mRenameCache
     * for onRenameFileDialogCallback.
     */
    fun onFosdRename(fileItem: FileExtItem) {
        activity?.let {
            // 埋点，检查文件操作
            val tagId = R.string.statistic_rename
            StatisticTracker.trackFileOperate(
                it, isSelectFileFragment(), tagId
            )
        }
        // 神策埋点：
        activity?.let {
            trackTask(it,R.string.statistic_files_rename)
        }

        showRenameFileDialog(fileItem)
    }

    /**
     * Checks the network before membership, so an offline user sees the network toast even without
     * VIP. VIP users need a file that passes isAllowCloudSave. Other users get the VIP limit
     * dialog with operate id 2.
     */
    fun onFosdSaveCloud(fileItem: FileExtItem) {
        activity?.let {
            // 埋点，检查文件操作
            val tagId = R.string.statistic_to_cloud_save
            StatisticTracker.trackFileOperate(
                it, isSelectFileFragment(), tagId
            )
        }
        // 神策埋点：
        activity?.let { trackTask(it,R.string.statistic_files_cloud_save) }

        if (!NetworkUtils.isNetworkAvailable()) {
            CustomToast.showThrottledText(
                activity,
                getString(R.string.toast_net_not_con_upload_fail)
            )
            return
        }

        activity?.let {
            if (isActivityRunning()) {
                val userInfoCache = UserInfoCache.getInstance()

                // 只有VIP用户才可以使用
                if (userInfoCache.isVip) {
                    if (!fileItem.isAllowCloudSave()) {
                        this@RecordFragment.showTips(
                            "传云端限300M以内文件",
                            {}
                        )
                        return@let
                    }

                    // The task model is created once with this fragment as listener. Starting the
                    // upload also updates the file time, clears the highlight and broadcasts,
                    // before the upload finishes.
                    if (mCloudUploadTaskModel == null) {
                        mCloudUploadTaskModel = CloudUploadTaskModel(it, this)
                    }
                    trackEventView("文档更多-上传云端弹窗")
                    mCloudUploadTaskModel?.startUpload(fileItem)
                    FileExtItemDbExtUtil.updateFileTime(fileItem.filePath)
                    // 点击云端上传，隐藏红点
                    hideRedPoint(fileItem)
                    sendUpdateFileListBroadcast()

                } else {
                    showVipLimitDialog(fileItem, it, 2)
                }
            }
        }
    }

    /**
     * Needs an attached activity and a network. Non-VIP users get the limit dialog with id 1. VIP
     * files that fail isAllowRecognize show the import limit dialog, whose callback posts the item
     * to liveRecognizeLimit; the host must be an LbBaseActivity for that cast.
     */
    fun onFosdToText(item: FileExtItem) {
        activity?.let {
            // 埋点，检查文件操作
            val tagId = R.string.statistic_to_text
            StatisticTracker.trackFileOperate(
                it, isSelectFileFragment(), tagId
            )

            if (!NetworkUtils.isNetworkAvailable()) {
                CustomToast.showThrottledText(
                    it,
                    getString(R.string.toast_net_not_con_to_txt_fail)
                )
                return
            }

            val userInfoCache = UserInfoCache.getInstance()

            // 只有VIP用户才可以使用
            if (userInfoCache.isVip) {
                if (!item.isAllowRecognize()) {
                    RecordUtil.showImportLimitDialog(it as LbBaseActivity) {
                        liveRecognizeLimit.postValue(item)
                    }
                    return
                }

                // No stored recognition file means a first run, which opens the language picker
                // right away. An existing result asks for confirmation first, with operate id 1.
                if (TextUtils.isEmpty(item.recognizeFilePath)) {
                    doRecognize(item)
                } else {
                    showReRecognizeDialog(1, item)
                }
            } else {
                showVipLimitDialog(item, it, 1)
            }
        }
    }

    /**
     * Reloads the item from the database by id and hands the fresh copy to the adapter. When no
     * row matches, the list is left unchanged.
     */
    fun onRefreshItem(item: FileExtItem) {
        val id = item.id
        val queryItem: FileExtItem? = FileExtItemDbUtil.queryItemDataById(id)
        AppLogger.logDebug("RecordFragment", "局部刷新：" + item.state + "_" + item.id)
        queryItem?.let { mFileAdapter?.updateItem(it) }
    }

    /**
     * Stops playback before renaming so the player does not hold the old path. The share-tag data
     * of the cached item is cleared before the rename is attempted, so it is cleared even when the
     * rename fails. mRenameCache must be set, or !! throws.
     */
    override fun onRenameFileDialogCallback(oldFile: File, newFile: File) {
        val oldFilePath = oldFile.absolutePath
        val newFilePath = newFile.absolutePath
        AppLogger.logInfo(
            "RecordFragment",
            "onRenameFileDialogCallback newFilePath:$newFilePath oldFilePath:$oldFilePath"
        )
        if (mFilePlayModel.isPlaying()) {
            mFilePlayModel.stop()
        }
        FileExtItemDbUtil.clearItemDataByShareTag(mRenameCache!!.fileTag)
        // On success the cached item gets the new path, a fresh createTime and no highlight, is
        // stored, and replaces its row in the adapter. On failure nothing in the database changes
        // apart from the cleared share tag.
        if (FileUtils2.renameFile(oldFilePath, newFilePath)) {
            mRenameCache?.let {
                it.filePath = newFilePath
                // 更新文件创建时间
                it.createTime = System.currentTimeMillis()
                val newItem = it.setFileHighLightState(false)
                newItem.update()
            }
            mFileAdapter?.let {
                it.updateItem(mRenameCache!!)
                invalidRecyclerEmptyView(it.getItems())
            }

            sendUpdateFileListBroadcast()
            CustomToast.showThrottledText(mContext, getString(R.string.toast_save_success))
        } else {
            CustomToast.showThrottledText(mContext, getString(R.string.toast_rename_failed))
        }
    }

    /**
     * Records a page view of the document page every time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        trackEventView("文档")
    }

    /**
     * Fixed name for this screen, the same text as TAG.
     */
    override fun getName(): String {
        return "RecordFragment"
    }

    /**
     * Turns a percentage into a seek target. For example, audioLength 90000 at 50 gives 90000 * 50
     * / 100 = 45000, divided by 1000.0 is 45.0.
     */
    override fun onSeekTo(fileItem: FileExtItem, i: Int) {
        val duration: Double = fileItem.audioLength * i / 100 / 1000.0
        mFilePlayModel.seek(duration.toFloat())
    }

    /**
     * Handles choices from the domestic share dialog. Video, Word, audio file and PDF reuse the
     * handlers shown above, ShareSrt goes to the transcript text export, and other types are
     * ignored.
     */
    override fun onShareClickCallBack(type: EnShareMenuType, item: FileExtItem) {
        //分享
        when (type) {
            EnShareMenuType.ShareVideo -> { //生成视频
                onShareSelectDialogGenerateVideo(item)
            }
            EnShareMenuType.ShareWord -> { //导出到word
                onShareSelectDialogExportWordFile(type, item)
            }
            EnShareMenuType.ShareAudioFile -> { //分享音频文件
                onShareSelectDialogShareFile(item)
            }
            EnShareMenuType.ShareSrt -> {
                onGoogleShareSelectDialogRecognizeText(type, item)
            }
            EnShareMenuType.SharePdf -> { //分享PDF
                onSharePDF(type, item)
            }
            else -> {
            }
        }
    }

    /**
     * Needs an attached, running activity. VIP users get the cloud link shared through
     * H5ShareHelper. For non-VIP users only a statistic is recorded and nothing is shared.
     */
    override fun onShareCloudTaskTaskComplete(
        item: FileExtItem,
        cloudFileInfoBean: CloudFileInfoBean
    ) {
        LoggerUtils.d("RecordFragment", "onShareCloudTaskTaskComplete $item")
        val activity = activity ?: return
        if (!isActivityRunning()) return
        if (UserInfoCache.getInstance().isVip()) {
            val helper = H5ShareHelper()
            helper.shareCloudFile(activity, item, cloudFileInfoBean)
        } else {
            ClickStatistics.trackSharePrivacyLinkVipClick(
                activity,
                item.fileType,
                enSubItemSourceType
            )

        }

    }

    /**
     * Logs the share error and shows its text as a throttled toast.
     */
    override fun onShareCloudTaskTaskFail(error: String) {
        LoggerUtils.e("RecordFragment", "onShareCloudTaskTaskFail $error")
        CustomToast.showThrottledText(activity, error)
    }

    /**
     * Shares through ShareHelper with the FRIENDS type, then records the share with the file
     * extension and clears the highlight. When the activity is not running it only logs a warning.
     */
    fun onShareSelectDialogFriends(menuType: EnShareMenuType, item: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileFragmentButtonClick(
                it,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_friends
            )
        }
        activity?.let {
            if (isActivityRunning()) {
                ShareHelper().share(
                    it,
                    menuType,
                    item,
                    ShareHelper.ShareType.FRIENDS,
                    item.fileType,
                    enSubItemSourceType
                )
                trackHdEventShare(
                    it,
                    shareTitle,
                    R.string.statistic_friends,
                    File(item.filePath).getFileExtension()
                )
                hideRedPoint(item)
            } else {
                LoggerUtils.w("RecordFragment", "onShareSelectDialogFriends fail activity == null")
            }
        }
    }

    /**
     * Opens the system share through ShareHelper when an activity is attached, then clears the
     * highlight in either case.
     */
    fun onShareSelectDialogMore(menuType: EnShareMenuType, item: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileFragmentButtonClick(
                it,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_more
            )
        }
        activity?.let {
            ShareHelper().share(
                it,
                menuType,
                item,
                ShareHelper.ShareType.SYSTEM,
                item.fileType,
                enSubItemSourceType
            )
        }
        hideRedPoint(item)
    }

    /**
     * Same flow as onShareSelectDialogFriends with the WECHAT share type: share, statistic and
     * highlight clear only while the activity is running, otherwise a warning log.
     */
    fun onShareSelectDialogWeChat(menuType: EnShareMenuType, item: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileFragmentButtonClick(
                it,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_wechat
            )
        }
        activity?.let {
            if (isActivityRunning()) {
                ShareHelper().share(
                    it,
                    menuType,
                    item,
                    ShareHelper.ShareType.WECHAT,
                    item.fileType,
                    enSubItemSourceType
                )
                trackHdEventShare(
                    it,
                    shareTitle,
                    R.string.statistic_wechat,
                    File(item.filePath).getFileExtension()
                )
                hideRedPoint(item)
            } else {
                LoggerUtils.w("RecordFragment", "onShareSelectDialogWeChat fail activity == null")
            }
        }

    }

    /**
     * Shares the audio file itself through ShareUtils.shareAudio with the export_to title, and
     * clears the highlight afterwards.
     */
    fun onShareSelectDialogShareFile(item: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileFragmentButtonClick(
                it,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_file_share
            )
        }
        activity?.let {
            val size = FileUtils2.getMb(item.filePath)
            // Files of 10 MB or more are not shared; a tip dialog is shown instead
            if (size >= 10 * 1024 * 1024) {
                // The tip dialog is created once and reused. Its button dismisses it and clears
                // the highlight, and return@let skips the share.
                if (mShareSizeTipsDialog == null) {
                    mShareSizeTipsDialog = DefaultTipDialog(it)
                }
                mShareSizeTipsDialog?.let { dialog ->
                    dialog.setTitleText(mResource.getString(R.string.warm_tips))
                    dialog.setContent(mResource.getString(R.string.share_fail_size_above_10_M))
                    dialog.setButtonText(mResource.getString(R.string.i_known))
                    dialog.setResultListener(1) {
                        mShareSizeTipsDialog?.dismiss()
                        hideRedPoint(item)
                    }
                    dialog.show()
                }
                return@let
            }

            ShareUtils.shareAudio(it, getString(R.string.export_to), item.filePath)
            hideRedPoint(item)
        }
    }

    /**
     * Subscribes to dialog and dismiss events that are keyed to this class, which is how the
     * DialogEvent objects posted in this fragment get shown and closed. The returned
     * CompositeDisposable holds both subscriptions.
     */
    override fun registerViewEvents(): CompositeDisposable {
        val disposable = CompositeDisposable()
        disposable.add(viewEventBusProvider.observeDialog(RecordFragment::class.java).subscribe {
            showDialog(it)
        })
        disposable.add(viewEventBusProvider.observeDialogDismiss(RecordFragment::class.java).subscribe {
            dismissDialog(ValueEvent(it.emitter))
        })
        return disposable
    }

    /**
     * 排序文件，当前目录
     */
    fun sortFile() {
        // Same flow as the SORT_FILE menu entry: statistics with a root or folder tag, then the
        // reused sort dialog preset to the stored style, shown only while the activity is running.
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_file_sort
            )
            if (isRootFolder()) {
                it.trackTask(R.string.statistic_files_sort)
            } else {
                it.trackTask(R.string.statistic_folder_sort)
            }
            if (isActivityRunning()) {
                if (mSortStyleSelectDialog == null) {
                    mSortStyleSelectDialog = LbSortStyleSelectDialog(it)
                }
                mSortStyleSelectDialog?.setCallback(this)
                mSortStyleSelectDialog?.setmSortStyle(AppPreferences.getInstance().fileSortStyle)
                mSortStyleSelectDialog?.show()
            }
        }
        trackHdEventClick("排序")
    }

    fun onSearch(fileNameKeyWord: String, curFolderName: String?) {
        LoggerUtils.d(
            "RecordFragment",
            "onSearch,fileNameKeyWord:$fileNameKeyWord,curFolderName:$curFolderName"
        )
        // An empty keyword lists the folder passed in. A non-empty keyword lists the current
        // folder when one is open, and otherwise loads all folders and files with forceRefresh
        // true, always with the stored sort style.
        if (TextUtils.isEmpty(fileNameKeyWord)) {
            val sortStyle = AppPreferences.getInstance().fileSortStyle
            listThisFolderAllSubFiles(sortStyle, curFolderName, null)
        } else {
            if (!TextUtils.isEmpty(curFolderFileName)) {
                listThisFolderAllSubFiles(
                    AppPreferences.getInstance().fileSortStyle,
                    curFolderFileName,
                    null
                )
            } else {
                listAllFolderAndAllSubFiles(AppPreferences.getInstance().fileSortStyle, true)
            }
        }
    }

    override fun onCancelSelect() {
    }

    fun onFileCountChange() {
    }

    override fun onFileManagerMenuDismiss() {
    }
}
