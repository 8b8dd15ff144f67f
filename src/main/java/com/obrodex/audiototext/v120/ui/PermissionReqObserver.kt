/*
 * Forwards each PermissionReqBean it observes to the fragment's permissionCheckModel, asking for
 * that bean's permissions with the no-op RecordPermissionCallback.
 */
package com.obrodex.audiototext.v120.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.obrodex.audiototext.data.ui.PermissionReqBean

internal class PermissionReqObserver(
    private val activity: FragmentActivity,
    private val fragment: RecordFragment
) : Observer<PermissionReqBean> {

    override fun onChanged(permissionReqBean: PermissionReqBean) {
        // A request that arrives while this check is false is dropped, not kept for later.
        if (fragment.isActivityRunning()) {
            fragment.permissionCheckModel.requestWithCallback(
                activity, RecordPermissionCallback, permissionReqBean.permissions
            )
        }
    }
}
