/*
 * Plays a view animation from a resource and sets the view's visibility from the animation's
 * listener callbacks. Hiding ends with the view GONE and showing ends with it VISIBLE, so callers
 * only pass the context and the animation resource id. The object repeats both calls as static
 * methods for Java callers.
 */
package com.obrodex.audiototext.ext.view

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.obrodex.audiototext.util.AppLogger

fun View.startHideAnimation(context: Context, anim: Int) {
    AppLogger.log("animation", "startHideAnimation")
    // The resource is loaded fresh on each call, so every run gets its own listener and no state
    // is shared between calls.
    val animation: Animation = AnimationUtils.loadAnimation(context, anim)
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(arg0: Animation?) {
            // The view is made visible first so the hide animation can be seen even if the view
            // was not visible before.
            visibility = View.VISIBLE
        }

        override fun onAnimationRepeat(arg0: Animation?) {}
        override fun onAnimationEnd(arg0: Animation?) {
            AppLogger.log("animation", "startHideAnimation onAnimationEnd")
            // GONE, not INVISIBLE, so once the animation ends the view no longer takes up layout
            // space.
            visibility = View.GONE
        }
    })
    startAnimation(animation)
}

fun View.startShowAnimation(context: Context, anim: Int) {
    AppLogger.log("animation", "startShowAnimation")
    val animation: Animation = AnimationUtils.loadAnimation(context, anim)
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(arg0: Animation?) {
            visibility = View.INVISIBLE
        }

        override fun onAnimationRepeat(arg0: Animation?) {}
        override fun onAnimationEnd(arg0: Animation?) {
            AppLogger.log("animation", "startShowAnimation onAnimationEnd")
            // The view is left VISIBLE when the show animation ends.
            visibility = View.VISIBLE
        }
    })
    startAnimation(animation)
}

/** The same helpers for callers that write them as AnimationHelper's members. */
object AnimationHelper {
    @JvmStatic fun startHideAnimation(view: View, context: Context, anim: Int) = view.startHideAnimation(context, anim)
    @JvmStatic fun startShowAnimation(view: View, context: Context, anim: Int) = view.startShowAnimation(context, anim)
}
