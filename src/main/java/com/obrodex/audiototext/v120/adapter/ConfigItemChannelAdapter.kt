/*
 * Offers mono and stereo as two selectable rows with Chinese labels, starting with the given mode
 * checked.
 */
package com.obrodex.audiototext.v120.adapter

import com.obrodex.audiototext.binding.SingleTextBinding
import com.naman14.androidlame.LameBuilder
import com.lordatia.audiototext.R

class ConfigItemChannelAdapter(
    mode: LameBuilder.Mode,
): BaseSelectAdapter<LameBuilder.Mode, SingleTextBinding>(R.layout.adapter_config_item) {

    init {
        val list = arrayListOf(LameBuilder.Mode.MONO, LameBuilder.Mode.STEREO)

        // A mode other than MONO or STEREO gives -1, and then no row shows as selected.
        val indexOf = list.indexOf(mode)
        initCheckPosition(indexOf)
        setList(list)
    }

    override fun onBindData(
        dataBinding: SingleTextBinding,
        data: LameBuilder.Mode,
        position: Int,
        extra: Int
    ) {
        dataBinding.titleView.run {
            // MONO is labelled mono and any other mode stereo.
            text = if(data == LameBuilder.Mode.MONO) "单声道" else "双声道"
            isSelected = isSelectPosition(position)
        }
    }
}
