package com.obrodex.audiototext.function.shence

import android.app.Application
import com.solnero.sensors.SensorsTrackerFactory
import com.solnero.sensors.UrlManager
import com.solnero.sensors.bean.ContextProperty
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdEvent
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPaymentResult
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.sensors.inter.OCPCCallBack
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.function.app.deviceid.MiitHelper
import com.obrodex.audiototext.network.beans.login.UserinfoBean
import com.obrodex.audiototext.runc.channel.design.ChannelDesignUtil
import com.obrodex.audiototext.util.AppLogger
import com.renvonex.domain.DomainManager
import java.util.Vector

/**
 * Description: 神策分析扩展类
 */
class HdSensorsExtUtil {

    private fun initOAID(application: Application) {

        // 初始化OAID SDK
        AppLogger.i(TAG, "OnIdsAvalid :")
        MiitHelper(appIdsUpdater).getDeviceIds(application)
    }

    private val appIdsUpdater = object : MiitHelper.AppIdsUpdater {
        // Reports the OAID, tracks activation again, then stores the id. Activation tracking in
        // this class depends on the ids arriving.
        override fun onIdsValid(ids: String) {
            // 获取到OAID后上报，重新上报激活并保存
            HdSensorsUtil.trackOAID(ids)
            trackActivity()
            AppPreferences.getInstance().setOaid(ids)
        }
    }

    /**
     * The launch event is sent before initOAID, so it goes out before any OAID-triggered
     * activation.
     */
    fun init(application: Application) {
        //预判断是否是头条渠道
        mIsTouTiaoChannel = ChannelDesignUtil.isTouTiaoChannel(application)
        // mChannelAB is only set for the TouTiao channel; otherwise it stays "".
        if (mIsTouTiaoChannel) {
            mChannelAB = ChannelDesignUtil.getChannelAB(application)
        }

        AppLogger.d(TAG, "神策正式环境")
        // Built from the domain current at init time, not from SHENCE_URL.
        val url = "https://" + DomainManager.getInstance().getCurrentDomain("tj.analytics.example") +
                "/sa?project=app_project"

        val sensorsConfigOptions = UrlManager.builder()
            .withServiceUrl(url)
            .build()
        HdSensorsUtil.createInstance(
            application,
            false,
            sensorsConfigOptions
        )

        //广告
        SensorsTrackerFactory.getSensorsTracker().isOpenAdsAnalysMode(true)

        HdSensorsUtil.trackLaunch(application, HdContextProperties())


        //初始化OAID
        initOAID(application)
    }

    companion object {
        private const val TAG = "HdSensorsExtUtil"

        /**
         * Companion state is shared by all instances and is written by init.
         */
        private var mIsTouTiaoChannel = false
        private var mChannelAB = ""

        const val SHENCE_URL = "https://tj.analytics.example/sa?project=app_project"

        @JvmStatic
        fun trackLogin(
            userinfo: UserinfoBean?, age: String?, hdLoginType: HdLoginType,
            reason: String, loginResult: HdLoginResult
        ) {
            // HdSensorsUtil takes the login type before age, unlike this method's parameter order.
            HdSensorsUtil.trackLogin(userinfo, hdLoginType, age, reason, loginResult, HdContextProperties())

        }

        fun trackTask(
            taskName: String, taskElapsed: Float, taskResult: HdTaskResult,
            hdContextProperties: HdContextProperties
        ) {
            AppLogger.i(TAG, "trackTask taskName:$taskName taskElapsed:$taskElapsed")
            HdSensorsUtil.trackTask(taskName, taskElapsed, taskResult, hdContextProperties)
        }

        @JvmStatic
        fun trackMainFunctionTask(
            taskName: String, taskElapsed: Float, taskResult: HdTaskResult,
            hdContextProperties: HdContextProperties
        ) {
            AppLogger.i(
                TAG,
                "trackMainFunctionTask taskName:$taskName taskElapsed:$taskElapsed"
            )

            // Converts milliseconds to seconds, e.g. 2500 becomes 2.5.
            trackTask(taskName, taskElapsed / 1000.0f, taskResult, hdContextProperties)
        }

        fun trackActivity() {
            HdSensorsUtil.trackActivity(SENSORS_CHANNEL, null, HdContextProperties())
        }

        fun trackActivity(back: OCPCCallBack?) {
            HdSensorsUtil.trackActivity(SENSORS_CHANNEL, back, HdContextProperties())
        }

        private const val SENSORS_CHANNEL = "SENSORS_CHANNEL"


        private fun trackOrder(
            hdCashierTitle: String,
            hdCashierName: String,
            hdSubItem: String,
            orderId: String,
            hdOriginalAmount: Float?,
            hdPaidAmount: Float?,
            hdSku: String,
            abTetVersion: String
        ) {
            val properties = HdContextProperties()
            val typeList = Vector<HdEvent>()
            typeList.add(HdEvent.Order)
            // The AB version is attached only to the Order event.
            properties.setProperty(ContextProperty.AB, typeList, abTetVersion)

            HdSensorsUtil.trackOrder(
                hdCashierTitle, hdCashierName, hdSubItem,
                orderId, hdOriginalAmount, hdPaidAmount, hdSku, properties
            )
        }

        fun trackOrder(
            hdCashierTitle: String,
            hdCashierName: String,
            hdSubItem: String,
            orderId: String,
            originalAmount: String?,
            paidAmount: String?,
            hdSku: String,
            ab: String
        ) {
            // Stays null when the input is null or fails to parse.
            var hdOriginalAmount: Float? = null
            var hdPaidAmount: Float? = null
            // If originalAmount parses but paidAmount does not, e.g. "9.9" and "abc", the original
            // amount stays 9.9f and the paid amount stays null.
            try {
                hdOriginalAmount = originalAmount?.toFloat()
                hdPaidAmount = paidAmount?.toFloat()
            } catch (e: Exception) {
            }

            trackOrder(
                hdCashierTitle,
                hdCashierName,
                hdSubItem,
                orderId,
                hdOriginalAmount,
                hdPaidAmount,
                hdSku,
                ab
            )

            // Logs the raw strings, not the parsed floats.
            AppLogger.i(
                "demo_cashier",
                "trackOrder() called with: hdCashierTitle = $hdCashierTitle, hdCashierName = $hdCashierName, " +
                        "hdSubItem = $hdSubItem, orderId = $orderId, hdOriginalAmount = $originalAmount, hdPaidAmount = $paidAmount, hdSku = $hdSku"
            )
        }

        private fun trackPayment(
            hdCashierTitle: String,
            hdCashierName: String,
            hdSubItem: String,
            orderId: String,
            hdPaidPlatform: HdPaidPlatform,
            hdCurrency: HdCurrency,
            hdPaidAmount: Float,
            hdSku: String,
            hdPaidResult: HdPaymentResult,
            ab: String
        ) {
            val properties = HdContextProperties()
            val typeList = Vector<HdEvent>()
            typeList.add(HdEvent.Payment)
            // The AB version is attached only to the Payment event.
            properties.setProperty(ContextProperty.AB, typeList, ab)

            HdSensorsUtil.trackPayment(
                hdCashierTitle, hdCashierName, hdSubItem, orderId, hdPaidPlatform,
                hdCurrency, hdPaidAmount, hdSku, hdPaidResult, properties
            )
        }

        fun trackPayment(
            hdCashierTitle: String,
            hdCashierName: String,
            hdSubItem: String,
            orderId: String,
            hdPaidPlatform: HdPaidPlatform,
            hdCurrency: HdCurrency,
            paidAmount: String,
            hdSku: String,
            paidResult: HdPaymentResult,
            ab: String
        ) {
            // A paidAmount such as "" or "abc" throws during toFloat, and then no payment event is
            // sent. The catch also swallows any exception thrown while tracking.
            try {
                trackPayment(
                    hdCashierTitle, hdCashierName, hdSubItem, orderId,
                    hdPaidPlatform, hdCurrency, paidAmount.toFloat(), hdSku, paidResult, ab
                )
            } catch (e: Exception) {
            }
        }
    }
}
