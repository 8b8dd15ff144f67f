/*
 * Hosts the main screen: a ViewPager that cannot be swiped holds the home, file list, tools and
 * user fragments, and only the bottom tab views switch between them. The screen reacts to work
 * finished elsewhere in the app. In-process broadcasts and Rx events from transientDataProvider
 * become refresh calls on the fragments, often by posting numbered messages to a main-looper
 * Handler so the refresh runs on the UI thread. Results from system pickers, login and shared
 * files arrive through onActivityResult, onNewIntent and LiveData observers. They are passed on to
 * the import, split and conversion view models and to navigation helpers. onCreate must run
 * setupFragments before anything reads the page list, and the receiver registered in initData is
 * unregistered in onDestroy.
 */
package com.obrodex.audiototext.ui.main.activity

import android.animation.ObjectAnimator
import com.obrodex.audiototext.file.util.isFileSizeAllowImport
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.fenvavan.solnero.audio.PayStrategy
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.app.profile.HdProxy
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.ui.pager.FragmentListAdapter
import com.obrodex.audiototext.config.scene.catalog.showImportLimitDialog
import com.obrodex.audiototext.config.gotoMainActivityFileFragment as gotoAudioFile
import com.obrodex.audiototext.config.gotoAudioReviewWithCheck as gotoAudioReview
import com.obrodex.audiototext.config.gotoImageCropActivity as gotoImageToText
import com.obrodex.audiototext.config.gotoRecorderActivity as gotoRecorder
import com.obrodex.audiototext.config.gotoMainActivity as gotoTextEditor
import com.obrodex.audiototext.config.gotoTextToVoiceActivity as gotoTextResult
import com.obrodex.audiototext.config.gotoPayLocalActivity as gotoVip
import com.obrodex.audiototext.tracking.trackHdEventFile as trackFileTask
import com.obrodex.audiototext.common.statistic.event.trackFloatVipClick
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck
import com.obrodex.audiototext.component.config.ExtendInitializeUtil
import com.obrodex.audiototext.runc.broadcast.getFileExtItemExtra
import com.fenvavan.solnero.manager.SdkInitManager
import com.obrodex.audiototext.runc.fileselect.SystemImageSelector
import com.obrodex.audiototext.runc.fileselect.SystemVideoSelector
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel as ProgressRequest
import com.obrodex.audiototext.error.request.account.TokenAvailabilityRequest
import com.obrodex.audiototext.network.NetworkUtils as NetworkUtil
import com.obrodex.audiototext.data.AlbumImageItem
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnVoiceOutputTextFormat
import com.obrodex.audiototext.data.ui.EnAudioOperateResult
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.data.usecase.BottomBarVisibleUseCase
import com.obrodex.audiototext.data.usecase.ImageSelectUseCase
import com.obrodex.audiototext.data.usecase.ProgressDialogUseCase
import com.obrodex.audiototext.data.usecase.importAudio.EnImportFileType
import com.obrodex.audiototext.data.usecase.importAudio.ExtAudioImportReceiverCode
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.data.usecase.request.RefreshLoginStatusUseCase
import com.obrodex.audiototext.binding.ActivityMainBinding
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.function.google.GoogleLoginViewModel
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.beans.translate.TaskStatusUpdateBean
import com.obrodex.audiototext.network.request.filetotxt.FileToTextModel
import com.obrodex.audiototext.network.request.login.LoginModel
import com.obrodex.audiototext.network.request.login.OneKeyLoginCallback as OcpcModelCallback
import com.obrodex.audiototext.network.request.login.ali.AliLoginType as OneKeyAuthUtil
import com.obrodex.audiototext.network.request.login.ali.OneKeyAuthViewModel
import com.obrodex.audiototext.ui.main.fragment.LbMainFragmentViewModel
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.util.AutoSplitModel
import com.obrodex.audiototext.ui.main.util.ShareIntentReceiver
import com.obrodex.audiototext.ui.main.util.ImportAudioModel
import com.obrodex.audiototext.ui.main.util.ImportVideoModel
import com.obrodex.audiototext.ui.main.util.LbAbnormalExitPcmViewModel
import com.obrodex.audiototext.ui.main.util.LbVideoToAudioModel
import com.obrodex.audiototext.ui.main.util.LbVideoToTextModel
import com.obrodex.audiototext.ui.main.util.MainActivityAutoPageUtil
import com.obrodex.audiototext.ui.main.activity.ext.handleReviewIntent as sendReviewItem
import com.obrodex.audiototext.util.ClickUtils as ClickUtil
import com.obrodex.audiototext.util.AppLogger as LogUtil
import com.obrodex.audiototext.file.util.getDurationMs
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener as clickNoRepeat
import com.obrodex.audiototext.ext.view.dismissDialogSafely as dismissSafe
import com.obrodex.audiototext.ext.view.isActivityAlive
import com.obrodex.audiototext.ext.view.setVisible as setViewVisible
import com.obrodex.audiototext.ext.view.showDialogSafely as showSafe
import com.obrodex.audiototext.util.state.AppStateUtil
import com.obrodex.audiototext.v120.ui.HomeFragment
import com.obrodex.audiototext.v120.ui.HomeToolsFragment
import com.obrodex.audiototext.v120.ui.RecordFragment
import com.obrodex.audiototext.v120.ui.UserFragmentV120
import com.obrodex.audiototext.v120.util.AnimationUtils
import com.obrodex.audiototext.weight.dialog.showTips
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog as TipDialog
import com.obrodex.audiototext.weight.dialog.DialogHelper
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import io.reactivex.schedulers.Schedulers

/**
 * MainActivity
 *
 */
@AndroidEntryPoint
class LbMainActivity : Hilt_LbMainActivity(), MainActivityAutoPageUtil.Callback2,
    OcpcModelCallback {
    /**
     * Log tag for every LogUtil call here except the one in subscribeProgressDialog, which logs
     * with an empty tag.
     */
    private val tag: String = "MainActivity"
    /**
     * Bound into the layout in onCreate; onPageSelected writes the selected page index into its
     * cloudControlState.
     */
    private val viewModel: LbMainViewModel by viewModels()


    //首页
    private val homeFragment = HomeFragment.newInstance()

    //录音
    private val recordFragment = RecordFragment.newInstance()

    //工具
    private val homeToolsFragment = HomeToolsFragment.newInstance()

    //我的
    private val userFragment = UserFragmentV120.newInstance()

    /**
     * Shake animation for the VIP guide view; startShakeAnim builds it on first use and reuses it,
     * and stopAnim cancels it.
     */
    private var animator: ObjectAnimator? = null

    /**
     * Set in onCreate by setContentView; because it is lateinit, any access before that throws.
     */
    private lateinit var mBinding: ActivityMainBinding

    /**
     * Page list handed to the pager adapter, and its order fixes the indices used throughout: 0
     * home, 1 file list (recordFragment), 2 tools, 3 user. setupFragments fills it and onDestroy
     * clears it.
     */
    private val fragments = arrayListOf<Fragment>()

    /**
     * Must be assigned before checkUserTokenInvalid reaches checkTokenAvailable, or the lateinit
     * access throws.
     */
    lateinit var isUserTokenAvailableReq: TokenAvailabilityRequest

    /**
     * Receives this activity as its Callback2; it is registered in initConfigs and unregistered in
     * onDestroy.
     */
    private val autoPageUtil = MainActivityAutoPageUtil(this)

    /**
     * Both selectors must be assigned before selectImage, selectVideo or the picker branches of
     * onActivityResult use them, or the lateinit access throws.
     */
    lateinit var systemImageSelector: SystemImageSelector
    lateinit var systemVideoSelector: SystemVideoSelector

    /**
     * Activity-scoped view models; the import models feed the observers set up in
     * subscribeAddAudioModelResult, and loadAudio and loadVideo start their work.
     */
    private val importAudioModel: ImportAudioModel by viewModels()
    private val importVideoModel: ImportVideoModel by viewModels()

    private val videoToAudioModel: LbVideoToAudioModel by viewModels()
    private val videoToTextModel: LbVideoToTextModel by viewModels()
    private val editorResultViewModel: ReviewAudioHandlerViewModel by viewModels()

    private val mLoginModel: LoginModel by viewModels()
    private val fragmentViewModel: LbMainFragmentViewModel by viewModels()

    /**
     * A plain instance, not a view model, so its importResult LiveData lives only as long as this
     * activity instance.
     */
    private val sharePermissionModel = ShareIntentReceiver()

    private val permissionCheckModel: LbPermissionCheckModel by viewModels()
    private var googleLoginViewModel: GoogleLoginViewModel? = null
    private var loginDisposable: Disposable? = null

    //一键认证  登录绑定
    private val oneKeyAuthViewModel: OneKeyAuthViewModel by viewModels()

    /**
     * Splits audio that is over the recognition limit; it is fed by loadAudio's limit dialog and
     * by the file page's limit LiveData, and its output is observed in subscribeAutoSplit.
     */
    private val autoSplitModel: AutoSplitModel by viewModels()

    private val fileToTextModel: FileToTextModel by viewModels()

    private val abnormalExitPcmViewModel: LbAbnormalExitPcmViewModel by viewModels()

    //OCPC广告
    private val ocpcViewModel: LbOcpcViewModel by viewModels()

    /**
     * Elapsed-realtime stamp of the last back press that showed the exit toast; it starts at 0.
     */
    private var lastBackPressTime: Long = 0L
    /**
     * Handles in-process broadcasts whose action strings must match those added in
     * registerBroadcastReceiver; any action not listed in the when is ignored.
     */
    private val broadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                val action = intent.action
                LogUtil.d(tag, "onReceive $action")
                // The create-item and history-update actions are not handled inline; they post
                // Handler messages 4 and 3, which both reload the history DB and rerun the file
                // search on the main looper.
                when (action) {
                    "cn.hd.create_new_item" -> {
                        mHandler.sendEmptyMessage(4)
                    }

                    "cn.solnero.update.history.files" -> {
                        mHandler.sendEmptyMessage(3)
                    }

                    "cn.hd.move.to.other.folder" -> {
                        // A move only changes counts and search results, so unlike delete or cloud
                        // download it does not reload the history DB.
                        onFileCountChange()
                    }

                    "cn.hd.delete.item" -> {
                        onFileDeleted()
                    }

                    "cn.hd.cloud.download.item" -> {
                        onCloudFileDownloaded()
                    }

                    "com.solnero.to.FileFragment" -> {
                        // Message 2 clicks the file tab, so the switch goes through the same
                        // listener as a user tap.
                        mHandler.sendEmptyMessage(2)
                    }

                    "cn.ExtItem.update.file.item" -> {
                        onRefreshFileExtItemUIData(intent)
                    }

                    "cn.ExtItem.update.file.list" -> {
                        onRefreshFileExtListUIData()
                    }
                }
            }

            /**
             * 更新文件数量
             */
            private fun onFileCountChange() {
                recordFragment.onFileCountChange()
                recordFragment.onAutoSearch()
            }

            /**
             * 文件删除后刷新
             */
            private fun onFileDeleted() {
                // Deletion and cloud download both reload the history DB before refreshing the
                // count and the search results.
                fragmentViewModel.requestHistoryFileDb()
                recordFragment.onFileCountChange()
                recordFragment.onAutoSearch()
            }

            /**
             * 云端文件下载后刷新
             */
            private fun onCloudFileDownloaded() {
                fragmentViewModel.requestHistoryFileDb()
                recordFragment.onFileCountChange()
                recordFragment.onAutoSearch()
            }

            /**
             * 更新文件列表
             */
            private fun onRefreshFileExtListUIData() {
                LogUtil.d(tag, "onRefreshFileExtListUIData")
                // List-wide changes rerun the file search and refresh the home page; single-item
                // changes go through onRefreshFileExtItemUIData instead.
                recordFragment.onAutoSearch()
                homeFragment.onRefresh()
            }

            /**
             * 更新文件项
             * @param intent Intent
             */
            private fun onRefreshFileExtItemUIData(intent: Intent) {
                LogUtil.d(tag, "onRefreshFileExtItemUIData")
                // When the intent carries no usable item, both refreshes are skipped.
                val item = getFileExtItemExtra(intent)
                if (item != null) {
                    recordFragment.onRefreshItem(item)
                    homeFragment.onRefresh()
                }
            }
        }
    /**
     * Created lazily on the main looper, so messages posted by the receiver, the Rx subscriptions
     * or invalidUserCenter are handled on the UI thread. Code 1 refreshes VIP info and the float
     * VIP button, 2 opens the file tab, and 3 and 4 reload history files and rerun the search.
     */
    private val mHandler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    1 -> {
                        userFragment.updateVipInfo()
                        invalidBtnFloatVip()
                    }
                    2 -> {
                        mBinding.tabFile.callOnClick()
                    }
                    3, 4 -> {
                        fragmentViewModel.requestHistoryFileDb()
                        recordFragment.onAutoSearch()
                    }
                }
                super.handleMessage(msg)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // 不调用 super，不保存实例状态
    }

    /**
     * Satisfies an override from one of the two implemented callback interfaces by returning this
     * activity.
     */
    override fun requestActivity(): Activity {
        return this
    }

    /**
     * The order matters here: setupFragments fills the page list before initData registers the
     * receiver whose handlers call the fragments, and the intent is handled only after both steps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackTask(R.string.statistic_main_start)
        // Pan mode keeps the layout size when the soft keyboard opens and shifts the window
        // instead.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        mBinding.setLifecycleOwner(this)
        mBinding.setViewModel(viewModel)
        setupFragments()
        //初始化数据
        initData()
        IntentPrinter.print(intent, "onCreate")
        handleReviewIntent(intent)
        ExtendInitializeUtil.init(this)
        // The callback opens the VIP page only if, when it fires, the user is not VIP and the
        // activity is still in the foreground.
        ocpcViewModel.initOcpcAndVipData {
            if (!profileUserInfo.isVip() && mIsForegroundRunning) {
                gotoVip("启动弹窗")
            }
        }

        //悬浮窗 跳转会员
        mBinding.viewAction.clickNoRepeat {
            gotoVip(floatVipSource())
        }
        //关闭
        mBinding.btnClose.clickNoRepeat {
            // Closing stores the choice, so the check below keeps the guide hidden on later
            // launches.
            AppPreferences.getInstance().closeActionGuide()
            stopAnim()
            mBinding.viewAction.setViewVisible(false)
            mBinding.btnClose.setViewVisible(false)
        }

        // The guide shows only for a non-VIP user who has not closed it; if either condition
        // fails, both views are hidden and no animation starts.
        if (!profileUserInfo.isVip() && !AppPreferences.getInstance().isActionGuideClosed()) {
            //显示提示
            mBinding.viewAction.setViewVisible(true)
            mBinding.btnClose.setViewVisible(true)
            startShakeAnim()
        } else {
            mBinding.viewAction.setViewVisible(false)
            mBinding.btnClose.setViewVisible(false)
        }

        // Editor results from HdProxy go to editorResultViewModel, whose audio-review LiveData
        // then opens the text editor; onDestroy removes the listener.
        observe(editorResultViewModel)
        observe(editorResultViewModel.getAudioReviewLiveData()) {
            gotoTextEditor(it)
        }
        val hdProxy = HdProxy
        hdProxy.editor().setEditorResultListener {
            editorResultViewModel.handlerAudioResult2(it)
        }
        hdProxy.editor().setPayStrategy(
            object : PayStrategy {
                // Returning true lets the editor tool go ahead for a VIP; otherwise the VIP page
                // opens with a title derived from the tool type, and false is returned.
                override fun payStrategy(relevantToolType: Int): Boolean {
                    if (UserInfoCache.getInstance().isVip()) {
                        return true
                    }
                    gotoVip(editorResultViewModel.getDisplayTitle(relevantToolType))
                    return false
                }

                override fun onStrategyFinish() {
                }

                override fun onFailed(relevantToolType: Int) {
                }
            },
        )
    }

    private fun startShakeAnim() {
        // The animator is built on the first call only; later calls restart the same instance.
        if (animator == null) {
            animator = AnimationUtils.shakeByPropertyAnim(mBinding.viewAction)
        }
        animator?.start()
    }

    private fun floatVipSource(): String {
        // The page index picks the source label passed to the VIP page: indices 0, 1 and 2 each
        // have their own label, and 3 or any other index falls to the last one.
        return when (mBinding.viewPager.currentItem) {
            0 -> "首页立减200元悬浮窗"
            1 -> "文档立减200元悬浮窗"
            2 -> "工具箱立减200元悬浮窗"
            else -> "我的立减200元悬浮窗"
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent instead of the launch intent.
        setIntent(intent)
        IntentPrinter.print(intent, "onNewIntent")
        handleReviewIntent(intent)
    }

    /**
     * A review item ("key.data", from gotoMainActivityFileFragment) goes to autoPageUtil, which
     * shows the file tab and the item; any other intent may be a file shared into the app.
     */
    private fun handleReviewIntent(intent: Intent?): Boolean {
        // && binds tighter than ||, so the share handler runs only when the intent is null or
        // sendReviewItem returns false; the share receiver gets the intent even when it is null.
        return intent != null && sendReviewItem(intent, tag) || sharePermissionModel.receiveShareIntent(intent, this)
    }

    private fun handleGoogleLoginResult(
        requestCode: Int,
        data: Intent?,
    ): Boolean {
        // Any Google request code is consumed and reported as true even when googleLoginViewModel
        // is null, so onActivityResult handles it no further.
        if (GoogleLoginViewModel.isRequestCode(requestCode)) {
            // The result is processed on the io scheduler and observed on the main thread with
            // empty callbacks; the disposable is kept so onDestroy can dispose it.
            googleLoginViewModel?.let { model ->
                loginDisposable = model.onActivityResult(requestCode, data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                    }, {
                    })
            }
            return true
        }
        return false
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // On Google builds the Google sign-in result is checked first, and a match returns early,
        // skipping super.
        if (GoogleBuildCheck.isGoogleBuild() && handleGoogleLoginResult(requestCode, data)) {
            return
        }
        // Request 100 only refreshes the file count and search on the file page.
        if (requestCode == 100) {
            recordFragment.onFileCountChange()
            recordFragment.onAutoSearch()
        } else if (
            (
                requestCode == 10114 ||
                    requestCode == 10115
            ) &&
            resultCode == Activity.RESULT_OK
        ) {
            // The picked image is registered as an ImageSelectUseCase in transientDataProvider
            // before gotoImageToText runs with the same request code. For example, 10114 with
            // RESULT_OK takes this branch, while 10114 with RESULT_CANCELED fails the test and
            // falls through to mLoginModel.
            systemImageSelector.handleActivityResult(
                requestCode,
                data,
                this,
            ) {
                transientDataProvider.register(
                    ImageSelectUseCase(
                        AlbumImageItem(
                            it.name,
                            it.absolutePath,
                        ),
                    ),
                )
                gotoImageToText(requestCode)
            }
        } else if (
            (
                requestCode == 10111 ||
                    requestCode == 10112
            ) &&
            resultCode == Activity.RESULT_OK
        ) {
            // 10111 extracts audio from the chosen video and 10112 converts it to text; each logs
            // its own statistic before the selector delivers the file.
            if (requestCode == 10111) {
                trackHdEventButtonClick(
                    R.string.statistic_video_to_audio,
                    R.string.statistic_video_to_audio,
                    R.string.statistic_extraction_video,
                )
                systemVideoSelector.handleActivityResult(
                    requestCode,
                    data,
                    this,
                ) {
                    videoToAudioModel.translate(it)
                }
            } else {
                trackHdEventButtonClick(
                    R.string.statistic_video_to_text,
                    R.string.statistic_video_to_text,
                    R.string.statistic_extraction_video,
                )
                systemVideoSelector.handleActivityResult(
                    requestCode,
                    data,
                    this,
                ) {
                    videoToTextModel.translate(it)
                }
            }
        } else {
            // Every other request code, and any picker code without RESULT_OK, goes to the login
            // model.
            mLoginModel.onActivityResult(requestCode, resultCode, data)
        }
        // super runs on every path except the early Google return.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Tears down what onCreate and initData set up: the login model, the autoPageUtil
        // registration, the local receiver, any toast, the Google login subscription and the page
        // list; the editor listener is removed after super.
        mLoginModel.onRelease()
        autoPageUtil.unregister(this)
        unregisterBroadcastReceiver()
        CustomToast.cancelToast()
        loginDisposable?.dispose()
        fragments.clear()
        LogUtil.d(tag, "onDestroy")
        super.onDestroy()
        HdProxy.editor().removeEditorResultListener()
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // The checks run in order and each returns true when it applies, so a press counts toward
        // the exit only when no subfolder is open and no option picker is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //回到根目录
            if (backToRootFolderIfNeeded()) return true

            //是否已选择选项
            if (recordFragment.isOptionPickShow) return true
            // Two presses within 2000 ms exit. For example, with lastBackPressTime 10000, a press
            // at 11500 gives 1500, which is not over 2000, so finish() runs; a press at 13000
            // gives 3000, which shows the toast and starts a new window.
            return if (SystemClock.elapsedRealtime() - lastBackPressTime > 2000) {
                CustomToast.showShortText(this, getString(R.string.toast_press_again_exit_program))
                lastBackPressTime = SystemClock.elapsedRealtime()
                true
            } else {
                finish()
                true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun backToRootFolderIfNeeded(): Boolean {
        // Back returns to the root folder only on the file page (index 1) and only when a current
        // folder name is set; a null or empty name means the list is already at the root.
        if (mBinding.viewPager.currentItem == 1 &&
            !TextUtils.isEmpty(recordFragment.getCurFolderFileName())
        ) {
            recordFragment.backToRootFolder()
            return true
        }
        return false
    }


    fun registerBroadcastReceiver() {
        // Registered through LocalBroadcastManager, so only broadcasts sent in this process
        // through the same manager arrive; initData calls this.
        val filter = IntentFilter()
        filter.addAction("cn.hd.create_new_item")
        filter.addAction("cn.solnero.update.history.files")
        filter.addAction("cn.hd.move.to.other.folder")
        filter.addAction("cn.hd.delete.item")
        filter.addAction("cn.hd.cloud.download.item")
        filter.addAction("com.solnero.to.FileFragment")
        filter.addAction("cn.ExtItem.update.file.item")
        filter.addAction("cn.ExtItem.update.file.list")
        LocalBroadcastManager
            .getInstance(applicationContext)
            .registerReceiver(broadcastReceiver, filter)
    }

    private fun unregisterBroadcastReceiver() {
        LocalBroadcastManager
            .getInstance(applicationContext)
            .unregisterReceiver(broadcastReceiver)
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the file page.
        recordFragment.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        // Covers a user who became VIP after onCreate; a user who lost VIP does not get the guide
        // back here.
        if (profileUserInfo.isVip()) {
            //会员则隐藏提示并取消动画
            mBinding.viewAction.setViewVisible(false)
            mBinding.btnClose.setViewVisible(false)
            stopAnim()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Marked for ON_CREATE. googleLoginViewModel is set in initData only on Google builds, so on
     * other builds the safe calls observe nothing.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun subscribeGoogleLoginProgress() {
        LogUtil.d(tag, "subscribeGoogleLoginProgress")
        googleLoginViewModel?.mLiveProgress?.observe(
            this,
            object : Observer<ProgressDialogBean> {
                override fun onChanged(progressDialogBean: ProgressDialogBean) {
                    LogUtil.d(
                        tag,
                        "handleGoogleLoginProgressDialog ${progressDialogBean.show}",
                    )
                    // Progress changes that arrive after the activity is gone are dropped.
                    if (isActivityAlive(this@LbMainActivity)) {
                        if (progressDialogBean.show) {
                            mLoginModel.showProgressDialog(this@LbMainActivity, progressDialogBean.msg)
                        } else {
                            mLoginModel.hideProgressDialog()
                        }
                    }
                }
            },
        )
    }

    /**
     * Reads the stored flag and shows or hides the float VIP button; Handler message 1 also calls
     * this, so login and VIP changes refresh the button.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun invalidBtnFloatVip() {
        lifecycleScope.launch {
            val hasVip = AppPreferences.getInstance().isFloatVipVisible()
            mBinding.btnFloatVip.visibility = if (hasVip) View.VISIBLE else View.GONE
        }
    }

    /**
     * Posts the history refresh (3) at once and the VIP refresh (1) after 300 ms, so on resume the
     * file list reloads before the user tab updates.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun invalidUserCenter() {
        mHandler.sendEmptyMessageDelayed(1, 300L)
        mHandler.sendEmptyMessageDelayed(3, 0L)
    }

    fun selectImage(requestCode: Int) {
        // The lambda shows a failure tip; SystemImageSelector decides when to call it.
        systemImageSelector.startSelection(
            this,
            requestCode,
        ) {
            showTips("获取图片失败") {
            }
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun subscribeLoginBindData() {
        LogUtil.d(tag, "subscribeLoginBindData")
        oneKeyAuthViewModel.init(this)
        subscribeOnLifecycle(
            mLoginModel
                .loginResultSubject
                .subscribe {
                    LogUtil.d(
                        tag,
                        "登录 $it",
                    )
                    mHandler.sendEmptyMessage(1)
                },
        )

        subscribeOnLifecycle(
            mLoginModel
                .bindResultSubject
                .subscribe {
                    LogUtil.d(
                        tag,
                        "绑定 $it",
                    )
                    mHandler.sendEmptyMessage(1)
                },
        )

        subscribeOnLifecycle(
            transientDataProvider
                .observe(OneKeyOperateUseCase::class.java)
                .subscribe({
                    LogUtil.d(tag, "一键操作 $it")
                    // The OneKeyBind type starts binding; any other type starts one-key login.
                    if (it.type == OneKeyAuthUtil.OneKeyBind) {
                        mLoginModel.clickOneKeyBind(
                            this@LbMainActivity,
                            OneKeyAuthUtil.OneKeyBind,
                        )
                    } else {
                        mLoginModel.clickOneKeyLogin(this@LbMainActivity, OneKeyAuthUtil.OneKeyLogin)
                    }
                }, {
                    LogUtil.d(tag, "一键操作 $it")
                }),
        )

        subscribeOnLifecycle(
            transientDataProvider
                .observe(RefreshLoginStatusUseCase::class.java)
                .subscribe {
                    LogUtil.d(tag, "刷新登录状态")
                    mHandler.sendEmptyMessage(1)
                },
        )
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun subscribeUpdateStateAction() {
        LogUtil.d(tag, "subscribeUpdateStateAction")
        subscribeOnLifecycle(
            transientDataProvider
                .observe(TaskStatusUpdateBean::class.java)
                .subscribe {
                    // A task status update replaces the matching item in the file list.
                    recordFragment.onRefreshItem(it.bean)
                },
        )
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun subscribeProgressDialog() {
        LogUtil.d(tag, "subscribeProgressDialog")
        subscribeOnLifecycle(
            transientDataProvider
                .observe(ProgressDialogUseCase::class.java)
                .subscribe { progressDialogUseCase ->
                    LogUtil.d("", "subscribeProgressDialog ${progressDialogUseCase.source}")
                    // Only use cases whose source equals the simple name of the class imported as
                    // ProgressRequest are handled. simpleName returns the declared class name, not
                    // the import alias, so the sender must use that name.
                    if (ProgressRequest::class.java.simpleName == progressDialogUseCase.source) {
                        mProgressDefaultModel.handleUseCase(this, progressDialogUseCase)
                    }
                },
        )
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun subscribeBottomBarVisible() {
        LogUtil.d(tag, "subscribeBottomBarVisible")
        subscribeOnLifecycle(
            transientDataProvider
                .observe(BottomBarVisibleUseCase::class.java)
                .subscribe {
                    // Destructures the use case's first component as the visibility flag.
                    val (visible) = it
                    LogUtil.d(tag, "subscribeBottomBarVisible $visible")
                    if (visible) {
                        showBottomBar()
                    } else {
                        hideBottomBar()
                    }
                },
        )
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun subscribeExtAudioImportReceiverUseCase() {
        LogUtil.d(tag, "subscribeExtAudioImportReceiverUseCase")
        sharePermissionModel.importResult.observe(
            this,
            Observer {
                val code = it.code
                LogUtil.d(tag, "订阅外部音频导入 $code")
                // Security and URL-parse failures share one toast, and a missing permission has
                // its own. SUCCESS dispatches on the file type, and any other code is ignored.
                when (code) {
                    ExtAudioImportReceiverCode.SECURITY_FAIL,
                    ExtAudioImportReceiverCode.PARSE_URL_FAIL,
                    -> {
                        CustomToast.showLongRes(this, R.string.audio_path_parse_fail)
                    }
                    ExtAudioImportReceiverCode.PERMISSION_NOT_GRANTED -> {
                        CustomToast.showLongRes(this, R.string.import_audio_need_read_write_permission)
                    }
                    ExtAudioImportReceiverCode.SUCCESS -> {
                        LogUtil.d(tag, "订阅外部音频导入 ${it.fileType}")
                        // Audio and video go through their import models; Document and every other
                        // file type are sent to text conversion as a document.
                        when (it.fileType) {
                            EnImportFileType.Audio -> {
                                loadAudio(it.fileType, it.filePath)
                            }
                            EnImportFileType.Video -> {
                                loadVideo(it.fileType, it.filePath)
                            }
                            EnImportFileType.Document -> {
                                loadDocument(it.fileType, File(it.filePath))
                            }
                            else -> {
                                val file = File(it.filePath)
                                loadDocument(it.fileType, file)
                            }
                        }
                    }
                    else -> {}
                }
            },
        )
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun subscribeAddAudioModelResult() {
        LogUtil.d(tag, "subscribeAddAudioModelResult")
        importAudioModel.resultLiveData.observe(
            this,
            Observer {
                // The loading UI is dismissed for every import result, including results that are
                // neither SUCCESS nor FAIL.
                dismissLoading()
                when (it.result) {
                    EnAudioOperateResult.SUCCESS -> {
                        CustomToast.showShortRes(this, R.string.toast_imt_audio_is_stored_int_file)
                    }
                    EnAudioOperateResult.FAIL -> {
                        CustomToast.showShortRes(this, R.string.toast_audio_import_failed)
                    }
                    else -> {}
                }
            },
        )
        // When an import produces a destination file, the file page opens at its path; video
        // imports do the same through successFile below.
        importAudioModel.destFileLiveData.observe(
            this,
            Observer {
                LogUtil.d(tag, "liveGotoBean $it")
                gotoAudioFile(it.absolutePath)
            },
        )

        //视频完成
        importVideoModel.getResult().observe(
            this,
            Observer {
                when (it.result) {
                    EnAudioOperateResult.SUCCESS -> {
                        CustomToast.showShortRes(
                            this,
                            R.string.toast_saved_to_file_lib,
                        )
                    }
                    EnAudioOperateResult.FAIL -> {
                        CustomToast.showShortRes(
                            this,
                            R.string.video_audio_error_extract_fail,
                        )
                    }
                    else -> {}
                }
            },
        )

        importVideoModel.successFile.observe(
            this,
            Observer {
                LogUtil.d(tag, "liveGotoBean $it")
                gotoAudioFile(it.absolutePath)
            },
        )

        //文件 导入失败
        fileToTextModel.resultLiveData.observe(
            this,
            Observer {
                LogUtil.d(tag, "liveException ${it.message}")

                // A failure is tracked only if the model still holds the imported file.
                val item = fileToTextModel.file
                item?.let { file ->
                    trackFileTask(
                        R.string.statistic_import_file_by_share,
                        R.string.statistic_empty,
                        HdIO.Input,
                        file,
                        HdTaskResult.Fail,
                    )
                }

                // The previous tip dialog is dismissed before a new one replaces it, so
                // mDefaultTipDialog refers to the only dialog showing.
                mDefaultTipDialog?.dismissSafe()
                mDefaultTipDialog = DialogHelper.showDefaultTip(this, it.message)
            },
        )
        //文件 导入成功
        fileToTextModel.finishedLiveData.observe(
            this,
            Observer {
                LogUtil.d(tag, "liveGoto $it")
                val item = fileToTextModel.file
                item?.let { file ->
                    trackFileTask(
                        R.string.statistic_import_file_by_share,
                        R.string.statistic_empty,
                        HdIO.Input,
                        file,
                        HdTaskResult.Success,
                    )
                }
                // After a successful conversion the text result screen opens with argument 0.
                gotoTextResult(0)
            },
        )
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun subscribeAutoSplit() {
        LogUtil.d(tag, "subscribeAutoSplit  ")
        // Each finished split opens the file page at the split output path.
        autoSplitModel.itemLiveData.observe(
            this,
            Observer {
                LogUtil.d(tag, "mAutoSplitModel liveGotoBean $it")
                gotoAudioFile(it.destPath)
            },
        )

        // When the file page reports a file over the recognition limit, that file is split
        // automatically into the reported folder.
        recordFragment.getLiveRecognizeLimit().observe(
            this,
            Observer {
                LogUtil.d(
                    tag,
                    "liveRecognizeLimit  识别超限 自动分割 $it",
                )
                autoSplitModel.autoSplitAudio(File(it.filePath), it.folderName)
            },
        )
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun subscribeLoginProgress() {
        LogUtil.d(
            tag,
            "subscribeLoginProgress",
        )
        // The same show and hide handling as the Google progress, applied to the regular login
        // model's progress.
        mLoginModel.progressState.observe(
            this,
            Observer { progressDialogBean ->
                if (isActivityAlive(this@LbMainActivity)) {
                    if (progressDialogBean.show) {
                        mLoginModel.showProgressDialog(this, progressDialogBean.msg)
                    } else {
                        mLoginModel.hideProgressDialog()
                    }
                }
            },
        )
    }

    override fun onAudioDetailRequested(
        arg: AudioReviewArgItem,
        funcToolsName: String,
    ) {
        // The review opens only after storage permissions are granted; inside the callback, the DB
        // item is looked up by the argument's file path.
        permissionCheckModel.requestWithCallback(
            this,
            {
                val filePath = arg.filePath
                val item = FileExtItemDbUtil.queryItemDataByFilePath(filePath)
                gotoAudioReview(arg, item!!)
            },
            LbPermissionCheckModel.storagePermissionsList,
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stopAnim() {
        // Marked for ON_DESTROY, and also called on close and on resume for VIPs; it cancels only
        // a started or running animator, so repeat calls do nothing.
        if (animator?.isRunning == true || animator?.isStarted == true) {
            animator?.cancel()
        }
    }

    fun selectVideo(requestCode: Int) {
        systemVideoSelector.startSelection(
            this,
            requestCode,
        ) {
            showTips("获取视频失败") {
            }
        }
    }

    fun gotoPage(page: Int) {
        // Switches by clicking the tab view, so the listener set in initClickListener moves the
        // pager: 1 is file, 2 is tools, 3 is mine, and any other value is home. For example,
        // gotoPage(7) selects home.
        lifecycleScope.launch {
            when (page) {
                1 -> {
                    mBinding.tabFile.callOnClick()
                }
                2 -> {
                    mBinding.tabTools.callOnClick()
                }
                3 -> {
                    mBinding.tabMine.callOnClick()
                }

                else -> {
                    mBinding.tabHome.callOnClick()
                }
            }
        }
    }

    override fun switchToFileFragment() {
        LogUtil.d(tag, "onMAAPToFileFragment ")
        // Called through Callback2; it always lands on page 1.
        gotoPage(1)
    }


    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun checkRecorderPcmFiles() {
        // The abnormal-exit dialog call is made before the PCM merge, and both run inside one
        // coroutine tied to the activity.
        lifecycleScope.launch {
            abnormalExitPcmViewModel.showAbnormalExitDialog(this@LbMainActivity)
            abnormalExitPcmViewModel.mergePcmFile()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun checkUserTokenInvalid() {
        LogUtil.d(tag, "checkUserTokenInvalid")
        // Runs only for logged-in users. A token already marked invalid locally shows a toast and
        // skips the server check; otherwise the server check only logs, on success and on error.
        GlobalScope.launch {
            if (UserInfoCache.getInstance().isLogin()) {
                if (UserInfoCache.getInstance().isTokenInvalid()) {
                    onUserTokenInvalid()
                    return@launch
                }
                subscribeOnLifecycle(
                    isUserTokenAvailableReq.checkTokenAvailable().subscribe(
                        {
                            onUserTokenAvailable()
                        },
                        {
                            LogUtil.e(
                                tag,
                                "onError $it",
                            )
                        },
                    ),
                )
            }
        }
    }

    private fun onUserTokenAvailable() {
        LogUtil.i(tag, "IsUserTokenAvailableReqSuccess")
    }

    private fun onUserTokenInvalid() {
        CustomToast.showLongRes(this, R.string.user_token_is_invalid)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun initFragmentViewPager() {
        LogUtil.d(tag, "initFragmentViewPager")
        // Depends on fragments having been filled by setupFragments. An offscreenPageLimit equal
        // to the list size keeps every page alive while others are shown.
        val adapter =
            FragmentListAdapter(supportFragmentManager, fragments)
        mBinding.viewPager.offscreenPageLimit = fragments.size
        mBinding.viewPager.adapter = adapter
        //设置不能滚动
        mBinding.viewPager.setScanScroll(false)
        mBinding.viewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                // The last page seen by onPageScrolled; trackIfTools updates it after the
                // comparison.
                private var lastPosition = 0

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                    // Trace for a tap from home to file: setCurrentItem(1, false) yields
                    // onPageScrolled(1, ...). Because lastPosition 0 differs, onPageChangedTo(0)
                    // runs (search cancel only, since 0 has no branch), the fragments are told the
                    // new index 1, and trackIfTools sets lastPosition to 1.
                    if (lastPosition != position) {
                        onPageChangedTo(lastPosition)
                        notifyCurFragmentChange(position)
                    }
                    // Runs on every scroll callback, not only when the page changes.
                    trackIfTools(position)
                }

                override fun onPageSelected(position: Int) {
                    viewModel.cloudControlState.value = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

                // Receives the page being left, as passed by onPageScrolled, and refreshes the
                // fragment matching that index.
                private fun onPageChangedTo(position: Int) {
                    onCancelFileFragmentSearch()
                    when (position) {
                        1 -> {
                            recordFragment.onAutoSearch()
                        }
                        2 -> {
                            homeToolsFragment.updateData()
                        }
                        3 -> {
                            userFragment.updateVipInfo()
                        }
                    }
                }

                private fun trackIfTools(position: Int) {
                    lastPosition = position
                    if (position == 2) {
                        trackTask(R.string.statistic_main_tools)
                    }
                }
            },
        )
    }

    private fun notifyCurFragmentChange(position: Int) {
        // Both fragments learn the new index inside a lifecycleScope coroutine, so the calls do
        // not run after that scope is cancelled.
        lifecycleScope.launch {
            homeFragment.notifyCurFragmentChange(position)
            recordFragment.notifyCurFragmentChange(position)
        }
    }

    private fun setupFragments() {
        // The list is cleared first so a repeat call does not add duplicate pages; the add order
        // sets the page indices.
        fragments.clear()
        fragments.add(homeFragment)
        fragments.add(recordFragment)
        fragments.add(homeToolsFragment)
        fragments.add(userFragment)
        // Google builds always hide the float VIP button. On other builds a non-VIP user gets the
        // button turned back on at each creation, even after closeFloatVip, while a VIP leaves the
        // stored flag unchanged.
        if (GoogleBuildCheck.isGoogleBuild()) {
            AppPreferences.getInstance().setFloatVipVisible(false)
        } else {
            val userInfo = UserInfoCache.getInstance()
            if (!userInfo.isVip()) {
                AppPreferences.getInstance().setFloatVipVisible(true)
            }
        }
        AppStateUtil.refresh()
    }

    private fun hideBottomBar() {
        // Visibility is written only when it changes; the record button follows the bar.
        if (mBinding.layoutBottomView.visibility == View.VISIBLE) {
            mBinding.layoutBottomView.visibility = View.GONE
        }
        mBinding.btnRecord.setViewVisible(false)
    }

    fun showBottomBar() {
        if (mBinding.layoutBottomView.visibility != View.VISIBLE) {
            mBinding.layoutBottomView.visibility = View.VISIBLE
        }
        mBinding.btnRecord.setViewVisible(true)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        // Marked for ON_CREATE. The tab listeners move the pager without smooth scrolling, and the
        // final tabDefault click comes after all listeners are set.
        LogUtil.d(tag, "initClickListener")
        //主页
        mBinding.tabHome.setOnClickListener {
            mBinding.viewPager.setCurrentItem(0, false)
        }
        //文件
        mBinding.tabFile.setOnClickListener {
            mBinding.viewPager.setCurrentItem(1, false)
        }

        //工具
        mBinding.tabTools.setOnClickListener {
            mBinding.viewPager.setCurrentItem(2, false)
        }
        //我的
        mBinding.tabMine.setOnClickListener {
            mBinding.viewPager.setCurrentItem(3, false)
        }
        //浮窗Vip
        mBinding.btnFloatVip.setOnClickListener {
            showFloatVipTrack()
        }
        //关闭浮窗
        mBinding.btnFloatVipClose.setOnClickListener {
            closeFloatVip()
        }
        //录音机
        mBinding.btnRecord.setOnClickListener {
            openTools()
            trackEventClick("录音机", "录音机")
        }

        mBinding.tabDefault.callOnClick()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun initConfigs() {
        LogUtil.d(tag, "initConfigs")
        autoPageUtil.register(this)
        // The config work runs on the IO dispatcher in GlobalScope, off the main thread and
        // outside the activity's lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            initConfigs.invoke(this)
        }
    }

    fun closeFloatVip() {
        // The stored false is read by invalidBtnFloatVip on later resumes.
        trackTask(R.string.statistic_main_float_vip_no_limit_close)
        mBinding.btnFloatVip.visibility = View.GONE
        AppPreferences.getInstance().setFloatVipVisible(false)
    }

    fun isFilePage(): Boolean {
        return mBinding.viewPager.currentItem == 1
    }

    /** Switches to the tab at [index] through its tab click, as gotoPage does. */
    fun selectTab(index: Int) {
        gotoPage(index)
    }

    /** Shows an error from a tab in the screen's one tip dialog, as the import errors are shown. */
    fun showErrorMessage(msg: String?) {
        mDefaultTipDialog?.dismissSafe()
        mDefaultTipDialog = DialogHelper.showDefaultTip(this, msg)
    }

    private fun showFloatVipTrack() {
        // The current page index is tracked with the click, but the VIP page gets one fixed source
        // label.
        trackTask(R.string.statistic_main_float_vip_no_limit)
        val currentItem = mBinding.viewPager.currentItem
        trackFloatVipClick(currentItem)
        gotoVip("浮窗")
    }

    private fun onCancelFileFragmentSearch() {
        lifecycleScope.launch {
            // Cancels the file-page search unless the current page is tools (2), and only while
            // the activity is alive.
            val currentItem = mBinding.viewPager.currentItem
            if (currentItem != 2) {
                if (isActivityAlive(this@LbMainActivity)) {
                    recordFragment.onCancelSearchView()
                }
            }
        }
    }

    override fun initData() {
        // Called from onCreate after setupFragments. Both models get the view callback emitter
        // before any operation, the Google login model is created only on Google builds, and the
        // receiver is registered last.
        SdkInitManager.getInstance().initialize(this)
        val viewModelProvider = ViewModelProvider(this)
        fileToTextModel.setViewCallbackEmitter(getViewCallbackEmitter())
        permissionCheckModel.setViewCallbackEmitter(getViewCallbackEmitter())
        if (GoogleBuildCheck.isGoogleBuild()) {
            googleLoginViewModel =
                viewModelProvider.get(GoogleLoginViewModel::class.java)
        }
        registerBroadcastReceiver()
    }

    private fun loadDocument(
        type: EnImportFileType,
        file: File,
    ) {
        LogUtil.d(tag, "loadDocument fileType:$type filePath:${file.absolutePath}")
        lifecycleScope.launch(Dispatchers.Main) {
            // Conversion always requests TXT output.
            fileToTextModel.doOperate(file, EnVoiceOutputTextFormat.TXT)
        }
    }

    private fun loadVideo(
        type: EnImportFileType,
        filePath: String,
    ) {
        LogUtil.d(tag, "loadVideo fileType:$type filePath:$filePath")
        lifecycleScope.launch(Dispatchers.Main) {
            // The share-import statistic resource is set on importAudioModel before the video
            // import starts.
            importAudioModel.allAudioTextRes = R.string.statistic_import_by_share
            importVideoModel.doOperate(File(filePath))
        }
    }

    private fun loadAudio(
        type: EnImportFileType,
        filePath: String,
    ) {
        LogUtil.d(
            tag,
            "loadAudio fileType:$type filePath:$filePath",
        )
        // 超出识别限制时提示自动分割
        lifecycleScope.launch {
            importAudioModel.allAudioTextRes = R.string.statistic_import_by_share
            // The progress dialog shows before the duration is read. A file too large for its
            // duration dismisses it and offers automatic splitting; otherwise importSingleFile
            // receives null and a new File for the path.
            importAudioModel.progressDialog.showSafe()
            val audio = File(filePath)
            val duration = audio.getDurationMs()
            val passed = audio.isFileSizeAllowImport(duration)
            if (!passed) {
                importAudioModel.progressDialog.dismissSafe()
                showLimitDialog(audio)
            } else {
                importAudioModel.importSingleFile(null, File(filePath))
            }
        }
    }

    private fun showLimitDialog(audio: File) {
        // The lambda passed to the dialog splits the file with a null folder and tracks the
        // choice.
        showImportLimitDialog {
            autoSplitModel.autoSplitAudio(audio, null)
            trackHdEventButtonClick(
                R.string.statistic_import_limit_popup,
                R.string.statistic_auto_split,
            )
        }
    }

    fun showRecognizeFailDialog(message: String) {
        LogUtil.d(tag, "识别失败对话框 $message")
        lifecycleScope.launch {
            // Shows nothing unless the activity is in the foreground; one TipDialog is created
            // when first needed and then reused with new content.
            if (!mIsForegroundRunning) {
                return@launch
            }
            mDefaultTipDialog.dismissSafe()
            if (mDefaultTipDialog == null) {
                mDefaultTipDialog = TipDialog(this@LbMainActivity)
            }
            mDefaultTipDialog?.let {
                it.setContent(message)
                it.showSafe()
            }
        }
    }

    private fun openTools() {
        trackHdEventButtonClick(
            R.string.statistic_tool,
            R.string.statistic_empty,
            R.string.statistic_recorder,
        )
        // The recorder opens only if currentActivityOrNull passes all its checks.
        currentActivityOrNull()?.let {
            it.gotoRecorder()
        }
    }

    private fun currentActivityOrNull(): Activity? {
        // Returns null when the activity is gone, when no network is available (after showing a
        // tip), or when ClickUtil.isFastClick(1000) reports a fast click; otherwise it returns
        // this activity.
        if (!isActivityAlive(this)) {
            return null
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            val string = getString(com.fenvavan.R.string.toast_please_use_in_net)
            //显示对话框
            showTips(string) {
            }
            return null
        }
        if (!ClickUtil.isFastClick(1000)) {
            return this
        } else {
            return null
        }
    }

}
