/*
 * Binds a MineViewModel into a user-center row and runs pending bindings at once, so a recycled
 * row shows the new model immediately.
 */
package com.obrodex.audiototext.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemUsercenterBinding as UserCenterItemBinding

class ItemViewHolder(private val binding: UserCenterItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: MineViewModel) {
        binding.viewModel = model
        binding.executePendingBindings()
    }
}
