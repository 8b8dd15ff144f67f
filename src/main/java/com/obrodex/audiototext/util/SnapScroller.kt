/*
 * A RecyclerView smooth scroller that stops with the target item aligned to the list's start edge
 * on either axis.
 */
package com.obrodex.audiototext.util

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
