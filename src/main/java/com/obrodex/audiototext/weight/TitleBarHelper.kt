/*
 * Sets the status bar colour to transparent, then ORs the full-screen and stable layout flags into
 * the decor view's existing flags, keeping any already set.
 */
package com.obrodex.audiototext.weight

import android.graphics.Color
import android.view.View
import android.view.Window

/** Lets a screen draw under a see-through status bar. */
object TitleBarHelper {
    @JvmStatic
    fun applyTransparent(window: Window) {
        window.statusBarColor = Color.TRANSPARENT
        val decor = window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
