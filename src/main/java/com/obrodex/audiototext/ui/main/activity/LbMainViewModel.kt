/*
 * Fetches the cloud-control state from the repository in a coroutine started by the base view
 * model and hands it to CloudControlUtil.updateFromCloud, wrapping the request with
 * ToastType.NONE.
 */
package com.obrodex.audiototext.ui.main.activity

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.prefs.CloudControlUtil
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.v120.viewmodel.ToastType
import com.lordatia.audiototext.cloudcontrol.repository.CloudControlRepo

class LbMainViewModel(
    context: Context,
    private val cloudControlRepo: CloudControlRepo,
) : LbBaseViewModel() {
    val cloudControlState = MutableLiveData<Int>(0)


    fun fetchCloudControlState() {
        launch {
            call(type = ToastType.NONE) {
                // updateFromCloud is called only after getCloudControlState returns a value.
                CloudControlUtil.updateFromCloud(cloudControlRepo.getCloudControlState())
            }
        }
    }
}
