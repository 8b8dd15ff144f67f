/*
 * Plain-function wrappers that report whether QQ or WeChat is installed, using the Context
 * extensions.
 */
package com.obrodex.audiototext.permission

import android.content.Context

// QQ是否可用
fun isQQAvailable(context: Context): Boolean {
    return context.isQQInstalled()
}

// 微信是否可用
fun isWeChatAvailable(context: Context): Boolean {
    return context.isWeChatInstalled()
}
