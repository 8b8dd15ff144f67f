/*
 * Renders one fixed row holding the user-agreement tip text, with the part from 《 through 》 made
 * clickable and routed to agreementClickListener.
 */
package app.ui.cashier.adapter

import app.ui.base.BaseBindingAdapter
import com.obrodex.audiototext.binding.CompoundTextBinding
import com.obrodex.audiototext.util.DensityUtil
import com.obrodex.audiototext.v120.ScreenUtil
import com.lordatia.audiototext.R

class UserAgreementAdapter :
    BaseBindingAdapter<Int, CompoundTextBinding>(R.layout.item_cashier_vip_user_agreem) {
    var agreementClickListener: (() -> Unit)? = null
    private val imageWidth =
        ScreenUtil.screenWidth - DensityUtil.dp2px(30f).toInt()

    init {
        // The single item exists only so that one row is bound; bindAgreement never reads its
        // value.
        setList(mutableListOf(1))
    }

    fun bindAgreement(
        dataBinding: CompoundTextBinding,
        data: Int,
        position: Int,
        index: Int
    ) {
        val tips = context?.getString(R.string.str_cashier_user_tips)
        dataBinding.tvUserAgreement.setCompoundText(tips)

        val text = dataBinding.tvUserAgreement.text.toString()
        val start = text.indexOf("《")
        // The end is one past the 》, so with 《 at 5 and 》 at 12 the span call gets 5 and 13,
        // including the closing bracket.
        val end = text.indexOf("》") + 1
        dataBinding.tvUserAgreement.setClickSpan(start, end,
            context?.resources!!.getColor(R.color.colorNormal, null),
            false,
            {
                agreementClickListener?.invoke()
            })
    }

    override fun onBindData(
        dataBinding: CompoundTextBinding,
        data: Int,
        position: Int,
        index: Int,
    ) {
        bindAgreement(dataBinding, data, position, index)
    }

    override fun getSpanCount(): Int {
        return 1
    }


}
