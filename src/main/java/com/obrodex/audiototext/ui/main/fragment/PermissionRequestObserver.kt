/*
 * Reacts to each permission request event by asking the fragment's permission model to request the
 * listed permissions, with an empty callback.
 */
package com.obrodex.audiototext.ui.main.fragment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.obrodex.audiototext.ui.adapter2.FileAdapter
import com.obrodex.audiototext.data.ui.PermissionReqBean

private class PermissionRequestObserver<T>(
    private val activity: FragmentActivity,
    fileAdapter: FileAdapter,
    private val fragment: LbFileFragment
) : Observer<PermissionReqBean> {
    override fun onChanged(t: PermissionReqBean) {
        // While the host activity isn't running the event is ignored, not queued for later.
        if (fragment.isFragmentActivityRunning()) {
            fragment.getFragmentPermissionModel().requestWithCallback(activity, { }, t.permissions)
        }
    }
}
