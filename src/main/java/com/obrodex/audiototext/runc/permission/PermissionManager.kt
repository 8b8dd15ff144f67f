package com.obrodex.audiototext.runc.permission

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.obrodex.audiototext.support.permission.PermissionListener
import java.util.concurrent.atomic.AtomicInteger

/** Asks the system for runtime permissions and reports when its dialog has closed. */
class PermissionManager private constructor() {

    private val nextKey = AtomicInteger()

    fun requestWithListener(activity: Activity, listener: PermissionListener, startTime: Long, permissions: Array<String>) {
        val host = activity as ComponentActivity
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = host.activityResultRegistry.register(
            "permission.request." + nextKey.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            launcher?.unregister()
            listener.onPermissionsResult(activity, startTime, permissions)
        }
        launcher.launch(permissions)
    }

    companion object {
        private val instance = PermissionManager()

        @JvmStatic
        fun getInstance(): PermissionManager = instance
    }
}
