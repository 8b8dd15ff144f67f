/*
 * Lists every BitRate value as a selectable label, with the rate passed in checked first.
 */
package com.obrodex.audiototext.v120.adapter

import com.obrodex.audiototext.binding.SingleTextBinding
import com.obrodex.audiototext.function.mp3.BitRate
import com.lordatia.audiototext.R

class ConfigItemBitAdapter(
    mp3Bit: BitRate,
): BaseSelectAdapter<BitRate, SingleTextBinding>(R.layout.adapter_config_item) {

    init {
        val bitRateList = BitRate.values().toList()
        // mp3Bit is one of values(), so its index is always found. The position is set before the
        // list so the first bind already shows it.
        val indexOf = bitRateList.indexOf(mp3Bit)
        initCheckPosition(indexOf)
        setList(bitRateList.toMutableList())
    }


    override fun onBindData(
        dataBinding: SingleTextBinding,
        data: BitRate,
        position: Int,
        extra: Int
    ) {
        dataBinding.titleView.run {
            text = data.label
            isSelected = isSelectPosition(position)
        }
    }
}
