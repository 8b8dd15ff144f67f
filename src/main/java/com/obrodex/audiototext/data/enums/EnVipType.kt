/*
 * Defines membership plans, each with a numeric id, a price, a package key string and a display
 * label, and turns an id back into a plan.
 */
package com.obrodex.audiototext.data.enums

//会员类型的枚举
enum class EnVipType(val value: Int, val price: Float, val paypack: String, val des: String) {
    VIP_TWO_YEAR(791, 98.00f, "CF20DBD553CEF4C09F87CE2F8C85AB77", "2年"),

    VIP_FOREVER(842, 198.00f, "947B4C0188456DEE22183B6780078C3B", "永久198"),

    VIP_FOREVER_DISCOUNT(956, 78.00f, "86A4C6BE6504674D095E929BF0A583FC", "永久78"),

    VIP_ONE_YEAR(957, 58.00f, "4FFC9CFA902E8477E17C59A4A420EF4F", "1年"),
    VIP_ONE_MONTH(958, 28.00f, "DD6508D8D11581209FA4A5B59097FA82", "1个月"),
    ;

    fun value(): Int {
        return value
    }

    companion object {
        @JvmStatic
        fun toEnum(value: Int): EnVipType {
            // Only ids 956, 957 and 958 are decoded; any other id, including 791 and 842, gives
            // VIP_FOREVER_DISCOUNT.
            return when (value) {
                956 -> VIP_FOREVER_DISCOUNT

                957 -> VIP_ONE_YEAR

                958 -> VIP_ONE_MONTH

                else -> VIP_FOREVER_DISCOUNT

            }
        }
    }
}
