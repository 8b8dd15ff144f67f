/*
 * Fills the rows of the merge-file dialog with a number and a file name taken from the item's
 * path.
 */
package com.obrodex.audiototext.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.DialogMergeFileBinding
import com.obrodex.audiototext.data.items.FileExtItem
import java.io.File

class NumberViewHolder(val binding: DialogMergeFileBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setNumber(number: Int) {
        binding.numberTv.text = number.toString()
    }

    @SuppressLint("SetTextI18n")
    fun bindNumberAndName(fileExtItem: FileExtItem, position: Int) {
        val file = File(fileExtItem.filePath)
        // The position is shown exactly as passed, with no offset, so the caller decides whether
        // numbering starts at 0 or 1.
        binding.numberTv.text = position.toString()
        binding.contentTv.text = file.name
    }
}
