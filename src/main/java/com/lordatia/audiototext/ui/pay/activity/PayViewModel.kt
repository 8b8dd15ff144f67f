/*
 * Runs the paid-membership checkout and drives the countdown timers shown on the payment and home
 * screens, publishing both through LiveData. A purchase starts in startPayment, which asks
 * PayRequester for an order and then hands the returned PayBean to either the Alipay SDK (on a
 * background thread) or the WeChat OpenSDK. For Alipay, the result status is handled back on the
 * main thread by trackPaymentResult. That method reports the outcome through HdSensorsExtUtil and,
 * only on status "9000", polls the order with PayResultLoader before broadcasting a pay-status
 * change. The timer methods share one mutable CountTime object and the millisecond counters below,
 * so their emissions overwrite each other's values.
 */
package com.lordatia.audiototext.ui.pay.activity

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alipay.sdk.app.PayTask
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPaymentResult
import com.obrodex.audiototext.cache.prefs.AbTestManager
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.TestType
import com.obrodex.audiototext.di.NetworkModule
import com.obrodex.audiototext.data.enums.EnPayMethodKey
import com.obrodex.audiototext.data.usecase.pay.PayActivityArgUseCase
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.function.shence.HdSensorsExtUtil
import com.obrodex.audiototext.network.beans.PayResult
import com.obrodex.audiototext.network.beans.pay.PayBean
import com.obrodex.audiototext.pay.PayRequester
import com.obrodex.audiototext.pay.PayResultLoader
import com.obrodex.audiototext.permission.isWeChatAvailable
import com.obrodex.audiototext.runc.broadcast.BroadcastSender
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.ui.main.activity.VipLocalDataViewModel
import com.obrodex.audiototext.v120.AppSpCacheData
import com.obrodex.audiototext.v120.bean.VipData
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Extends VipLocalDataViewModel, which supplies getLocalOcpcAdChannel used when tracking orders
 * and payments.
 */
class PayViewModel(mProfileApp: AppPreferences) : VipLocalDataViewModel(mProfileApp) {
    /**
     * vipData and payActivityArgUseCase are set only by startPayment, so buildPriceLabel and
     * trackPaymentResult must not run before a payment has started.
     */
    private lateinit var vipData: VipData
    private lateinit var payActivityArgUseCase: PayActivityArgUseCase
    private lateinit var activity: Activity
    /**
     * Held weakly so the background Alipay task does not keep a finished Activity alive;
     * PayGatewayRunnable gives up if it has been cleared.
     */
    private var activityRef: WeakReference<Activity>? = null

    private var queryDisposable: Disposable? = null
    private var payDisposable: Disposable? = null
    private var wxApi: IWXAPI? = null
    /**
     * Starts at 3 so countCloseTime counts 3, 2, 1, 0 when it has not been changed.
     */
    val mLiveCloseCountTime = MutableLiveData(3)
    val mLiveCountTime = MutableLiveData<CountTime>()
    val liveHomeCountTime = MutableLiveData<CountTime>()
    val liveTimeUp = MutableLiveData<Boolean>()
    val liveLoading = MutableLiveData<Boolean>()
    /**
     * 3 * 60 * 1000 = 180000 ms; countTime never resets it, so a second call continues from
     * whatever time remains.
     */
    private var mlong_timeDown = 3 * 60 * 1000L
    /**
     * Both home-timer methods overwrite this with 180000 before they start, so the 60000 set here
     * is replaced before any tick.
     */
    private var homelong_TimeDown = 1 * 60 * 1000L
    /**
     * One instance is mutated and re-set on the LiveData every tick, so observers receive the same
     * object each time rather than a new snapshot.
     */
    private val mObject_ResultGive: CountTime = CountTime("", "", "", "")
    private val payRepository = PayRequester()
    private val orderRepository = PayResultLoader()

    private var orderNo = ""
    private var title = ""

    init {
        NetworkModule.initialize()
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun getTitle(): String {
        return title
    }

    /**
     * Emits the formatted time, waits 100 ms, and then subtracts 100, so a full run takes about
     * 1800 ticks; at zero it posts false to liveTimeUp.
     */
    fun countTimeKeep() {
        homelong_TimeDown = 3 * 60 * 1000L
        viewModelScope.launch {
            AppSpCacheData.getStartTime()
            while (true) {
                formatCountdown(homelong_TimeDown, mObject_ResultGive)
                liveHomeCountTime.value = mObject_ResultGive
                delay(100)
                if (homelong_TimeDown <= 0) {
                    liveTimeUp.postValue(false)
                    return@launch
                }
                homelong_TimeDown -= 100
            }
        }
    }

    /**
     * Unlike countTimeKeep, this posts false to liveTimeUp on every running tick and true once the
     * counter reaches zero, so observers see a final true.
     */
    fun countHomeTimeKeep() {
        homelong_TimeDown = 3 * 60 * 1000L
        viewModelScope.launch {
            AppSpCacheData.getStartTime()
            formatCountdown(homelong_TimeDown, mObject_ResultGive)
            liveHomeCountTime.value = mObject_ResultGive
            delay(100)
            while (true) {
                if (homelong_TimeDown <= 0) {
                    liveTimeUp.postValue(true)
                    return@launch
                }
                liveTimeUp.postValue(false)
                homelong_TimeDown -= 100
                formatCountdown(homelong_TimeDown, mObject_ResultGive)
                liveHomeCountTime.value = mObject_ResultGive
                delay(100)
            }
        }
    }

    /**
     * With isNow the value jumps straight to 0; otherwise it counts down once per second from the
     * current value, e.g. 3 gives 3, 2, 1, 0 before the loop ends.
     */
    fun countCloseTime(isNow: Boolean) {
        if (isNow) {
            mLiveCloseCountTime.value = 0
            return
        }
        viewModelScope.launch {
            // Falls back to 3 if the LiveData has been cleared to null.
            var countTime = mLiveCloseCountTime.value ?: 3
            while (countTime >= 0) {
                mLiveCloseCountTime.value = countTime
                countTime -= 1
                delay(1000)
            }
        }
    }

    /**
     * Writes two-digit strings into countTime. For example, 185430 ms gives 185 s, which yields
     * "00", "03", "05" and mSecond "43" (430 ms / 10, i.e. hundredths).
     */
    private fun formatCountdown(countdownMillis: Long, countTime: CountTime) {
        val totalSeconds = countdownMillis / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        // Taking % 3600 and then % 60 is the same as totalSeconds % 60.
        val seconds = (totalSeconds % 3600) % 60
        val milliseconds = countdownMillis % 1000 / 10
        countTime.hour = if (hours < 10) "0$hours" else hours.toString()
        countTime.minute = if (minutes < 10) "0$minutes" else minutes.toString()
        countTime.second = if (seconds < 10) "0$seconds" else seconds.toString()
        countTime.mSecond = if (milliseconds < 10) "0$milliseconds" else milliseconds.toString()
    }

    /**
     * Drives the payment-page timer from mlong_timeDown and posts true to liveTimeUp when it
     * reaches zero.
     */
    fun countTime() {
        viewModelScope.launch {
            AppSpCacheData.getStartTime()
            while (true) {
                formatCountdown(mlong_timeDown, mObject_ResultGive)
                mLiveCountTime.value = mObject_ResultGive
                delay(100)
                if (mlong_timeDown <= 0) {
                    liveTimeUp.postValue(true)
                    return@launch
                }
                mlong_timeDown -= 100
            }
        }
    }

    fun getAbTestVariant(): String {
        // Any variant other than TestType.A is reported as "B".
        return if (AbTestManager.getInstance().testType == TestType.A) "A" else "B"
    }

    /**
     * Creates the order and then pays by the chosen method; every method except PAY_METHOD_ALI
     * goes to WeChat.
     */
    fun startPayment(
        payMethod: EnPayMethodKey, vipData: VipData,
        payActivityArgUseCase: PayActivityArgUseCase, activity: Activity
    ) {
        this.vipData = vipData
        this.payActivityArgUseCase = payActivityArgUseCase
        this.activityRef = WeakReference(activity)
        payRepository.createPayOrder(payMethod, vipData.packpack).subscribe(object :
                Observer<PayBean> {
            override fun onSubscribe(d: Disposable) {
                // The disposable is kept so the subscription can be cut after the first item or an
                // error.
                payDisposable = d
                liveLoading.value = true
            }

            override fun onNext(payBean: PayBean) {
                // Kept for trackPaymentResult and queryOrder, which both need the server order
                // number after the payment returns.
                orderNo = payBean.orderno
                HdSensorsExtUtil.trackOrder(
                    title,
                    payActivityArgUseCase.hdCashierName,
                    "",
                    payBean.orderno,
                    this@PayViewModel.vipData.priceStr,
                    this@PayViewModel.vipData.priceStr,
                    buildPriceLabel(),
                    getLocalOcpcAdChannel().code
                )
                liveLoading.value = false
                if (EnPayMethodKey.PAY_METHOD_ALI == payMethod) {
                    startAliPay(payBean)
                } else {
                    startWechatPay(payBean)
                }
                // Only the first PayBean is used; disposing here also stops any later emissions.
                payDisposable?.dispose()
            }

            override fun onError(e: Throwable) {
                liveLoading.value = false
                // ExceptionConverter turns the raw error into a message suitable for the toast.
                CustomToast.showThrottledText(AppContext.context, ExceptionConverter.convert(e).message)
                payDisposable?.dispose()
            }

            override fun onComplete() {}
        })
    }


    /**
     * Stops with a toast if WeChat is not installed; otherwise it stores the appid, registers the
     * API with that appid and sends the pay request.
     */
    private fun startWechatPay(payBean: PayBean) {
        if (!isWeChatAvailable(AppContext.context)) {
            CustomToast.showLongRes(AppContext.context, R.string.we_chat_not_install)
            liveLoading.value = false
            return
        }

        //解析支付参数
        val mPayappurlBean: PayBean.PayappurlBean? = payBean.payappurl
        if (null != mPayappurlBean) {
            val appId = mPayappurlBean.appid
            AppPreferences.getInstance().setWxAppId(appId)
            val api = WXAPIFactory.createWXAPI(AppContext.context, mPayappurlBean.appid, false)
            wxApi = api
            // Nothing is sent if WXAPIFactory returns null, and no message is shown in that case.
            if (api != null) {
                api.registerApp(mPayappurlBean.appid)
                sendWechatRequest(api, mPayappurlBean)
            }
        } else {
            CustomToast.showThrottledText(AppContext.context, "PayBean.PayappurlBean is null")
        }
    }

    /**
     * Matches exact float prices. For example, 28.0f gives "28.0/月" and 58.0f gives "58.0/年";
     * 78.0f, 68.0f and any other price all give the "/永久" suffix.
     */
    private fun buildPriceLabel(): String {
        return when (vipData.price) {
            78.0f -> vipData.price.toString() + "/永久"
            58.0f -> vipData.price.toString() + "/年"
            28.0f -> vipData.price.toString() + "/月"
            68.0f -> vipData.price.toString() + "/永久"
            else -> vipData.price.toString() + "/永久"
        }
    }

    /**
     * PayTask.payV2 blocks until the user finishes, so it runs on a background thread through
     * AppThreads.runAsync.
     */
    private fun startAliPay(payBean: PayBean) {
        if (!payBean.paygateway.isNullOrEmpty()) {
            val payGateWay = payBean.paygateway
            AppThreads.runAsync(PayGatewayRunnable(payGateWay))
        } else {
            CustomToast.showThrottledText(AppContext.context, "payGateWay is null")
        }
    }

    /**
     * Copies the server-signed fields one to one into a PayReq; the timestamp is converted to a
     * String because PayReq takes it as text.
     */
    private fun sendWechatRequest(api: IWXAPI, payAppUrl: PayBean.PayappurlBean) {
        val payReq = PayReq()
        payReq.appId = payAppUrl.appid
        payReq.partnerId = payAppUrl.partnerid
        payReq.prepayId = payAppUrl.prepayid
        payReq.nonceStr = payAppUrl.noncestr
        payReq.timeStamp = "" + payAppUrl.timestamp.toString()
        payReq.packageValue = payAppUrl.packageX
        payReq.sign = payAppUrl.sign
        payReq.extData = "app data"
        api.sendReq(payReq)
    }

    /**
     * Runs on the main thread and reports every Alipay outcome to HdSensorsExtUtil with the same
     * order fields; only the result code decides Success or Fail and what follows.
     */
    private fun trackPaymentResult(aliStatus: String) {
        liveLoading.value = false
        val channel = getLocalOcpcAdChannel().code
        val screenName: String = title
        val cashierName: String = payActivityArgUseCase.hdCashierName
        val currency: HdCurrency = HdCurrency.CNY
        val payReliability: String = vipData.priceStr
        val productName = buildPriceLabel()
        when (aliStatus) {
            "9000" -> {
                HdSensorsExtUtil.trackPayment(
                    screenName,
                    cashierName,
                    "",
                    orderNo,
                    HdPaidPlatform.Alipay,
                    currency,
                    payReliability,
                    productName,
                    HdPaymentResult.Success,
                    channel
                )
                queryOrder()
                return
            }
            "6001" -> {
                //用户取消
                HdSensorsExtUtil.trackPayment(
                    screenName,
                    cashierName,
                    "",
                    orderNo,
                    HdPaidPlatform.Alipay,
                    currency,
                    payReliability,
                    productName,
                    HdPaymentResult.Fail,
                    channel
                )
                CustomToast.showLongRes(AppContext.context, R.string.payment_cancel)
                return
            }
            "5000" -> {
                HdSensorsExtUtil.trackPayment(
                    screenName,
                    cashierName,
                    "",
                    orderNo,
                    HdPaidPlatform.Alipay,
                    currency,
                    payReliability,
                    productName,
                    HdPaymentResult.Fail,
                    channel
                )
                return
            }
        }
        // Reached by any code not matched above, e.g. an empty status, and ends with the generic
        // failure toast.
        HdSensorsExtUtil.trackPayment(
            screenName,
            cashierName,
            "",
            orderNo,
            HdPaidPlatform.Alipay,
            currency,
            payReliability,
            productName,
            HdPaymentResult.Fail,
            channel
        )
        CustomToast.showLongRes(AppContext.context, R.string.payment_fail)
    }

    /**
     * Does nothing if no order number was received; otherwise it sends the pay-status broadcast on
     * both success and error, so receivers refresh either way.
     */
    private fun queryOrder() {
        if (orderNo.isNotEmpty()) {
            queryDisposable = orderRepository.queryPayResult(orderNo)
                .subscribe({
                    BroadcastSender.sendPayStatusBroadcast()
                    queryDisposable?.dispose()
                }) {
                    BroadcastSender.sendPayStatusBroadcast()
                    queryDisposable?.dispose()
                }
        }
    }

    /**
     * An inner class so it can call trackPaymentResult and read activityRef from the ViewModel.
     */
    private inner class PayGatewayRunnable(mPayGateWay: String) : Runnable {
        private val payGateway = mPayGateWay
        override fun run() {
            // Returns without paying if the Activity has already been collected.
            val alipay = PayTask(activityRef?.get() ?: return)
            val result = alipay.payV2(payGateway, true)
            // The result is handled on the main thread because trackPaymentResult sets LiveData
            // values and shows toasts.
            AppThreads.runOnMain(Runnable {
                val payResult = PayResult(result)
                val aliStatus = payResult.getResultStatus()
                trackPaymentResult(aliStatus)
            })
        }
    }

}
