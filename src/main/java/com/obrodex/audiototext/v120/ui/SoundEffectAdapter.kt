/*
 * Lists sound effects and keeps at most one row selected. Each bind marks a row as selected when
 * its position equals mSelectIndex. The play button passes the effect and its position to block,
 * while tapping the row moves the selection, rebinds the old and new rows, and then passes the
 * effect to checkBlock.
 */
package com.obrodex.audiototext.v120.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemSelectOnlineMusicBinding
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener
import com.obrodex.audiototext.v120.bean.SoundEffect

// 适配器
class SoundEffectAdapter : RecyclerView.Adapter<SoundEffectViewHolder>() {

    private val list = ArrayList<SoundEffect>()
    /**
     * The value -1 means no row is selected, and setDataList leaves this index unchanged.
     */
    private var mSelectIndex = -1
    var block: ((SoundEffect, Int) -> Unit)? = null
    var checkBlock: ((SoundEffect) -> Unit)? = null

    override fun getItemCount(): Int {
        return list.size
    }

    fun setDataList(list: List<SoundEffect>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SoundEffectViewHolder, position: Int) {
        val data = list[position]
        holder.bindData(data, position == mSelectIndex)
        holder.binding.playButton.setOnDebouncedClickListener {
            block?.invoke(data, position)
        }
        holder.binding.root.setOnDebouncedClickListener {
            // For example, with row 2 selected, tapping row 5 rebinds row 2 as unselected and row
            // 5 as selected.
            val lastSelectIndex = mSelectIndex
            mSelectIndex = position
            if (lastSelectIndex != -1) {
                notifyItemChanged(lastSelectIndex)
            }
            notifyItemChanged(mSelectIndex)

            checkBlock?.invoke(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundEffectViewHolder {
        val binding = ItemSelectOnlineMusicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SoundEffectViewHolder(binding)
    }
}
