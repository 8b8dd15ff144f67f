/*
 * Binds a file-search row that can be selected, copying the item's selected flag onto the check
 * box and the selection number's visibility, then refreshing play state and file info through the
 * BaseFileViewHolder helpers. An Int payload updates the displayed selection number.
 */
package com.obrodex.audiototext.adapter

import android.view.View
import com.obrodex.audiototext.binding.FileSearchItemBinding
import com.obrodex.audiototext.data.items.FileExtItem

/**
 * 可选择的File Item
 */
class SelectableFileViewHolder(itemFileSearchBinding: FileSearchItemBinding) :
    BaseFileViewHolder(itemFileSearchBinding) {
    override fun bindFileItem(fileExtItem: FileExtItem) {
        itemFileSearchBinding.apply {
            selectNum.visibility = View.INVISIBLE
            checkBox.isSelected = fileExtItem.isSelected
            if (fileExtItem.isSelected) {
                selectNum.visibility = View.VISIBLE
            } else {
                selectNum.visibility = View.INVISIBLE
            }
        }
        updatePlayState(fileExtItem)
        bindFileInfo(fileExtItem)
    }

    override fun reset() {
        itemFileSearchBinding.contentText.visibility = View.GONE
    }

    override fun <T> bindPayload(fileExtItem: FileExtItem, payload: T) {
        when (payload) {
            is Int -> {
                // The number is written only for a selected row with a positive value. For
                // example, a payload of 3 on a selected row shows "3", while 0 or an unselected
                // row leaves the text unchanged.
                if (payload > 0 && fileExtItem.isSelected) {
                    itemFileSearchBinding.selectNum.text = payload.toString()
                }
            }
        }
    }
}
