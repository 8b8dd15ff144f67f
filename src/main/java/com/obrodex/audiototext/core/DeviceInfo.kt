/*
 * Reports device facts as fixed values; nothing is detected at runtime.
 */
package com.obrodex.audiototext.core

/**
 * 设备信息助手类
 */
class DeviceInfo{

    val isEmulator: Boolean
        get() = false
    
    val versionName: String
        get() = "1.8.5.0"

    val isSpecialDevice: Boolean
        get() = "Google" == "Solnero"

}
