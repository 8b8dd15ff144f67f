/*
 * Reads app and device details through the package manager and secure settings, and checks phone
 * number format. getAndroidID stores the value from getAndroidIDs in a private preferences file,
 * so later calls read it back instead of querying settings again.
 */
package com.fenvavan.solnero.manager.accompaniment.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.TextUtils

object AppUtil {
    /**
     * 获取APP版本名
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppVersionName(context: Context): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return packageInfo.versionName ?: ""
    }

    fun getAndroidID(context: Context): String {
        val sharedPreferences = context.getSharedPreferences("IMEI", Context.MODE_PRIVATE)
        var imei = sharedPreferences.getString("IMEI", "")
        // An empty or missing stored value triggers a fresh lookup, whose result is saved
        // asynchronously with apply.
        if (TextUtils.isEmpty(imei)) {
            imei = getAndroidIDs(context)
            sharedPreferences.edit().putString("IMEI", imei).apply()
        }
        return imei ?: ""
    }

    @SuppressLint("HardwareIds")
    fun getAndroidIDs(context: Context): String {
        return Settings.Secure.getString(context.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun isMobileNO(mobiles: String): Boolean {
        // Expects eleven digits: 1, then 3 to 9, then nine more (e.g. 13812345678); matches
        // requires the whole string to fit.
        val p = Regex("[1][3456789]\\d{9}")
        return !TextUtils.isEmpty(mobiles) && p.matches(mobiles)
    }

    fun isVivo(context: Context): Boolean {
        try {
            val applicationInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // Compares the SENSORS_CHANNEL metadata entry with vivo, ignoring case; a missing
            // package is only logged and yields false.
            return applicationInfo.metaData.getString("SENSORS_CHANNEL").equals("vivo", ignoreCase = true)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }


}
