/*
 * Wraps the tracker from SensorsTrackerFactory in static helpers so the app can report launch,
 * activity, view, click, file, share, login, order, payment, task and OAID events. createInstance
 * has to run first, because every other helper fetches the shared tracker through
 * SensorsTrackerFactory.getSensorsTracker(). Each call sits in a try/catch, so a tracking failure
 * never reaches the caller, and only trackActivity logs the exception. trackLogin, trackOrder and
 * trackPayment build SDK bean objects from plain arguments before handing them on. The other
 * helpers pass their arguments through unchanged.
 */
package com.obrodex.audiototext.function.shence

import android.app.Application
import com.solnero.sensors.SensorsTrackerFactory
import com.solnero.sensors.UrlManager
import com.solnero.sensors.bean.HdCashier
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdFile
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import com.solnero.sensors.bean.HdOrder
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPayment
import com.solnero.sensors.bean.HdPaymentResult
import com.solnero.sensors.bean.HdShare
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.sensors.bean.HdView
import com.solnero.sensors.bean.SensorsUserProfile
import com.solnero.sensors.inter.OCPCCallBack
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.network.beans.login.UserinfoBean
import com.obrodex.audiototext.util.AppLogger

object HdSensorsUtil {


    /**
     * Log tag shared by trackActivity and trackOAID.
     */
    private val TAG: String = "HdSensorsUtil"



    @JvmStatic
    /**

     * 创建单例实例并初始化。

     */
    fun createInstance(application: Application, isPro: Boolean, urlMenager: UrlManager?) {

        // Any exception during setup is caught and dropped without logging, so the caller gets no
        // signal that creation failed.
        try {

            SensorsTrackerFactory.createInstance(application, isPro, urlMenager)

        } catch (e: Exception) {

        }

    }



    @JvmStatic
    /**

     * 跟踪 Activity 事件

     */

    fun trackActivity(hdAppStoreKey: String, back: OCPCCallBack?, hdContextProperties: HdContextProperties) {

        try {

            // The callback overload is used only when a callback is given. With null, the
            // two-argument overload is called instead of passing null through.
            if (back != null) {

                SensorsTrackerFactory.getSensorsTracker().trackActivity(hdAppStoreKey, back, hdContextProperties)

            } else {

                SensorsTrackerFactory.getSensorsTracker().trackActivity(hdAppStoreKey, hdContextProperties)

            }

        } catch (e: Exception) {

            // Unlike the other helpers, this one logs the failure, but only the message text and
            // not the stack trace.
            AppLogger.e(TAG,"trackActivity ${e.message}")

        }

    }



    @JvmStatic
    /**

     * 跟踪收银台事件

     */

    fun trackHdEventCashier(cashier: HdCashier, hdContextProperties: HdContextProperties) {

        // As in every helper below except trackActivity, an exception here is swallowed with no
        // log, so a failing tracker leaves no trace in this class.
        try {

            SensorsTrackerFactory.getSensorsTracker().trackHdEventCashier(cashier, hdContextProperties)

        } catch (e: Exception) {

        }

    }



    @JvmStatic
    /**

     * 跟踪点击事件

     */

    fun trackHdEventClick(click: HdClick, hdContextProperties: HdContextProperties) {

        try {

            SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(click, hdContextProperties)

        } catch (e: Exception) {

        }

    }



    @JvmStatic
    /**

     * 跟踪文件事件

     */

    fun trackHdEventFile(hdFile: HdFile, hdContextProperties: HdContextProperties) {

        try {

            SensorsTrackerFactory.getSensorsTracker().trackHdEventFile(hdFile, hdContextProperties)

        } catch (e: Exception) {

        }

    }



    @JvmStatic
    /**

     * 跟踪分享事件

     */

    fun trackHdEventShare(hdShare: HdShare, hdContextProperties: HdContextProperties) {

        try {
            
            SensorsTrackerFactory.getSensorsTracker().trackHdEventShare(hdShare, hdContextProperties)

        } catch (e: Exception) {

        }

    }



    @JvmStatic
    /**

     * 跟踪应用启动事件

     */

    fun trackLaunch(application: Application, hdContextProperties: HdContextProperties) {

        try {

            SensorsTrackerFactory.getSensorsTracker().trackLaunch(application, hdContextProperties)

        } catch (e: Exception) {

        }

    }



    @JvmStatic
    /**

     * 跟踪登录事件

     */

    fun trackLogin(bean: UserinfoBean?, hdLoginType: HdLoginType, user: String?, reason: String, loginResult: HdLoginResult, hdContextProperties: HdContextProperties) {

        try {

            // The profile is sent even when bean is null, in which case loginBean keeps whatever
            // defaults SensorsUserProfile starts with.
            val loginBean = SensorsUserProfile()

            bean?.let {

                loginBean.bindEmail = it.bindemail

                loginBean.bindMobile = it.bindmobile

                loginBean.createTime = it.createtime

                loginBean.head_portrait = it.head_portrait

                loginBean.lastLoginIp = it.lastloginip

                loginBean.lastLoginTime = it.lastlogintime

                loginBean.nickname = it.nickname

                loginBean.nowTime = it.nowtime

                // uid is turned into text by string interpolation, whatever its type on
                // UserinfoBean.
                loginBean.uid = "${it.uid}"

                loginBean.user_type = it.accounttype

                loginBean.username = it.username

                // The VIP flag and VIP end time come from UserInfoCache, not from bean, so they
                // reflect the cache at the moment of the call.
                loginBean.setVIP(UserInfoCache.getInstance().isVip)

                loginBean.setVipEndTime(UserInfoCache.getInstance().vipEndTime)

            }

            // hdLoginType, user, reason and loginResult pass through unchanged; only the user
            // profile is rebuilt here.
            SensorsTrackerFactory.getSensorsTracker().trackLogin(loginBean, hdLoginType, user, reason, loginResult, hdContextProperties)

        } catch (e: Exception) {

        }

    }



    @JvmStatic
    /**

     * 采集 OAID 信号

     */

    fun trackOAID(ids: String) {


        // The ids are logged before the try, so they appear in the log even if the tracking call
        // then throws.
        AppLogger.d(TAG,"trackOAID $ids")

        try {

            SensorsTrackerFactory.getSensorsTracker().trackOAID(ids)

        } catch (e: Exception) {

        }

    }


    @JvmStatic
    /**

     * @param hdCashierTitle 收银台标题

     * @param hdCashierName SDK 规范化名称
     * @param hdSubItem 子项名称
     * @param orderId 表示订单                 ---hd_order_id

     * @param originalAmount 总需支付金额
     * @param paidAmount 优惠后支付金额      ---hd_paid_amount

     * @param hdSku        hdSku

     * 跟踪订单事件

     */
    fun trackOrder(
        hdCashierTitle: String,
        hdCashierName: String,
        hdSubItem: String,
        orderId: String,
        originalAmount: Float?,
        paidAmount: Float?,
        hdSku: String,
        hdContextProperties: HdContextProperties
    ) {
        try {
            val order = HdOrder().apply {
                hd_cashier_title = hdCashierTitle
                hd_cashier_name = hdCashierName
                hd_subitem = hdSubItem
                hd_order_id = orderId
                // Currency is always CNY here, unlike trackPayment, which takes the currency as a
                // parameter.
                hd_currency = HdCurrency.CNY
                // A null amount skips the assignment and leaves the HdOrder field at its default,
                // so callers can omit either amount independently.
                originalAmount?.let {
                    hd_original_amount = it
                }
                paidAmount?.let {
                    hd_paid_amount = it
                }

                hd_sku = hdSku
            }
            SensorsTrackerFactory.getSensorsTracker().trackOrder(order, hdContextProperties)
        } catch (e: Exception) {
        }
    }


    @JvmStatic

    /**

     * @param hdCashierTitle 收银台标题

     * @param hdCashierName SDK 规范化名称
     * @param hdSubItem 子项名称
     * @param orderId 表示订单                 ---hd_order_id

     * @param amount 原始金额与支付金额      ---hd_original_amount / hd_paid_amount

     * @param hdSku        hdSku

     * 跟踪支付事件

     */

    fun trackPayment(
        hdCashierTitle: String,
        hdCashierName: String,
        hdSubItem: String,
        orderId: String,
        hdPaidPlatform: HdPaidPlatform,
        hdCurrency: HdCurrency,

        amount: Float,
        hdSku: String, paidResult: HdPaymentResult, hdContextProperties: HdContextProperties
    ) {

        try {
            val payment = HdPayment()
            payment.hd_order_id = orderId
            payment.hd_currency = hdCurrency
            // One amount fills both the original and the paid field, so a payment never shows a
            // discount. For example, amount 30.0 gives hd_original_amount 30.0 and hd_paid_amount
            // 30.0.
            payment.hd_original_amount = amount
            payment.hd_paid_amount = amount
            payment.hd_paid_platform = hdPaidPlatform
            payment.hd_sku = hdSku
            payment.hd_result = paidResult     // 支付结果
            payment.hd_cashier_title = hdCashierTitle      // 收银台标题
            payment.hd_cashier_name = hdCashierName        // SDK 规范化名称
            payment.hd_subitem = hdSubItem               // 子项名称

            SensorsTrackerFactory.getSensorsTracker().trackPayment(payment, hdContextProperties)

        } catch (e: Exception) {

        }

    }


    @JvmStatic
    /**

     * 跟踪任务完成事件

     */

    fun trackTask(taskName: String, elapsedTime: Float, taskResult: HdTaskResult, hdContextProperties: HdContextProperties) {

        try {

            // Four-argument form without hdAName. HdTaskReporter uses the five-argument overload
            // below instead.
            SensorsTrackerFactory.getSensorsTracker().trackTask(taskName, elapsedTime, taskResult, hdContextProperties)

        } catch (e: Exception) {

        }

    }



    @JvmStatic
    /**

     * @param taskName 任务名称
     * @param elapsedTime 耗时
     * @param taskResult 任务结果

     * 跟踪任务完成事件

     */

    fun trackTask(
        hdAName: String,

        taskName: String,

        elapsedTime: Float,

        taskResult: HdTaskResult,

        hdContextProperties: HdContextProperties
    ) {
        try {
            // hdAName goes to the tracker as the first argument. HdTaskReporter supplies it from
            // its constructor property.
            SensorsTrackerFactory.getSensorsTracker().trackTask(hdAName, taskName, elapsedTime, taskResult, hdContextProperties)
        } catch (e: Exception) {
        }
    }

    /**
     * 跟踪进入页面事件

     */

    fun trackHdEventView(view: HdView, hdContextProperties: HdContextProperties) {

        try {

            SensorsTrackerFactory.getSensorsTracker().trackHdEventView(view, hdContextProperties)

        } catch (e: Exception) {

        }

    }

}
