package com.lordatia.audiototext.ui.main.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.runc.media.PlaybackListener
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.databinding.FragmentHomeBinding
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.function.shence.trackHdEventShare
import com.obrodex.audiototext.provider.AppStoreType
import com.obrodex.audiototext.provider.event.ViewEventBusProvider
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.fragment.LbMainFragmentViewModel
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.util.CommDialogShareHelper
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.file.util.FileUtils2
import com.obrodex.audiototext.util.file.getExtensionLowCase
import com.obrodex.audiototext.v120.bean.VipData
import com.obrodex.audiototext.v120.ui.RecordFragment
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.lordatia.audiototext.R
import com.lordatia.audiototext.model.AppStoreViewModel
import com.lordatia.audiototext.ui.pay.activity.PayViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), LbSortStyleSelectDialog.SelectCallback,
    FileAdapterListener,
    RenameFileDialog.RenameFileCallback,
    PlaybackListener,
    CloudUploadTaskModel.CloudUploadTaskListener, ShareCloudTaskModel.ShareTaskListener,
    FolderOperateDialog.FolderOperateCallback, GoogleShareSelectDialog.GoogleShareSelectListener,
    FileListLoader.ResultListener {



    @Inject
    lateinit var appStoreType: AppStoreType

    /**
     * requireActivity throws if this is first read while the fragment is detached. After the first
     * read, the cached activity is returned.
     */
    private val fmActivity: FragmentActivity by lazy { requireActivity() }

    private val payViewModel: PayViewModel by viewModels()

    private val permissionCheckModel: LbPermissionCheckModel by viewModels()

    private val appStoreViewModel: AppStoreViewModel by viewModels()

    /**
     * Exposed as a read-only List over an empty ArrayList, so callers cannot add to it through
     * this property.
     */
    private val vipDataList: List<VipData> by lazy { ArrayList<VipData>() }

    /**
     * Built from fmActivity on first use, so it has the same attachment requirement.
     */
    private val mDefaultTipDialog: DefaultTipDialog by lazy { DefaultTipDialog(fmActivity) }

    private val mainFragmentViewModel: LbMainFragmentViewModel by viewModels()

    private val heartBeatAnimator: ObjectAnimator by lazy { ObjectAnimator() }

    companion object {
        /**
         * An empty Bundle is set so that arguments is never null, even though no keys are put in
         * it.
         */
        fun create2(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Only 1 to 15 have their own titles. Every other value, including 0 and negatives, gets the
     * default label.
     */
    private fun getFunctionTitle(i: Int): String {
        return when (i) {
            1 -> "新用户专享"
            2 -> "新手入门手册"
            3 -> "右上角VIP"
            4 -> "实时录音转文字"
            5 -> "导入音频转文字"
            6 -> "录音机"
            7 -> "录音提词"
            8 -> "视频转文字"
            9 -> "图片转文字"
            10 -> "语音翻译"
            11 -> "更多功能"
            12 -> "更多文件"
            13 -> "0.01元/天得终身"
            14 -> "终身使用"
            15 -> "限时福利"
            else -> "低至0.01元"
        }
    }

    fun onShareSelectDialogFriends(
        menuType: EnShareMenuType,
        item: FileExtItem
    ) {
        // Each activity?.let skips its block silently when the fragment is detached.
        activity?.let {
            StatisticTracker.trackFileFragmentButtonClick(
                it,
                isSelectFileFragment(), R.string.statistic_share, R.string.statistic_friends
            )
        }

        activity?.let {
            // The click is tracked above whether or not the activity is running. The share, the
            // share event and hideRedPoint only happen when it is.
            if (isActivityRunning) {
                CommDialogShareHelper().share(
                    it,
                    menuType,
                    item,
                    CommDialogShareHelper.ShareType.FRIENDS,
                    item.fileType,
                    this.getEnSubItemSourceType()
                )

                trackHdEventShare(
                    it, getShareTitle(),
                    R.string.statistic_friends, File(item.filePath).getExtensionLowCase()
                )
                hideRedPoint(item)
            } else {
                AppLogger.error(
                    "HomeFragment",
                    "onShareSelectDialogFriends fail activity == null"
                )
            }
        }
    }

    fun onShareSelectDialogWeChat(
        menuType: EnShareMenuType,
        item: FileExtItem
    ) {
        activity?.let {
            StatisticTracker.trackFileFragmentButtonClick(
                it,
                isSelectFileFragment(), R.string.statistic_share, R.string.statistic_wechat
            )
        }
        activity?.let {
            // Same rule as the friends path: tracking always happens when attached, but the share
            // waits for isActivityRunning.
            if (isActivityRunning) {
                CommDialogShareHelper().share(
                    it,
                    menuType,
                    item,
                    CommDialogShareHelper.ShareType.WECHAT,
                    item.fileType,
                    this.getEnSubItemSourceType()
                )
                trackHdEventShare(
                    it, getShareTitle(),
                    R.string.statistic_wechat, File(item.filePath).getExtensionLowCase()
                )
                hideRedPoint(item)
            } else {
                AppLogger.error(
                    "HomeFragment",
                    "onShareSelectDialogWeChat fail activity == null"
                )
            }
        }
    }

    fun onShareSelectDialogMore(
        menuType: EnShareMenuType,
        item: FileExtItem
    ) {
        activity?.let {
            StatisticTracker.trackFileFragmentButtonClick(
                it,
                isSelectFileFragment(), R.string.statistic_share, R.string.statistic_more
            )
        }

        // Unlike the friends and WeChat paths, this share does not check isActivityRunning.
        // hideRedPoint below runs even when activity is null.
        activity?.let {
            CommDialogShareHelper().share(
                it,
                menuType,
                item,
                CommDialogShareHelper.ShareType.SYSTEM,
                item.fileType,
                this.getEnSubItemSourceType()
            )
        }
        hideRedPoint(item)
    }
    @Inject
    lateinit var viewEventBusProvider: ViewEventBusProvider
    /**
     * Both subscriptions listen for events keyed by RecordFragment, not by this fragment. The
     * caller owns the returned CompositeDisposable and must dispose it to end them.
     */
    override fun registerViewEvents(): CompositeDisposable {
        val event = CompositeDisposable()

        event.add(viewEventBusProvider.observeDialog(RecordFragment::class.java).subscribe {
            showDialog(
                it
            )
        })

        event.add(viewEventBusProvider.observeDialogDismiss(RecordFragment::class.java).subscribe {
            dismissDialog(
                it
            )
        })

        return event
    }

    fun onShareSelectDialogShareFile(item: FileExtItem) {
        activity?.let {
            StatisticTracker.trackFileFragmentButtonClick(
                it,
                isSelectFileFragment(),
                R.string.statistic_share,
                R.string.statistic_file_share
            )
        }

        activity?.let { fragmentActivity ->
            val fileContent = FileUtils2.getMb(item.filePath)
            // At or above 10 * 1024 * 1024 (10,485,760) the share is not started here; it runs
            // from the tip dialog's result listener, together with hideRedPoint.
            if (fileContent >= 10 * 1024 * 1024) {
                // 大于10M
                if (progressDialog == null) {
                    progressDialog = DefaultTipDialog(fragmentActivity)
                }
                progressDialog?.apply {
                    setTitleText(mResource.getString(R.string.warm_tips))
                    setContent(mResource.getString(R.string.share_fail_size_above_10_M))
                    setButtonText(mResource.getString(R.string.i_known))
                    setResultListener(1) {
                        ShareUtils.shareAudio(fragmentActivity, getString(R.string.export_to), item.filePath)
                        hideRedPoint(item)
                    }
                    show()
                }
            } else {
                // Below the threshold the file is shared at once, with no dialog.
                ShareUtils.shareAudio(fragmentActivity, getString(R.string.export_to), item.filePath)

                hideRedPoint(item)
            }
        }
    }

    fun updateVipTips() {
        // isAllWaysVip is checked before isVip, so a user for whom both are true gets the renew_20
        // icon.
        if (UserInfoCache.getInstance().isAllWaysVip) {
            mBinding.tvGotoBuy.text = "限时福利大放送"
            mBinding.ivVipTips.setImageResource(R.drawable.icon_home_vip_tips_renew_20)
        } else if (UserInfoCache.getInstance().isVip) {
            mBinding.tvGotoBuy.text = "限时福利大放送"
            mBinding.ivVipTips.setImageResource(R.drawable.icon_home_vip_tips_renew_10)
        } else {
            mBinding.tvGotoBuy.text = "会员福利大放送"
            mBinding.ivVipTips.setImageResource(R.drawable.icon_home_vip_tips)
        }
    }

    private var fileDataProvider: ShareCloudTaskModel? = null
    private var useCaseBus: UseCaseBus? = null
    private var selectedFileItem: FileExtItem? = null
    private var isFirstLoad: Boolean? = null
    /**
     * lateinit, so reading it before it is assigned throws. updateVipTips relies on it being set.
     */
    private lateinit var mBinding: FragmentHomeBinding
    private var progressDialog: DefaultTipDialog? = null

    @Inject
    lateinit var binding2: LanguagePickerHelper

    private var elapsedSinceFirstShow: Long = 0L


    fun onFileCountChange() {

    }

    override fun onCancelSelect() {

    }

    override fun getName(): String {
        return "HomeFragment"
    }

}
