/*
 * Main screen activity that hosts the home, documentary, scenarios and user tab fragments
 * alongside a set of lazily created view models, with nearly all behaviour in external members
 * whose native bodies are registered during class initialization. A broadcast receiver matches
 * app-wide action strings and either refreshes fragments directly or posts message codes to a
 * Handler. The main-looper handler built in handlerProvider turns code 1 into a VIP refresh and
 * codes 3 and 4 into a history reload. Static companion externals take the activity as an argument
 * and hand its members to the helper classes in this package, so registration must finish before
 * any of them is called.
 */
package com.lordatia.audiototext.ui.main.activity

import LWELY0.DtcLoader
import LWELY0.hidden.Hidden0
import io.reactivex.disposables.Disposable
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.obrodex.audiototext.runc.broadcast.getFileExtItemExtra
import com.obrodex.audiototext.core.inject.provider.ActivityDependency
import com.obrodex.audiototext.core.inject.provider.ActivityService
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.usecase.importAudio.EnImportFileType
import com.obrodex.audiototext.error.request.account.TokenAvailabilityRequest
import com.obrodex.audiototext.function.google.GoogleLoginViewModel
import com.obrodex.audiototext.helper.MainHelper
import com.obrodex.audiototext.manager.MainManager
import com.obrodex.audiototext.network.request.filetotxt.FileToTextModel
import com.obrodex.audiototext.network.request.login.LoginModel
import com.obrodex.audiototext.network.request.login.OneKeyLoginCallback
import com.obrodex.audiototext.network.request.login.ali.OneKeyAuthViewModel
import com.obrodex.audiototext.ui.main.activity.LbMainViewModel
import com.obrodex.audiototext.ui.main.activity.LbOcpcViewModel
import com.obrodex.audiototext.ui.main.activity.PcmViewModel
import com.obrodex.audiototext.ui.main.fragment.LbMainFragmentViewModel
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.util.AutoSplitModel
import com.obrodex.audiototext.ui.main.util.ImportAudioModel
import com.obrodex.audiototext.ui.main.util.ImportVideoModel
import com.obrodex.audiototext.ui.main.util.LbAbnormalExitPcmViewModel
import com.obrodex.audiototext.ui.main.util.LbVideoToAudioModel
import com.obrodex.audiototext.ui.main.util.LbVideoToTextModel
import com.obrodex.audiototext.ui.main.util.MainActivityAutoPageUtil
import com.obrodex.audiototext.ui.main.util.ShareIntentReceiver
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.progressbar.ProgressDialogController
import com.lordatia.audiototext.ui.main.fragment.DocumentaryFragment
import com.lordatia.audiototext.ui.main.fragment.HomeFragment
import com.lordatia.audiototext.ui.main.fragment.ScenariosFragment
import com.lordatia.audiototext.ui.main.fragment.StUserFragment
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.io.File

/**
 * Implements MainActivityAutoPageUtil.Callback2 and OneKeyLoginCallback; every override below is
 * external, so Kotlin fixes only its signature.
 */
class LbMainActivity : Hilt_LbMainActivity(), MainActivityAutoPageUtil.Callback2,
    OneKeyLoginCallback {
    private var tabIndex = 0
    private var importCount = 0
    private var mainHelper: MainHelper? = null

    @JvmField
    var tokenAvailabilityRequest: TokenAvailabilityRequest? = null
    private var googleLoginModel: GoogleLoginViewModel? = null
    private var lastBackTime = 0L
    private var lastClickTime = 0L
    private var progressListener: Disposable? = null

    /**
     * Same bare-field exposure as tokenAvailabilityRequest, and null until assigned.
     */
    @JvmField
    var activityDependency: ActivityDependency? = null

    @JvmField
    var activityService: ActivityService? = null

    private val tag = "LbMainActivity"
    /**
     * Holds a Lazy, not the model: the model is created on the first .value read, which must
     * happen after the activity is attached to its application. The same holds for every
     * viewModels field below.
     */
    private val mainViewModel = viewModels<LbMainViewModel>()

    /**
     * The four tab fragments are built once, while the activity object is constructed, so the
     * receiver and the handler always address these same instances; fragmentList starts empty.
     */
    private val homeFragment = HomeFragment.newInstance()

    private val documentaryFragment = DocumentaryFragment.newInstance()

    private val scenariosFragment = ScenariosFragment.newInstance()

    private val userFragment = StUserFragment.newInstance()

    private val fragmentList = ArrayList<Fragment>()
    /**
     * Receives the activity while it is still being constructed, before onCreate has run.
     */
    private val autoPageUtil = MainActivityAutoPageUtil(this)

    private val importAudioViewModel = viewModels<ImportAudioModel>()
    private val importVideoViewModel = viewModels<ImportVideoModel>()
    private val videoToAudioViewModel = viewModels<LbVideoToAudioModel>()
    private val videoToTextViewModel = viewModels<LbVideoToTextModel>()
    private val pcmViewModel = viewModels<PcmViewModel>()
    private val loginViewModel = viewModels<LoginModel>()
    private val mainFragmentViewModel = viewModels<LbMainFragmentViewModel>()
    /**
     * A plain instance, created eagerly, unlike the Lazy view model fields around it.
     */
    private val importHelper = ShareIntentReceiver()
    private val permissionCheckViewModel = viewModels<LbPermissionCheckModel>()
    private val oneKeyAuthViewModel = viewModels<OneKeyAuthViewModel>()
    private val autoSplitViewModel = viewModels<AutoSplitModel>()
    private val fileToTextViewModel = viewModels<FileToTextModel>()
    private val abnormalExitViewModel = viewModels<LbAbnormalExitPcmViewModel>()
    private val ocpcViewModel = viewModels<LbOcpcViewModel>()
    private var currentTitle = "首页"

    /**
     * Compares intent.action against fixed strings, so a null or unknown action falls through
     * every branch. New-item, history-update and file-fragment actions become handler messages 4,
     * 3 and 2; the rest call fragment methods directly.
     */
    private val actionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reports the broadcast to the analytics tracking helper before any dispatch.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            val action = intent.action
            AppLogger.log(tag, "onReceive $action")
            if ("cn.hd.create_new_item" == action) {
                // Codes 3 and 4 are the pair that handlerProvider's handler treats identically:
                // reload history files, then requery the home fragment's history db.
                getMHandler().sendEmptyMessage(4)
            } else if ("cn.solnero.update.history.files" == action) {
                getMHandler().sendEmptyMessage(3)
            } else if ("cn.hd.move.to.other.folder" == action) {
                refreshMoveToFolder()
            } else if ("cn.hd.delete.item" == action) {
                refreshDelete()
            } else if ("cn.hd.cloud.download.item" == action) {
                refreshCloudDownload()
            } else if ("com.solnero.to.FileFragment" == action) {
                // handlerProvider's handleMessage has no branch for code 2; it acts only on 1, 3
                // and 4.
                getMHandler().sendEmptyMessage(2)
            } else if (action == "cn.ExtItem.update.file.item") {
                refreshFileExtItem(intent)
            } else if (action == "cn.ExtItem.update.file.list") {
                refreshFileExtList()
            }
        }


        // Re-runs the search in both the documentary and home fragments; unlike refreshDelete, it
        // reloads no history files.
        private fun refreshFileExtList() {
            AppLogger.log(tag, "onRefreshFileExtListUIData")
            documentaryFragment.onAutoSearch()
            homeFragment.onAutoSearch()
        }

        // Reloads history through the view model from s6zE, then updates the documentary
        // fragment's count and search; unlike refreshDelete, it does not requery the home
        // fragment.
        private fun refreshCloudDownload() { //刷新云下载
            s6zE().loadHistoryFiles()
            documentaryFragment.onFileCountChange()
            documentaryFragment.onAutoSearch()
        }

        private fun refreshFileExtItem(intent: Intent) {
            AppLogger.log(tag, "onRefreshFileExtItemUIData")
            var extItem = getFileExtItemExtra(intent)
            // getFileExtItemExtra may return null, and then neither fragment is touched.
            if (extItem != null) {
                documentaryFragment.onRefreshItem(extItem)
                homeFragment.onRefreshItem(extItem)
            }
        }

        // Touches only the documentary fragment, with no history reload and no home-fragment
        // refresh.
        private fun refreshMoveToFolder() { //移动到其他文件夹
            documentaryFragment.onFileCountChange()
            documentaryFragment.onAutoSearch()
        }

        // The broadest refresh, in this order: history reload, the documentary fragment's count
        // and search, then the home fragment's history db query.
        private fun refreshDelete() { //删除文件
            s6zE().loadHistoryFiles()
            documentaryFragment.onFileCountChange()
            documentaryFragment.onAutoSearch()
            homeFragment.requestHistoryFileDb()
        }
    }

    /**
     * lazy defers creating the Handler until its first use; binding it to the main Looper makes
     * handleMessage run on the main thread whatever thread sent the message.
     */
    private val handlerProvider = lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(message: Message) {
                val what: Int = message.what
                // Code 1 refreshes VIP info in the user fragment, 3 and 4 share one reload path,
                // and any other code does nothing here apart from the super call.
                if (1 == what) {
                    userFragment.updateVipInfo()
                } else if (3 == what || 4 == what) {
                    s6zE().loadHistoryFiles()
                    homeFragment.requestHistoryFileDb()
                }
                // Runs for every code after the branch; Handler's base handleMessage is empty.
                super.handleMessage(message)
            }
        }
    }

    companion object {
        /**
         * Runs once, when the class is initialized, before any constructor or companion call, so
         * the native bodies of the external members are registered ahead of their first use.
         */
        init {
            // 注册本类的 native 方法
            DtcLoader.registerNativesForClass(1, LbMainActivity::class.java)
            Hidden0.special_clinit_1_00(LbMainActivity::class.java)
        }

        @JvmStatic
        external fun AMpB(activity: LbMainActivity): StUserFragment

        @JvmStatic
        external fun BUot(activity: LbMainActivity)

        @JvmStatic
        external fun C6of(activity: LbMainActivity): String

        @JvmStatic
        external fun CknY(activity: LbMainActivity): ImportVideoModel

        @JvmStatic
        external fun E6oD(activity: LbMainActivity, type: EnImportFileType, file: File)

        @JvmStatic
        external fun JFLG(activity: LbMainActivity)

        @JvmStatic
        external fun JUdw(activity: LbMainActivity): Boolean

        @JvmStatic
        external fun JdkC(activity: LbMainActivity, disposable: Disposable)

        @JvmStatic
        external fun KtMy(activity: LbMainActivity): LoginModel

        @JvmStatic
        external fun N5tQ(activity: LbMainActivity): LbMainFragmentViewModel

        @JvmStatic
        external fun OGMN(activity: LbMainActivity): DefaultTipDialog

        @JvmStatic
        external fun PqOy(activity: LbMainActivity, dialog: DefaultTipDialog)

        @JvmStatic
        external fun PteZ(activity: LbMainActivity): ScenariosFragment

        @JvmStatic
        external fun SAsU(activity: LbMainActivity, file: File)

        @JvmStatic
        external fun T1mM(activity: LbMainActivity): Handler

        @JvmStatic
        external fun T5e6(activity: LbMainActivity): FileToTextModel

        @JvmStatic
        external fun XWi0(activity: LbMainActivity): ProgressDialogController

        @JvmStatic
        external fun YAsN(activity: LbMainActivity)

        @JvmStatic
        external fun YN5e(activity: LbMainActivity): String

        @JvmStatic
        external fun aSEt(activity: LbMainActivity): MainHelper

        @JvmStatic
        external fun b8gu(activity: LbMainActivity): ArrayList<Fragment>

        @JvmStatic
        external fun cTV9(activity: LbMainActivity): DocumentaryFragment

        @JvmStatic
        external fun jLIA(activity: LbMainActivity)

        @JvmStatic
        external fun kEhS(activity: LbMainActivity): AutoSplitModel

        @JvmStatic
        external fun m2Uu(activity: LbMainActivity): HomeFragment

        @JvmStatic
        external fun nE9Z(activity: LbMainActivity): LbVideoToAudioModel

        @JvmStatic
        external fun nce6(activity: LbMainActivity): MainManager

        @JvmStatic
        external fun od50(activity: LbMainActivity): String

        @JvmStatic
        external fun sXOd(activity: LbMainActivity, value: Int)

        @JvmStatic
        external fun t3u0(activity: LbMainActivity, type: EnImportFileType, path: String)

        @JvmStatic
        external fun tuNB(activity: LbMainActivity, type: EnImportFileType, path: String)

        @JvmStatic
        external fun u2Oj(activity: LbMainActivity, text: String)

        @JvmStatic
        external fun uOrE(activity: LbMainActivity): LbVideoToTextModel

        @JvmStatic
        external fun yjNY(activity: LbMainActivity): ImportAudioModel

        @JvmStatic
        external fun zaUf(activity: LbMainActivity): LbAbnormalExitPcmViewModel

        @JvmStatic
        external fun zp4I(activity: LbMainActivity): PcmViewModel
    }

    /**
     * Private instance externals: each body is native, so Kotlin fixes only the name, parameters
     * and return type.
     */
    private external fun Ap6Z(): ImportAudioModel

    private external fun B243(): AutoSplitModel

    private external fun CmWy()

    private external fun Csv7(value: Int)

    private external fun DoGn(type: EnImportFileType, file: File)

    private external fun F6cA(type: EnImportFileType, path: String)

    private external fun GcQD(file: File)

    private external fun IWeF()

    private external fun KfMa(): LbAbnormalExitPcmViewModel

    private external fun Q5Vx()

    private external fun QZqa(): LbVideoToTextModel

    private external fun TXhQ(): OneKeyAuthViewModel

    private external fun V0gj(intent: Intent?): Boolean

    private external fun V9G3(): Boolean

    private external fun YHdq(): LbVideoToAudioModel

    private external fun Zo8f()

    private external fun b4pL(type: EnImportFileType, path: String)

    /**
     * Supplies the Handler to which actionReceiver posts codes 2, 3 and 4.
     */
    private external fun getMHandler(): Handler

    private external fun getMLoginModel(): LoginModel

    private external fun getPermissionCheckModel(): LbPermissionCheckModel

    private external fun initAudio()

    private external fun initClick()

    private external fun kRf9()

    private external fun kSxz()

    private external fun klUp(): PcmViewModel

    private external fun lR1Y(): ImportVideoModel

    private external fun lXMQ(): FileToTextModel

    private external fun pGd1(requestCode: Int, intent: Intent?): Boolean

    private external fun registerBroadcastReceiver()

    /**
     * Supplies the LbMainFragmentViewModel whose loadHistoryFiles both the receiver and
     * handlerProvider call.
     */
    private external fun s6zE(): LbMainFragmentViewModel

    private external fun sTYc(): String

    private external fun vPWy()

    external fun BFVD(value: Int)

    override external fun EOi7(
        audioInfo: AudioReviewArgItem,
        storageDir: String
    )

    external fun EmXN(value: Int)

    external fun FAIX(text: String)

    external fun Fqgd(value: Int)

    external fun FyO4(value: Int)

    external fun GzrB(): LbMainViewModel

    external fun HCVM(): Long

    external fun ORoQ(value: Int)

    external fun PJEZ(value: Int)

    external fun UTy7()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    external fun checkRecorderPcmFiles()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    external fun checkUserTokenInvalid()

    external fun gQ9x(): TokenAvailabilityRequest

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    external fun initClickListener()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    external fun initConfigs()

    override external fun initData()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    external fun initFragmentViewPager()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    external fun invalidUserCenter()

    override external fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    override external fun onCreate(savedInstanceState: Bundle?)

    public override external fun onDestroy()

    override external fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean

    override external fun onNewIntent(intent: Intent?)

    override external fun onPause()

    override external fun onResume()

    override external fun onSaveInstanceState(outState: Bundle)

    override external fun onStart()

    external fun pz5i(): Boolean

    /**
     * requestActivity and runc are overrides, so callers going through the callback interfaces
     * land in these native bodies.
     */
    override external fun requestActivity(): Activity

    override external fun runc()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    external fun subscribeAddAudioModelResult()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    external fun subscribeAutoSplit()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    external fun subscribeBottomBarVisible()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    external fun subscribeExtAudioImportReceiverUseCase()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    external fun subscribeGoogleLoginProgress()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    external fun subscribeLoginBindData()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    external fun subscribeLoginProgress()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    external fun subscribeProgressDialog()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    external fun subscribeUpdateStateAction()

    external fun wRNq(): Int

    external fun yM6w(value: Int)

    external fun ydNY(): Int

    external fun zDe5(time: Long)
}
