package com.obrodex.audiototext.ui.main.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.binding.FileFragmentBinding2
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.config.gotoFileBatchManagerActivity
import com.obrodex.audiototext.config.gotoFileCloudSaveActivity
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.FileExtItemCase
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.weight.StrokeSpan
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.LbShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.obrodex.audiototext.ui.main.dialog.LbFolderOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.config.scene.catalog.defaults.RecognizeLanguageStore
import com.obrodex.audiototext.ui.filemanager.ScrollPositionKeeper
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.config.filesource.FileSelectContract
import com.lordatia.audiototext.R
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * File list screen with one level of folders. mCurFolderFileName is the navigation state: null
 * shows the top-level list, a name shows that folder's contents. Every navigation step ends in
 * onAutoSearch so the adapter is reloaded for the new state.
 */
class LbFileFragment : Hilt_LbFileFragment(),
    FileManagerPopup.FileManagerMenuListener, LbSortStyleSelectDialog.SelectCallback,
    FileSelectContract.FileAdapterListener,
    RenameFileDialog.RenameFileCallback, PlaybackController.PlaybackListener,
    CloudUploadTaskModel.CloudUploadTaskListener, ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback, GoogleShareSelectDialog.ShareCallback,
    FileListLoader.ResultListener {
    /**
     * Only the last path segment of the folder (File.name), not its full path. This name is what
     * is passed to onSearch and to the batch-manager and cloud-save screens.
     */
    private var mCurFolderFileName: String? = null


    private val mEmptyViewHelper = RecognizeLanguageStore()
    private val mLayoutManagerHelper = ScrollPositionKeeper()

    private var cloudSaveHelper: CloudUploadTaskModel? = null
    private var bottomDialog: FolderOperateDialog? = null

    private var bottomSheetDialog: RenameFileDialog? = null

    private val mPlayController = PlaybackController(this)

    private lateinit var mBinding: FileFragmentBinding2

    lateinit var transientDataProvider: UseCaseBus

    private var currentItem: FileExtItem? = null
    private var shareSelectDialog: LbShareSelectDialog? = null
    private var sortStyleDialog: LbSortStyleSelectDialog? = null


    private var audioRecognizeDialog: LbAudioRecognizeDialog? = null

    private var folderOperateDialog: LbFolderOperateSelectDialog? = null


    override fun initData() {
        super.initData()
        floatMenuUseCaseObservable()
        recyclerViewUseCase()
        subscribeRecognizeResult()
    }

    override fun initView() {
        super.initView()
        initRecyclerView(mBinding.recyclerView)
        initSearchView()
        showFileManageView()
    }

    fun refreshData() {
        mBinding.searchView.setText("")
        mCurFolderFileName = null
        showFileManageView()
        onAutoSearch()
    }

    fun onAutoSearch() {
        onSearch("", mCurFolderFileName)
    }

    fun backToRootFolder() {
        mCurFolderFileName = null
        // Scroll position is saved while the folder's rows are still in the adapter, before
        // onAutoSearch replaces them.
        mLayoutManagerHelper.saveState(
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

    private fun showFileManageView() {
        if (this.isActivityRunning) {
            SoftKeyboardUtil.hideSoftKeyboard(activity)
        }
        val isRootFolder = this.isRootFolder
        // The !! throws if no emitter is available, so this must not run before it is set. Tells
        // the host whether the root list is showing.
        getViewCallbackEmitter()!!.pullParentsToRootCallBack(isRootFolder)

        mBinding.ivParentFolder.isVisible = !isRootFolder
        mBinding.viewLine2.isVisible = !isRootFolder
        mBinding.ivCloudFile.isVisible = isRootFolder
        mBinding.ivAddFolder.isVisible = true
        mBinding.ivAddFile.isVisible = true
        // The root has no parent, so its title row is made non-clickable. Inside a folder, a tap
        // always returns to the root, never to an intermediate level.
        if (isRootFolder) {
            mBinding.layoutParentFolder.setOnClickListener(null as View.OnClickListener?)
        } else {
            mBinding.layoutParentFolder.setOnClickListener { onClickTitleBarParentFile() }
        }
    }


    override fun listThisFolderAllSubFilesResult(
        folderList: List<FileExtItem>,
        fileList: List<FileExtItem>,
        hideKeyboard: Boolean?
    ) {
        // The result may be delivered off the main thread. Adapter work is posted to Main in
        // lifecycleScope, so it is dropped once the fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            if (hideKeyboard == true) {
                SoftKeyboardUtil.hideSoftKeyboard(activity)
            }
            val adapter = getRecyclerAdapter(this@LbFileFragment)
            // With no adapter attached, the result is discarded and the empty view and count stay
            // unchanged.
            if (adapter != null) {
                adapter.setFoldersAndFiles(folderList, fileList, "")
                refreshEmptyView(this@LbFileFragment, adapter.items)
                onFileCountChange()
            }
        }
    }

    override fun listAllFolderAndAllSubFilesResult(
        keyFileList: List<FileExtItem>,
        hideKeyboard: Boolean?
    ) {
        AppThreads.runOnMain {
            // Returns before hiding the keyboard, so a missing adapter leaves the keyboard as it
            // is.
            val adapter2 = getRecyclerAdapter(this) ?: return@runOnMain
            if (hideKeyboard == true) {
                SoftKeyboardUtil.hideSoftKeyboard(activity)
            }
            // An empty result still clears the adapter, so rows from the previous query do not
            // remain behind the empty view.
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
            // Runs for both empty and non-empty results so the count always matches the adapter.
            onFileCountChange()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The permission model must have the emitter before subscribePermissionReq, otherwise its
        // requests have nowhere to report.
        permissionCheckModel.setViewCallbackEmitter(viewCallbackEmitter)
        subscribePermissionReq()
    }

    override fun onClickFileManagerMenu(menu: FileManagerPopup.FileManagerMenuType) {
        val activity: FragmentActivity = this.activity ?: return
        when (menu) {
            FileManagerPopup.FileManagerMenuType.MENU_TYPE_IMPORT -> {
                StatisticTracker.trackFileOperate(
                    activity,
                    this.isSelectFileFragment,
                    R.string.statistic_import_file
                )

                if (this.isRootFolder) {
                    trackTask(activity, R.string.statistic_files_import)
                } else {
                    trackTask(activity, R.string.statistic_folder_import)
                }
                // Storage permission is requested only while the activity is running. The import
                // is handed over as the callback of that request.
                if (this.isActivityRunning) {
                    permissionCheckModel.requestStoragePermissions(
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
                    this.isSelectFileFragment,
                    R.string.statistic_file_sort
                )

                if (this.isRootFolder) {
                    trackTask(activity, R.string.statistic_files_sort)
                } else {
                    trackTask(activity, R.string.statistic_folder_sort)
                }
                if (this.isActivityRunning) {
                    // The dialog is created lazily. The callback and current sort style are set
                    // again on every show because onSortSelectFinish detaches the callback and
                    // drops the instance.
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
                    this.isSelectFileFragment,
                    R.string.statistic_batch_manager
                )
                gotoFileBatchManagerActivity(activity, mCurFolderFileName)
            }

            else -> {}
        }
    }

    /**
     * The chosen style is not applied here. The list is reloaded, and the stored sort setting is
     * what decides the order.
     */
    override fun onSortSelectFinish(sortStyle: Int) {
        if (this.sortStyleDialog != null) {
            this.sortStyleDialog!!.setCallback(null)
        }
        this.sortStyleDialog = null

        this.onAutoSearch()
    }

    fun onClickTitleBarCloudFile() {
        val activity = this.activity
        if (activity != null) {
            StatisticTracker.trackFileOperate(
                activity,
                this.isSelectFileFragment,
                R.string.statistic_cloud_save
            )
        }
        activity?.let { trackTask(it, R.string.statistic_files_cloud_list) }


        val cache = UserInfoCache.getInstance()
        // Without a login, a one-key login is posted on the bus instead of opening cloud storage.
        // Nothing here reopens the cloud screen afterwards.
        if (cache.isLogin) {
            gotoFileCloudSaveActivity(this.activity, mCurFolderFileName)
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

    fun onClickTitleBarParentFile() {
        backToRootFolder()
    }


    /**
     * Callbacks are detached so dialogs that outlive the fragment cannot call back into it. The
     * fragment is also removed from both task models' listener lists before super.onDestroy.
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
        if (this.bottomSheetDialog != null) {
            this.bottomSheetDialog!!.setListener(null)
        }
        this.bottomSheetDialog = null

        this.mPlayController.onDestroy()
        CloudUploadTaskModel.deleteListener(this)
        ShareCloudTaskModel.deleteListener(this)

        super.onDestroy()
    }

    override fun onCloudUploadTaskComplete(success: Boolean, bean: String) {
        CustomToast.showThrottledText(activity, getString(R.string.toast_the_file_is_saved_to_cloud))
    }

    override fun onCloudUploadTaskFail(error: String) {
        CustomToast.showThrottledText(activity, error)
    }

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

        // The layout binds to this fragment as its viewModel, so its members are reachable from
        // the layout.
        mBinding.viewModel = this


        return mBinding.root
    }

    override fun onFileAdapterClickPlayBtn(fileItem: FileExtItem, position: Int) {
        val activity = this.activity
        if (activity != null) {
            StatisticTracker.trackFileOperate(
                activity,
                this.isSelectFileFragment,
                R.string.statistic_play
            )
        }
        // Tapping the playing item stops it. Tapping any other item stops the current playback
        // first, so only one item plays at a time.
        if (fileItem.isPlaying) {
            this.mPlayController.stop()
        } else {
            if (this.mPlayController.isPlaying) {
                this.mPlayController.stop()
            }
            this.mPlayController.play(fileItem, position)
        }
    }

    override fun onFileAdapterClickSetBtn(fileItem: FileExtItem, position: Int) {
        // The item is published on the bus before the activity check, so it is registered even
        // when the dialog is not shown.
        this@LbFileFragment.transientDataProvider.register(FileExtItemCase(fileItem))
        val activity = this.activity
        if (activity != null) {
            StatisticTracker.trackFileOperate(
                activity,
                this.isSelectFileFragment,
                R.string.statistic_file_operate
            )
        }
        if (this.activity != null && this.isActivityRunning) {
            SoftKeyboardUtil.hideSoftKeyboard(this.activity)
            this.showFileOperateSelectDialog(fileItem)
        }
    }

    override fun onFileAdapterFolderSetBtn(fileItem: FileExtItem, position: Int) {
        val activity = this.activity
        if (activity != null) {
            StatisticTracker.trackFileOperate(
                activity,
                this.isSelectFileFragment,
                R.string.statistic_folder_operate
            )
        }
        val activity1 = this.activity
        if (activity1 != null && this.isActivityRunning) {
            SoftKeyboardUtil.hideSoftKeyboard(activity1)
            // One dialog instance is reused across folders. setArg must run before each show so it
            // acts on the tapped folder.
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
                this.isSelectFileFragment
            )
        }
        this.showShareSelectDialog(fileItem)
    }


    override fun onFileAdapterFolderItem(fileItem: FileExtItem, position: Int) {
        // Saves the root list's scroll position before the folder's contents replace it.
        mLayoutManagerHelper.saveState(
            mBinding.recyclerView.layoutManager as LinearLayoutManager?
        )
        mCurFolderFileName = File(fileItem.filePath).name

        showFileManageView()
        mBinding.titleBarText.text = StrokeSpan.createStroked(mCurFolderFileName)
        onAutoSearch()
    }

    override fun onFileAdapterFolderGotoAudioDetail(fileItem: FileExtItem) {
        val activity = this.activity
        if (activity != null) {
            StatisticTracker.trackFileOperate(
                activity,
                this.isSelectFileFragment,
                R.string.statistic_file_detail
            )
        }

        // Only statistics are recorded here, split by whether the root list or a folder is
        // showing.
        if (this.isRootFolder) {
            activity?.let { trackTask(it, R.string.statistic_files_detail) }
        } else {
            activity?.let { trackTask(it, R.string.statistic_folder_detail) }
        }
    }

}
