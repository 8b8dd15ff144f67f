/*
 * A list adapter of FileExtra rows with single selection. onBindData shows a cleaned label and
 * marks the row selected when its position equals mCurrentPosition. A click moves the selection
 * and refreshes only the old and new rows. getCurrentItem returns the selected item.
 */
package com.obrodex.audiototext.v120.dialog

import com.fenvalix.adapter.DataBindingAdapter
import com.obrodex.audiototext.binding.LinearContentBinding
import com.obrodex.audiototext.data.items.FileExtra
import com.lordatia.audiototext.R

class SpaceVoiceVm : DataBindingAdapter<FileExtra, LinearContentBinding>(R.layout.vm_space_voice) {
    /**
     * Starts at 0, so the first row shows as selected before any click.
     */
    private var mCurrentPosition = 0


    fun getCurrentItem(): FileExtra {
        return getItem(mCurrentPosition)!!
    }

    fun getCurrentPosition(): Int {
        return mCurrentPosition
    }

    override fun onBindData(
        dataBinding: LinearContentBinding, data: FileExtra, dataPosition: Int, viewType: Int
    ) {
        // For example, "[12s]" is shown as "12S".
        dataBinding.label.text = data.content.replace("s", "S").replace("[", "").replace("]", "")
        dataBinding.container.isSelected = dataPosition == mCurrentPosition
        dataBinding.container.setOnClickListener {
            // Clicking the row that is already selected does nothing.
            if (mCurrentPosition == dataPosition) return@setOnClickListener
            val oldPosition = mCurrentPosition
            mCurrentPosition = dataPosition
            // Rebinding the old row clears its selected state, and rebinding the new row sets it.
            notifyItemChanged(oldPosition)
            notifyItemChanged(mCurrentPosition)
        }
    }


}
