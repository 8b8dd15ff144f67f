package com.obrodex.audiototext.v120.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrodex.audiototext.binding.FragmentRecordBinding
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel.ShareTaskListener
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel.CloudUploadTaskListener
import com.obrodex.audiototext.common.NavigatorManager
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.ui.adapter2.FileAdapter
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup.FileManagerMenuListener
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup.FileManagerMenuType
import com.obrodex.audiototext.ui.filemanager.ScrollPositionKeeper
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.FileExtItemCase
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.provider.TransientDataProvider
import com.obrodex.audiototext.ui.main.dialog.LbFolderOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog.SelectCallback
import com.obrodex.audiototext.ui.main.util.FileListLoader.ResultListener
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.runc.media.PlaybackController.PlaybackListener
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.weight.StrokeSpan
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog.FolderOperateCallback
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog.ShareCallback
import com.obrodex.audiototext.weight.dialog.RenameFileDialog.RenameFileCallback
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject
import kotlin.math.abs

@AndroidEntryPoint
class RecordFragment : BaseFragment(),
    FileManagerMenuListener,
    SelectCallback,
    FileAdapterListener,
    PlaybackListener,
    CloudUploadTaskListener,
    FolderOperateCallback,
    RenameFileCallback,
    ShareCallback,
    ShareTaskListener,
    ResultListener{

    private lateinit var mBinding: FragmentRecordBinding

    private var mFolderOperateSelectDialog: LbFolderOperateSelectDialog? = null
    private var mSortStyleSelectDialog: LbSortStyleSelectDialog? = null
    private val mFilePlayModel = PlaybackController(this)
    private val mScroller = ScrollPositionKeeper()
    var mFileAdapter: FileAdapter? = null
    private var curFolderFileName: String? = null

    @Inject
    lateinit var transientDataProvider: TransientDataProvider

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = FragmentRecordBinding.inflate(inflater)
        // The binding is given this fragment so layout click handlers can call its public methods.
        mBinding.recordFragment = this
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The permission model is attached to the view callback emitter before subscribing, so its
        // requests have somewhere to be delivered.
        permissionCheckModel.attach(viewCallbackEmitter)
        subscribePermissionReq()
    }

    override fun listThisFolderAllSubFilesResult(
        folderList: List<FileExtItem>,
        fileList: List<FileExtItem>,
        hideInput: Boolean?,
    ) {
        // Adapter and keyboard work is posted to the main thread. Because it runs in
        // lifecycleScope, a result that arrives after the view's lifecycle is destroyed is
        // dropped.
        lifecycleScope.launch(Dispatchers.Main) {
            if (hideInput == true) {
                SoftKeyboardUtil.hideSoftKeyboard(activity)
            }
            // With no adapter the result is discarded entirely, so the empty view and the file
            // count are not updated either.
            mFileAdapter?.let { adapter ->
                adapter.setFoldersAndFiles(
                    folderList,
                    fileList,
                    ""
                )
                // The empty view and the count are read from the adapter's items, so they must run
                // after setFoldersAndFiles has replaced them.
                invalidRecyclerEmptyView(adapter.items)
                onFileCountChange()
            }
        }
    }

    override fun onClickFileManagerMenu(menu: FileManagerMenuType) {
        activity?.let {
            when (menu) {
                FileManagerMenuType.IMPORT -> {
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
                    // The permission request and the dialog are skipped when the activity is not
                    // running, but the statistics above are still recorded.
                    if (isActivityRunning()) {
                        // Navigation happens only inside the permission callback, after the
                        // request goes through.
                        permissionCheckModel.requestPermission(it) {
                            NavigatorManager.gotoFileImportActivity(it, this, menu)
                        }
                    }
                }
                FileManagerMenuType.ADD_FOLDER -> {
                    trackTask(it, R.string.statistic_files_menu_add_folder)
                    showAddFolderOperateDialog()
                }
                FileManagerMenuType.RANK -> {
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
                        // The dialog is built once and reused. The callback and the saved sort
                        // style are reapplied on every show so it reflects the current preference.
                        if (mSortStyleSelectDialog == null) {
                            mSortStyleSelectDialog = LbSortStyleSelectDialog(it)
                        }
                        mSortStyleSelectDialog?.setCallback(this)
                        mSortStyleSelectDialog?.setmSortStyle(AppPreferences.getInstance().fileSortStyle)
                        mSortStyleSelectDialog?.show()
                    }
                }
                FileManagerMenuType.MANAGER -> {
                    StatisticTracker.trackFileOperate(
                        it,
                        isSelectFileFragment(),
                        R.string.statistic_batch_manager
                    )
                    // curFolderFileName is null while at the root folder unless a folder was
                    // opened earlier.
                    NavigatorManager.gotoFileBatchManagerActivity(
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
     * The file count is refreshed on every page change, regardless of position.
     */
    fun notifyCurFragmentChange(position: Int) {
        onFileCountChange()
        // Playback survives only while position is 1. Switching to any other page stops it.
        if (position != 1) {
            if (mFilePlayModel.isPlaying()) {
                mFilePlayModel.stop()
            }
        }
    }

    fun onAutoSearch() {
        // An empty query lists everything in the current folder. A null folder name is passed
        // through unchanged.
        onSearch("", curFolderFileName)
    }

    fun onActivityPause() {
        if (mFilePlayModel.isPlaying()) {
            mFilePlayModel.stop()
        }
    }

    /**
     * 文件列表适配器回调
     */
    override fun onFileAdapterClickPlayBtn(fileItem: FileExtItem, index: Int) {
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_play
            )
        }
        // Tapping the playing row stops it. Tapping another row first stops whatever is playing,
        // so at most one item plays at a time.
        if (fileItem.isPlaying()) {
            mFilePlayModel.stop()
        } else {
            if (mFilePlayModel.isPlaying()) {
                mFilePlayModel.stop()
            }
            mFilePlayModel.play(fileItem, index)
        }
    }

    override fun onFileAdapterClickShareBtn(fileItem: FileExtItem, position: Int) {
        activity?.let {
            StatisticTracker.trackMainActivityShareOperate(it, isSelectFileFragment())
        }
        showShareSelectDialog(fileItem)
    }

    override fun onFileAdapterClickSetBtn(fileItem: FileExtItem, position: Int) {
        // The item is posted before the running check, so it is published even when the dialog is
        // not shown.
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

    override fun onFileAdapterFolderItem(fileItem: FileExtItem, position: Int) {
        // The scroll position is captured before the list is replaced with the folder's contents.
        mScroller.saveState(mBinding.recyclerView.layoutManager as LinearLayoutManager?)
        // Folder items must carry a filePath; a null path throws here.
        val folderPath: String = fileItem.filePath!!
        val folderPathFile = File(folderPath)
        // Only the last path segment is kept. Search, batch management and the cloud screen all
        // receive this bare name as the current folder.
        curFolderFileName = folderPathFile.name
        showFileManageView()
        mBinding.titleBarText.text = StrokeSpan.createStroked(curFolderFileName)
        onAutoSearch()
    }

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
                // The same folder dialog is reused; setArg rebinds it to the tapped folder each
                // time.
                if (mFolderOperateSelectDialog == null) {
                    mFolderOperateSelectDialog = LbFolderOperateSelectDialog(it)
                }
                mFolderOperateSelectDialog?.setArg(fileItem)
                mFolderOperateSelectDialog?.show()
            }
        }
    }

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

    override fun onFileAdapterStopRecognizeBtn(fileItem: FileExtItem, position: Int) {
        trackHdEventButtonClick(
            activity,
            getShareTitle(),
            R.string.statistic_stop_translate_dialog_2,
            R.string.statistic_stop_translate
        )
        showCancelRecognizeDialog(fileItem)
    }

    override fun onFilePlayProcess(item: FileExtItem?, curPos: Long, progress: Int) {
        // A null item, or one with no stored position, is measured from 0. The first refresh then
        // happens once curPos passes 500.
        val itemPos = item?.curPos ?: 0L

        // Only refresh the row once the playback position has moved noticeably
        if (abs(curPos - itemPos) > 500) {
            item?.let {
                it.curPos = curPos
            }
            // The progress argument is used as the adapter position. A null item gives a null
            // payload, so the whole row rebinds instead of a partial update.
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
        // When logged out, a one-key login request is posted instead of navigating. The cloud
        // screen is not opened afterwards by this method.
        if (UserInfoCache.getInstance().isLogin()) {
            NavigatorManager.gotoFileCloudSaveActivity(activity, curFolderFileName)
        } else {
            transientDataProvider
                .post(OneKeyOperateUseCase(AliLoginType.OneKeyLogin))
        }
        trackHdEventClick("传云端")
    }


    override fun onCloudUploadTaskFail(error: String) {
        CustomToast.showText(activity, error)
    }

    override fun onCloudUploadTaskComplete(isUploadToZip: Boolean, bean: String) {
        CustomToast.showText(
            activity,
            this@RecordFragment.getString(R.string.toast_the_file_is_saved_to_cloud)
        )
    }

    fun onClickTitleBarGoogleAddFolder() {
        activity?.let {
            trackTask(it, R.string.statistic_files_add_folder)
        }
        showAddFolderOperateDialog()
        trackHdEventClick("新建文件夹")
    }

    fun manageFile() {
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_batch_manager
            )
            NavigatorManager.gotoFileBatchManagerActivity(it, curFolderFileName)
        }
        trackHdEventClick("文件管理")

    }
}
