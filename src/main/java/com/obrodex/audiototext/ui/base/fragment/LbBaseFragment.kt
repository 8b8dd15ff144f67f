/*
 * Base fragment that ties lifecycle callbacks to screen adaptation, analytics tracking and
 * subclass init hooks. The hooks run in lifecycle order: onCreate fills lifecycleSubscriptions
 * from registerViewEvents and then calls initData, onViewCreated calls initView, and
 * onActivityCreated calls initRequest last. Hidden and unhidden changes go out through one shared
 * ViewCallbackEmitter. Event bus registration is left to subclasses; once a subclass registers,
 * posted CodedEvents arrive on the main thread and are forwarded to onXEventRecv. The open
 * handlers for permission, dialog, toast and activity-start events reuse one lazily created dialog
 * and one permission model per fragment.
 */
package com.obrodex.audiototext.ui.base.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.obrodex.audiototext.activityresult.ViewCallbackEmitter
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.eventbus2.PermissionRequestEvent
import com.obrodex.audiototext.eventbus2.SimpleEvent
import com.obrodex.audiototext.eventbus2.StartActivityEvent
import com.obrodex.audiototext.eventbus2.ToastEvent
import com.obrodex.audiototext.eventbus2.ValueEvent
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.ext.view.dismissDialogSafely
import com.obrodex.audiototext.ext.view.showDialogSafely
import com.obrodex.audiototext.runc.event.model.CodedEvent
import com.obrodex.audiototext.runc.screenfit.ScreenAdapter
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 Fragment所有基础类
 */
abstract class LbBaseFragment : Fragment(), LifecycleObserver{
    /**
     * Set to the host activity in onCreate, so it is null before onCreate runs; nothing here
     * resets it.
     */
    protected var mContext: Context? = null
    /**
     * Both values are read when the fragment is constructed, so AppContext.context must already be
     * set up by then; mResource depends on this line coming first.
     */
    protected val mAppContext = AppContext.context
    protected val mResource = mAppContext.resources
    private var mOkCancelBDialog: LbOkCancelDialog? = null
    private var permissionCheckModel: LbPermissionCheckModel? = null

    /**
     * Each read binds the emitter to this fragment's lifecycle before returning it;
     * onHiddenChanged uses the same instance directly, without binding.
     */
    protected val viewCallbackEmitter: ViewCallbackEmitter
        get() {
            emitter.bindLifecycle(lifecycle)
            return emitter
        }
    private val emitter = ViewCallbackEmitter()
    /**
     * Holds the disposables from registerViewEvents and subscribeOnLifecycle; onDestroy disposes
     * them all.
     */
    private val lifecycleSubscriptions = CompositeDisposable()

    abstract fun getName(): String


    /**
     * 当前Activity是否在前台显示
     */
    protected fun isActivityForegroundRunning(): Boolean {
        // Returns false when the fragment is detached; only LbBaseActivity hosts report a real
        // foreground flag, and other hosts fall back to a liveness check.
        val activity = activity ?: return false
        return if (activity is LbBaseActivity) {
            activity.mIsForegroundRunning()
        } else ActivityHelper.isActivityAlive(activity)
    }

    /**
     * 当前Activity是否保持启动
     */
    fun isActivityRunning(): Boolean {
        val activity = activity ?: return false
        return ActivityHelper.isActivityAlive(activity)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ScreenAdapter.adaptToDesignWidth(activity)
        // Runs after initData (onCreate) and initView (onViewCreated), so requests can rely on
        // both.
        initRequest()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(this)
        mContext = activity
        // Despite its name, this only gathers registerViewEvents() disposables and does not
        // register with EventBus; it runs before initData so those subscriptions already exist.
        subscribeToEventBus()
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Adaptation is applied before any view is inflated. With the no-argument Fragment
        // constructor, super returns null, so subclasses provide their view by overriding this.
        ScreenAdapter.adaptToDesignWidth(activity)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops subscription callbacks from reaching a destroyed
        // fragment.
        lifecycleSubscriptions.clear()
        super.onDestroy()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        // Subscribers are notified before the superclass and the tracker see the change.
        if (hidden) {
            emitter.emit(ViewCallbackEmitter.FragmentEvent.ON_HIDDEN, null)
        } else {
            emitter.emit(ViewCallbackEmitter.FragmentEvent.ON_UNHIDDEN, null)
        }
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * 接收到所有事件
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: CodedEvent<*>) {
        // This is reached only after a subclass has called registerEventBus.
        onXEventRecv(event)
    }


    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * 权限检查
     */
    open fun permissionCheck(permissionEvent: PermissionRequestEvent) {
        // The model is created on first use and then reused for later requests.
        if(permissionCheckModel == null){
            permissionCheckModel = LbPermissionCheckModel()
        }
        kotlin.run {
            permissionEvent.let { it ->
                val permissions = it.permissions
                // A null or empty permission list leaves the run block early, so no request is
                // made.
                if (permissions.isNullOrEmpty()) return@run
                permissionCheckModel?.requestWithCallback(requireActivity(), it.callback, permissions)
            }
        }
    }

    /**
     * 关闭Dialog
     */
    open fun dismissDialog(dialogDismissEvent: ValueEvent) {
        // The extension accepts the nullable field, so this compiles and can be called before
        // showDialog has ever created the dialog.
        mOkCancelBDialog.dismissDialogSafely()
    }

    /**
     * 显示提示Dialog
     */
    open fun showDialog(event: DialogEvent) {
        // One dialog is reused for every event. Because empty content, button texts and a
        // dialogType of -1 are skipped, values from an earlier event stay in place. For example,
        // if an event with content "B" is followed by one with empty content, "B" is still shown.
        // Only the title is cleared when it is empty.
        if (mOkCancelBDialog == null) {
            mOkCancelBDialog = LbOkCancelDialog(requireActivity())
        }
        // A local copy lets the compiler smart-cast the mutable field.
        val dialog = mOkCancelBDialog
        if (dialog != null) {
            if (TextUtils.isEmpty(event.title)) {
                dialog.setTitle(null)
            } else {
                dialog.setTitle(event.title)
            }
            if (!TextUtils.isEmpty(event.content)) {
                dialog.setContent(event.content)
            }
            if (!TextUtils.isEmpty(event.leftButtonText)) {
                dialog.setLeftBtnText(event.leftButtonText)
            }
            if (!TextUtils.isEmpty(event.rightButtonText)) {
                dialog.setRightBtnText(event.rightButtonText)
            }
            if (event.dialogType != -1) {
                dialog.setRightBtnColor(event.dialogType)
            }
            dialog.setCanceledOnTouchOutside(event.isCancelable)
            // A null callback keeps whatever callback an earlier event set.
            if(event.callback != null){
                dialog.setCallback(event.callback)
            }
            dialog.showDialogSafely()
        }

    }

    open fun finishActivity(finishActivityEvent: SimpleEvent) {}

    /**
     * Toast展示信息
     */
    open fun showToast(event: ToastEvent) {
        if (event.duration != 0) {
            // A non-zero duration is passed to showLongRes as-is; zero means the message text is
            // shown instead.
            CustomToast.showLongRes(context, event.duration)
        } else {
            CustomToast.showThrottledText(context, event.message)
        }

    }

    /**
     * 启动新的activity通用
     */
    open fun startActivity(event: StartActivityEvent) {
        // When the current screen should finish, only event.intent is used; if it is null, nothing
        // happens. If no activity matches, startActivity throws before finish, so the current
        // activity stays open.
        if (event.isFinishCurrent()) {
            try {
                event.intent?.let {
                    startActivity(it)
                    activity?.finish()
                }
            } catch (ex: ActivityNotFoundException) {
                // no activity can handle the intent; ignore
            }
        } else {
            if (!event.isClearTop()) {
                // This path always builds an explicit intent from startActivityClazz and ignores
                // event.intent.
                val intent = Intent(context, event.startActivityClazz)
                startActivity(intent)
            } else {
                // startActivityForResult returns Unit, which is never null, so the elvis branch
                // runs only when event.intent is null. event.flags is used as the request code.
                event.intent?.let { startActivityForResult(it, event.flags) } ?: startActivityForResult(Intent(context, event.startActivityClazz), event.flags)
            }
        }
    }

    /**
     * 初始化请求数据
     */
    protected open fun initRequest(){}

    /**
     * 初始化view
     */
    protected open fun initView(){}

    /**
     * 初始化数据
     */
    protected open fun initData() {}

    /**
     * 规定组件间隔离通信事件
     * @param event 事件
     */
    protected open fun onXEventRecv(event: CodedEvent<*>) {}

    /**
     * 事件总线注册
     */
    protected fun registerEventBus() {
        // The check is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 子类实现view的onx事件
     */
    protected open fun registerViewEvents(): CompositeDisposable {
        // Subclasses return their view subscriptions here; onCreate collects them once into
        // lifecycleSubscriptions.
        return CompositeDisposable()
    }

    /**
     * 订阅生命周期事件
     */
    protected fun subscribeOnLifecycle(disposable: Disposable) {
        // The disposable is disposed in onDestroy along with the others.
        lifecycleSubscriptions.add(disposable)
    }

    /**
     * 事件总线取消注册
     */
    protected fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * onx事件观察者订阅
     */
    private fun subscribeToEventBus() {
        // Clearing first disposes anything already collected, then the whole returned composite is
        // added as a single disposable.
        lifecycleSubscriptions.clear()
        val disposable = registerViewEvents()
        lifecycleSubscriptions.addAll(disposable)
    }

    /**
     * 发送事件给组件分发
     * @param event 事件内容.
     */
    protected fun postSolneRoEvent(event: CodedEvent<*>) {
        // Delivered to every EventBus subscriber of this event type, including this fragment's
        // onMessage if it is registered.
        EventBus.getDefault().post(event)
    }


    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
