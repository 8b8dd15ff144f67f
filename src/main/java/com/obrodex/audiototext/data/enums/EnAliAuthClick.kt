/*
 * Lists each button tap or unchecked-privacy outcome a login screen reports.
 */
package com.obrodex.audiototext.data.enums

/**
 * 阿里云一键登录
 */
enum class EnAliAuthClick {
    WECHAT_BTN, QQ_BTN, PHONE_NUMBER_BTN, ONE_KEY_AUTH_BTN, BACK_BTN, NOT_SELECT_PRIVACY
}
