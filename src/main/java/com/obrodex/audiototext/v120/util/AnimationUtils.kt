/*
 * Helpers that build or start view animations: a short turn to a target angle, an endless spin, a
 * pulsing scale, and keyframe shakes that mix scale and rotation. Some methods start the animator
 * themselves, while others return it unstarted. For the returned ones, the caller starts them and
 * must cancel the endless ones. heartBeatStart first calls resetDurationScale, which looks up
 * setDurationScale by reflection and calls it with 1.
 */
package com.obrodex.audiototext.v120.util

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import java.lang.reflect.InvocationTargetException

/**
 * Holds no state; each call builds a new animator, so nothing is shared between calls.
 */
object AnimationUtils {
    fun animRotate(fAngle: Int, view: View) {
        // clearAnimation only drops a view Animation. An ObjectAnimator started by an earlier call
        // keeps running alongside this one.
        view.clearAnimation()
        // Starts from the view's current rotation, so repeated calls go on from wherever the last
        // one left the view.
        val animator = ObjectAnimator.ofFloat(view, "rotation", view.rotation, fAngle.toFloat())
        animator.duration = 200
        animator.start()
    }


    fun getRotateAnimation(): RotateAnimation {
        // A pivot of 0.5/0.5 relative to the view is its centre. With LinearInterpolator and 1000
        // ms, this is a steady 360 degrees per second.
        val mAnim = RotateAnimation(
            0F, 360F, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        mAnim.interpolator = LinearInterpolator()
        mAnim.duration = 1000 // 设置动画持续时间
        // It repeats forever, so the caller must cancel it.
        mAnim.repeatCount = Animation.INFINITE
        return mAnim
    }

    //心跳动画
    fun heartBeat(mBreatheBt: View): ObjectAnimator {
        // Scales both axes 1 → 0.8 → 1 in each 1000 ms cycle. It is returned unstarted and repeats
        // forever, so the caller must cancel it.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            mBreatheBt,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f, 1f)
        )
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = DecelerateInterpolator()
        // The delay applies once before the first cycle, not between repeats.
        animator.startDelay = 100
        return animator
    }

    fun heartBeatStart(mBreatheBt: View) {
        // Builds the same pulse as heartBeat but starts it here and never returns it, so the
        // caller keeps no reference with which to cancel it.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            mBreatheBt,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f, 1f)
        )

        resetDurationScale(animator) //重置动画时长缩放
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = DecelerateInterpolator()
        animator.startDelay = 100
        animator.start()
    }


    /**
     * 反射 - 重置动画时长缩放
     */
    fun resetDurationScale(animator: ValueAnimator?) {
        if (animator != null) {
            try {
                val method = ValueAnimator::class.java.getMethod(
                    "setDurationScale",
                    Float::class.javaPrimitiveType
                )
                // The Int 1 is boxed, and reflection widens it to the float parameter.
                method.invoke(animator, 1)
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: Exception) {
                // Any exception during lookup or call is only printed. The animator then runs with
                // whatever duration scale is already in effect.
                e.printStackTrace()
            }
        }
    }

    //抖动动画
    fun shake(
        view: View?,
        float4Scale: Float,
        float3Scale: Float,
        float2Rotation: Float,
        animDuration: Long
    ) {
        // A null view gives no animation and no error.
        if (view == null) {
            return
        }
        //缩放
        val scaleXValues = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, float4Scale),
            Keyframe.ofFloat(0.5f, float3Scale),
            Keyframe.ofFloat(0.75f, float3Scale),
            Keyframe.ofFloat(1f, 1f)

        )
        val scaleYValues = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, float4Scale),
            Keyframe.ofFloat(0.5f, float3Scale),
            Keyframe.ofFloat(0.75f, float3Scale),
            Keyframe.ofFloat(1f, 1f)
        )

        //旋转
        val rotateValue = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.2f, -float2Rotation),
            Keyframe.ofFloat(0.4f, float2Rotation),
            Keyframe.ofFloat(0.6f, -float2Rotation),
            Keyframe.ofFloat(0.8f, float2Rotation),
            Keyframe.ofFloat(1f, 0f)
        )


        // Started at once and played a single time, since no repeat count is set.
        val shakeAnim = ObjectAnimator.ofPropertyValuesHolder(
            view,
            scaleXValues,
            scaleYValues,
            rotateValue
        ).apply {
            duration = animDuration
        }
        shakeAnim.start()
    }


    fun shakeAnimation(cycles: Float): Animation {
        val vRotateAnim = RotateAnimation(
            0f, 20f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // CycleInterpolator turns each 3000 ms pass into `cycles` sine periods between -1 and 1.
        // The angle therefore swings from -20 to +20 degrees, not just 0 to 20. For example,
        // cycles 2 gives two full swings per pass.
        vRotateAnim.duration = 3000
        vRotateAnim.repeatCount = Animation.INFINITE
        vRotateAnim.interpolator = CycleInterpolator(cycles)
        return vRotateAnim
    }


    fun shakeByPropertyAnim(
        view: View,
        float4Scale: Float = 1f,
        float3Scale: Float = 1f,
        float2Rotation: Float = 15f,
        animDuration: Long = 2000,
        animRepeat: Boolean = true
    ): ObjectAnimator {
        //缩放
        val scaleXValues = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, float4Scale),
            Keyframe.ofFloat(0.5f, float3Scale),
            Keyframe.ofFloat(0.75f, float3Scale),
            Keyframe.ofFloat(1f, 1f)
        )
        val scaleYValues = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, float4Scale),
            Keyframe.ofFloat(0.5f, float3Scale),
            Keyframe.ofFloat(0.75f, float3Scale),
            Keyframe.ofFloat(1f, 1f)
        )
        //旋转
        val rotateKeyframes = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.1f, -float2Rotation),
            Keyframe.ofFloat(0.2f, float2Rotation),
            Keyframe.ofFloat(0.3f, -float2Rotation),
            Keyframe.ofFloat(0.4f, float2Rotation),
            Keyframe.ofFloat(0.5f, -float2Rotation),
            Keyframe.ofFloat(0.6f, float2Rotation),
            Keyframe.ofFloat(0.7f, -float2Rotation),
            Keyframe.ofFloat(0.8f, float2Rotation),
            Keyframe.ofFloat(0.9f, -float2Rotation),
            Keyframe.ofFloat(1f, 0f),
        )


        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            scaleXValues,
            scaleYValues,
            rotateKeyframes
        ).apply {
            duration = animDuration
            // It is returned unstarted. It repeats forever unless animRepeat is false, in which
            // case it plays once.
            if (animRepeat) {
                repeatCount = ValueAnimator.INFINITE
            }
        }
    }


}
