package com.lordatia.audiototext.ui.main.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.hd.banner.listener.zsC9
import com.solnero.sensors.bean.HdClickType
import com.obrodex.audiototext.binding.FragmentHomeBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.data.enums.EnVoiceToSrtStatus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.BottomBarVisibleUseCase
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.filebatch.AudioFileRefresher
import com.obrodex.audiototext.feature.gotoPayLocalActivity
import com.obrodex.audiototext.ui.adapter2.FileAdapter
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.function.image.glide.BannerGlideLoader
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.beans.config.BannerBean
import com.obrodex.audiototext.service.broadcast.FileListBroadcaster
import com.obrodex.audiototext.runc.share.TranscriptExporter
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper
import com.obrodex.audiototext.ui.main.dialog.LbFileOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.util.ext.ActivityUtils
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbAudioRecognizeDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToDefaultDialog
import com.obrodex.audiototext.weight.toast.ToastHelper
import com.lordatia.audiototext.R
import com.lordatia.audiototext.ui.main.activity.LbMainActivity
import com.lordatia.audiototext.ui.main.other.activity.ImportFileGuidanceActivity
import com.lordatia.audiototext.ui.pay.activity.PayViewModel
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Home screen holding the file list and banner. It implements the dialog, upload, share, playback
 * and list-loader callbacks so those components report results back to this fragment.
 */
class HomeFragment : Hilt_HomeFragment(),
    LbSortStyleSelectDialog.SelectCallback,
    FileAdapterListener,
    RenameFileDialog.RenameFileCallback,
    PlaybackController.PlaybackListener,
    CloudUploadTaskModel.CloudUploadTaskListener,
    ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback,
    GoogleShareSelectDialog.ShareCallback,
    FileListLoader.ResultListener
{

    private lateinit var mBinding: FragmentHomeBinding

    lateinit var viewEventBusProvider: EventBus

    private var progressDialog: DefaultTipDialog? = null
    private var curFolderName: String? = null
    private var audioRecognizeDialog: LbAudioRecognizeDialog? = null

    /**
     * 文件操作选择弹窗
     */
    private var fileOperateDialog: LbFileOperateSelectDialog? = null
    lateinit var profileUserInfo: UserInfoCache
    private var selectedFileItem: FileExtItem? = null

    // 上次初始化 Banner 时的会员状态
    private var isFirstLoad: Boolean? = null
    lateinit var binding2: LanguagePickerHelper

    private var fileAdapter: FileAdapter? = null

    private lateinit var dialogHelper: FileListLoader
    lateinit var transientDataProvider: UseCaseBus
    private var shareToDefaultDialog: ShareToDefaultDialog? = null

    private val payViewModel by lazy {
        PayViewModel()
    }
    private val permissionCheckModel: LbPermissionCheckModel by lazy {
        LbPermissionCheckModel()
    }
    private val audioPlayer = PlaybackController()


    private fun hideBottomBar() {
        transientDataProvider.register(BottomBarVisibleUseCase(false))
    }


    private fun hideRedPoint(item: FileExtItem) {
        // Sets createTime to the current time along with clearing the highlight. update() then
        // saves both changes, so the stored creation time is overwritten.
        item.createTime = System.currentTimeMillis()
        item.setFileHighLightState(false).update()
        // Redraws every row, because the position of the changed item is not tracked here.
        fileAdapter?.notifyDataSetChanged()
    }


    private fun initBanner() {
        val isVip = profileUserInfo.isVip()
        // Skips the rebuild when the banner already matches the current VIP status. Without this
        // check every call would reset the banner's pages and listeners.
        if (isFirstLoad != null && isFirstLoad == isVip) {
            return
        }
        isFirstLoad = isVip
        val bannerBeans: List<BannerBean> =
            arrayListOf(
                BannerBean(R.drawable.banner1_home_st, ""),
                BannerBean(R.drawable.banner2_home_st, ""),
                BannerBean(R.drawable.banner3_home_st, ""),
            )

        mBinding.banner.apply {
            wX5Z(bannerBeans)
            NvFw(object : zsC9 {
                override fun OnBannerClick(position: Int) {
                    onBannerClick(position, isVip)
                }
            })
            zIpv(BannerGlideLoader())
            gkUX()
        }

        mBinding.banner.setOnPageChangeListener(BannerPageChangeListener())
    }


    private fun initRecyclerView(recyclerView: RecyclerView) {
        fileAdapter = FileAdapter(requireActivity())
        fileAdapter?.setCallback(this)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = fileAdapter
        // Runs after the adapter is attached so the first load has an adapter to fill.
        onAutoSearch()
    }


    private fun invalidRecyclerEmptyView(items: List<FileExtItem>) {
        // The file count is reported only for the root folder, not for subfolders.
        if (isRootFolder()) onCurrentFileSize(items.size)

        // The empty-state view is toggled only after the adapter exists. Before initRecyclerView
        // runs, its visibility is left unchanged.
        fileAdapter?.let {
            if (CollectionUtil.isEmpty(items)) {
                mBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
            } else {
                mBinding.layoutRecyclerViewEmpty.visibility = View.GONE
            }
        }
    }

    private fun isRootFolder(): Boolean {
        return FileExtItemDbUtil.isRootFolder(curFolderName)
    }

    private fun isSelectFileFragment(): Boolean {
        // Returns false when the fragment is detached. Otherwise it assumes the host is
        // LbMainActivity, and any other host fails the cast.
        if (activity == null) {
            return false
        }
        return (activity as LbMainActivity).isVipUser()
    }


    private fun listAllFolderAndAllSubFiles(
        sortStyle: LbSortStyleSelectDialog.SortStyle,
        ascend: Boolean,
    ) {
        AppLogger.log("HomeFragment", "listAllFolderAndAllSubFiles ")
        this.dialogHelper.sortAllFolderAndFiles(sortStyle, "", ascend)
    }


    private fun listThisFolderAllSubFiles(
        sortStyle: LbSortStyleSelectDialog.SortStyle,
        curFolderName: String?,
        ascend: Boolean?,
    ) {
        AppLogger.log("HomeFragment", "listThisFolderAllSubFiles ")
        this.dialogHelper.sortThisFolder(sortStyle, curFolderName, ascend)
    }

    /**
     * 转写失败
     */
    private fun onAudioToSrtPresenterFail(item: FileExtItem, reason: String?) {
        // The error is shown only while the activity is attached and in the foreground. Refreshing
        // the item, closing the dialog and broadcasting happen either way, so the list stays
        // current in the background.
        if (activity != null &&
            isActivityForegroundRunning()
        )
            (activity as LbMainActivity).showConvertError(reason)
        onRefreshItem(item)
        dismissConvertDialog()
        FileListBroadcaster.sendUpdateFileListBroadcast()
    }

    private fun onAudioToSrtPresenterState(item: FileExtItem, status: EnVoiceToSrtStatus) {
        // State updates are ignored unless the recognize dialog is visible. Only UPLOAD_FILE_START
        // refreshes the item and broadcasts a list update. Other states just change the dialog
        // text.
        if (audioRecognizeDialog?.isShowing == true) {
            when (status) {
                EnVoiceToSrtStatus.UPLOAD_FILE_START -> {
                    audioRecognizeDialog?.setContent(mResource.getString(R.string.audio_uploading_please_wait))
                    onRefreshItem(item)
                    FileListBroadcaster.sendUpdateFileListBroadcast()
                }
                else -> {
                    audioRecognizeDialog?.setContent(mResource.getString(R.string.on_convert_wait))
                }
            }
        }
    }


    /**
     * 转写成功
     */
    private fun onAudioToSrtPresenterSuccess(item: FileExtItem) {
        // The success toast needs a foreground activity. Dismissing the dialog and refreshing the
        // list always run.
        if (activity != null && isActivityForegroundRunning()) {
            ToastHelper.showConvertToast(
                requireActivity(),
                true,
                getString(R.string.convert_success)
            )
        }
        dismissConvertDialog()

        onRefreshItem(item)
        FileListBroadcaster.sendUpdateFileListBroadcast()
    }


    private fun onBannerClick(position: Int, isVip: Boolean) {
        if (activity != null && ActivityUtils.isActivityAlive(requireActivity())) {
            trackTask("首页_Banner$position")
            trackHdEventClick(getFunctionTitle(position), HdClickType.Banner)
            // VIP status is read again at click time, not taken from when the banner was built.
            // Non-VIP users tapping position 0 or 1 go to the pay page. Position 2 opens the
            // import guide for everyone.
            if (!profileUserInfo.isVip() && position == 0) {
                gotoPayLocalActivity(
                    requireActivity(),
                    "首页banner-${getFunctionTitle(position)}",
                )
                return
            } else if (!profileUserInfo.isVip() && position == 1) {
                gotoPayLocalActivity(
                    requireActivity(),
                    "首页banner-${getFunctionTitle(position)}",
                )
                return
            }
            if (position == 2) {
                startActivity(Intent(requireContext(), ImportFileGuidanceActivity::class.java))
            }
        }
    }


    /**
     * 点击导入外部音频
     */

    private fun onClickItemImportAudio() {
        trackHdEventButtonClick(
            R.string.statistic_main_fragment,
            R.string.statistic_empty,
            R.string.statistic_import_external
        )
        // Stops before asking for storage permission when the network check fails.
        if (!checkNetworkStatus()) {
            return
        }
        // Requests permission only while the activity is alive, so the callback is not bound to a
        // finishing activity.
        if (activity != null && ActivityUtils.isActivityAlive(requireActivity())) {
            permissionCheckModel.requestStoragePermissions(
                requireActivity(),
                ImportAudioPermissionCallback(requireActivity()),
            )
        }
    }


    private fun onCurrentFileSize(size: Int) {
        if (size <= 999) {
            size.toString()
        }
    }



    private fun onGoogleShareSelectDialogRecognizeText(type: EnShareMenuType, item: FileExtItem) {
        val recognizePath: String = item.recognizeFilePath
        if (activity != null) {
            StatisticTracker.trackFileFragmentEmptyClick(
                requireActivity(),
                isSelectFileFragment(),
                R.string.statistic_export_txt,
            )
        }
        // VIP users can export a transcript of any length. When there is no transcript yet, they
        // go to the audio review screen instead.
        val isVip = UserInfoCache.getInstance().getIsVipActive()
        if (isVip) {
            if (!recognizePath.isNullOrEmpty()) {
                activity?.let {
                    TranscriptExporter().exportTranscript(
                        it,
                        recognizePath.let { it1 -> File(it1) },
                        File(""),
                        it.getString(R.string.share_recognize_content),
                        item,
                    )
                }
                hideRedPoint(item)
            } else {
                gotoAudioReviewActivityShareTxt(item)
            }
        } else {
            if (!recognizePath.isNullOrEmpty()) {
                // Refreshes the audio info first so the length check below uses the file's current
                // duration.
                AudioFileRefresher.refreshAudioFileInfo2(item)
                // Non-VIP users can export only audio up to 60 seconds. For example, a 45 s file
                // is exported and a 90 s file goes to the purchase page. Without a transcript,
                // they always go to the purchase page.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1L)) {
                    activity?.let { activity ->
                        TranscriptExporter().exportTranscript(
                            activity,
                            File(recognizePath),
                            File(""),
                            activity.getString(R.string.share_recognize_content),
                            item,
                        )
                    }
                    hideRedPoint(item)
                } else {
                    gotoBuyActivity(type = type, item)
                }
            } else {
                gotoBuyActivity(type = type, item)
            }
        }
    }


    private fun onImageToText() {
        // The environment check passes the activity on to this block. Storage permission is
        // requested only after that check succeeds.
        checkBaseEnvironment { activity ->
            permissionCheckModel
                .requestStoragePermissions(activity, ImageToTextCallback(activity))
        }
    }

    private fun onRecord() {
        checkBaseEnvironment(ShowRecordDialog)
    }

    private fun onRecorderPrompt() {
        checkBaseEnvironment(ShowRecorderPrompt)
    }
}
