package com.obrodex.audiototext.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemMultipleSelectBinding
import com.obrodex.audiototext.adapter.ImportMultipleViewHolder
import com.obrodex.audiototext.runc.file.scan.FileInfo
import com.obrodex.audiototext.ui.file.activity.importMultiple.ImportItemViewModel
import com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleViewModel

/**
 * Adapter for the multiple-import list. Rows stay unbound until setViewModel has been called.
 */
class ImportMultipleAdapter : RecyclerView.Adapter<ImportMultipleViewHolder>(){
    private var viewModel: LbImportMultipleViewModel? = null
    private var items: MutableList<ImportItemViewModel> = mutableListOf()

    /**
     * Keeps the passed list itself, not a copy. A different previous list is emptied first, so a caller
     * still holding it sees it cleared.
     */
    fun setItems(items: MutableList<ImportItemViewModel>) {
        if (this.items !== items) this.items.clear()
        this.items= items
        notifyDataSetChanged()
    }


    private var selectedItem: ImportItemViewModel? = null

    /**
     * Only one item stays scanned. Picking a different item resets the previous item's scanned
     * flag and play state. Picking the same item again flips scanned back off. The picked item must
     * be in items, or indexOf returns -1 and the write throws.
     */
    fun selectItem(itemViewModel: ImportItemViewModel) {
        if (selectedItem != null && selectedItem != itemViewModel) {
            selectedItem!!.itemData.isScanned = false
            selectedItem!!.setPlayState(false)
            val oldIndex = items.indexOf(selectedItem)
            if (oldIndex >= 0) {
                items[oldIndex] = selectedItem!!
                notifyItemChanged(oldIndex)
            }
        }
        itemViewModel.itemData.isScanned = !itemViewModel.itemData.isScanned
        selectedItem = itemViewModel
        val newIndex = items.indexOf(itemViewModel)
        items[newIndex] = itemViewModel
        notifyItemChanged(newIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImportMultipleViewHolder {
        val binding = ItemMultipleSelectBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ImportMultipleViewHolder(binding)
    }

    fun setViewModel(viewModel: LbImportMultipleViewModel) {
        this.viewModel=viewModel
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ImportMultipleViewHolder, position: Int) {
        viewModel?.let {
            holder.bind(it, items[position])
        }
    }

    fun getSelectedItems(): List<FileInfo> {
        val selectedItems=ArrayList<FileInfo>()
        for(item in items){
            if(item.selected.get()){
                selectedItems.add(item.itemData)
            }
        }
        return selectedItems

    }
}
