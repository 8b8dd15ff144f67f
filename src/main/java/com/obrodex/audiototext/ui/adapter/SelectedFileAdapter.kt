/*
 * Holds the ordered list of selected file items and shows each one with a 1-based number through
 * NumberViewHolder. setData copies the given list into the adapter's own LinkedList. Tapping a
 * row's delete icon hands that entry to the registered callback, and the host removes it through
 * removeItem.
 */
package com.obrodex.audiototext.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.binding.DialogMergeFileBinding as ItemDialogMergeFileBinding
import com.obrodex.audiototext.adapter.NumberViewHolder
import java.util.LinkedList

class SelectedFileAdapter : RecyclerView.Adapter<NumberViewHolder>() {
    private var selectedList = LinkedList<FileExtItem>()

    private var itemClickCallback: ((FileExtItem) -> Unit)? = null


    fun setData(selectedData: LinkedList<FileExtItem>) {
        // The incoming entries are copied first, so the adapter's list stays separate from the
        // caller's.
        val newData = LinkedList(selectedData)
        selectedList.clear()
        selectedList.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * It hands back the adapter's own list, not a copy.
     */
    fun getData(): LinkedList<FileExtItem> {
        return selectedList
    }

    fun removeItem(fileExtItem: FileExtItem){
        // This removes the first element equal to the argument, and the list refreshes even when
        // nothing matched.
        selectedList.remove(fileExtItem)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberViewHolder {
       val binding= ItemDialogMergeFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NumberViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NumberViewHolder, position: Int) {
        val item=selectedList[position]
        // position + 1 gives numbering that starts at 1, so the first row shows 1.
        holder.bindNumberAndName(item,position+1)

        // When tapped, the listener reads the entry at the position captured when the row was
        // bound. Nothing happens until a callback is set, and the adapter does not remove the
        // entry itself.
        holder.binding.deleteIv.setOnClickListener{
            itemClickCallback?.let {
             val item=selectedList[position]
                it(item)
            }
        }
    }

    override fun getItemCount() = selectedList.size

    fun setOnItemClickCallback(listener: (FileExtItem) -> Unit) {
        this.itemClickCallback = listener
    }
}
