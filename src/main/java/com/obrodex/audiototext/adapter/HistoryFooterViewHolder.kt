/*
 * Footer row whose only behaviour is letting its owner show or hide the whole row by setting the
 * root view's visibility.
 */
package com.obrodex.audiototext.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FooterBinding

class HistoryFooterViewHolder(itemHistoryFooterBinding: FooterBinding) : RecyclerView.ViewHolder(itemHistoryFooterBinding.root) {

    fun setFooterVisibility(visibility: Int) {
        itemView.visibility = visibility
    }
}
