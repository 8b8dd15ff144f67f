/*
 * Holds promotion settings that default to false or empty; toString prints only the
 * is_11_11_during flag.
 */
package com.obrodex.audiototext.network.beans.config

class OnlineConfigBean(
    var is_11_11_during: Boolean = false,
    var specialPromotionBanner: String = "",
    var specialPromotionBuyYearCorner: String = "",
    var specialPromotionBuyYear3Corner: String = "",
) {
    override fun toString(): String = "OnlineConfigBean{" +
            "is_11_11_during=$is_11_11_during" +
            '}'
}
