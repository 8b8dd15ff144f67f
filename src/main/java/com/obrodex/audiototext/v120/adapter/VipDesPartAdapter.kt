/*
 * Shows the VIP benefits as icon-and-label cells with a span count of 4, each cell bound from one
 * VipBenefit.
 */
package com.obrodex.audiototext.v120.adapter

import app.ui.model.VipBenefit

import com.fenvalix.adapter.DataBindingAdapter
import com.obrodex.audiototext.binding.ItemTitleBinding
import com.lordatia.audiototext.R

class VipDesPartAdapter : DataBindingAdapter<VipBenefit, ItemTitleBinding>(R.layout.adapter_tq_v120) {

    /**
     * The list is fixed at construction from VipBenefit.getBenefits().
     */
    init {
        setList(VipBenefit.getBenefits())
    }

    override fun onBindData(
        dataBinding: ItemTitleBinding,
        data: VipBenefit,
        position: Int,
        itemCount: Int
    ) {
        dataBinding.imageIcon.setImageResource(data.icon)
        dataBinding.textLabel.setText(data.text)
    }

    /**
     * Fixed at 4, unlike FuncPartAdapter, whose span is set at construction.
     */
    override fun getSpanCount(): Int {
        return 4
    }

}
