package com.obrodex.audiototext.v120.ui

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.binding.FragmentRecordBinding
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.FileExtItemDbExtUtil
import com.obrodex.audiototext.db.utils.ext.isAllowCloudSave
import com.obrodex.audiototext.db.utils.ext.isAllowRecognize
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.ui.adapter2.FileAdapter
import com.obrodex.audiototext.feature.file.contract.FileSelectContract
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.ui.filemanager.FileManagerMenuListener
import com.obrodex.audiototext.config.scene.catalog.RecordUtil
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.service.event.broadcast.sendUpdateFileListBroadcast
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog.SortStyle
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.file.util.FileUtils2
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog.FolderOperateType
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.dialog.showTips
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File

/**
* @Description 文件页面
*/
@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment(),
    ShareCloudTaskModel.ShareTaskListener,
    CloudUploadTaskModel.CloudUploadTaskListener,
    FileManagerMenuListener,
    PlaybackController.PlaybackListener,
    RenameFileDialog.RenameFileCallback,
    LbSortStyleSelectDialog.SelectCallback,
    FolderOperateDialog.FolderOperateCallback,
    FileSelectContract.FileAdapterListener,
    GoogleShareSelectDialog.ShareCallback,
    FileListLoader.ResultListener {

    private var mFileAdapter: FileAdapter? = null
    private lateinit var mBinding: FragmentRecordBinding
    private var mAddFolderDialog: FolderOperateDialog? = null
    /**
     * The controller reports play start and stop back to this fragment.
     */
    private val mFilePlayModel: PlaybackController = PlaybackController(this)
    private var mCloudUploadTaskModel: CloudUploadTaskModel? = null
    private var mRenameCache: FileExtItem? = null

    override fun onFilePlayStart(fileItem: FileExtItem, position: Int) {
        fileItem.setPlaying(true)
        mFileAdapter?.notifyDataSetChanged()
    }

    /**
     * Stopping also redraws the main fragment's list, so its playing marker clears too.
     */
    override fun onFilePlayStop(fileItem: FileExtItem, position: Int) {
        fileItem.setPlaying(false)
        mFileAdapter?.notifyDataSetChanged()

        // 刷新主页面的列表
        val adapter = getMainFragmentViewModel().getAdapter()
        adapter.notifyDataSetChanged()
    }

    override fun onFileSortStyleSelect(sortStyle: SortStyle) {
        val preferences = AppPreferences.getInstance()
        // The style is saved before searching so the refreshed list uses it.
        preferences.setFileSortStyle(sortStyle)
        onAutoSearch()
    }

    override fun onFloatMenuShow(fileItem: FileExtItem, isShow: Boolean) {
        mFileAdapter?.setHighlighted(fileItem, isShow)
    }

    override fun onFolderOperateDialogMakeSure(
        operateType: FolderOperateType?,
        oldFile: File,
        newFile: File
    ) {
        // An existing folder counts as success. It is still added to the database and the list
        // scrolls to the top. If mkdirs fails, only the failure toast is shown and no database
        // entry is made.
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
            // The rename runs in lifecycleScope and is cancelled with the fragment's lifecycle. A
            // false result shows no toast, and any exception's message is shown as the toast.
            lifecycleScope.launch {
                try {
                    val isSuccess = FileExtItemDbUtil.renameDbFolder(oldFile, newFile)
                    if (isSuccess) {
                        AppLogger.logInfo("RecordFragment", "重命名成功")
                        onAutoSearch()
                        // An unchanged name means only other fields were saved, so the save
                        // message is shown instead of the rename message.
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

    fun onFosdDelete(fileItem: FileExtItem) {
        activity?.let {
            // 埋点，检查文件操作
            val tagId = R.string.statistic_delete
            StatisticTracker.trackFileOperate(
                it, isSelectFileFragment, tagId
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

    fun onFosdFolderRename(fileItem: FileExtItem) {
        activity?.let {
            if (isActivityRunning) {
                // The dialog is created once and reused. The file and mode are reset on every
                // show, so an earlier add mode does not carry over.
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

    fun onFosdMove(fileItem: FileExtItem) {
        activity?.let {
            // 埋点，检查文件操作
            val tagId = R.string.statistic_move
            StatisticTracker.trackFileOperate(
                it, isSelectFileFragment, tagId
            )
        }

        // 移动文件
        AppLogger.logInfo("RecordFragment", "onFosdMove " + fileItem.filePath)
        val list: MutableList<FileExtItem> = ArrayList()
        list.add(fileItem)

        showMoveFilesDialog(list, fileItem)
    }

    fun onFosdRename(fileItem: FileExtItem) {
        activity?.let {
            // 埋点，检查文件操作
            val tagId = R.string.statistic_rename
            StatisticTracker.trackFileOperate(
                it, isSelectFileFragment, tagId
            )
        }
        // 神策埋点：
        activity?.let {
            trackTask(it,R.string.statistic_files_rename)
        }

        showRenameFileDialog(fileItem)
    }

    fun onFosdSaveCloud(fileItem: FileExtItem) {
        activity?.let {
            // 埋点，检查文件操作
            val tagId = R.string.statistic_to_cloud_save
            StatisticTracker.trackFileOperate(
                it, isSelectFileFragment, tagId
            )
        }
        // 神策埋点：
        activity?.let { trackTask(it,R.string.statistic_files_cloud_save) }

        // Both statistics above are recorded before this check, so an offline tap is still
        // counted.
        if (!NetworkUtils.isNetworkAvailable()) {
            CustomToast.showThrottledText(
                activity,
                getString(R.string.toast_net_not_con_upload_fail)
            )
            return
        }

        activity?.let {
            if (isActivityRunning) {
                val userInfoCache = UserInfoCache.getInstance()

                // 只有VIP用户才可以使用
                if (userInfoCache.isVip) {
                    if (!fileItem.isAllowCloudSave) {
                        showTips(
                            this@RecordFragment,
                            "传云端限300M以内文件",
                            {}
                        )
                        // This leaves only the let block. Nothing follows it, so the upload is
                        // skipped.
                        return@let
                    }

                    // The upload model is created on first use and reused for later uploads.
                    if (mCloudUploadTaskModel == null) {
                        mCloudUploadTaskModel = CloudUploadTaskModel(it, this)
                    }
                    trackEventView("文档更多-上传云端弹窗")
                    mCloudUploadTaskModel?.startUpload(fileItem)
                    // After the upload starts, the file time is bumped, its red point is hidden,
                    // and other lists are told to reload.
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

    fun onFosdToText(item: FileExtItem) {
        activity?.let {
            // 埋点，检查文件操作
            val tagId = R.string.statistic_to_text
            StatisticTracker.trackFileOperate(
                it, isSelectFileFragment, tagId
            )

            // This return sits inside an inline let, so it leaves onFosdToText itself. The
            // operation statistic above has already been sent.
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
                if (!item.isAllowRecognize) {
                    // When the size limit is hit, the item is posted to liveRecognizeLimit only
                    // from the dialog's callback.
                    RecordUtil.showImportLimitDialog(it as LbBaseActivity) {
                        liveRecognizeLimit.postValue(item)
                    }
                    return
                }

                // A null or empty result path means the file was never recognized. Otherwise the
                // user is asked before recognizing again.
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

    fun onRefreshItem(item: FileExtItem) {
        val id = item.id
        // The row is re-read by id. If it no longer exists, the adapter is left unchanged. The log
        // shows the passed item's state, not the stored one.
        val queryItem: FileExtItem? = FileExtItemDbUtil.queryItemDataById(id)
        AppLogger.logDebug("RecordFragment", "局部刷新：" + item.state + "_" + item.id)
        queryItem?.let { mFileAdapter?.updateItem(it) }
    }

    override fun onRenameFileDialogCallback(oldFile: File, newFile: File) {
        val oldFilePath = oldFile.absolutePath
        val newFilePath = newFile.absolutePath
        AppLogger.logInfo(
            "RecordFragment",
            "onRenameFileDialogCallback newFilePath:$newFilePath oldFilePath:$oldFilePath"
        )
        // Playback stops before the file on disk is renamed, so nothing is left playing from the
        // old path.
        if (mFilePlayModel.isPlaying()) {
            mFilePlayModel.stop()
        }
        // mRenameCache must already hold the item being renamed. Its share records are cleared
        // before the file is touched, so they are gone even when the rename below fails.
        FileExtItemDbUtil.clearItemDataByShareTag(mRenameCache!!.fileTag)
        if (FileUtils2.renameFile(oldFilePath, newFilePath)) {
            mRenameCache?.let {
                it.filePath = newFilePath
                // 更新文件创建时间
                it.createTime = System.currentTimeMillis()
                val newItem = it.setFileHighLightState(false)
                update(newItem)
            }
            mFileAdapter?.let {
                // mRenameCache was changed in place above, so the adapter receives the item
                // already carrying the new path and creation time.
                it.updateItem(mRenameCache!!)
                invalidRecyclerEmptyView(it.getItems())
            }

            sendUpdateFileListBroadcast()
            CustomToast.showThrottledText(mContext, getString(R.string.toast_save_success))
        } else {
            CustomToast.showThrottledText(mContext, getString(R.string.toast_rename_failed))
        }
    }

    override fun onResume() {
        super.onResume()
        trackEventView("文档")
    }

}
