/*
 * Binds one row of the multi-select import list by handing the screen-wide view model and the
 * row's own item model to the generated binding.
 */
package com.obrodex.audiototext.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemMultipleSelectBinding
import com.obrodex.audiototext.ui.file.activity.importMultiple.ImportItemViewModel
import com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleViewModel

class ImportMultipleViewHolder(private val binding: ItemMultipleSelectBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: LbImportMultipleViewModel, itemViewModel: ImportItemViewModel) {
        binding.viewModel = viewModel
        binding.itemHandler = itemViewModel
        // This applies the bindings at once, so a recycled row shows its new item before it is
        // measured rather than one frame later.
        binding.executePendingBindings()
    }
}
