package com.fenvalix.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import com.fenvalix.adapter.BaseViewHolder2

/** An empty row (no layout of its own) that takes a place in the list. */
class PlaceholderViewHolder(parent: ViewGroup) : BaseViewHolder2<Int>(View(parent.context)) {
    override fun onBindData(item: Int, position: Int, viewType: Int) {
    }
}
