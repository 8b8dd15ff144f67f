package com.lordatia.audiototext.ui.main.fragment

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.Fb3v.N3yu.share.H5ShareHelper
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.common.broadcast.file.FileListBroadcast
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.databinding.FragmentHomeBinding
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.filemodule.callback.FileSelectContract
import com.obrodex.audiototext.ui.adapter2.FileAdapter
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.language.ClickStatistics
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean
import com.obrodex.audiototext.ui.main.dialog.LbFolderOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.file.util.FileUtils2
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.io.File
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch

class HomeFragment : Hilt_HomeFragment(),
    LbSortStyleSelectDialog.SelectCallback,
    FileSelectContract.FileAdapterListener,
    RenameFileDialog.RenameFileCallback,
    PlaybackController.PlaybackListener,
    CloudUploadTaskModel.CloudUploadTaskListener,
    ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback,
    GoogleShareSelectDialog.ShareCallback,
    FileListLoader.ResultListener {

    private lateinit var mBinding: FragmentHomeBinding
    private val fileDataProvider: CloudUploadTaskModel by lazy { CloudUploadTaskModel.getInstance() }
    @Inject lateinit var viewEventBusProvider: EventBus
    @Inject lateinit var useCaseBus: UseCaseBus
    private var isFirstLoad: Boolean? = true
    private var progressDialog: DefaultTipDialog? = null
    private var fileAdapter: FileAdapter? = null
    private var selectedFileItem: FileExtItem? = null
    private var curFolderName: String? = null
    private var folderOperateDialog: LbFolderOperateSelectDialog? = null
    private var shareCloudTaskModel: ShareCloudTaskModel? = null
    private val permissionCheckModel by lazy(LazyThreadSafetyMode.NONE){
    }
    private val audioPlayer = PlaybackController()

    override fun onFileAdapterFolderSetBtn(fileItem: FileExtItem, position: Int) {
        activity?.let {
            StatisticTracker.trackFileOperate(it, isSelectFileFragment, R.string.statistic_folder_operate)
        }
        activity?.let {
            // The dialog is shown only while the activity is running.
            if(isActivityRunning()){
                SoftKeyboardUtil.hideSoftKeyboard(it)
                // One dialog instance is created lazily and reused. setArg is called before every
                // show so it always acts on the tapped item.
                if (folderOperateDialog == null) {
                    folderOperateDialog = LbFolderOperateSelectDialog(it)
                }
                folderOperateDialog?.setArg(fileItem)
                folderOperateDialog?.show()
            }
        }
    }

    override fun onFileAdapterStopRecognizeBtn(fileItem: FileExtItem, position: Int) {
        trackHdEventButtonClick(activity, shareTitle,R.string.statistic_stop_translate_dialog_2,R.string.statistic_stop_translate)
        showCancelRecognizeDialog(fileItem)
    }

    override fun onFilePlayProcess(item: FileExtItem?, curPos: Long, i: Int) {
        // Progress is pushed to the list only when it moves more than 500 from the stored
        // position, which limits rebinding. With a stored 1000, a report of 1400 is ignored and
        // 1600 triggers it. A null item counts as 0, so a large value still rebinds with a null
        // payload.
        if(abs(curPos - (item?.curPos ?: 0L) ) > 500){
            item?.curPos = curPos
            fileAdapter?.notifyItemChanged(i, item)
        }
    }

    override fun onFilePlayStart(fileItem: FileExtItem, position: Int) {
        fileItem.isPlaying = true
        fileAdapter?.notifyDataSetChanged()
    }

    override fun onFilePlayStop(fileItem: FileExtItem, position: Int) {
        fileItem.isPlaying = false
        fileAdapter?.notifyDataSetChanged()
        // The view model's adapter is refreshed too, not just this fragment's.
        mainFragmentViewModel.adapter.notifyDataSetChanged()
    }

    override fun onFileSortStyleSelect(sortStyle: LbSortStyleSelectDialog.SortStyle) {
        // The chosen style is saved first, so the reload below lists with it.
        AppPreferences.getInstance().enFileSortStyle = sortStyle
        onAutoSearch()
    }

    override fun onFloatMenuShow(fileItem: FileExtItem, z: Boolean) {
        fileAdapter?.setHighlighted(fileItem,z)
    }

    override fun onFolderOperateDialogMakeSure(
        c: FolderOperateDialog.FolderOperateType?,
        oldFile: File,
        newFile: File
    ) {
        //添加文件夹
        if(c === FolderOperateDialog.FolderOperateType.ADD_FOLDER){
            // An existing directory is not an error. It is registered in the database and reported
            // as added, just like a newly created one.
            if(newFile.exists()){
                FileExtItemDbUtil.addDbFolder(newFile)
                onAutoSearch()
                CustomToast.showThrottledText(mContext, getString(R.string.add_folder_success))
                mBinding.recyclerView.scrollToPosition(0)
                return
            }
            if (newFile.mkdirs()) {
                FileExtItemDbUtil.addDbFolder(newFile)
                onAutoSearch()
                CustomToast.showThrottledText(mContext, getString(R.string.add_folder_success))
                mBinding.recyclerView.scrollToPosition(0)
            } else {
                CustomToast.showThrottledText(mContext, getString(R.string.toast_create_folder_failed))
            }
        }
        //重命名文件夹
        else if(c === FolderOperateDialog.FolderOperateType.RENAME_FOLDER){
            // The rename runs in lifecycleScope, so it is cancelled with the fragment's lifecycle.
            // A false result shows no toast. Only a thrown exception reaches the user, as its
            // message.
            lifecycleScope.launch {
                try {
                    if (FileExtItemDbUtil.renameDbFolder(oldFile, newFile)) {
                        AppLogger.i("HomeFragment","重命名成功")
                        onAutoSearch()
                        // A matching final name means only the location changed, so the save
                        // message is shown instead of the rename message.
                        if(oldFile.name == newFile.name){
                            CustomToast.showThrottledText(mContext, getString(R.string.toast_save_success))
                        }else{
                            CustomToast.showThrottledText(mContext, getString(R.string.toast_rename_success))
                        }
                    }
                }catch (e: Exception){
                    CustomToast.showThrottledText(mContext, e.message)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        onActivityPause()
    }

    fun onRefreshItem(item: FileExtItem){
        val id = item.id
        // The row is reread from the database by id. If no row is found, the adapter is left
        // unchanged.
        val two = FileExtItemDbUtil.queryItemDataById(id)
        AppLogger.d("HomeFragment", "局部刷新：" + item.state+"_"+item.id)
        two?.let { fileAdapter?.updateItem(two) }
    }

    override fun onRenameFileDialogCallback(oldFile: File, newFile: File) {
        val oldFilePath = oldFile.absolutePath
        val newFilePath = newFile.absolutePath
        AppLogger.i("HomeFragment","onRenameFileDialogCallback newFilePath:$newFilePath oldFilePath:$oldFilePath")

        // Playback is stopped before the file on disk is renamed.
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()
        }
        // selectedFileItem must be set before this callback runs, or the !! throws. The share-tag
        // data is cleared before the rename is tried, and the clearing stands even when the rename
        // fails.
        FileExtItemDbUtil.clearItemDataByShareTag(selectedFileItem!!.fileTag)
        //重命名成功
        if (FileUtils2.renameFile(oldFilePath, newFilePath)) {
            // The item keeps its identity but gets the new path and a fresh createTime. Its
            // highlight is turned off in the same database update.
            selectedFileItem?.apply {
                this.filePath = newFilePath
                this.createTime = System.currentTimeMillis()
                //更新数据库
                update(setFileHighLightState(this, false))
            }
            fileAdapter?.apply {
                // invalidRecyclerEmptyView is rechecked against the adapter's current items after
                // the row changes.
                updateItem(selectedFileItem!!)
                invalidRecyclerEmptyView(this.items)
            }
            FileListBroadcast.sendUpdateFileListBroadcast()
            CustomToast.showThrottledText(mContext, getString(R.string.toast_save_success))
        }
        else {
            CustomToast.showThrottledText(mContext,(getString(R.string.toast_rename_failed)))
        }
    }

    override fun onResume() {
        super.onResume()
        trackEventView(getString(R.string.st_ic_tab_file_home))
    }

    fun onSearch(fileNameKeyWord: String, folderName: String?){
        AppLogger.i("HomeFragment","onSearch,fileNameKeyWord:$fileNameKeyWord,curFolderName:$folderName")
        // The folderName parameter is used only when the keyword is empty. A non-empty keyword
        // reads the curFolderName field instead. It falls back to every folder when that field is
        // empty too.
        if(TextUtils.isEmpty(fileNameKeyWord)){
            val sortStyle = AppPreferences.getInstance().enFileSortStyle
            listThisFolderAllSubFiles(sortStyle, folderName, null)
        }
        else if(!TextUtils.isEmpty(curFolderName)){
            //搜索文件夹里面的文件
            val sortStyle = AppPreferences.getInstance().enFileSortStyle
            listThisFolderAllSubFiles(sortStyle,curFolderName,null)
        }
        else{
            //搜索全部文件
            val sortStyle = AppPreferences.getInstance().enFileSortStyle
            listAllFolderAndAllSubFiles(sortStyle,true)
        }
    }

    override fun onSeekTo(fileItem: FileExtItem, i: Int) {
        // i is taken as a percentage of audioLength and the result is divided by 1000 before
        // seeking. With audioLength 120000 and i = 25, this gives 30000 and then 30.0.
        val duration = (fileItem.audioLength * i / 100) / 1000.0
        audioPlayer.seek(duration.toFloat())
    }

    override fun onShareClickCallBack(type: EnShareMenuType, item: FileExtItem) {
        when (type) {
            EnShareMenuType.SHARE_FILE_ITEM -> onShareSelectDialogShareFile(item)
            EnShareMenuType.SHARE_RECOGNIZE_TEXT -> onGoogleShareSelectDialogRecognizeText(type, item)
            EnShareMenuType.EXPORT_WORD -> onShareSelectDialogExportWordFile(type, item)
            EnShareMenuType.EXPORT_PDF -> onSharePDF(type, item)
            EnShareMenuType.EXPORT_VIDEO -> onShareSelectDialogGenerateVideo(item)
            else -> {}
        }
    }

    override fun onShareCloudTaskTaskComplete(item: FileExtItem, cloudFileInfoBean: CloudFileInfoBean) {
        AppLogger.i("HomeFragment", "onShareCloudTaskTaskComplete $item")
        activity?.let { activity ->
            if(isActivityRunning()){
                // Only logged-in users get the shared link. For others the click is only recorded.
                if(UserInfoCache.getInstance().isLogin){
                    val shareModel = H5ShareHelper()
                    shareModel.shareCloudFile(activity, item, cloudFileInfoBean)
                } else {
                    ClickStatistics.trackSharePrivacyLinkVipClick(activity,item.fileType,enSubItemSourceType)
                }
            }
        }
    }

    override fun onShareCloudTaskTaskFail(error: String) {
        AppLogger.e("HomeFragment", "onShareCloudTaskTaskFail $error")
        CustomToast.showThrottledText(activity,error)
    }
}
