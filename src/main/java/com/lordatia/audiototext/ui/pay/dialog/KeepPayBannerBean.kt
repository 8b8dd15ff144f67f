/*
 * Holds one banner item as a pair of resource IDs, a drawable for the icon and a string for the
 * caption, and builds the fixed item list that KeepPayBannerAdapter hands to its banner base
 * class.
 */
package com.lordatia.audiototext.ui.pay.dialog

import com.lordatia.audiototext.R

data class KeepPayBannerBean(
    val icon: Int,
    val text: Int
) {
    companion object {
        /**
         * Builds a new ten-item list on each call, in display order; each adapter instance calls
         * it once when constructed, so edits here change the carousel's content and order.
         */
        fun getBanners() = listOf(
            KeepPayBannerBean(R.drawable.ico_tx1, R.string.keep_pay_banner_1),
            KeepPayBannerBean(R.drawable.ico_tx2, R.string.keep_pay_banner_2),
            KeepPayBannerBean(R.drawable.ico_tx3, R.string.keep_pay_banner_3),
            KeepPayBannerBean(R.drawable.ico_tx4, R.string.keep_pay_banner_4),
            KeepPayBannerBean(R.drawable.ico_tx5, R.string.keep_pay_banner_5),
            KeepPayBannerBean(R.drawable.ico_tx6, R.string.keep_pay_banner_6),
            KeepPayBannerBean(R.drawable.ico_tx7, R.string.keep_pay_banner_7),
            KeepPayBannerBean(R.drawable.ico_tx8, R.string.keep_pay_banner_8),
            KeepPayBannerBean(R.drawable.ico_tx9, R.string.keep_pay_banner_9),
            KeepPayBannerBean(R.drawable.ico_tx10, R.string.keep_pay_banner_10)
        )
    }
}
