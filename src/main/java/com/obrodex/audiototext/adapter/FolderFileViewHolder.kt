/*
 * Binds a file-search row as either a database folder or a playable file, using the binding and
 * helpers inherited from BaseFileViewHolder. Folders get a folder icon with their content,
 * duration and size hidden. Files get those views shown again along with their play state, and
 * both kinds then go through bindFileInfo.
 */
package com.obrodex.audiototext.adapter

import android.view.View
import com.obrodex.audiototext.binding.FileSearchItemBinding
import com.obrodex.audiototext.data.items.FileExtItem
import com.lordatia.audiototext.R

/**
 * 文件夹item
 */
class FolderFileViewHolder(itemFileSearchBinding: FileSearchItemBinding) :
    BaseFileViewHolder(itemFileSearchBinding) {
    override fun bindFileItem(fileExtItem: FileExtItem) {
        if (fileExtItem.isDbFolder) {
            itemFileSearchBinding.playButton.setImageResource(R.drawable.ic_wjj)
            // Rows are recycled, so the file branch must make these views visible again, or a file
            // row reusing a folder's view would keep them hidden.
            itemFileSearchBinding.contentText.visibility = View.GONE
            itemFileSearchBinding.fileDuration.visibility = View.INVISIBLE
            itemFileSearchBinding.sizeText.visibility = View.INVISIBLE
        } else {
            itemFileSearchBinding.apply {
                contentText.visibility = View.VISIBLE
                fileDuration.visibility = View.VISIBLE
                sizeText.visibility = View.VISIBLE
            }
            updatePlayState(fileExtItem)
        }
        bindFileInfo(fileExtItem)
    }

    override fun reset() {
        itemFileSearchBinding.apply {
            checkBox.visibility = View.GONE
            selectNum.visibility = View.GONE
        }
    }

    override fun <T> bindPayload(fileExtItem: FileExtItem, payload: T) {
        when (payload) {
            is String ->
                itemFileSearchBinding.contentText.text = payload
        }
    }
}
