package com.obrodex.audiototext.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemTranslateRightBinding
import com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel

class TranslateViewHolder(private val binding: ItemTranslateRightBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(translateViewModel: LbTranslateViewModel, itemViewModel: TranslateItemViewModel) {
        binding.viewModel = translateViewModel
        binding.translateItem = itemViewModel
        // Applies the bindings now rather than on the next frame, so a recycled row never briefly
        // shows the previous item's values.
        binding.executePendingBindings()
    }
}
