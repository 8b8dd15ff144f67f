/*
 * Base class for signed request objects. build() fills in the device id, timestamp and product
 * info, then signs every non-null field. The map getter uses reflection to gather the fields of
 * the subclass and of this class into a map sorted by name. MD5Utils turns that map into the
 * datasign digest, so build() must run after the subclass fields are set.
 */
package com.fenvavan.solnero.manager.accompaniment.enttity

import com.fenvavan.solnero.SDKApplication
import com.fenvavan.solnero.manager.accompaniment.utils.AppUtil
import com.fenvavan.solnero.manager.accompaniment.utils.Global
import com.fenvavan.solnero.manager.accompaniment.utils.MD5Utils
import com.fenvavan.solnero.manager.accompaniment.utils.ProjectUtil
import java.util.TreeMap

open class BaseRequestBean {
    var deviceid: String? = null
    var clientip: String? = null
    var productinfo: String? = null
    var timestamp: Long? = null
    var datasign: String? = null

    open fun build() {
        val androidID = AppUtil.getAndroidID(SDKApplication.mContext)
        deviceid = ProjectUtil.getMD5(androidID ?: "")
        // Seconds since the epoch, shifted by Global.timeDifference.
        timestamp = System.currentTimeMillis() / 1000 + Global.timeDifference
        productinfo = "2D7569915EDBC4E7FFE29F9CF2D221CC8BA1D1BB860263B6FFFF632254D3DD65FB213806B9FB35D5"
        val map = map
        // Without this, a second build() call would also sign the old datasign.
        map.remove("datasign")
        datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(map))
    }

    // 通过反射收集所有非空字段，按字段名排序
    protected val map: MutableMap<String, Any?>
        get() {
            // Sorted by name, so for a TaskStateReq the fields come out as deviceid, productinfo,
            // task_id, timestamp.
            val map: MutableMap<String, Any?> = TreeMap { s, s2 -> s.compareTo(s2) }
            try {
                var clazz: Class<*>? = javaClass
                while (clazz != null) {
                    val fieldArray = clazz.declaredFields
                    for (field in fieldArray) {
                        field.isAccessible = true
                        val value = field[this] ?: continue
                        map[field.name] = value
                    }
                    if (clazz == BaseRequestBean::class.java) break
                    clazz = clazz.superclass
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return map
        }
}
