package com.obrodex.audiototext.runc.permission

/** Told once whether every requested permission was granted. */
interface PermissionCallback {
    fun onGranted(granted: Boolean)
}
