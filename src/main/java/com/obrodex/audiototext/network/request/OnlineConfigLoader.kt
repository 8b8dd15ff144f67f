/*
 * Fetches the online config JSON with a new OkHttpClient on the IO dispatcher and parses it with
 * Gson into OnlineConfigBean. Only when that yields a bean is it saved through AppPreferences, and
 * the caller suspends until that save is done.
 */
package com.obrodex.audiototext.network.request

import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.network.beans.config.OnlineConfigBean
import com.obrodex.audiototext.network.config.AppUrls
import com.obrodex.audiototext.util.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Loads the online config file (AppUrls.getAppConfigUrl) at start and keeps it in AppPreferences;
 * a failed load leaves the stored config as it was.
 */
class OnlineConfigLoader : BaseRequest() {

    suspend fun loadOnlineConfig() {
        val bean = withContext(Dispatchers.IO) {
            try {
                // `use` closes the response on every branch. A non-success HTTP status gives null
                // rather than an exception.
                OkHttpClient().newCall(Request.Builder().url(AppUrls.getAppConfigUrl()).build()).execute().use {
                    if (it.isSuccessful) Gson().fromJson(it.body!!.string(), OnlineConfigBean::class.java) else null
                }
            } catch (e: Exception) {
                // Network, body and parse failures are logged and turned into null here, so they
                // never reach the caller.
                AppLogger.d("OnlineConfigLoader", "loadOnlineConfig ${e.message}")
                null
            }
        }
        AppLogger.d("OnlineConfigLoader", "loadOnlineConfig $bean")
        if (bean != null) {
            AppPreferences.getInstance().saveOnlineConfig(bean)
        }
    }
}
