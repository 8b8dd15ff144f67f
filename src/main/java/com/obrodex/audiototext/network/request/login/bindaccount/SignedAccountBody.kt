package com.obrodex.audiototext.network.request.login.bindaccount

import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.network.SignUtils
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The body of the account (SMS, login, bind) requests, signed as BindAccountSafeRequest signs its
 * body: device id, server time, product info and the given fields, then datasign over them.
 */
internal fun signedAccountBody(vararg fields: Pair<String, Any>): RequestBody {
    val map = HashMap<String, Any>()
    map["deviceid"] = AppPreferences.getInstance().randomUuid
    map["timestamp"] = PublicBeanManager.getInstance().serverSeconds
    map["productinfo"] = "YOUR_PRODUCT_INFO"
    fields.forEach { (key, value) -> map[key] = value }
    map["datasign"] = Md5Utils.getMD5(SignUtils.buildDefaultSignSource(map))
    return Gson().toJson(map).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
}
