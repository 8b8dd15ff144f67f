package com.obrodex.audiototext.ui.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemUsercenterBinding
import com.obrodex.audiototext.adapter.ItemViewHolder
import com.obrodex.audiototext.adapter.MineViewModel

/**
 * RecyclerView adapter that binds MineViewModel rows into user center item views through
 * ItemViewHolder.bind.
 */
class UserCenterAdapter : RecyclerView.Adapter<ItemViewHolder>() {
    private var items: List<MineViewModel> = ArrayList()

    /**
     * Keeps the caller's list reference and does not notify the adapter. The caller must therefore
     * call a notify method, or set the items before the adapter is attached, for the rows to show.
     */
    fun setItems(items: List<MineViewModel>) {
        this.items = items
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder {
        return ItemViewHolder(
            ItemUsercenterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
    ) {
        holder.bind(items[position])
    }
}
