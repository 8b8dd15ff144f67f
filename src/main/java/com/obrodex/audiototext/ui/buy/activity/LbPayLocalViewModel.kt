/*
 * Holds payment-page state in LiveData, starting from defaults: VIP_FOREVER, WeChat pay method,
 * false flags and test type A. The annotated handlers run when an owner's lifecycle reaches the
 * matching event, once this object is added as an observer. ON_CREATE loads the sale flag, the
 * cached VIP flag and the current A/B test type. ON_RESUME sends a server-time request and reloads
 * the VIP flag and the test type. Outside code can reach only loginStateLiveData and
 * afterCancelEventLiveData.
 */
package com.obrodex.audiototext.ui.buy.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.obrodex.audiototext.cache.prefs.AbTestManager
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.TestType
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.data.enums.EnPayMethodKey
import com.obrodex.audiototext.data.enums.EnVipType
import com.obrodex.audiototext.network.request.time.ServerTimeRequest
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.util.AppLogger

open class LbPayLocalViewModel() : LbBaseViewModel() {


    private val vipTypeLiveData = MutableLiveData<EnVipType>(EnVipType.VIP_FOREVER)
    private val payMethodLiveData = MutableLiveData<EnPayMethodKey>(EnPayMethodKey.PAY_METHOD_WECHAT)
    private val localStateLiveData = MutableLiveData<Boolean>(false)


    val loginStateLiveData = MutableLiveData<Boolean>(false)


    val afterCancelEventLiveData = MutableLiveData<Any?>()

    private  val vipInfoLiveData = MutableLiveData<TestType>(TestType.A)
    private  val isVipLiveData = MutableLiveData<Boolean>()
    private val loadingLiveData = MutableLiveData<Boolean>(false)


    /**
     * Reads AbTestManager on every access, so it can differ from vipInfoLiveData until the next
     * resume copies it.
     */
    val testType: TestType
        get() = AbTestManager.getInstance().testType

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        AppLogger.info("PayLocalViewModel", "onCreate")

        // loginStateLiveData is filled from the sale flag in AppPreferences, not from any login
        // check.
        loginStateLiveData.value = AppPreferences.getInstance().isDuringDoubleElevenSale
        isVipLiveData.value = UserInfoCache.getInstance().isVip

        vipInfoLiveData.value = AbTestManager.getInstance().testType

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        AppLogger.info("PayLocalViewModel", "onDestroy")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        AppLogger.info("PayLocalViewModel", "onResume")

        // A fresh request is sent on every resume; its result is not read here.
        val request = ServerTimeRequest()
        request.requestServerTime()

        // Reloaded on each resume, so a purchase or sign-in made on another screen shows when the
        // page returns.
        isVipLiveData.value = UserInfoCache.getInstance().isVip
        vipInfoLiveData.value = AbTestManager.getInstance().testType

        AppLogger.info("PayLocalViewModel", " testType:${testType}")

    }

}
