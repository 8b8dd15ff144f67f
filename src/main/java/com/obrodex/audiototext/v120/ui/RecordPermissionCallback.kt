/*
 * A callback that ignores its call, passed with permission requests by PermissionReqObserver.
 */
package com.obrodex.audiototext.v120.ui

internal object RecordPermissionCallback : () -> Unit {
    // Intentionally does nothing.
    override fun invoke() {
    }
}
