/*
 * Pairs each payment method with its string key and turns a key back into the method.
 */
package com.obrodex.audiototext.data.enums

//支付方式
enum class EnPayMethodKey(val value: String) {
    PAY_METHOD_ALI("alipay"),

    PAY_METHOD_WECHAT("weixinpay"),

    PAY_METHOD_BAIDU_MINI("baidupaymini"),

    PAY_METHOD_WECHAT_MINI("weixinpaymini"),
    PAY_IOS("IOS内购")


    ;

    fun value(): String {
        return value
    }

    companion object {
        @JvmStatic
        fun toEnum(value: String): EnPayMethodKey {
            // The match is exact and case-sensitive, so an unknown key such as "Alipay" falls back
            // to PAY_METHOD_ALI.
            return when (value) {
                "alipay" -> PAY_METHOD_ALI

                "weixinpay" -> PAY_METHOD_WECHAT

                "baidupaymini" -> PAY_METHOD_BAIDU_MINI

                "weixinpaymini" -> PAY_METHOD_WECHAT_MINI

                "IOS内购" -> PAY_IOS

                else -> PAY_METHOD_ALI
            }
        }
    }
}
