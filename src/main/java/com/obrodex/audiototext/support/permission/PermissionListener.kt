package com.obrodex.audiototext.support.permission

import android.app.Activity

/** Called when the user agreed to be asked, with the time of that agreement. */
interface PermissionListener {
    fun onPermissionsResult(activity: Activity, startTime: Long, permissions: Array<String>)
}
