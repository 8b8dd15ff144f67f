/*
 * Binds one flag row by writing its label into the item view model, setting the item and shared
 * view model on the layout, and then running the pending bindings at once so the row is current
 * when it is displayed.
 */
package com.obrodex.audiototext.weight.progressbar.frameFlagDialog

import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemDialogFileFlagBinding

class FrameFlagViewHolder(private val binding: ItemDialogFileFlagBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(itemViewModel: FlagItemViewModel, viewModel: LbFrameFlagViewModel, index: Int) {
        itemViewModel.indexText.set(index.toString())
        binding.item = itemViewModel
        binding.viewModel = viewModel
        binding.executePendingBindings()
    }
}
