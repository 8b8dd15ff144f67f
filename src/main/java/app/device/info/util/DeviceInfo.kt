/*
 * Each call reads the system afresh, and nothing is cached. The HarmonyOS checks use reflection
 * and turn any Throwable into false or null, so they can run on any Android build.
 */
package app.device.info.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/** Device facts shown on the personal-information list: OS family and version, carrier, network type. */
object DeviceInfo {

    @JvmStatic
    fun isHarmonyOs(): Boolean = try {
        // The class exists only where the build provides it. Elsewhere forName throws, and the
        // result is false.
        val buildEx = Class.forName("com.huawei.system.BuildEx")
        "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx)?.toString(), true)
    } catch (e: Throwable) {
        false
    }

    @JvmStatic
    fun harmonyOsVersion(): String? = try {
        // Reads a system property by reflection through the hidden SystemProperties.get(String). A
        // null return or any failure gives null.
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            .invoke(null, "hw_sc.build.platform.version") as String?
    } catch (e: Throwable) {
        null
    }

    @JvmStatic
    fun operatorName(context: Context): String? =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName

    @JvmStatic
    fun networkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "NONE"
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "NONE"
        return when {
            // The transports are checked in this order, so a network with both Wi-Fi and cellular
            // transports reports WIFI.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "OTHER"
        }
    }
}
