/*
 * Base for data-bound dialog fragments: a subclass passes a layout id and overrides the open
 * properties, and the lifecycle applies them in order. onCreate drops the frame, onCreateView
 * inflates the binding and sets the window animation, and onStart pushes gravity, dim, size and
 * cancel flags into the dialog window on every start. The back key is routed through
 * onBackPressed, and each dismissal is passed on to an optional DismissListener.
 */
package com.obrodex.audiototext.v120.dialog

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.CallSuper
import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

abstract class BaseFragmentDialog<T : ViewDataBinding>(private val layoutId: Int) :
    DialogFragment() {
    /**
     * Assigned only in onCreateView, so subclasses may touch it from onViewCreated on but not in
     * onCreate.
     */
    protected lateinit var dataBinding: T

    /**
     * Set in onActivityCreated, so it stays null until the activity is created.
     */
    protected var mActivity: Activity? = null

    open val gravity: Int get() = Gravity.CENTER

    open val scaleWidth: Float get() = 0.8f

    open val canceledOnTouchOutside get() = true

    open val canceled get() = true

    open val dimAmount get() = 0.7f

    open val windowHeight get() = WindowManager.LayoutParams.WRAP_CONTENT

    /**
     * -1 means no custom animation; onCreateView checks for exactly this value before writing
     * windowAnimations.
     */
    @get:StyleRes
    open val dialogAnim get() = -1

    private var dismissListener: DismissListener? = null

    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    /**
     * Screen width times scaleWidth, truncated: a 1080 px wide display with the default 0.8 gives
     * 864 px. If the fragment has no activity, the metrics stay unfilled and the product is taken
     * from that empty widthPixels.
     */
    open fun getWindowWidth(): Int {
        val point = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(point)
        return (point.widthPixels * scaleWidth).toInt()
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mActivity = activity
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless style with theme 0, so the frame does not wrap the inflated layout.
        setStyle(STYLE_NO_FRAME, 0)
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The animation is written here, before inflation; a dialog that is still null at this
        // point gets no custom animation.
        dialog?.run {
            if (dialogAnim != -1 && window != null)
                window?.attributes?.windowAnimations = dialogAnim
        }
        // attachToParent is false because the dialog window, not the container, hosts the root
        // view returned below.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, container, false)
        return dataBinding.root
    }

    @CallSuper
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework dismissal, for every dismiss path, including cancel and back.
        dismissListener?.onDismiss()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window is in place by then; the values are set again
        // on every start, so overridden getters are read anew each time.
        dialog?.run {
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            setCancelable(canceled)
            setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // consume the back key only when the dialog refuses to close
                        if (event.action == KeyEvent.ACTION_UP)
                            return !this@BaseFragmentDialog.onBackPressed()
                    }
                    return false
                }
            })
            window?.run {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            window?.apply {
                //去除默认背景
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The attributes are changed on a local reference and then assigned back, so the
                // window applies the new gravity, dim, width and height.
                val lp = attributes
                lp.gravity = gravity
                lp.dimAmount = dimAmount
                lp.width = getWindowWidth()
                lp.height = windowHeight
                attributes = lp
            }
        }
    }

    /**
     * True lets the back key close the dialog; override to return false to keep it open.
     */
    open fun onBackPressed() = true

    fun show(activity: FragmentActivity) {
        // The class name string is the fragment tag, so instances of the same subclass share one
        // tag.
        show(activity.supportFragmentManager, javaClass.toString())
    }

    interface DismissListener {
        fun onDismiss()
    }

}
