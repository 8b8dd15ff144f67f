package com.obrodex.audiototext.runc.permission

/** Result of one runtime permission request; neverShowAgain is set when the system will not ask again. */
interface PermissionGrantListener {
    fun onGrantResult(requestCode: Int, granted: Boolean, neverShowAgain: Boolean)
}
