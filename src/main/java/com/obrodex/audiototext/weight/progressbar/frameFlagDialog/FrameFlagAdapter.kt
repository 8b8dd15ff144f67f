/*
 * Feeds a RecyclerView from its own LinkedList of flag item view models, inflating a data-bound
 * view holder for each row and passing it the shared LbFrameFlagViewModel and a row label.
 * setViewModel must be called before rows render, because onBindViewHolder binds nothing while the
 * view model is null. setItems copies the given list. updateItem and removeItem find items with
 * indexOf, which matches by equality.
 */
package com.obrodex.audiototext.weight.progressbar.frameFlagDialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemDialogFileFlagBinding
import java.util.LinkedList

class FrameFlagAdapter: RecyclerView.Adapter<FrameFlagViewHolder>() {

    private val items = LinkedList<FlagItemViewModel>()
    private var viewModel: LbFrameFlagViewModel? = null

    fun setViewModel(vm: LbFrameFlagViewModel) {
        this.viewModel = vm
    }

    fun setItems(dataList: LinkedList<FlagItemViewModel>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun updateItem(item: FlagItemViewModel) {
        val indexOf = items.indexOf(item)
        items[indexOf] = item
        notifyItemChanged(items.indexOf(item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameFlagViewHolder {
        val binding = ItemDialogFileFlagBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FrameFlagViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FrameFlagViewHolder, position: Int) {
        viewModel?.let {
            val item = items[position]
            // Labels are 1-based, so adapter position 0 displays "1".
            holder.bind(item, it, position + 1)
        }
    }

    fun removeItem(item: FlagItemViewModel) {
        // The index is read before removal so that the removed row's old position is the one
        // reported.
        val index = items.indexOf(item)
        items.remove(item)
        notifyItemRemoved(index)
        //重新设置所有元素的index
        notifyItemRangeChanged(0, items.size)
    }


}
