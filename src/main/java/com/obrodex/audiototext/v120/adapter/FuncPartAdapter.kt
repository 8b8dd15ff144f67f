/*
 * Shows function tools as icon-and-title cells, by default every FuncTools value, with an optional
 * badge icon at the end of each cell.
 */
package com.obrodex.audiototext.v120.adapter

import com.fenvalix.adapter.DataBindingAdapter
import com.obrodex.audiototext.binding.ItemIconTextBinding2
import com.obrodex.audiototext.ext.view.setVisible
import com.obrodex.audiototext.v120.bean.FuncTools
import com.lordatia.audiototext.R

/**
 * 功能列表适配器
 */
class FuncPartAdapter(
    list: List<FuncTools> = FuncTools.values().toList(),
    private var span: Int = 3,
) :
    DataBindingAdapter<FuncTools, ItemIconTextBinding2>(R.layout.adapter_func) {

    init {
        // Hands the base adapter a new mutable copy of the given list.
        setList(list.toMutableList())
    }

    /**
     * Span count given to the base adapter, 3 unless another value is passed at construction.
     */
    override fun getSpanCount(): Int {
        return this.span
    }

    override fun onBindData(
        dataBinding: ItemIconTextBinding2,
        data: FuncTools,
        position: Int,
        itemCount: Int
    ) {
        dataBinding.apply {
            imageStart.setImageResource(data.icon)
            textTitle.setText(data.nameRes)
            // A value of -1 means no badge. Any other value is used as the drawable for imageEnd,
            // which is hidden otherwise.
            if (data.isFreeOrHot != -1) {
                setVisible(imageEnd, true)
                imageEnd.setImageResource(data.isFreeOrHot)
            } else {
                setVisible(imageEnd, false)
            }
        }
    }
}
