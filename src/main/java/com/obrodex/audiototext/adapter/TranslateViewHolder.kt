/*
 * Two holders for translation rows, one for each layout, left and right. Each sets the shared
 * screen view model plus a per-item model, then runs pending bindings immediately.
 */
package com.obrodex.audiototext.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemTranslateLeftBinding
import com.obrodex.audiototext.binding.ItemTranslateRightBinding
import com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel

class TranslateViewHolder(
    private val binding: ItemTranslateLeftBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(translateViewModel: LbTranslateViewModel, itemViewModel: TranslateItemViewModel) {
        binding.viewModel = translateViewModel
        binding.audioViewModel = itemViewModel
        binding.executePendingBindings()

    }
}

class TranslateRightViewHolder(private val binding: ItemTranslateRightBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(translateViewModel: LbTranslateViewModel, itemViewModel: TranslateItemViewModel) {
        binding.viewModel = translateViewModel
        // The right layout names its item variable translateItem, while the left one uses
        // audioViewModel.
        binding.translateItem = itemViewModel
        binding.executePendingBindings()
    }
}
