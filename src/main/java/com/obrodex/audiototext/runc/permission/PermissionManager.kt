package com.obrodex.audiototext.runc.permission

import android.app.Activity
import com.obrodex.audiototext.support.permission.PermissionListener

/** One entry for permission requests whose answer is a single granted/not granted. */
class PermissionManager private constructor() {

    fun request(activity: Activity, callback: PermissionCallback, vararg permissions: String) {
        requestWithCallback(activity, callback, arrayOf(*permissions))
    }

    @JvmName("requestWithCallbackSingle")
    fun requestWithCallback(activity: Activity, callback: PermissionCallback, permission: String) {
        requestWithCallback(activity, callback, arrayOf(permission))
    }

    fun requestWithCallback(activity: Activity, callback: PermissionCallback, permissions: Array<String>) {
        PermissionUtil.requestWithListener(activity, object : PermissionGrantListener {
            override fun onGrantResult(requestCode: Int, granted: Boolean, neverShowAgain: Boolean) {
                callback.onGranted(granted)
            }
        }, permissions)
    }

    /** Hands the request, stamped with the time the user agreed, to the listener that asks the system. */
    fun requestWithListener(activity: Activity, listener: PermissionListener, startTime: Long, permissions: Array<String>) {
        listener.onPermissionsResult(activity, startTime, permissions)
    }

    companion object {
        private val INSTANCE = PermissionManager()

        @JvmStatic
        fun getInstance(): PermissionManager = INSTANCE
    }
}
