/*
 * Extends HdPup by inflating the given layout and binding it through data binding. Its dismiss
 * listener replaces the one HdPup sets: it restores the activity window alpha to 1 and calls
 * onDismiss. When isTouchable is false, a touch interceptor consumes outside touches and any DOWN
 * that lands outside the content's measured size.
 */
package com.obrodex.audiototext.v120.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

@SuppressLint("ClickableViewAccessibility")
open class HdBindPop<T : ViewDataBinding>(
    activity: Activity,
    @LayoutRes layoutId: Int,
    isTouchable: Boolean = true
) : HdPup(activity, LayoutInflater.from(activity).inflate(layoutId, null)) {
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    var mDataBinding: T

    init {
        // The !! throws if the inflated layout has no data binding.
        mDataBinding = DataBindingUtil.bind(view)!!
        //设置PopupWindow的状态监听
        setOnDismissListener {
            backgroundAlpha(1f)
            onDismiss()
        }
        if (!isTouchable) {
            //点击事件
            setTouchInterceptor { _, event ->
                val x = event.x.toInt()
                val y = event.y.toInt()
                // The size is read on the first intercepted touch and kept once it is non-zero.
                if (mWidth == 0) mWidth = this.contentView.measuredWidth
                if (mHeight == 0) mHeight = this.contentView.measuredHeight

                // Returning true consumes the touch. For example, with a 300-pixel width, a DOWN
                // at x -5 or x 300 is consumed, while x 150 within the height passes through.
                return@setTouchInterceptor event.action == MotionEvent.ACTION_OUTSIDE
                        || (event.action == MotionEvent.ACTION_DOWN && (x < 0 || x >= mWidth || y < 0 || y >= mHeight))

            }
        }
    }

}
