/*
 * Pairs an icon resource with a text resource for each member benefit and supplies the fixed list
 * of eight.
 */
package app.ui.model

import com.lordatia.audiototext.R

data class VipBenefit(
    /** icon */
    val icon: Int,
    /** 描述文字 */
    val text: Int
){
    /**
     * Replaces the generated data-class string and prints the prefix VipDes.
     */
    override fun toString(): String = "VipDes(icon=$icon, text=$text)"

    /**
     * A named companion, so the list is fetched as VipBenefit.getBenefits().
     */
    companion object VipBenefitProvider {
        /** 会员福利 */
        fun getBenefits(): List<VipBenefit> {
            // Builds a new mutable list on each call, so a caller may change it without affecting
            // later calls.
            return mutableListOf(
                VipBenefit(R.drawable.v120_user_1, R.string.vip_right_des_1),
                VipBenefit(R.drawable.v120_user_2, R.string.vip_right_des_2),
                VipBenefit(R.drawable.v120_user_3, R.string.vip_right_des_3),
                VipBenefit(R.drawable.v120_user_4, R.string.vip_right_des_4),
                VipBenefit(R.drawable.v120_user_5, R.string.vip_right_des_5),
                VipBenefit(R.drawable.v120_user_6, R.string.vip_right_des_6),
                VipBenefit(R.drawable.v120_user_7, R.string.vip_right_des_7),
                VipBenefit(R.drawable.v120_user_8, R.string.vip_right_des_8),
            )
        }
    }
}
