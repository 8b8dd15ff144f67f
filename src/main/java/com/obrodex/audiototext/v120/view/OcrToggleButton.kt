/*
 * A two-option toggle: tapping either panel, or setting checkIndex, goes through updateSelect.
 * While AppPreferences' sessionFlag is set, updateSelect shows a toast and changes nothing.
 * Otherwise it marks the chosen panel selected and slides the indicator view to index times half
 * the info view's width. It then saves the index with setSdkIndex and notifies onSelectListener.
 * onMeasure sizes the indicator, so a selection made before measuring would move by zero.
 */
package com.obrodex.audiototext.v120.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.obrodex.audiototext.binding.ThreePanelBinding
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R

/*
OCR切换按钮
 */
class OcrToggleButton : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val mDataBing = DataBindingUtil.inflate<ThreePanelBinding>(
        LayoutInflater.from(context), R.layout.view_ocr_toogle_button, this, true
    )

    init {
        mDataBing.firstPanel.clickWithTrigger { updateSelect(0) }
        mDataBing.secondPanel.clickWithTrigger { updateSelect(1) }
    }

    var checkIndex: Int
        get() = mCurrentIndex
        set(value) {
            //尺寸计算，必须延时计算
            post {
                updateSelect(value)
            }
        }

    /**
     * Starts at 1, but no panel is marked selected until updateSelect first runs.
     */
    private var mCurrentIndex = 1

    private val mViewButtons = arrayOf(mDataBing.firstPanel, mDataBing.secondPanel)

    private var mToggleWidth = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Computed only on the first measure, so later size changes do not resize the indicator.
        // For example, an info width of 300 gives a 150 indicator, and index 1 targets
        // translationX 150.
        if (mToggleWidth == 0) {
            mToggleWidth = mDataBing.viewInfo.measuredWidth / 2
            val toggleParams = mDataBing.viewToggle.layoutParams
            toggleParams.width = mToggleWidth
            mDataBing.viewToggle.layoutParams = toggleParams
        }
    }

    /*动画*/
    private var anim: ObjectAnimator? = null

    private fun animToggleMove() {
        val target = mCurrentIndex * mToggleWidth
        // Compares against the truncated current translation and skips redundant animations.
        if (target == mDataBing.viewToggle.translationX.toInt()) {
            return
        }
        // Cancels any running slide; the new one starts from the current translationX, so
        // reversing mid-slide stays continuous.
        anim?.cancel()
        anim = ObjectAnimator.ofFloat(
            mDataBing.viewToggle,
            "translationX",
            mDataBing.viewToggle.translationX,
            target.toFloat()
        ).apply {
            duration = 200
        }
        anim?.start()
    }


    internal fun updateSelect(selectIndex: Int = mCurrentIndex) {
        if (AppPreferences.getInstance().sessionFlag) {
            CustomToast.showMessage("录音音频过程中不支持修改设置，请先退出录音")
            return
        }
        mCurrentIndex = selectIndex
        mViewButtons.forEachIndexed { index, linearLayout ->
            linearLayout.isSelected = mCurrentIndex == index
        }
        animToggleMove()
        // The index is persisted before the listener is called.
        AppPreferences.getInstance().setSdkIndex(mCurrentIndex)
        onSelectListener?.onSelectClick(mCurrentIndex)
    }

    interface OnSelectListener {
        fun onSelectClick(index: Int)
    }

    var onSelectListener: OnSelectListener? = null

    //果冻效果
    private fun animateJelly(
        view: View,
        startValue: Float,
        endValue: Float,
        duration: Long,
        onEnd:(() -> Unit)? = null
    ) {
        val layoutParams = view.layoutParams
        // Width overshoots around endValue with shrinking offsets; endValue 100 gives 80, 120, 90,
        // 110, 95, 105, then 100.
        val animator = ValueAnimator.ofFloat(startValue,endValue - 20,endValue + 20, endValue - 10,endValue + 10,
            endValue - 5,
            endValue + 5, endValue)

        animator.duration = duration
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener {
            layoutParams.width = (it.animatedValue as Float).toInt() // 更新视图的宽度属性
            // The same params object is reassigned on every frame so the new width is applied.
            view.layoutParams = layoutParams
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationStart(p0: Animator) {}
        })
        animator.start()
    }

}
