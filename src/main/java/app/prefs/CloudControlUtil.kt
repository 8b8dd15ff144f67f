/*
 * Keeps a cloud-controlled feature switch and per-conversion-mode free-use counters in a
 * multi-process MMKV store. updateFromCloud opens or closes the switch and seeds the counters.
 * hasFreeTimes and consumeFreeTimes then read and decrement those counters, and both do nothing
 * useful while the switch is closed. Every switch change is also posted on the event bus key
 * KEY_CLOUD_CONTROL_STATE_UPDATE.
 */
package app.prefs

import android.util.Log
import app.ui.model.ConversionMode
import com.jeremyliao.liveeventbus.LiveEventBus
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck.ChannelInfo
import com.lordatia.audiototext.cloudcontrol.bean.CloudControlResp
import com.tencent.mmkv.MMKV

object CloudControlUtil {
    private val prefs by lazy {
        MMKV.mmkvWithID("SharedPreferences_Migrated_MMKV", MMKV.MULTI_PROCESS_MODE)
    }


    private val KEY_IS_CLOUD_CONTROL_OPEN = "is_cloud_control_open"

    /**
     * Held only in memory, so it reads true until updateFromCloud has run in this process.
     */
    var hideTranslateFunc: Boolean = true
        private set


    private fun setCloudControlOpen(open: Boolean) {
        LiveEventBus.get<Boolean>("KEY_CLOUD_CONTROL_STATE_UPDATE").post(open)
        prefs.edit().putBoolean(KEY_IS_CLOUD_CONTROL_OPEN, open).apply()
    }

    private fun isCloudControlOpen() = prefs.getBoolean(KEY_IS_CLOUD_CONTROL_OPEN, false)

    fun updateFromCloud(cloudControlResp: CloudControlResp) {
        Log.e("CloudControlUtil", "hide_translate_func = ${cloudControlResp.hide_translate_func}")
        hideTranslateFunc = cloudControlResp.hide_translate_func

        val edit = prefs.edit()
        val channel = ChannelInfo.getSensorAppChannelName(AppContext.getContext())
        // Both the literal version string and this build's channel name must be listed in the
        // response, or the switch is forced closed.
        if (cloudControlResp.versions.contains("1.8.5.0") && cloudControlResp.channels.contains(channel)) {
            setCloudControlOpen(cloudControlResp.is_open)
            val version = prefs.getInt("cloud_control_version", -1)
            // Counters are reseeded only when a new cloud_version arrives. A stored -1 with
            // incoming version 3 and free_times 5 sets every mode to 5, while a repeat of version
            // 3 leaves partly used counters alone.
            if (cloudControlResp.is_open && cloudControlResp.cloud_version != version) {
                edit.putInt("cloud_control_version", cloudControlResp.cloud_version)
                ConversionMode.values().forEach {
                    edit.putInt(it.name + "_free_times", cloudControlResp.free_times)
                }
            }
        } else {
            setCloudControlOpen(false)
        }
    }

    fun consumeFreeTimes(mode: ConversionMode) {
        val key = mode.name + "_free_times"
        val times = prefs.getInt(key, 0)
        // A counter at 0 stays at 0, and nothing is spent while the switch is closed.
        if (isCloudControlOpen() && times > 0) prefs.edit().putInt(key, times - 1).apply()
    }

    fun hasFreeTimes(mode: ConversionMode): Boolean {
        return isCloudControlOpen() && prefs.getInt(mode.name + "_free_times", 0) > 0
    }
}
