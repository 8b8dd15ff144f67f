package com.obrodex.audiototext.v120.adapter

import com.fenvalix.adapter.DataBindingAdapter
import com.obrodex.audiototext.binding.DubbingAddBinding
import com.lordatia.audiototext.R

/**
 * Holds one item so the dubbing add layout appears exactly once. Binding sets nothing, so the row
 * looks as it was inflated.
 */
class DubbingAddPartAdapter: DataBindingAdapter<String, DubbingAddBinding>(R.layout.vm_dubbing_add) {

    init {
        setData("")
    }


    override fun onBindData(
        dataBinding: DubbingAddBinding,
        data: String,
        position: Int,
        extra: Int
    ) {

    }
}
