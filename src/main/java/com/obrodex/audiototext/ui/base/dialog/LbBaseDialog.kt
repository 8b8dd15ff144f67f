/*
 * Base AlertDialog that keeps the creating Context and collects RxJava subscriptions in a
 * CompositeDisposable. Subclasses add and remove subscriptions while the dialog is in use, and
 * call clearSubscribe to dispose of them. Protected window helpers set gravity, size, flags and
 * animations. Each helper uses a safe call on window, so it does nothing when there is no window.
 * show swallows failures.
 */
package com.obrodex.audiototext.ui.base.dialog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.lordatia.audiototext.R

abstract class LbBaseDialog : AlertDialog {

    /**
     * 维护订阅的集合
     */
    private val compositeDisposable = CompositeDisposable()

    @JvmField
    protected var mContext: Context

    /**
     * Each constructor forwards to AlertDialog and then stores the same context in mContext.
     */
    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        mContext = context
    }

    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        mContext = context
    }

    /**
     * The !! means a null disposable throws NullPointerException, even though the parameter type
     * allows null.
     */
    protected fun addSubscribe(disposable: Disposable?) {
        compositeDisposable.add(disposable!!)
    }

    protected fun removeSubscribe(disposable: Disposable?){
        compositeDisposable.remove(disposable!!)
    }

    /**
     * clear disposes every held subscription, but the container stays usable, so later
     * addSubscribe calls still work.
     */
    fun clearSubscribe(){
        compositeDisposable.clear()
    }

    protected open fun setBottomDialog() {
        window?.apply {
            setGravity(Gravity.BOTTOM)
        }
    }

    protected open fun setFullWidthScreen(){
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * The background colour comes from the com.fenvavan resources, and the window fills the screen
     * both ways.
     */
    protected open fun setFullScreenProgressDialog(){
        window?.run {
            setBackgroundDrawableResource(com.fenvavan.R.color.dialog_background)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    protected fun setOutSideClickable(){
        window?.apply {
            // Touches outside the dialog go through to windows behind it, and with the watch flag
            // the dialog is also told about them as outside events.
            setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        }
    }

    /**
     * dialog 默认的动画
     */
    protected open fun setDefaultDialogAnim(){
        window?.setWindowAnimations(R.style.DialogAnimations)
    }

    /**
     * Any exception from showing is caught and dropped, so callers get no sign that the dialog did
     * not appear.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
        }
    }
}
