/*
 * Runs the app's one-time startup setup off the main thread and then reports readiness through
 * LiveData. init launches a coroutine in viewModelScope, and performStartup moves the setup steps
 * onto the IO dispatcher, where they run one after another. Only after all of them return does
 * init set AppContext.enabled and post true to readyState. initSession creates its requester
 * lazily and reuses it, while initAnalytics leaves analytics setup to the certificate download's
 * callback.
 */
package com.obrodex.audiototext.ui.start.activity

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.smartcropperlib.SmartCropper
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.CertDownloader
import com.obrodex.audiototext.purchase.audioplayer.SdkInitializer
import com.obrodex.audiototext.runc.channel.ChannelInfo
import com.obrodex.audiototext.runc.files.source.detect.AppSourceDetector
import com.obrodex.audiototext.function.shence.HdSensorsExtUtil
import com.obrodex.audiototext.network.ApiClient
import com.obrodex.audiototext.pay.AbTestRequester
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.device.DeviceIdUtil
import com.renvonex.domain.DomainManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LbWelcomeAppViewModel : LbBaseViewModel() {
    /**
     * Created on the first initSession call and kept for the ViewModel's lifetime, so any later
     * call reuses the same requester.
     */
    private var deviceSessionStore: AbTestRequester?=null
    /**
     * Posted true once startup completes. Nothing in this class ever posts false.
     */
    val readyState = MutableLiveData<Boolean>()
    private fun initSession() {
        if (deviceSessionStore == null){
            deviceSessionStore = AbTestRequester()
        }
        deviceSessionStore?.requestAbTest(DeviceIdUtil.getRequestId(AppContext.getContext()))
    }
    private fun initAnalytics(application: Application) {
        // Analytics initialisation and the startup-time event run only inside this callback, so
        // they happen whenever downloadAndReadCert invokes it, not at this point in the sequence.
        CertDownloader.downloadAndReadCert {
            HdSensorsExtUtil().init(application)
            HdSensorsExtUtil.trackMainFunctionTask(
                "应用程序启动时间",
                AppContext.scaleFactor,
                HdTaskResult.Success,
                HdContextProperties()
            )
        }
    }
    private fun logEnvironment() {
        AppLogger.log("WelcomeAppViewModel", "网络正式环境")
    }
    fun init() {
        // Because the coroutine is tied to viewModelScope, clearing the ViewModel cancels it, and
        // readyState is then never posted.
        viewModelScope.launch(){
            performStartup(AppContext.getContext())
            // This runs only after every step inside withContext has finished, because withContext
            // suspends until its block returns.
            AppContext.enabled = true
            readyState.postValue(true)
        }
    }
    private suspend fun performStartup(context: Context) {
        withContext(Dispatchers.IO){
            // The domain settings are applied before ApiClient.getInstance, which is the first
            // client access in this sequence.
            DomainManager.setProduct("507")
            DomainManager.setChannel(ChannelInfo.getSensorAppChannelName(AppContext.application))
            DomainManager.setVersion("1.8.5.0")
            DomainManager.setCredits("YOUR_DOMAIN_SECRET")
            ApiClient.getInstance()
            AppPreferences.getInstance().loadSettings()
            initSession()
            AppLogger.init(context)
            AppSourceDetector.updateRecorderDir(context)
            SdkInitializer.initSdk()
            initAnalytics(AppContext.application)
            SmartCropper.buildImageDetector(context);
            logEnvironment()
        }
    }
}
