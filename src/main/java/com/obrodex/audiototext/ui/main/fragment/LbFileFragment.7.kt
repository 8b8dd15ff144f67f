package com.obrodex.audiototext.ui.main.fragment

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.binding.FileFragmentBinding2
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.FileExtItemDbExtUtil
import com.obrodex.audiototext.db.utils.ext.isAllowCloudSave
import com.obrodex.audiototext.db.utils.ext.isAllowRecognize
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.ui.adapter2.FileAdapter
import com.obrodex.audiototext.module.file.select.FileSelectContract
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup
import com.obrodex.audiototext.config.scene.catalog.RecordUtil
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.service.cloud.broadcast.sendCloudSaveBroadcast
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.ui.main.dialog.LbFolderOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.weight.StrokeSpan
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog.FolderOperateType
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.LbShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.dialog.showTips
import com.obrodex.audiototext.weight.toast.ToastUtil2
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject
import kotlin.math.abs

@AndroidEntryPoint
class LbFileFragment : Hilt_LbFileFragment(),
    FileSelectContract.FileAdapterListener, LbSortStyleSelectDialog.SelectCallback,
    FileManagerPopup.FileManagerMenuListener, RenameFileDialog.RenameFileCallback,

    PlaybackController.PlaybackListener, CloudUploadTaskModel.CloudUploadTaskListener,
    ShareCloudTaskModel.ShareTaskListener, FolderOperateDialog.FolderOperateCallback,
    GoogleShareSelectDialog.ShareCallback, FileListLoader.ResultListener {

    private var currentItem: FileExtItem? = null

    private lateinit var mBinding: FileFragmentBinding2

    private var audioRecognizeDialog: LbAudioRecognizeDialog? = null
    private var shareSelectDialog: LbShareSelectDialog? = null
    private var googleShareDialog: GoogleShareSelectDialog? = null

    private var sortStyleDialog: LbSortStyleSelectDialog? = null
    private var folderOperateDialog: LbFolderOperateSelectDialog? = null

    private var bottomDialog: FolderOperateDialog? = null

    private var fileListPresenter2: FileAdapter? = null

    @Inject
    lateinit var transientDataProvider: UseCaseBus

    private var cloudSaveHelper: CloudUploadTaskModel? = null

    override fun onFileAdapterStopRecognizeBtn(fileItem: FileExtItem, position: Int) {
        // The click is tracked before the cancel dialog opens, whether or not the user confirms.
        trackHdEventButtonClick(
            activity,
            getShareTitle(),
            R.string.statistic_stop_translate_dialog_2,
            R.string.statistic_stop_translate
        )
        showCancelRecognizeDialog(fileItem)
    }

    fun onFileCountChange() {
        val fileCount = FileExtItemDbUtil.getFileCount()
        when {
            // Counts of 999 or more show as "(999+)"; otherwise the exact count, e.g. 42 gives
            // "(42)".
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
     * Progress callbacks are throttled: the row is refreshed only when the new position differs
     * from the stored one by more than 500, e.g. stored 1000 and new 1400 is skipped, new 1600 is
     * stored and redrawn. A null item counts as position 0 and is passed through as the change
     * payload.
     */
    override fun onFilePlayProcess(item: FileExtItem?, curPos: Long, position: Int) {
        // 播放进度回调 计算间隔
        if (abs(curPos - (item?.curPos ?: 0L)) > 500) {
            item?.curPos = curPos
            fileListPresenter2?.notifyItemChanged(position, item)
        }
    }

    override fun onFilePlayStart(fileItem: FileExtItem, position: Int) {
        fileItem.playing = true
        fileListPresenter2?.notifyDataSetChanged()
    }

    override fun onFilePlayStop(fileItem: FileExtItem, position: Int) {
        fileItem.playing = false
        fileListPresenter2?.notifyDataSetChanged()
        // The main fragment's adapter is refreshed too, so its playback state stops as well.
        getMainFragmentViewModel().adapter.notifyDataSetChanged()// 更新播放界面状态

    }

    override fun onFileSortStyleSelect(sortStyle: LbSortStyleSelectDialog.SortStyle) {
        // The chosen style is saved first, then the list is reloaded.
        AppPreferences.getInstance().setFileSortStyle(sortStyle)
        onAutoSearch() // 重新排列
    }

    override fun onFloatMenuShow(fileItem: FileExtItem, highlighted: Boolean) {
        fileListPresenter2?.setHighlighted(fileItem, highlighted)
    }

    override fun onFolderOperateDialogMakeSure(
        operateType: FolderOperateType?,
        oldFile: File,
        newFile: File
    ) {
        // An existing folder is still registered in the database; a new one is registered only if
        // mkdirs succeeds, otherwise a failure toast is shown.
        if (operateType == FolderOperateType.ADD_FOLDER) {
            // 添加文件夹
            if (newFile.exists()) { // 文件已存在
                FileExtItemDbUtil.addDbFolder(newFile)
                onAutoSearch()
                ToastUtil2.showThrottledText(
                    mContext,
                    getString(R.string.add_folder_success)
                )
                // Scrolls to the top after the list reload.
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
                // Any exception's message is shown as a toast; a false result shows nothing.
                try {
                    val isSuccess = FileExtItemDbUtil.renameDbFolder(oldFile, newFile)
                    if (isSuccess) {
                        AppLogger.i("FileFragment", "重命名成功")
                        onAutoSearch()
                        // An unchanged name is reported as a save rather than a rename.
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

    fun onFosdFolderRename(fileItem: FileExtItem) {
        activity?.let {
            // The dialog is only shown while the activity is running; one instance is reused and
            // rebound to the current item each time.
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

    fun onFosdMove(fileItem: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_move
            )
        }
        AppLogger.i("FileFragment", "onFosdMove " + fileItem.filePath)
        // The move dialog takes a list, so the single item is wrapped in one.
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

    fun onFosdSaveCloud(fileItem: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileOperate(
                it,
                isSelectFileFragment(),
                R.string.statistic_to_cloud_save
            )
            trackTask(it, R.string.statistic_files_cloud_save)
        }

        // The operation is tracked before the network check, so offline attempts are still
        // counted.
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
                // isVip() is compared with true, so a null result is handled as non-VIP.
                if (userInfo.isVip() == true) {
                    if (!isAllowCloudSave(fileItem)) {
                        showTips("传云端限300M以内文件") {}
                    } else {
                        // Created once on first use and reused, keeping the activity it was first
                        // built with.
                        if (cloudSaveHelper == null) {
                            cloudSaveHelper = CloudUploadTaskModel(activity, this)
                        }
                        // After the upload starts, the file time is updated, the red point hidden
                        // and a cloud save broadcast sent, in that order.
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
                return
            }
            val userInfo = UserInfoCache.getInstance()
            // A null isVip() result falls into the non-VIP branch, the same as in cloud save.
            if (userInfo.isVip() == true) {
                if (!isAllowRecognize(item)) {
                    // Over the recognition limit, the dialog's callback posts the item to the
                    // limit live data, and this method returns without recognizing.
                    RecordUtil.showImportLimitDialog(activity as LbBaseActivity) {
                        getLiveRecognizeLimit().postValue(item)
                    }
                    return
                }
                // TextUtils.isEmpty is true for both null and "", so an item with no recognition
                // output goes straight to recognition; otherwise the user must confirm a re-run.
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
        // Re-reads the row from the database by id so the list shows stored state rather than the
        // caller's object; if no row is found, nothing is updated.
        val copy = FileExtItemDbUtil.queryItemDataById(item.id)
        AppLogger.d("FileFragment", "局部刷新：" + item.state + "_" + item.id)
        copy?.let { fileListPresenter2?.updateItem(it) }
    }

}
