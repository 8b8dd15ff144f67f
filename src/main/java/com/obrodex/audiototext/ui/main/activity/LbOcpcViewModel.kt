/*
 * Requests a price list from the HTTP repository for the current A/B test group, saves it through
 * AppPreferences, then runs the caller's callback. Only the latest request is kept alive.
 */
package com.obrodex.audiototext.ui.main.activity

import com.obrodex.audiototext.cache.prefs.AbTestManager
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.TestType
import com.obrodex.audiototext.v120.repository.net.HttpRepository
import com.obrodex.audiototext.v120.viewmodel.ToastType
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class LbOcpcViewModel(
    private  val mHttpRepository: HttpRepository,
    private  val mProfileApp: AppPreferences,
) :  VipLocalDataViewModel(mProfileApp) {

    /**
     * Holds the most recent request so a repeated call can cancel it.
     */
    private var ocpcJob : Job? = null

    fun initOcpcAndVipData(block:()->Unit){
        // Cancelling first means a stale response can't overwrite newer saved data or fire an old
        // callback.
        ocpcJob?.cancel("")
        ocpcJob = launch {
            call(type = ToastType.NONE){
                // Any test type other than A is sent as "B".
                mHttpRepository.getocpcprice( if (AbTestManager.getInstance().testType == TestType.A) "A" else "B")
            }.then {
                // Saving comes before block(), so the callback already sees the new list.
                mProfileApp.saveVipDataList(it)
                block()
            }
        }
    }

}
