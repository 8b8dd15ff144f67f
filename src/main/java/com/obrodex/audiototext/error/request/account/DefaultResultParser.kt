/*
 * Turns a raw response string into DefaultResultBean with Gson, logging the JSON first;
 * HeadImageUploader uses it as the map step after changePhoto.
 */
package com.obrodex.audiototext.error.request.account

import io.reactivex.functions.Function
import com.google.gson.Gson
import com.obrodex.audiototext.network.beans.DefaultResultBean
import com.obrodex.audiototext.util.AppLogger

/**
 * 解析默认结果/不做逻辑处理
 */
internal object DefaultResultParser : Function<String, DefaultResultBean> {

    override fun apply(json: String): DefaultResultBean {
        AppLogger.debug("EditHeadImageReq", "apply $json")
        return Gson().fromJson(json, DefaultResultBean::class.java)
    }
}
