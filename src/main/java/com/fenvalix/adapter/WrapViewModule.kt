/*
 * Shows a single placeholder row: its list holds one item, and each row gets a placeholder holder.
 */
package com.fenvalix.adapter

import android.view.ViewGroup
import com.fenvalix.adapter.viewholder.PlaceholderViewHolder

internal class WrapViewModule : TypedAdapter<Int>() {
    init {
        dataList!!.add(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2<Int> {
        return PlaceholderViewHolder(parent)
    }
}
