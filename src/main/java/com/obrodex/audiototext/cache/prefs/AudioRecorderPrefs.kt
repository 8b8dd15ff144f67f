/*
 * Stores recorder settings and a cached token in a private SharedPreferences file. The output
 * format is saved as an enum name, and the token as Gson JSON. getTaskToken hands the token back
 * only while it is still valid by server time.
 */
package com.obrodex.audiototext.cache.prefs

import android.content.Context
import com.google.gson.Gson
import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.v120.bean.AliToken

class AudioRecorderPrefs {
    private val tag = "ProfileRecorder"
    private val prefsName = "KEY_ProfileRecorder"
    private val keyFormat = "RecorderFormat"
    private val KEY_ALI_TOKEN = "KEY_ALI_TOKEN"

    private val gson by lazy {
        Gson()
    }
    private var prefs = AppContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)


    fun setOutputFormat(outputFormat: AudioFormat) {
        prefs?.edit()?.apply {
            putString(keyFormat, outputFormat.name)
        }?.apply()
    }

    fun getTaskToken(): String {
        try {
            val json = prefs?.getString(KEY_ALI_TOKEN, "")
            val aliToken: AliToken = gson.fromJson(json, AliToken::class.java)
            // A token is returned only while it has more than an hour left by server time: with
            // serverSeconds 1000, timestamp 4601 returns it, and 4600 gives an empty string.
            return if (aliToken.timestamp > PublicBeanManager.getInstance().serverSeconds + 3600) {
                aliToken.tasktoken
            } else {
                ""
            }
        } catch (e: Exception) {
        }
        return ""
    }

    fun saveAliToken(aliToken: AliToken) {

        val json = gson.toJson(aliToken)
        prefs?.edit()?.apply {
            putString(KEY_ALI_TOKEN, json)
        }?.apply()
    }


    fun getOutputFormat(): AudioFormat {

        val outputFormat = prefs?.getString(keyFormat, null)
        AppLogger.d(tag, "outputFormat:$outputFormat")
        // No stored format, or an empty one, falls back to MP3.
        return if (outputFormat.isNullOrEmpty()) {
            AudioFormat.MP3
        } else {
            AudioFormat.toAudioFormat(outputFormat)
        }
    }

}
