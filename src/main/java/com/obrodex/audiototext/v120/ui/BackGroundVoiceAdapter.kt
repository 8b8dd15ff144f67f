/*
 * Shows background voices in a list where at most one row is selected at a time. setDataList
 * replaces the whole list and redraws it. A row tap moves the selection, redraws the rows involved
 * and reports the voice through checkBlock, while the play button reports the voice and its
 * position through block.
 */
package com.obrodex.audiototext.v120.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemSelectOnlineMusicBinding
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.v120.bean.BackGroundVoice

class BackGroundVoiceAdapter() :
    RecyclerView.Adapter<BackGroundVoiceViewHolder>() {

    private val list = ArrayList<BackGroundVoice>()
    /**
     * Position of the selected row, or -1 when none is selected.
     */
    private var mSelectIndex = -1
    var block : ((positionVoice: BackGroundVoice,position : Int)->Unit) ?= null
    var checkBlock : ((positionVoice: BackGroundVoice)->Unit) ?= null
    fun setDataList(list: List<BackGroundVoice>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: BackGroundVoiceViewHolder, position: Int) {
        val positionVoice = list[position]
        holder.bindData(positionVoice, position == mSelectIndex)
        // Listeners are set again on every bind, so each one uses the voice and position of the
        // current binding.
        holder.binding.playButton.clickWithTrigger { block?.invoke(positionVoice,position) }
        holder.binding.root.clickWithTrigger {
            val oldSelectIndex = mSelectIndex
            mSelectIndex = position
            // Example: with row 0 selected, tapping row 2 redraws rows 0 and 2. On the first tap
            // only the tapped row is redrawn.
            if (oldSelectIndex != -1) {
                notifyItemChanged(oldSelectIndex)
            }
            notifyItemChanged(mSelectIndex)
            checkBlock?.invoke(positionVoice)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BackGroundVoiceViewHolder(ItemSelectOnlineMusicBinding.inflate(LayoutInflater.from(parent.context), parent, false))

}
