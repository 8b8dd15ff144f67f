/*
 * Third-party login choices that trigger a login flow.
 */
package com.obrodex.audiototext.data.enums;

/**
 *  第三方登录触发枚举选项
 *
 */

public enum EnLoginClick {
    WE_CHAT_LOGIN, QQ_LOGIN;
}
