/*
 * Shows the sample rates that suit the chosen bit rate and channel mode, with one row kept
 * selected. updateBitAndChannel rebuilds the list and then re-checks a rate: the requested one,
 * else the earlier selection, else the first row. Tapping a row moves the selection.
 */
package com.obrodex.audiototext.v120.adapter

import com.obrodex.audiototext.binding.SingleTextBinding
import com.obrodex.audiototext.function.mp3.BitRate
import com.obrodex.audiototext.function.mp3.SampleRate
import com.naman14.androidlame.LameBuilder
import com.lordatia.audiototext.R

class ConfigItemSampleAdapter: BaseSelectAdapter<SampleRate, SingleTextBinding>(R.layout.adapter_config_item) {


    init {
        setOnModuleItemClickListener { _, position, _ ->
            setCheckPosition(position)
        }
    }

    fun updateBitAndChannel(bit: BitRate, mode: LameBuilder.Mode, sampleRate: SampleRate? = null) {
        // Read before setList, because afterwards the old position would point into the new list.
        val currentSelectData = currentSelectData
        // At or below Normal, every SampleRate is offered. Above it, mono allows 22050 to 48000 Hz
        // and stereo also allows 11025 and 16000 Hz.
        if(bit.kbps <= BitRate.Normal.kbps) {
            setList(SampleRate.values().toMutableList())
        } else {
            if(mode == LameBuilder.Mode.MONO ) {
                val sampleRates = arrayListOf<SampleRate>(SampleRate.S22050, SampleRate.S32000, SampleRate.S44100, SampleRate.S48000)
                setList(sampleRates)
            } else {
                val sampleRates = arrayListOf<SampleRate>(SampleRate.S11025, SampleRate.S16000, SampleRate.S22050, SampleRate.S32000, SampleRate.S44100, SampleRate.S48000)
                setList(sampleRates)
            }
        }

        val indexOf = if(sampleRate != null) {
            dataList.indexOf(sampleRate)
        } else {
            if(currentSelectData != null) {
                dataList.indexOf(currentSelectData)
            } else {
                0
            }
        }
        // Example: 16000 Hz was selected and the user switches to mono above Normal. 16000 Hz is
        // missing from the new list, so indexOf gives -1 and 22050 Hz, the first row, is checked.
        setCheckPosition(if(indexOf != -1) indexOf else 0)
    }

    override fun onBindData(
        dataBinding: SingleTextBinding,
        data: SampleRate,
        position: Int,
        extra: Int
    ) {
        dataBinding.titleView.run {
            text = "${data.hz}Hz"
            isSelected = isSelectPosition(position)
        }
    }
}
