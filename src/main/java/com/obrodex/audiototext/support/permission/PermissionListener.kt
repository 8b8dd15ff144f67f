package com.obrodex.audiototext.support.permission

import android.app.Activity

/** Told when the system permission dialog of a request (started at startTime) has closed. */
interface PermissionListener {
    fun onPermissionsResult(activity: Activity, startTime: Long, permissions: Array<String>)
}
