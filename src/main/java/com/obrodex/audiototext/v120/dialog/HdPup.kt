/*
 * A PopupWindow around a view supplied by the caller. It takes full width and content height,
 * takes focus, and closes on outside touches. Subclasses dim the activity through backgroundAlpha,
 * and the dismiss listener resets the alpha to 1. parent lazily finds the activity's content view.
 */
package com.obrodex.audiototext.v120.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

/**
 *描述               原装pupWindow，外部获取一个View直接使用
 */
@SuppressLint("WrongConstant")
open class HdPup(val mActivity: Activity, val view: View) : PopupWindow() {


    val parent: ViewGroup by lazy {
        // The !! throws if the activity has no content view yet.
        mActivity.findViewById<ViewGroup>(android.R.id.content)!!
    }

    init {
        contentView = view
        isOutsideTouchable = true
        //关键代码，使PopupWindow获取焦点
        isFocusable = true
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        softInputMode = PopupWindow.INPUT_METHOD_NEEDED
        // This overwrites the previous assignment, so only ADJUST_RESIZE stays in effect.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        setOnDismissListener {//状态监听
            onDismiss()
            backgroundAlpha(1f)
        }
    }



    /**
     * This changes the alpha of the whole activity window, not just the popup.
     */
    protected fun backgroundAlpha(bgAlpha: Float) {
        val lp = mActivity.window.attributes
        lp.alpha = bgAlpha
        mActivity.window.attributes = lp
    }

    override fun setOnDismissListener(onDismissListener: OnDismissListener) {
        super.setOnDismissListener(onDismissListener)
    }



    protected fun onDismiss() {

    }
}
