package com.obrodex.audiototext.function.shence

import android.content.Context
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.solnero.sensors.bean.ContextProperty
import com.solnero.sensors.bean.HdCashier
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdEvent
import com.solnero.sensors.bean.HdShare
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.sensors.bean.HdView
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.util.AppLogger
import java.util.Vector

/**
 * Sends a button-style click by default, with hdName copied into both hd_name and hd_aname and
 * empty context properties.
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
 * The ab value is attached as the AB context property for the cashier event only, because the
 * vector lists HdEventCashier alone.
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
 * A null receiver tracks nothing. isPopup only chooses between the two fixed cashier titles, so
 * hd_title always holds one of them.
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
 * title and channel are string resource ids resolved through context, so a null context sends
 * nothing. share_name is sent as given.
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

fun Context.trackTask(@StringRes taskNameId : Int, hdTaskResult : HdTaskResult)
{
    trackTask(this.getString(taskNameId), hdTaskResult)
}
fun Context.trackTask(@StringRes taskNameId : Int)
{
    trackTask(this.getString(taskNameId))
}

/**
 * This overload has no measured duration, so it passes -1f as the elapsed time. Use the overload
 * below to report a real duration.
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

fun trackTask(taskName : String, elapsedTime : Float, hdTaskResult : HdTaskResult)
{
    HdSensorsUtil.trackTask(
        taskName,
        elapsedTime,
        hdTaskResult,
        HdContextProperties()
    )
}

/**
 * A task reported without a result is recorded as Success.
 */
fun trackTask(taskName : String)
{
    trackTask(taskName, HdTaskResult.Success)
}

/**
 * Resolves the string through the application-wide AppContext.context, so callers need no Context
 * of their own.
 */
fun trackTask(@StringRes taskNameId : Int)
{
    AppContext.context.trackTask(taskNameId)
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

fun Context.trackHdEventTabButtonClickId(@IdRes title: Int, @IdRes hdAName : Int, @IdRes hdName: Int, tabIndex : Int)
{

}
