/*
 * Bottom-anchored, full-width menu base: it overrides gravity and width scale from
 * BaseFragmentDialog, then, once the view exists, lets the subclass fill it through initView and
 * slides the whole root up from below.
 */
package com.obrodex.audiototext.v120.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding

abstract class BottomMenu<T : ViewDataBinding>(layoutId: Int) : BaseFragmentDialog<T>(layoutId) {
    override val gravity get() = Gravity.BOTTOM
    override val scaleWidth get() = 1f

    abstract fun initView()

    /**
     * Animates from one full own-height below (Y delta 1.0 relative to self) up to its resting
     * place over 400 ms; fillAfter keeps the view at the end position.
     */
    private fun slideToUp(view: View) {
        val slide: Animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        slide.duration = 400
        slide.fillAfter = true
        slide.isFillEnabled = true
        view.startAnimation(slide)
        slide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }


    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before the slide so the content is filled when the animation starts.
        initView()
        slideToUp(dataBinding.root)
    }

}
