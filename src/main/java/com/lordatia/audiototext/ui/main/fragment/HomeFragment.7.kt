package com.lordatia.audiototext.ui.main.fragment

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.solnero.sensors.bean.HdClickType
import com.jeremyliao.liveeventbus.LiveEventBus
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.ui.adapter2.FileAdapter
import com.obrodex.audiototext.config.callback.FileSelectContract
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.config.gotoVoiceTranslateActivity
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.databinding.FragmentHomeBinding
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.ui.main.dialog.LbFileOperateSelectDialog
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.lordatia.audiototext.R
import com.lordatia.audiototext.ui.pay.dialog.HomePayDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint
class HomeFragment :
    Hilt_HomeFragment(),
    LbSortStyleSelectDialog.SelectCallback,
    FileSelectContract.FileAdapterListener, RenameFileDialog.RenameFileCallback,
    PlaybackController.PlaybackListener, CloudUploadTaskModel.CloudUploadTaskListener,
    ShareCloudTaskModel.ShareTaskListener, FolderOperateDialog.FolderOperateCallback,
    GoogleShareSelectDialog.GoogleShareSelectListener, FileListLoader.ResultListener {

    @Inject
    lateinit var viewEventBusProvider: EventBus
    private var fileAdapter: FileAdapter? = null
    private val mainFragmentViewModel: MainFragmentViewModel by viewModels()
    /**
     * Built when the fragment is constructed, with this fragment as its playback listener.
     */
    private val audioPlayer: PlaybackController = PlaybackController(this)
    private val appStoreViewModel: AppStoreViewModel by activityViewModels()

    private val fourthViewModel: FourthViewModel by viewModels()
    private val heartBeatAnimatorProvider: HomeHeartBeatProvider by lazy {
        HomeHeartBeatProvider()
    }
    private lateinit var mBinding: FragmentHomeBinding
    private var progressDialog: DefaultTipDialog? = null
    private var fileOperateDialog: LbFileOperateSelectDialog? = null
    private var homePayDialog: HomePayDialog? = null
    private var selectedFileItem: FileExtItem? = null

    /**
     * Not injected, so it must be assigned before any use or access throws.
     */
    lateinit var useCaseBus: UseCaseBus

    private var isFirstLoad: Boolean? = null

    // Binds the home screen entry clicks and the KEY_TOOLS_SECOND observer.
    private fun bindClickListeners() {
        mBinding.voiceTranslateLayout.clickWithTrigger {
            trackClickEvent(getTitleString(10))
            gotoVoiceTranslateActivity(activity)
        }
        mBinding.moreToolsLayout.clickWithTrigger {
            trackClickEvent(getTitleString(11))
            // The posted value is the only thing that tells observers of KEY_TOOLS_MORE which
            // entry was tapped: 2 for this layout, 1 for the text below.
            LiveEventBus.get("KEY_TOOLS_MORE").post(2)
        }
        mBinding.moreToolsText.clickWithTrigger {
            trackClickEvent(getTitleString(12))
            LiveEventBus.get("KEY_TOOLS_MORE").post(1)
        }
        // The image click records both trackClickEvent and trackEventClick. The surrounding layout
        // records only trackEventClick and passes a different source string to the pay screen.
        mBinding.bannerImage.clickWithTrigger {
            trackClickEvent(getTitleString(14), HdClickType.Banner)
            trackEventClick("首页中部banner弹窗", getTitleString(14), HdClickType.Banner)
            gotoPayLocalActivity(activity, getTitleString(14))
        }
        mBinding.bannerLayout.clickWithTrigger {
            trackEventClick("首页中部banner弹窗", getTitleString(14), HdClickType.Banner)
            gotoPayLocalActivity(activity, "首页中部banner弹窗" + getTitleString(15))
        }
        mBinding.payEntryImage.clickWithTrigger {
            trackClickEvent(getTitleString(3))
            gotoPayLocalActivity(
                activity,
                getString(R.string.st_ic_tab_file_home) + getTitleString(3)
            )
        }

        mBinding.shortcutLottie.clickWithTrigger {
            notifyTips(getString(R.string.statistic_shortcut_string_1))
        }
        mBinding.importAudioImage.clickWithTrigger {
            trackClickEvent(getTitleString(5))
            clickImportAudio()
        }
        mBinding.recordLayout.clickWithTrigger {
            trackClickEvent(getTitleString(6))
            callRecord()
        }
        mBinding.videoToTextLayout.clickWithTrigger {
            trackClickEvent(getTitleString(8))
            startVideoToText()
        }
        mBinding.promptRecorderLayout.clickWithTrigger {
            trackClickEvent(getTitleString(7))
            promptRecorder()
        }
        mBinding.imageToTextLayout.clickWithTrigger {
            trackClickEvent(getTitleString(9))
            imageToText()
        }
        // This entry reports the same title index (6) as recordLayout and starts the same
        // recording flow.
        mBinding.recordEntryLayout.clickWithTrigger {
            trackClickEvent(getTitleString(6))
            callRecord()
        }
        // Observing with the fragment as LifecycleOwner ties this observer to the fragment's
        // lifecycle, so it is removed on destroy. It is not tied to the view's lifecycle.
        LiveEventBus.get("KEY_TOOLS_SECOND", ErJu.nkDJ.fXDn.zsC9.fXDn::class.java).observe(this, object : Observer<ErJu.nkDJ.fXDn.zsC9.fXDn> {
            override fun onChanged(event: ErJu.nkDJ.fXDn.zsC9.fXDn) {
                notifyTips(getString(R.string.statistic_record))
            }
        })
    }

    /**
     * Reads the hour, minute and second of the timestamp in the device's default time zone and
     * ignores its milliseconds. At 10:30:15 it returns (14 * 3600 + 30 * 60 + 45) * 1000 =
     * 52,245,000. At 00:00:00 it returns (86,400 + 3,600 + 60) * 1000.
     */
    fun millisUntilEndOfDay(timestamp: Long): Long {
        val dateTime = Calendar.getInstance()
        dateTime.timeInMillis = timestamp
        val hour = dateTime.get(Calendar.HOUR_OF_DAY)
        val minute = dateTime.get(Calendar.MINUTE)
        val second = dateTime.get(Calendar.SECOND)
        // The 3600L and 60L literals make the sum a Long before it is multiplied by 1000.
        return ((24 - hour) * 3600L + (60 - minute) * 60L + (60 - second)) * 1000
    }
}
