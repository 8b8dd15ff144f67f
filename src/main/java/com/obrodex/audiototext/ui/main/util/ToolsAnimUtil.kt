/*
 * Shows and hides one-time hint labels keyed by each view's String tag in AppPreferences, and
 * builds or plays small attention animations. hideLabel marks the tag key true, and showLabel
 * shows and bounces the label only while that key reads false. A label hidden once therefore stays
 * hidden on later showLabel calls.
 */
package com.obrodex.audiototext.ui.main.util

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ui.filemanager.BounceAnimationHelper

class ToolsAnimUtil {
    fun hideLabel(label: View?) {
        if (label == null) return
        // The view's tag must be a String; any other tag makes the cast throw. INVISIBLE keeps the
        // label's layout space, so surrounding views do not shift.
        AppPreferences.getInstance().markKeyTrue(label.tag as String)
        label.visibility = View.INVISIBLE
        label.clearAnimation()
    }

    fun showLabel(label: View) {
        val key = label.tag as String
        //判断是否存在这个key，没有，才需要展示
        if (!AppPreferences.getInstance().getBoolean(key)) {
            AppLogger.i("ToolsAnimUtil", "showLabelNew $key")
            label.visibility = View.VISIBLE
            BounceAnimationHelper.startBounceAnimation(label)
        }
    }

    companion object {

        /**
         * 创建缩放+旋转组合动画（ObjectAnimator）
         * @param view 目标控件
         * @param scale1 第一次缩放比例（25%时）
         * @param scale2 第二次缩放比例（50%~75%时）
         * @param rotateAngle 旋转最大角度
         * @param duration 总时长
         * @return 属性动画（ObjectAnimator）
         */
        fun createScaleRotateAnimator(
            view: View?, scale1: Float?, scale2: Float?, rotateAngle: Float?, duration: Long?
        ): ObjectAnimator {
            // 用SCALE_X/SCALE_Y直接动画化（不改View实际大小，只做渲染）
            val scaleXHolder = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, scale1!!),
                Keyframe.ofFloat(0.5f, scale2!!),
                Keyframe.ofFloat(0.75f, scale2),
                Keyframe.ofFloat(1f, 1f)
            )

            // X and Y share the same keyframes, so the view scales evenly: 1 at 0%, scale1 at 25%,
            // scale2 held from 50% to 75%, and back to 1 at 100%.
            val scaleYHolder = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, scale1),
                Keyframe.ofFloat(0.5f, scale2),
                Keyframe.ofFloat(0.75f, scale2),
                Keyframe.ofFloat(1f, 1f)
            )

            // 旋转（多次左右晃动）
            val rotateHolder = PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.2f, -rotateAngle!!),
                Keyframe.ofFloat(0.4f, rotateAngle),
                Keyframe.ofFloat(0.6f, -rotateAngle),
                Keyframe.ofFloat(0.8f, rotateAngle),
                Keyframe.ofFloat(1f, 0f)
            )

            // 用ObjectAnimator组合缩放和旋转
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                view, scaleXHolder, scaleYHolder, rotateHolder
            )
            // scale1, scale2, rotateAngle and duration must be non-null, since each !! throws on
            // null. With duration 1000 and rotateAngle 10, the view tilts to -10° at 200 ms, 10°
            // at 400 ms, -10° at 600 ms and 10° at 800 ms, then ends at 0° at 1000 ms.
            animator.duration = duration!!
            // The animator is returned unstarted; the caller must call start().
            return animator
        }

        /**
         * 播放 Lottie 动画
         *
         * @param lottieAnimationView Lottie动画View
         * @param animRes 动画资源文件ID
         */
        fun playLottieAnimation(
            lottieAnimationView: LottieAnimationView,
            animRes: Int
        ) {
            // 设置本地资源动画
            lottieAnimationView.setAnimation(animRes)
            // Progress is reset to 0 so each play starts from the first frame, even if the view
            // was left partway through an earlier run.
            lottieAnimationView.progress = 0f
            // 动画循环次数（0=播放1次，无循环；可改为1=播放2次）
            lottieAnimationView.repeatCount = 0
            // 启动动画播放
            lottieAnimationView.playAnimation()

            lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }

    }
}
