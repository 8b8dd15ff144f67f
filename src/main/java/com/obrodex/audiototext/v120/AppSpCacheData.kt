/*
 * Returns today's first app start time in milliseconds. It is kept in shared preferences as
 * today's date string followed by the millisecond value, so later calls on the same day read back
 * the first value.
 */
package com.obrodex.audiototext.v120

import android.util.Log
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.util.time.TimeUtils

object AppSpCacheData {

    private const val KEY_APP_START_TIME_TODAY = "KEY_APP_START_TIME_TODAY"

    /**
     * 获取当天的 获取启动时间 毫秒级！
     */
    fun getStartTime(): Long {
        val spWrapper = AppPreferences.getInstance()
        val preferences = spWrapper.getPrefs()

        // 存储格式：当天日期 + 启动时间毫秒值
        val dateTime = preferences.getString(KEY_APP_START_TIME_TODAY, "") ?: ""
        val currentTime = System.currentTimeMillis()
        val dateToday = TimeUtils.getCurrentDate()
        Log.d("devuser", "getStartTime() called $dateTime======$dateToday")
        // A value from an earlier day doesn't contain today's date, so the current time overwrites
        // it, prefixed with the date.
        if(dateTime.contains(dateToday)) {
            val replace = dateTime.replace(dateToday, "")
            return try {
                // Removing the date should leave only the digits; if they don't parse, the current
                // time is returned and nothing is stored.
                replace.toLong()
            } catch (e: Exception) {
                currentTime
            }
        } else {
            preferences.edit().putString(KEY_APP_START_TIME_TODAY, dateToday + currentTime).commit()
        }
        return currentTime
    }
}
