/*
 * Turns a long press on a folder row into an ItemLongClickListener callback and returns true, so
 * the press counts as handled.
 */
package com.obrodex.audiototext.adapter

import android.view.View
import com.obrodex.audiototext.weight.floatmenu.ItemLongClickListener

internal class FolderLongClickListener(private val listener: ItemLongClickListener) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        listener.onItemLongClick()
        return true
    }
}
