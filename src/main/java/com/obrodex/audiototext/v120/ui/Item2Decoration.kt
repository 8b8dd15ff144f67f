/*
 * Extends ModuleItemDecoration with left and right offsets, no bottom divider and divider color 0,
 * which is a fully transparent ARGB value.
 */
package com.obrodex.audiototext.v120.ui

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.fenvalix.adapter.AbstractItemAdapter
import com.fenvalix.adapter.ModuleItemDecoration

class Item2Decoration(viewModule: AbstractItemAdapter<*>, leftOffset: Int, rightOffset: Int) :
    ModuleItemDecoration(viewModule, leftOffset, rightOffset) {

    init {
        this.setNoneBottomDivider(true)
        this.setDividerColor(0)
    }

    // Draws nothing over the items.
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {

    }
}
