package com.obrodex.audiototext.ui.adapter2

import com.obrodex.audiototext.adapter.FileViewHolder
import com.obrodex.audiototext.data.items.FileExtItem
import com.lordatia.audiototext.R

/**
 * 选中的效果: the file row gets the same selected background as FolderViewHolder.updateSelection
 * gives a folder row (identity match with the highlighted item); any other row is cleared.
 */
internal fun FileViewHolder.updateSelection(item: FileExtItem?, fileExtItem: FileExtItem) {
    if (item != null && item === fileExtItem) {
        binding.root.setBackgroundResource(R.color.divider_color)
    } else {
        binding.root.background = null
    }
}
