/*
 * Turns a raw login or profile response string into LoginResultBean with Gson; VipInfoLoader uses
 * it after getProfile.
 */
package com.obrodex.audiototext.pay

import io.reactivex.functions.Function
import com.google.gson.Gson
import com.obrodex.audiototext.network.beans.login.LoginResultBean

/**
 * 将返回的json解析为LoginResultBean
 */
internal object LoginResultParser : Function<String, LoginResultBean> {

    override fun apply(json: String): LoginResultBean {
        return Gson().fromJson(json, LoginResultBean::class.java)
    }
}
