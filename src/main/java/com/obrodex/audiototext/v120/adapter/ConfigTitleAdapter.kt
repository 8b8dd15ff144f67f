package com.obrodex.audiototext.v120.adapter

import com.fenvalix.adapter.DataBindingAdapter
import com.obrodex.audiototext.binding.TextBinding
import com.lordatia.audiototext.R

/**
 * Holds the single title string given at construction and binds it to the text view of the config
 * title layout.
 */
class ConfigTitleAdapter(title: String): DataBindingAdapter<String, TextBinding>(R.layout.adapter_config_title) {
    init {
        setData(title)
    }
    override fun onBindData(dataBinding: TextBinding, data: String, position: Int, extra: Int) {
        dataBinding.textView.run {
            text = data
        }
    }
}
