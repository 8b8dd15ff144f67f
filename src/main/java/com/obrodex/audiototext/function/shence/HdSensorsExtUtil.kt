/*
 * Sends analytics events through HdSensorsUtil, filling in the event objects and context
 * properties each report needs. On an instance, init records the channel in companion state and
 * builds the service address from the current domain. It then creates the tracker, switches on ads
 * analysis, reports the launch and requests device ids. When the ids arrive, an OAID report and a
 * fresh activation report are sent and the id is saved. The companion and top-level functions turn
 * loose inputs, such as amount strings, string resource ids and nullable contexts, into typed
 * HdSensorsUtil calls. Order, payment and cashier reports attach an AB value bound to that one
 * event type.
 */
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
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.util.AppLogger
import com.renvonex.domain.DomainManager
import java.util.Vector
import android.content.Context
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.solnero.sensors.bean.HdCashier
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdShare
import com.solnero.sensors.bean.HdView
import com.obrodex.audiototext.cache.prefs.AppContext

/**
 * Description: 神策分析扩展类
 */
class HdSensorsExtUtil {

    /**
     * init calls this last, after the tracker has been created and the launch reported, so the id
     * callback reports through a tracker that already exists.
     */
    private fun initOAID(application: Application) {

        // 初始化OAID SDK
        AppLogger.i(TAG, "OnIdsAvalid :")
        // appIdsUpdater is set by a property initializer, which runs when the instance is built,
        // so it is already assigned here even though it is declared below.
        MiitHelper(appIdsUpdater).getDeviceIds(application)
    }

    private val appIdsUpdater = object : MiitHelper.AppIdsUpdater {
        override fun onIdsValid(ids: String) {
            // 获取到OAID后上报，重新上报激活并保存
            HdSensorsUtil.trackOAID(ids)
            // This is the companion trackActivity, so the activation is sent under SENSORS_CHANNEL
            // with no OCPC callback.
            trackActivity()
            AppPreferences.getInstance().setOaid(ids)
        }
    }

    /**
     * The channel state lives in the companion, so each init call overwrites it for every
     * instance. mChannelAB is only assigned when the channel is TouTiao.
     */
    fun init(application: Application) {
        //预判断是否是头条渠道
        mIsTouTiaoChannel = ChannelHelper.isTouTiaoChannel(application)
        if (mIsTouTiaoChannel) {
            mChannelAB = ChannelHelper.getChannelCode(application)
        }

        AppLogger.d(TAG, "神策正式环境")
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
         * Shared by every instance and written only by init.
         */
        private var mIsTouTiaoChannel = false
        private var mChannelAB = ""

        /**
         * This is a fixed-host form of the address. init builds its own address through
         * DomainManager instead of reading this constant.
         */
        const val SHENCE_URL = "https://tj.analytics.example/sa?project=app_project"

        @JvmStatic
        fun trackLogin(
            userinfo: UserinfoBean?, age: String?, hdLoginType: HdLoginType,
            reason: String, loginResult: HdLoginResult
        ) {
            HdSensorsUtil.trackLogin(userinfo, hdLoginType, age, reason, loginResult, HdContextProperties())

        }

        /**
         * Logs the name and value, then passes taskElapsed on unscaled.
         */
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

            // Divides by 1000 before calling trackTask, so a taskElapsed of 2500 is reported as
            // 2.5.
            trackTask(taskName, taskElapsed / 1000.0f, taskResult, hdContextProperties)
        }

        fun trackActivity() {
            // Reports activation under the SENSORS_CHANNEL literal with no OCPC callback. The
            // overload below passes one through.
            HdSensorsUtil.trackActivity(SENSORS_CHANNEL, null, HdContextProperties())
        }

        fun trackActivity(back: OCPCCallBack?) {
            HdSensorsUtil.trackActivity(SENSORS_CHANNEL, back, HdContextProperties())
        }

        private const val SENSORS_CHANNEL = "SENSORS_CHANNEL"


        /**
         * Builds an AB property that applies only to the Order event and carries abTetVersion,
         * then sends the already parsed amounts.
         */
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
            properties.setProperty(ContextProperty.AB, typeList, abTetVersion)

            HdSensorsUtil.trackOrder(
                hdCashierTitle, hdCashierName, hdSubItem,
                orderId, hdOriginalAmount, hdPaidAmount, hdSku, properties
            )
        }

        /**
         * Takes the amounts as strings. Either one may be null or unparsable, and is then sent as
         * null.
         */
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
            var hdOriginalAmount: Float? = null
            var hdPaidAmount: Float? = null
            // toFloatOrNull gives null for a bad original amount, but toFloat throws for a bad
            // paid amount, and the empty catch then leaves it null. For example, "9.9" and "abc"
            // give 9.9f and null.
            try {
                hdOriginalAmount = originalAmount?.toFloatOrNull()
                hdPaidAmount = paidAmount?.toFloat()
            } catch (e: Exception) {
            }

            // The order is sent whether or not parsing succeeded.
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

            // Logs the raw amount strings, not the parsed values.
            AppLogger.i(
                "demo_cashier",
                "trackOrder() called with: hdCashierTitle = $hdCashierTitle, hdCashierName = $hdCashierName, " +
                        "hdSubItem = $hdSubItem, orderId = $orderId, hdOriginalAmount = $originalAmount, hdPaidAmount = $paidAmount, hdSku = $hdSku"
            )
        }

        /**
         * Works like the private trackOrder, except the AB property targets the Payment event.
         */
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
            properties.setProperty(ContextProperty.AB, typeList, ab)

            HdSensorsUtil.trackPayment(
                hdCashierTitle, hdCashierName, hdSubItem, orderId, hdPaidPlatform,
                hdCurrency, hdPaidAmount, hdSku, hdPaidResult, properties
            )
        }

        /**
         * paidAmount must parse as a float. "12.5" is sent as 12.5f, while "abc" makes toFloat
         * throw, and the catch then drops the whole report, including any exception raised while
         * sending.
         */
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

/**
 * hd_name and hd_aname both take hdName. clickType defaults to Button.
 */
fun trackEventClick(
    title: String, hdName: String, clickType: HdClickType = HdClickType.Button
) {
    val click = HdClick().apply {
        hd_title = title
        hd_name = hdName
        hd_aname = hdName
        hd_click_type = clickType
    }
    HdSensorsUtil.trackHdEventClick(click, HdContextProperties())
    AppLogger.d(
        "TAG",
        "trackEventClick() called with: title = $title, hdName = $hdName, clickType = $clickType"
    )
}

/**
 * Works like trackEventClick and also sets the tab index and name; tabIndex defaults to 0. The log
 * line reuses trackEventClick's text and does not include the tab fields.
 */
fun trackEventTabClick(
    title: String,
    hdName: String,
    tabIndex : Int =0,
    tabName : String,
    clickType: HdClickType = HdClickType.Button

) {
    val click = HdClick().apply {
        hd_title = title
        hd_name = hdName
        hd_aname = hdName
        hd_click_type = clickType
        hd_tab_index = tabIndex
        hd_tab_name = tabName
    }
    HdSensorsUtil.trackHdEventClick(click, HdContextProperties())
    AppLogger.d(
        "TAG",
        "trackEventClick() called with: title = $title, hdName = $hdName, clickType = $clickType"
    )
}

/**
 * The one title fills both hd_name and hd_title.
 */
fun trackEventView(
    hdTitle: String
) {
    val view = HdView().apply {
        hd_name = hdTitle
        hd_title = hdTitle
    }
    HdSensorsUtil.trackHdEventView(view, HdContextProperties())
    AppLogger.d(
        "TAG",
        "trackEventView() called with: hdTitle = $hdTitle"
    )
}

/**
 * The title comes from the caller, and the AB value is bound to HdEventCashier only.
 */
fun trackHdEventCashier(hdCashierName: String, title : String, ab: String)
{
    val hdCashier = HdCashier()
    hdCashier.hd_title = title
    hdCashier.hd_name = hdCashierName

    val properties = HdContextProperties()
    val prop = Vector<HdEvent>().apply { add(HdEvent.HdEventCashier) }
    properties.setProperty(ContextProperty.AB, prop, ab)
    HdSensorsUtil.trackHdEventCashier(hdCashier, properties)
    AppLogger.d(
        "sample_cashier",
        "trackHdEventCashier() called with: hdCashierName = $hdCashierName, hd_title = ${hdCashier.hd_title}"
    )
}
/**
 * A null receiver returns before anything is reported. Otherwise the context is only null-checked,
 * and isPopup picks the title: true gives "挽留弹窗收银台", false gives "页面收银台".
 */
fun Context?.trackHdEventCashier(hdCashierName: String, isPopup: Boolean=false, ab: String)
{
    if (this == null)
        return
    val hdCashier = HdCashier()
    hdCashier.hd_title = if (isPopup) "挽留弹窗收银台" else "页面收银台"
    hdCashier.hd_name = hdCashierName

    val properties = HdContextProperties()
    val prop = Vector<HdEvent>().apply { add(HdEvent.HdEventCashier) }
    properties.setProperty(ContextProperty.AB, prop, ab)
    HdSensorsUtil.trackHdEventCashier(hdCashier, properties)
    AppLogger.d(
        "sample_cashier",
        "trackHdEventCashier() called with: hdCashierName = $hdCashierName, hd_title = ${hdCashier.hd_title}"
    )
}

/**
 * title and channel are string resource ids resolved through context, while share_name is sent
 * unchanged. A null context sends nothing.
 */
fun trackHdEventShare(context: Context?, title: Int, channel: Int, share_name: String)
{
    if (context == null)
        return
    val hdShare = HdShare()
    hdShare.hd_aname = context.getString(title)
    hdShare.hd_channel = context.getString(channel)
    hdShare.hd_shared_name = share_name
    HdSensorsUtil.trackHdEventShare(hdShare, HdContextProperties())
}

/**
 * Resolves the resource through this context, then calls the String version, which sends -1 as the
 * elapsed time.
 */
fun Context.trackTask(@StringRes taskNameId : Int, hdTaskResult : HdTaskResult)
{
    trackTask(this.getString(taskNameId), hdTaskResult)
}
/**
 * Ends at trackTask(String), so the result is reported as Success.
 */
fun Context.trackTask(@StringRes taskNameId : Int)
{
    trackTask(this.getString(taskNameId))
}

/** The same two reports for callers that pass the context as the first argument. */
@JvmName("trackTaskWith")
fun trackTask(context: Context, @StringRes taskNameId : Int, hdTaskResult : HdTaskResult) = context.trackTask(taskNameId, hdTaskResult)
/**
 * Without distinct JVM names, these would compile to the same static signatures as the Context
 * extensions above, for example trackTask(Context, int). The nullable-context pair below takes its
 * own name for the same reason.
 */
@JvmName("trackTaskWith")
fun trackTask(context: Context, @StringRes taskNameId : Int) = context.trackTask(taskNameId)

/**
 * Sends -1 as the elapsed time when no duration is given.
 */
fun trackTask(taskName : String, hdTaskResult : HdTaskResult)
{
    HdSensorsUtil.trackTask(
        taskName,
        -1f,
        hdTaskResult,
        HdContextProperties()
    )
}

/**
 * Passes elapsedTime through as given, unlike trackMainFunctionTask, which divides it by 1000.
 */
fun trackTask(taskName : String, elapsedTime : Float, hdTaskResult : HdTaskResult)
{
    HdSensorsUtil.trackTask(
        taskName,
        elapsedTime,
        hdTaskResult,
        HdContextProperties()
    )
}

fun trackTask(taskName : String)
{
    trackTask(taskName, HdTaskResult.Success)
}

/**
 * Resolves the resource through the app-wide context and reports Success.
 */
fun trackTask(@StringRes taskNameId : Int)
{
    AppContext.context.trackTask(taskNameId)
}

/** The task named by the string resource, resolved through the given context or the app's. */
@JvmName("trackTaskOf")
fun trackTask(context: Context?, @StringRes taskNameId : Int)
{
    (context ?: AppContext.context).trackTask(taskNameId)
}

@JvmName("trackTaskOf")
fun trackTask(context: Context?, @StringRes taskNameId : Int, hdTaskResult : HdTaskResult)
{
    (context ?: AppContext.context).trackTask(taskNameId, hdTaskResult)
}

fun trackHdEventButtonClick(title: String, hd_aname : String, hd_name: String)
{
    trackHdEventButtonClick(AppContext.context, title, hd_aname, hd_name)
}

fun trackHdEventButtonClick(context: Context?, title: String, hdAName : String, hdName: String)
{

}

fun trackHdEventButtonClick(@IdRes title: Int, @IdRes hdAName : Int, @IdRes hdName: Int)
{
    trackHdEventButtonClick(AppContext.context, title, hdAName, hdName)
}

fun trackHdEventButtonClick(@IdRes title: Int, @IdRes hdAName : Int)
{
    trackHdEventButtonClick(AppContext.context, title, hdAName)
}


fun trackHdEventButtonClick(context: Context?, @IdRes title: Int, @IdRes hdAName : Int)
{

}

fun trackHdEventButtonClick(context: Context?, @IdRes title: Int, @IdRes hdAName : Int, @IdRes hdName: Int)
{

}

/** A tab button click whose tab is named by a string resource (the language-category tabs). */
fun trackHdEventTabButtonClickId(context: Context?, @StringRes title: Int, @StringRes hdAName: Int, @StringRes hdName: Int, @StringRes tabNameRes: Int) {
    // A null context falls back to the app-wide one, and all four ids are resolved as strings.
    // Unlike trackEventTabClick, no tab index is set here.
    val ctx = context ?: AppContext.context
    val click = HdClick().apply {
        hd_title = ctx.getString(title)
        hd_aname = ctx.getString(hdAName)
        hd_name = ctx.getString(hdName)
        hd_click_type = HdClickType.Button
        hd_tab_name = ctx.getString(tabNameRes)
    }
    HdSensorsUtil.trackHdEventClick(click, HdContextProperties())
}
