/*
 * Gives every screen the same shared wiring on top of FragmentActivity. onCreate attaches the
 * launcher, may register an AppInitDoneUseCase on the bus, observes its own lifecycle, collects
 * subclass subscriptions and can make the title bar transparent. Back, key-down and
 * activity-result callbacks go to a ViewCallbackEmitter, and back falls through to the default
 * only when no listener handled it. Dialogs, the loading indicator and toasts are driven by direct
 * calls, by event objects or by an observed HdBaseViewModel. onDestroy clears the collected
 * subscriptions, releases the progress controller and dismisses the loading dialog.
 */
package com.obrodex.audiototext.ui.base.activity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.obrodex.audiototext.activityresult.ActivityResult
import com.obrodex.audiototext.activityresult.KeyDownResult
import com.obrodex.audiototext.activityresult.ViewCallbackEmitter
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.usecase.AppInitDoneUseCase
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.eventbus2.PermissionRequestEvent
import com.obrodex.audiototext.eventbus2.SimpleEvent
import com.obrodex.audiototext.eventbus2.StartActivityEvent
import com.obrodex.audiototext.eventbus2.ToastEvent
import com.obrodex.audiototext.eventbus2.ValueEvent
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.runc.event.model.CodedEvent
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.v120.viewmodel.HdBaseViewModel
import com.obrodex.audiototext.weight.TitleBarHelper
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogC
import com.obrodex.audiototext.weight.progressbar.ProgressDialogController
import com.obrodex.audiototext.weight.toast.ToastUtil2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements LifecycleObserver only so that onCreate can add this activity as an observer of its
 * own lifecycle.
 */
abstract class LbBaseActivity : FragmentActivity(), LifecycleObserver {
    protected val profileUserInfo: UserInfoCache = UserInfoCache.getInstance()
    /**
     * The explicit getTransientDataProvider() function would clash on the JVM with the property's
     * default getter name, so the getter is renamed.
     */
    @get:JvmName("transientDataProviderProperty")
    val transientDataProvider: UseCaseBus = UseCaseBus.getInstance()
    /** The same bus for callers that ask for it as a function. */
    fun getTransientDataProvider(): UseCaseBus = transientDataProvider
    /**
     * Created on first access, which happens in onCreate when attach(this) is called.
     */
    val launcher by lazy { Launcher() }
    /**
     * Created on the first showLoading call and reused after that, so each activity has at most
     * one loading dialog.
     */
    private var loadingDialog: LbProgressDialogC? = null
    private var audioManager: AudioManager? = null

    // 对话框列表 dismissDialog时关闭所有
    private val dialogList = ArrayList<Dialog>()
    var mLimitDialog: LbOkCancelDialog? = null
    /**
     * Created lazily on the first permissionCheck call and kept for later requests.
     */
    private var permissionCheckModel: LbPermissionCheckModel? = null
    var tipsDialog: DefaultTipDialog? = null
    protected var mDefaultTipDialog: DefaultTipDialog? = null

    /**
     * Holds the disposables from registerViewEvents and subscribeOnLifecycle. It is cleared rather
     * than disposed, so it still accepts new disposables after clearDispose.
     */
    private val lifecycleSubscriptions = CompositeDisposable()

    /**
     * True only between onResume and onPause.
     */
    protected var mIsForegroundRunning = false

    /**
     * 获取界面状态
     *
     * @return 界面状态 true--前台 false--进入后台
     */
    fun mIsForegroundRunning(): Boolean = mIsForegroundRunning

    /**
     * Subclasses can return false to skip the app-init check in onCreate.
     */
    open fun checkAppInitDone(): Boolean = true

    // ---- 内部设计的视图接口 ----
    private val viewCallbackEmitter = ViewCallbackEmitter()
    // 注册监听
    protected open fun registerViewEvents(): CompositeDisposable {
        // The default returns an empty set, so subscribeToEventBus adds nothing unless a subclass
        // overrides this.
        return CompositeDisposable()
    }

    /**
     * Reached only through onMessage, on the main thread, with non-null events, and only while
     * registerEventBus is in effect.
     */
    protected open fun onXEventRecv(event: CodedEvent<*>) {

    }

    /**
     * Clears first, which disposes anything added earlier, so a repeated call does not leave
     * duplicate subscriptions.
     */
    private fun subscribeToEventBus() {
        lifecycleSubscriptions.clear()
        lifecycleSubscriptions.addAll(registerViewEvents())
    }

    protected open fun initView() {

    }

    protected open fun initData() {

    }

    protected open fun initRequest() {

    }

    /**
     * Disposes every collected subscription, including those added through subscribeOnLifecycle.
     */
    fun clearDispose() {
        lifecycleSubscriptions.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launcher.attach(this)
        // The use case is registered only when the subclass keeps the check on and
        // AppContext.isEnabled is false.
        if(checkAppInitDone()){
            if(!AppContext.isEnabled){
                transientDataProvider.register(AppInitDoneUseCase(false))
            }
        }
        // register lifecycle.
        lifecycle.addObserver(this)
        // register eventbus
        subscribeToEventBus()
        // The flag is read here, so a subclass must change it before super.onCreate runs.
        if(enableTransparentTitleBar){
            TitleBarHelper.applyTransparent(window)
        }
    }

    open fun enableScreenFit():Boolean = true

    /**
     * EventBus throws if the same subscriber is registered twice, so the check makes repeated
     * calls harmless.
     */
    protected fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    protected fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Posts to the default bus, so any registered subscriber receives the event, including this
     * activity's onMessage if it is registered.
     */
    protected fun postSolneRoEvent(event: CodedEvent<out Any?>) {
        EventBus.getDefault().post(event)
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so onXEventRecv can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: CodedEvent<out Any?>?) {
        if (event != null) {
            onXEventRecv(event)
        }
    }

    open fun permissionCheck(permissionEvent: PermissionRequestEvent) {
        if (this.permissionCheckModel == null) {
            this.permissionCheckModel = LbPermissionCheckModel()
        }
        // A request is made only when the event carries permissions. The model check always passes
        // after the lines above.
        if (permissionEvent.permissions != null && permissionCheckModel != null) {
            permissionCheckModel?.requestWithCallback(this,permissionEvent.callback,permissionEvent.permissions!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Fragments and views that listen on the emitter receive the result, wrapped in
        // ActivityResult, after the framework's own handling.
        viewCallbackEmitter.emit(
            ViewCallbackEmitter.FragmentEvent.ON_ACTIVITY_RESULT,
            ActivityResult(requestCode, resultCode, data)
        )
    }

    override fun onDestroy() {
        // Subscriptions are cleared first so that no callback runs while the dialogs and the
        // controller are being torn down.
        clearDispose()
        mProgressDefaultModel.release()
        DialogHelper.dismissDialogSafely(loadingDialog)
        super.onDestroy()
    }

    /**
     * 退出
     */
    open fun onExitPress() {
        // Calls FragmentActivity's back handling directly and skips the emitter check in this
        // class's onBackPressed.
        super.onBackPressed()
    }

    open fun showDialog(dialogEvent: DialogEvent){
        val dialog = LbOkCancelDialog(this)
        // Dialogs are added to the list and never removed, so dismissDialog goes over every dialog
        // this activity has shown.
        dialogList.add(dialog)
        if (TextUtils.isEmpty(dialogEvent.title)) {
            dialog.setTitle(null)
        } else {
            dialog.setTitle(dialogEvent.title)
        }
        if (!TextUtils.isEmpty(dialogEvent.content)) {
            dialog.setContent(dialogEvent.content)
        }
        if (!TextUtils.isEmpty(dialogEvent.leftButtonText)) {
            dialog.setLeftBtnText(dialogEvent.leftButtonText)
        }
        // A dialogType of -1 keeps the default colour of the right button.
        if (dialogEvent.dialogType != -1) {
            dialog.setRightBtnColor(dialogEvent.dialogType)
        }
        if (!TextUtils.isEmpty(dialogEvent.rightButtonText)) {
            dialog.setRightBtnText(dialogEvent.rightButtonText)
        }
        dialog.setCanceledOnTouchOutside(dialogEvent.isCancelable)
        if (dialogEvent.callback != null) {
            dialog.setCallback(dialogEvent.callback)
        }
        DialogHelper.showDialogIfActivityAlive(dialog,this)
    }

    override fun onBackPressed() {
        // The event is emitted first and then checked for a listener that handled it; only if none
        // did does the activity take its default back action.
        viewCallbackEmitter.emit(ViewCallbackEmitter.FragmentEvent.ON_BACK_PRESS,null)
        if(!viewCallbackEmitter.isHandled(ViewCallbackEmitter.FragmentEvent.ON_BACK_PRESS)) //是否有某个View事件被消费，如果没有，则走默认
            super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        mIsForegroundRunning = false
    }

    override fun onResume() {
        super.onResume()
        mIsForegroundRunning = true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Both volume keys adjust the music stream and return true, so they never reach the
            // emitter or super.onKeyDown.
            KeyEvent.KEYCODE_VOLUME_UP -> if (getSystemService(Context.AUDIO_SERVICE) != null) (getSystemService(
                Context.AUDIO_SERVICE
            ) as AudioManager).adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE,
                1
            )
            KeyEvent.KEYCODE_VOLUME_DOWN -> if (getSystemService(Context.AUDIO_SERVICE) != null) (getSystemService(
                Context.AUDIO_SERVICE
            ) as AudioManager).adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER,
                1
            )
            else -> {
                // Listeners are told about every other key, but their handling does not change the
                // return value, which comes from super.onKeyDown.
                viewCallbackEmitter.emit(ViewCallbackEmitter.FragmentEvent.ON_KEY_DOWN,
                    KeyDownResult(keyCode, event))
                return super.onKeyDown(keyCode, event)
            }
        }
        return true
    }

    open fun finishActivity(finishActivityEvent: SimpleEvent) {
        this.finish()
    }

    /**
     * 显示 Loading
     */
    open fun showLoading() {
        // Nothing is created or shown once the activity is finishing.
        if (isFinishing) return
        if (loadingDialog == null) {
            loadingDialog = LbProgressDialogC(this)
            loadingDialog?.hideAllContent(false, false, false)
        }
        loadingDialog?.run {
            DialogHelper.showDialogIfActivityAlive(
                this, this@LbBaseActivity)
        }
    }

    open fun dismissLoading() {
        if (isFinishing) return
        // While finishing, this returns early and leaves the dismissal to onDestroy.
        DialogHelper.dismissDialogSafely(loadingDialog)
    }

    /**
     * The event argument is not read; every dialog created by showDialog is dismissed, including
     * ones already closed.
     */
    open fun dismissDialog(dialogDismissEvent: ValueEvent) {
        for (dialog in dialogList) {
            DialogHelper.dismissDialogSafely(dialog)
        }
    }

    open fun showToast(event: ToastEvent) {
        // A nonzero duration goes to showWithDuration, which receives only the duration; a zero
        // duration shows event.message.
        if (event.duration != 0) {
            ToastUtil2.showWithDuration(this,event.duration)
        } else {
            ToastUtil2.showMessage(this,event.message)
        }
    }

    fun showToast(message: String?){
        // Null and empty messages are dropped silently.
        if(!(TextUtils.isEmpty(message)))ToastUtil2.showMessage(this,message)
    }

    /******其他操作******/
    open fun startActivity(event: StartActivityEvent) {
        // If intent is null, nothing starts and the activity stays open. If the target is missing,
        // the exception is thrown before finish(), so the current screen also stays.
        if (event.isFinishCurrent()) {
            try {
                event.intent?.run {
                    startActivity(this)
                    finish()
                }
            }
            catch (e: ActivityNotFoundException){
                // 找不到目标界面时忽略
            }
        } else {
            // The clear-top path passes event.flags as the request code and prefers event.intent,
            // building one from startActivityClazz when it is null.
            if (event.isClearTop()) {
                if (event.intent != null) {
                    startActivityForResult(event.intent, event.flags)
                } else {
                    startActivityForResult(Intent(this, event.startActivityClazz), event.flags)
                }
            } else {
                startActivity(Intent(this, event.startActivityClazz))
            }
        }
    }

    fun setNavigationBarColor(color: Int) {
        // Window.navigationBarColor exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            window.navigationBarColor = color
        }
    }

    /**
     * Released in onDestroy.
     */
    protected val mProgressDefaultModel: ProgressDialogController = ProgressDialogController()

    /**
     * Read once in onCreate; defaults to applying the transparent title bar.
     */
    protected var enableTransparentTitleBar:Boolean = true

    /**
     * Binds the emitter to this lifecycle on every call before handing it out.
     */
    protected fun getViewCallbackEmitter(): ViewCallbackEmitter {
        viewCallbackEmitter.bindLifecycle(lifecycle)
        return viewCallbackEmitter
    }

    protected fun subscribeOnLifecycle(disposable: Disposable?) {
        // A null argument throws a NullPointerException here instead of being ignored.
        lifecycleSubscriptions.add(disposable!!)
    }

    fun <T> observe(livedata: LiveData<T>, call: (T) -> Unit) {
        // This activity is the LifecycleOwner, so LiveData delivers only while the activity is
        // started and removes the observer when it is destroyed.
        livedata.observe(this, LiveDataObserver(call))
    }

    /**
     * Connects the view model's loading flag to showLoading and dismissLoading, and its string
     * messages to showToast, which ignores empty text.
     */
    fun <VM : HdBaseViewModel> observe(viewmodel: VM) {
        //观察是否显示loadingDialog
        viewmodel.dialogLoading.observe(this, Observer { showDialog ->
            if (showDialog) {
                showLoading()
            } else {
                dismissLoading()
            }
        })
        // 观察吐司消息（字符串）
        viewmodel.toastMessage.observe(this, Observer { s: String? -> showToast(s) })
        // 观察吐司消息（资源id）
        viewmodel.toastMessageRes.observe(this, Observer { resId ->
            showToast(resId)
        })
    }

    /**
     * Adapts a Kotlin lambda to the Observer interface so that observe can take a plain function.
     */
    private class LiveDataObserver<T>(private val callback: (T) -> Unit) : Observer<T>{
        override fun onChanged(t: T) {
            callback.invoke(t)
        }
    }
}
