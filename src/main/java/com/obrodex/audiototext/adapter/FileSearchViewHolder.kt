/*
 * Wraps a file search row binding and hands all binding work to a BaseFileViewHolder delegate
 * chosen once, at construction, from fileType. bind resets the delegate, fills in the item, then
 * applies keyword highlighting, in that order; bindWithExtra passes a partial payload straight
 * through without resetting.
 */
package com.obrodex.audiototext.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FileSearchItemBinding
import com.obrodex.audiototext.data.items.FileExtItem

class FileSearchViewHolder( val itemFileSearchBinding: FileSearchItemBinding, fileType: Int) : RecyclerView.ViewHolder(itemFileSearchBinding.root) {

    private lateinit var absFileViewHolder: BaseFileViewHolder

    /**
     * fileType 1 selects the folder holder and 2 the selectable holder; any other value leaves the
     * delegate unassigned, so a later bind or bindWithExtra call throws
     * UninitializedPropertyAccessException.
     */
    init {
        when (fileType) {
            1 -> absFileViewHolder = FolderFileViewHolder(itemFileSearchBinding)
            2 -> absFileViewHolder = SelectableFileViewHolder(itemFileSearchBinding)
        }
    }

    fun <T> bindWithExtra(fileExtItem: FileExtItem, extra: T?) {
        absFileViewHolder.bindPayload(fileExtItem, extra)
    }

    fun bind(fileExtItem: FileExtItem, keyword: String?) {
        absFileViewHolder.reset()
        absFileViewHolder.bindFileItem(fileExtItem)
        absFileViewHolder.bindSearchHighlight(fileExtItem, keyword)
    }
}
