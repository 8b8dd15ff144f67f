package com.lordatia.audiototext.ui.main.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrodex.audiototext.binding.FragmentHomeBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.FileExtItemCase
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.ext.view.setVisible
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.ui.adapter2.FileAdapter
import com.obrodex.audiototext.ui.filemanager.ScrollPositionKeeper
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper
import com.obrodex.audiototext.ui.main.dialog.LbFileOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.ui.record.dialog.LbExportResultSelectDialog
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager
import com.obrodex.audiototext.v120.util.AnimationUtils
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.dialog.share.ShareSelectDefaultDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import com.lordatia.audiototext.ui.pay.dialog.HomePayDialog
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Home page fragment. It shows recent files or the contents of one folder, plays audio, and opens
 * the file, share, rename and folder dialogs through the callbacks it implements.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(),
    LbSortStyleSelectDialog.SelectCallback, FileAdapterListener,
    RenameFileDialog.RenameFileCallback, PlaybackController.PlaybackListener,
    ShareCloudTaskModel.ShareTaskListener, CloudUploadTaskModel.CloudUploadTaskListener,
    FolderOperateDialog.FolderOperateCallback, GoogleShareSelectDialog.ShareCallback,
    FileListLoader.ResultListener {

    @Inject
    lateinit var transientDataProvider: UseCaseBus

    @Inject
    lateinit var dataCallbackEventBus: EventBus

    // --- 服务和模型依赖 ---
    @Inject
    lateinit var audioToSrtRequest: TranscribeTaskManager

    @Inject
    lateinit var languagePickerHelper: LanguagePickerHelper

    @Inject
    lateinit var profileUserInfo: UserInfoCache

    private val mainFragmentViewModel by viewModels<LbMainFragmentViewModel>()

    private val permissionCheckModel by viewModels<LbPermissionCheckModel>()

    // --- 视图与状态管理 ---
    private lateinit var mBinding: FragmentHomeBinding
    private var progressDialog: DefaultTipDialog? = null
    private var fileOperateDialog: LbFileOperateSelectDialog? = null
    private var selectedFileItem: FileExtItem? = null
    private var homePayDialog: HomePayDialog? = null
    private var exportResultDialog: LbExportResultSelectDialog? = null
    private var shareSelectDefaultDialog: ShareSelectDefaultDialog? = null
    private var cloudUploadTaskModel: CloudUploadTaskModel? = null
    private var fileAdapter: FileAdapter? = null
    /**
     * The fragment is the playback listener, so the player reports play and stop back here for the
     * item list.
     */
    private val audioPlayer = PlaybackController(this)
    private var lastRefreshTime: Long = 0

    // --- 数据状态 ---
    private val dataSource = ScrollPositionKeeper()
    private var curFolderName: String? = null
    private var isFirstLoad: Boolean? = null

    /**
     * Created lazily because it reads mBinding. It may only be touched after onCreateView. Each
     * cycle fades alpha 1 to 0.3 to 1 over 1000 ms and repeats until cancelled.
     */
    private val redPointAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(mBinding.ivLabelFree, View.ALPHA, 1f, 0.3f, 1f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
        }
    }

    /**
     * 从数据库加载数据，加载最近文件的十条数据
     */
    fun requestHistoryFileDb() {
        // Bound to lifecycleScope, so the job is cancelled with the fragment.
        lifecycleScope.launch(Dispatchers.Main) {
            val fileLimit = 10
            // Returns at most fileLimit (10) recent items.
            val dbFileList: List<FileExtItem> = FileExtItemDbUtil.listHistoryFiles(fileLimit)
            // 更新UI
            fileAdapter?.apply {
                replaceItems(dbFileList)
            }
            onRecyclerDataChanged(dbFileList)
        }
    }

    fun getHomePayDialog() = homePayDialog

    override fun initData() {
        super.initData()
        recyclerViewUseCase()
        subscribeRecognizeResult()
    }

    override fun initView() {
        super.initView()
        redPointAnimator.start()

        permissionCheckModel.bindViewCallback(viewCallbackEmitter)
        mainFragmentViewModel.bindViewCallback(viewCallbackEmitter)
        subscribePermissionReq()

        initBanner()
        refreshVipBtn()
        bindClickListeners()
        initRecyclerView(mBinding.mRecyclerView)
        showFileManageView()
        // 用户信息变化时刷新会员按钮和横幅
        val disposable = transientDataProvider.useCase(UserInfoBeanUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refreshVipBtn()
                refreshBanner()
            }
        // Registered with subscribeOnLifecycle rather than kept in a field.
        subscribeOnLifecycle(disposable)
        mBinding.ivLabelFree.setVisible(false)
        AnimationUtils.heartBeatStart(mBinding.imageHomeStartToBuyGo)
        showUserEvaluateDialog()
    }

    override fun listAllFolderAndAllSubFilesResult(
        keyFileList: List<FileExtItem>,
        hideKeyboard: Boolean?
    ) {
        // The loader callback may arrive off the main thread, so adapter and view work is posted
        // to main.
        AppThreads.runOnMain {
            // If the adapter is not created yet, nothing happens, not even hiding the keyboard.
            fileAdapter?.let { adapter ->
                if (hideKeyboard == true) {
                    SoftKeyboardUtil.hideSoftKeyboard(activity)
                }
                // An empty result clears the adapter and shows the empty layout. Any result hides
                // that layout again.
                if (CollectionUtil.isEmpty(keyFileList)) {
                    adapter.setFiles(ArrayList(), "")
                    mBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
                } else {
                    mBinding.layoutRecyclerViewEmpty.visibility = View.GONE
                    adapter.setFiles(keyFileList, "")
                }
                onFileCountChange()
            }
        }
    }

    override fun listThisFolderAllSubFilesResult(
        folderList: List<FileExtItem>,
        fileList: List<FileExtItem>,
        hideKeyboard: Boolean?
    ) {
        // Unlike the all-folders result, the keyboard is hidden here even when fileAdapter is
        // null.
        lifecycleScope.launch(Dispatchers.Main) {
            if (hideKeyboard == true) {
                SoftKeyboardUtil.hideSoftKeyboard(activity)
            }

            fileAdapter?.let { _fileAdapter ->
                // 只显示前10个文件
                val displayList = fileList.take(10)

                _fileAdapter.replaceItems(displayList)
                // Capped again, so the data-changed callback never receives more than 10 items.
                onRecyclerDataChanged(_fileAdapter.getItems().take(10))
                onFileCountChange()
            }
        }
    }

    /**
     * 切换页面时刷新列表，离开首页时停止播放
     */
    fun notifyCurFragmentChange(newPageIndex: Int) {
        // Any page switch re-runs the search for the current folder. Playback stops only when
        // leaving page 0.
        onFileCountChange()
        onAutoSearch()
        if (newPageIndex != 0) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        permissionCheckModel.bindViewCallback(viewCallbackEmitter)
        subscribePermissionReq()
    }

    fun onActivityPause() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop()
        }
    }

    fun onAutoSearch() {
        // An empty query lists everything in curFolderName, which stays null until a folder is
        // opened.
        onSearch("", curFolderName)
    }

    override fun onCloudUploadTaskComplete(
        isSerFile: Boolean,
        bean: String
    ) {
        // Throttled, so repeated completions do not stack toasts.
        CustomToast.showThrottledText(
            activity,
            getString(R.string.toast_the_file_is_saved_to_cloud)
        )
    }

    override fun onCloudUploadTaskFail(error: String) {
        CustomToast.showThrottledText(activity, error)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // mBinding is assigned only here. Every later use of it, including redPointAnimator,
        // depends on this running first.
        mBinding = FragmentHomeBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animator repeats infinitely and stops only when cancelled.
        redPointAnimator.cancel()
    }

    override fun onFileAdapterClickPlayBtn(fileItem: FileExtItem, position: Int) {
        activity?.run {
            StatisticTracker.trackFileOperate(
                activity = this,
                isSelectFileFragment(),
                selectContentId = R.string.statistic_play
            )
        }

        /**
         * 播放
         */
        if (fileItem.isPlaying) {
            // Tapping the item that is already playing acts as a toggle and only stops it.
            audioPlayer.stop()
        } else {
            // Any other track is stopped first, so only one file plays at a time.
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop()
            }
            audioPlayer.play(fileItem, position)
        }
    }

    override fun onFileAdapterClickSetBtn(fileItem: FileExtItem, position: Int) {
        // The selected item is put on the UseCaseBus before the dialog opens. This happens even
        // when the dialog is not shown.
        transientDataProvider.register(FileExtItemCase(fileItem))
        activity?.run {
            StatisticTracker.trackFileOperate(
                activity = this,
                isSelectFileFragment(),
                selectContentId = R.string.statistic_file_operate
            )
        }
        /**
         * 文件选项弹窗
         */
        activity?.let { fragmentActivity ->
            if (isActivityRunning()) {
                SoftKeyboardUtil.hideSoftKeyboard(fragmentActivity)
                showFileOperateSelectDialog(fileItem)
                trackEventView(getString(R.string.statistic_file_more))
            }
        }
    }

    override fun onFileAdapterClickShareBtn(fileItem: FileExtItem, position: Int) {
        activity?.run {
            StatisticTracker.trackMainActivityShareOperate(
                activity = this,
                isSelectFileFragment()
            )
        }
        showShareSelectDialog(fileItem)
    }

    override fun onFileAdapterFolderGotoAudioDetail(fileItem: FileExtItem) {
        activity?.run {
            StatisticTracker.trackFileOperate(
                this@run,
                isSelectFileFragment(),
                R.string.statistic_file_detail
            )
        }
        /**
         * 根目录和子文件夹分别记录统计
         */
        if (isRootFolder()) {
            activity?.let {
                trackTask(
                    it, R.string.statistic_files_detail
                )
            }
        } else {
            activity?.let {
                trackTask(
                    it, R.string.statistic_folder_detail
                )
            }
        }
    }

    /**
     * 处理文件夹点击事件
     */
    override fun onFileAdapterFolderItem(fileItem: FileExtItem, position: Int) {
        /**
         * 记录当前列表的滚动位置
         */
        val linearLayoutManager = mBinding.mRecyclerView.layoutManager as LinearLayoutManager?
        dataSource.saveState(linearLayoutManager)
        // The scroll position is saved before the folder changes, so the parent list's position is
        // kept. The folder name comes from the item's file path.
        val folderName = FileExtItemDbUtil.getDbFolderName(File(fileItem.filePath))
        // Must be set before onAutoSearch, which searches in curFolderName.
        curFolderName = folderName
        showFileManageView()
        onAutoSearch()
    }
}
