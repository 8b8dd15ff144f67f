/*
 * Finger listener whose zoom, tap and pointer-up callbacks all do nothing, so every gesture is
 * ignored.
 */
package com.obrodex.audiototext.ui.record.activity

import android.view.View
import com.obrodex.audiototext.weight.finger.OnFingerPointListener

class EmptyFingerListener : OnFingerPointListener {
    override fun onZoom(scale: Float) {}
    override fun onTap(touchView: View, pointCount: Int) {}
    override fun onPointUp() {}
}
