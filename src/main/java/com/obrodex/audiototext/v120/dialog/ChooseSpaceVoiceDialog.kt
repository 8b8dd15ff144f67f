/*
 * Bottom menu listing pause lengths from 0.5 s to 5 s in half-second steps; on confirm it hands
 * the selected item and its length in seconds to block.
 */
package com.obrodex.audiototext.v120.dialog

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenvalix.adapter.AdapterHost
import com.obrodex.audiototext.binding.ContentListBinding
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.lordatia.audiototext.R

class ChooseSpaceVoiceDialog(private val block: (FileExtra, Float) -> Unit) : BottomMenu<ContentListBinding>(R.layout.dialog_choose_space_voice) {
    private val mSpaceVoiceVm = SpaceVoiceVm()
    private val mList by lazy {
        // The labels run in 0.5 s steps, so the seconds value on confirm can be derived from the
        // position alone.
        arrayListOf(FileExtra("[0.5s]"), FileExtra("[1s]"), FileExtra("[1.5s]"),
            FileExtra("[2s]"), FileExtra("[2.5s]"), FileExtra("[3s]"),
            FileExtra("[3.5s]"), FileExtra("[4s]"), FileExtra("[4.5s]"),
            FileExtra("[5s]"))
    }

    override fun initView() {
        dataBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = AdapterHost(mSpaceVoiceVm)
        }
        mSpaceVoiceVm.setList(mList)
        dataBinding.primaryText.clickWithTrigger {
            dismiss()
        }

        dataBinding.secondaryText.clickWithTrigger {
            // Position 0 maps to 0.5f and position 3 to 2.0f, matching the "[2s]" label at that
            // index.
            val second = (mSpaceVoiceVm.getCurrentPosition() + 1) * 0.5f
            block(mSpaceVoiceVm.getCurrentItem(), second)
            dismiss()
        }
    }
}
