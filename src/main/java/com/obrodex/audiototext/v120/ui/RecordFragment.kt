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
import com.obrodex.audiototext.common.broadcast.sender.sendDeleteItemBroadcast
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.core.eventbus.ViewEventBus
import com.obrodex.audiototext.core.eventbus.event.DismissConvertDialogEvent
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
import com.obrodex.audiototext.feature.filemanager.purchase.BuyPageLauncher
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
import com.obrodex.audiototext.file.util.FileUtils2
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.util.view.clickWithTrigger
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
import com.lordatia.audiototext.ui.main.activity.LbMainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment(), FileManagerPopup.FileManagerMenuListener,
    LbSortStyleSelectDialog.SelectCallback,
    FileAdapterListener, RenameFileDialog.RenameFileCallback,
    PlaybackController.PlaybackListener,
    CloudUploadTaskModel.CloudUploadTaskListener, ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback,
    GoogleShareSelectDialog.GoogleShareSelectListener, FileListLoader.ResultListener {

    companion object {
        private const val TAG = "RecordFragment"

        /**
         * Arguments are an empty bundle; no state is passed in at creation.
         */
        fun newInstance(): RecordFragment {
            val bundle = Bundle()
            val fragment = RecordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created with the fragment, which receives its playback callbacks.
     */
    private val mFilePlayModel =
        PlaybackController(this)
    private val permissionCheckModel: LbPermissionCheckModel by activityViewModels()
    private val mainFragmentViewModel: LbMainFragmentViewModel by activityViewModels()
    private val mScroller = ScrollPositionKeeper()

    @Inject
    lateinit var audioToSrtRequest: TranscribeTaskManager

    @Inject
    lateinit var transientDataProvider: UseCaseBus

    @Inject
    lateinit var viewEventBusProvider: ViewEventBus

    private val mRecognizeLanguageDataUtil = RecognizeLanguageStore()

    @Inject
    lateinit var selectRecognizeLanguageDialog: LanguagePickerHelper
    private lateinit var mBinding: FragmentRecordBinding
    private var mFileAdapter: FileAdapter? = null

    //重命名
    private var mRenameFileDialog: RenameFileDialog? = null
    private var mRenameCache: FileExtItem? = null
    private var mAddFolderDialog: FolderOperateDialog? = null

    private var mFileOperateSelectDialog: LbFileOperateSelectDialog? = null
    private var mFolderOperateSelectDialog: LbFolderOperateSelectDialog? = null
    /**
     * Results come back through this fragment's ResultListener methods.
     */
    private var fileFragmentDbUtil: FileListLoader = FileListLoader(this)
    private var mSortStyleSelectDialog: LbSortStyleSelectDialog? = null

    private var mAudioRecognizeDialog: LbAudioRecognizeDialog? = null

    private var mExportResultSelectDialog: LbExportResultSelectDialog? = null
    private var mShareToDefaultDialog: ShareToDefaultDialog? = null
    private var mShareSelectDefaultDialog: ShareSelectDefaultDialog? = null

    private var mGoogleShareSelectDialog: GoogleShareSelectDialog? = null

    private var mShareSelectDialog: LbShareSelectDialog? = null

    private var mCloudUploadTaskModel: CloudUploadTaskModel? = null
    private var mShareCloudTaskModel: ShareCloudTaskModel? = null

    private var mRecognizeLanguageSelectGoogleDialog: LbRecognizeLanguageSelectGoogleDialog? = null

    private var curFolderFileName: String? = null
    private var mShareSizeTipsDialog: DefaultTipDialog? = null

    private val liveRecognizeLimit = MutableLiveData<FileExtItem>()

    /**
     * 是否为我的资源库
     */
    private fun isSelectFileFragment(): Boolean {
        if (activity == null) {
            return false
        }

        return (activity as LbMainActivity).isVipUser()
    }


    private fun initRecyclerView(view: RecyclerView) {
        mFileAdapter = FileAdapter(requireActivity())
        mFileAdapter?.setCallback(this)

        val config = context
        view.layoutManager = LinearLayoutManager(config, LinearLayoutManager.VERTICAL, false)
        view.adapter = mFileAdapter
        // Runs only after the adapter is attached, so results have a list to land in.
        onAutoSearch()
    }


    private fun initSearchView() {
        mBinding.titleText.clickWithTrigger {
            if (isRootFolder()) {
                startActivity(Intent(context, LbFileSearchActivity::class.java))
            } else {
                // Registered before the activity starts so the folder search screen can read the
                // current folder.
                transientDataProvider.register(FileSearchEnterUseCase(getCurFolderFileName()))
                startActivity(Intent(context, LbFileSearchFolderActivity::class.java))
            }
            trackHdEventClick("搜索")
        }


    }

    private fun isRootFolder(): Boolean {
        return FileExtItemDbUtil.isRootFolder(curFolderFileName)
    }


    /**
     * 设置空文件展示按钮
     *
     * @param list 文件集合
     */
    private fun invalidRecyclerEmptyView(list: List<FileExtItem>) {

        onCurrentFileSize(list.size)

        if (mFileAdapter == null) {
            return
        }

        if (CollectionUtil.isEmpty(list)) {
            mBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
            mBinding.hintText.setText(R.string.no_history_yet_start_experience)
        } else {
            mBinding.layoutRecyclerViewEmpty.visibility = View.GONE
        }
    }


    /**
     * Playback is stopped first because the item being deleted may be the one playing.
     */
    private fun deleteAFile(item: FileExtItem) {
        if (mFilePlayModel.isPlaying) {
            mFilePlayModel.stop()
        }
        val deleteFilePath = item.filePath

        // The database row goes before the file on disk; the source file is still deleted when no
        // adapter exists.
        FileExtItemDbUtil.delete(item)

        //刷新List
        mFileAdapter?.let {
            it.removeItem(item)
            invalidRecyclerEmptyView(it.items)
        }

        //删除源文件
        FileUtils2.deleteFile(deleteFilePath)
        //toast提示删除成功
        CustomToast.showThrottled(context, getString(R.string.toast_delete_success))
        sendDeleteItemBroadcast()
    }


    private fun gotoAudioReviewActivityShareTxt(item: FileExtItem) {
        val args = AudioReviewArgItem()
        args.filePath = item.filePath
        args.firstEnter = false
        args.page = EnPage.FILE_FRAGMENT_PAGE
        args.needTranslate = true
        // The args are built first, but nothing is requested when the fragment is detached or the
        // activity is not running.
        val activity = activity ?: return
        if (!isActivityRunning()) {
            return
        }
        // The review screen is opened only through the callback, after storage permissions are
        // handled.
        permissionCheckModel.requestWithCallback(
            activity,
            AudioReviewCallback(activity, this, args, item),
            *LbPermissionCheckModel.storagePermissions
        )
    }


    private fun doRecognize(item: FileExtItem) {
        // Runs in lifecycleScope, so a pending dialog launch is cancelled once the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch {
            // Domestic builds get the Google-style language dialog and other builds get the
            // default one; the two branches go by the build, not the user.
            if (ChannelHelper.isDomesticBuild()) {
                showRecognizeLanguageSelectGoogleDialog(item)
            } else {
                showRecognizeLanguageSelectDialog(item)
            }
        }
    }

    /**
     * Closes this fragment's own dialog, then posts an event so any other holder of a convert
     * dialog closes too.
     */
    private fun dismissConvertDialog() {
        DialogHelper.dismissSafely(mAudioRecognizeDialog)
        viewEventBusProvider.post(DismissConvertDialogEvent(this))
    }

    private fun floatMenuUseCaseObservable() {
        // The subscription is handed to subscribeOnLifecycle so it does not outlive the fragment.
        val disposable = transientDataProvider.observe(FloatMenuUseCase::class.java)
            .subscribe(FloatMenuUseCaseConsumer(this))
        subscribeOnLifecycle(disposable)
    }

    private fun getDefaultFolder(): File {
        // The folder name is a localized string, so the default path differs per locale: root "/r"
        // with name "New" gives "/r/New".
        val folderName = getString(R.string.dialog_folder_add_folder)
        val path = FilePaths.getRootFolderPath() + File.separator + folderName
        return File(path)
    }

    /**
     * Follows isSelectFileFragment(), so the source type reported to the buy page tracks the same
     * flag.
     */
    private fun getEnSubItemSourceType(): EnSubItemSourceType {
        return if (isSelectFileFragment()) EnSubItemSourceType.FILE_LIBRARY else EnSubItemSourceType.RECENTLY_USED
    }

    /**
     * Chosen by the same flag as the source type above.
     */
    private fun getShareTitle(): Int {
        return if (isSelectFileFragment()) R.string.statistic_library_title else R.string.statistic_main_fragment
    }

    /**
     * Reads the saved recognize result and tolerates one stray trailing character: "[...],"
     * becomes "[...]". Only one character is ever dropped, so "[...],\n" still fails to parse.
     */
    private fun getTrimRecognizeResult(item: FileExtItem): String {
        var json = FileRWExtUtil.readText(item.recognizeFilePath)
        // 结尾不是 "]" 时去掉最后一个字符
        if (!json.endsWith("]")) {
            json = json.substring(0, json.length - 1)
        }
        // Any parse failure yields an empty list, so the method then returns "" instead of
        // throwing.
        val list: List<DubbingData> = try {
            Gson().fromJson(json, object : TypeToken<List<DubbingData>>() {}.type)
        } catch (e: Exception) {
            ArrayList()
        }
        val sb = StringBuilder()
        // Each element's toString() is appended with no separator between entries.
        for (data in list) {
            sb.append(data)
        }
        return sb.toString()
    }

    private fun gotoBuyActivity(type: EnShareMenuType, item: FileExtItem) {
        AppLogger.info(TAG, "gotoBuyActivity " + item.fileType)
        BuyPageLauncher.launch(
            activity,
            type,
            item.fileType,
            getEnSubItemSourceType(),
            BuyPageLauncher.resolveFileCategory(item.fileType)
        )
    }

    private fun hideBottomBar() {
        transientDataProvider.register(BottomBarVisibleUseCase(false))
    }

    private fun hideRedPoint(item: FileExtItem) {
        // Clearing the highlight also resets createTime to now before the row is saved.
        item.createTime = System.currentTimeMillis()
        item.setFileHighLightState(false).update()
        // The whole list is redrawn, since the changed item's position is not tracked here.
        mFileAdapter?.notifyDataSetChanged()
    }
}
