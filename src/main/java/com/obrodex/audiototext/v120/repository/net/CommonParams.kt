/*
 * Adds the shared device and user fields to outgoing POST bodies. commonParams collects these
 * fields fresh for each request. addCommonFields merges them into a form or JSON body without
 * overwriting any field the caller set.
 */
package com.obrodex.audiototext.v120.repository.net

import com.google.gson.JsonParser
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.network.config.PublicBeanManager
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer

/**
 * The fields every app-server call carries (device id, os, server time, and the user's token when
 * logged in), and how they are added to a JSON or form body (fields the caller set are kept).
 */
internal fun commonParams(): Map<String, String> {
    val params = LinkedHashMap<String, String>()
    params["deviceid"] = AppPreferences.getInstance().randomUuid
    params["deviceos"] = "android"
    params["timestamp"] = PublicBeanManager.getInstance().serverSeconds.toString()
    val user = UserInfoCache.getInstance()
    // Logged-out requests carry no account or usertoken fields.
    if (user.isLoggedIn()) {
        params["account"] = user.userinfoBean.username
        params["usertoken"] = user.userinfoBean.usertoken
    }
    return params
}

internal fun addCommonFields(request: Request, params: Map<String, String>): Request {
    val body = request.body ?: return request
    // Requests with no body, or that are not POST, pass through unchanged, as do bodies that are
    // neither form nor JSON.
    if (request.method != "POST") return request
    val newBody = when {
        body is FormBody -> {
            val builder = FormBody.Builder()
            val names = HashSet<String>()
            for (i in 0 until body.size) {
                names.add(body.name(i))
                builder.add(body.name(i), body.value(i))
            }
            // A field the caller set wins. For example, a form that already holds timestamp keeps
            // its own value, and only the missing common fields are appended after it.
            params.filterKeys { it !in names }.forEach { (k, v) -> builder.add(k, v) }
            builder.build()
        }
        body.contentType()?.subtype == "json" -> {
            val buffer = Buffer()
            body.writeTo(buffer)
            // The body is copied into a buffer and parsed as a JSON object; an empty body counts
            // as {}.
            val json = JsonParser.parseString(buffer.readUtf8().ifEmpty { "{}" }).asJsonObject
            params.forEach { (k, v) -> if (!json.has(k)) json.addProperty(k, v) }
            json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        }
        else -> return request
    }
    return request.newBuilder().post(newBody).build()
}
