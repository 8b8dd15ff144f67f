/*
 * Runs the membership checkout screen: the user picks one of three plans and a payment method,
 * taps the open button, and the screen logs in first if needed, creates an order through
 * PayRequester, then hands it to the Alipay SDK on a worker thread or to the WeChat SDK. Plan
 * choice flows through vipTypeLive and method choice through payMethodLive; their observers set
 * the highlighted views, and the plan observer also sets currentVipData, which orders, tracking
 * calls and SKU labels read. Payment outcomes arrive in onAliPayResult or the
 * WeChatPayResultUseCase stream, and success queries PayResultLoader by orderNo and broadcasts the
 * pay status. cashierText and payArgUseCase.hdCashierName are shared tracking labels that the
 * retention dialogs overwrite and the failure paths restore from cashierName. Back presses, and
 * the countdown when liveTimeUp emits false, open KeepPayDialog instead of leaving directly.
 */
package com.lordatia.audiototext.ui.pay.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.fenvalix.adapter.AdapterHost
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPaymentResult
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.runc.broadcast.BroadcastSender
import com.obrodex.audiototext.runc.broadcast.sendLocalBroadCastForContinueRecord
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.data.enums.EnPayMethodKey
import com.obrodex.audiototext.data.enums.EnVipType
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.data.usecase.login.LoginResultUseCase
import com.obrodex.audiototext.data.usecase.pay.PayActivityArgUseCase
import com.obrodex.audiototext.data.usecase.pay.WeChatPayResultUseCase
import com.obrodex.audiototext.binding.PayLordaTiaV1700Binding as ActivityPayLordaTiaV1700Binding
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.function.image.glide.BannerGlideLoader
import com.obrodex.audiototext.function.shence.HdSensorsExtUtil
import com.obrodex.audiototext.function.shence.trackHdEventCashier
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.beans.PayResult
import com.obrodex.audiototext.network.beans.config.BannerBean
import com.obrodex.audiototext.network.beans.pay.PayBean
import com.obrodex.audiototext.network.request.login.LoginModel
import com.obrodex.audiototext.network.request.login.OneKeyLoginCallback
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.pay.PayRequester
import com.obrodex.audiototext.pay.PayResultLoader
import com.obrodex.audiototext.config.openUserProtocol
import com.obrodex.audiototext.config.parseBuyActivityIntent
import com.obrodex.audiototext.keeppay.dialog.KeepPayDialogListener
import com.obrodex.audiototext.keeppay.dialog.VipPayListener
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.permission.AppLauncher
import com.obrodex.audiototext.ext.view.dismissDialogSafely
import com.obrodex.audiototext.ext.view.dismissFragmentSafely
import com.obrodex.audiototext.ext.view.isActivityAlive
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener
import com.obrodex.audiototext.ext.view.clickWithTrigger as throttleClickWithTrigger
import com.obrodex.audiototext.v120.bean.VipData
import com.obrodex.audiototext.v120.util.AnimationUtils
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogB
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import com.lordatia.audiototext.ui.pay.dialog.KeepPayDialog
import com.lordatia.audiototext.ui.pay.dialog.KeepRenewDialog
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import app.ui.cashier.adapter.PayImageAdapter
import app.ui.cashier.adapter.UserAgreementAdapter

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.launch

/**
 * Implements OneKeyLoginCallback so loginModel can reach this activity through requestActivity.
 * onCreate calls the overridden initData, initView and initRequest in that order, after binding
 * and payArgUseCase are set.
 */
@AndroidEntryPoint
class PayActivityV1700:Hilt_PayActivityV1700(), OneKeyLoginCallback {

    /**
     * Subscription to the post-payment result query; set in requestPayResult, disposed when either
     * callback fires and again in onDestroy.
     */
    private var payResultDisposable: Disposable? = null
    /**
     * WeChat API handle, created anew for each WeChat payment with the app id returned in the
     * order.
     */
    private var wxApi: IWXAPI? = null
    /**
     * Order-creation subscription, captured in onSubscribe and disposed after the first result or
     * error, and again in onDestroy.
     */
    private var payDisposable: Disposable? = null
    /**
     * Tracking label sent with order and payment events; switched between the cashier desk,
     * keep-pay and renew texts as dialogs appear and close.
     */
    private var cashierText: String = ""
    /**
     * Saved copy of payArgUseCase.hdCashierName: the launch value at first, later the value a
     * renew dialog cancel saved before renaming it. Cancel and failure paths restore the name from
     * here.
     */
    private var cashierName: String = ""
    /**
     * True while a purchase waits on login; onResume only acts when it is set, and onClickBtnPay
     * clears it once the user is logged in.
     */
    private var needLoginOnResume = false
    /**
     * Parsed from the launch intent in onCreate before initData, which reads it; touching it
     * earlier throws.
     */
    private lateinit var payArgUseCase: PayActivityArgUseCase
    /**
     * Plan the next order is placed for. It is first assigned near the end of onCreate; the
     * vipTypeLive observer, the dialogs and refreshCurrentVip replace it later.
     */
    private lateinit var currentVipData: VipData
    /**
     * Last KeepPayDialog shown; kept so a second one is not stacked and so the timeout can dismiss
     * it.
     */
    private var keepPayDialog: KeepPayDialog? = null

    /**
     * Created on the first request and reused for every later order.
     */
    private var progressDialog: LbProgressDialogB? = null
    /**
     * Order number of the last created order; the result query and every payment tracking call
     * read it, and the query is skipped while it is empty.
     */
    private var orderNo:String = ""
    /**
     * Set on each buy tap and cleared by doBackPress; a successful login only continues the
     * purchase while it is true.
     */
    private var autoPayClicked = false

    private val loginModel by viewModels<LoginModel>()
    /**
     * PayRequester creates orders and PayResultLoader asks for an order's result after the SDK
     * reports payment.
     */
    private val payRequester = PayRequester()
    private val resultRepository = PayResultLoader()
    private val payViewModel by viewModels<PayViewModel>()
    /**
     * Lazy because binding is assigned in onCreate; the first access must come after
     * setContentView.
     */
    private val payWayButtons by lazy {
        arrayListOf(binding.btnPayWx, binding.btnPayAli)
    }
    /**
     * Plan cards in index order 0 perpetual, 1 year, 2 month, matching the indices used by
     * updatePriceText, updateThemeTitle and setPayWayButtonSelected.
     */
    private val vipTypeViews by lazy {
        arrayListOf(
            binding.btnPaySelectPerpetual,
            binding.btnPaySelectYear,
            binding.btnPayMonth
        )
    }
    /**
     * Selected payment method, WeChat by default; the observer in initView mirrors every write
     * onto the two method buttons.
     */
    private val payMethodLive = MutableLiveData(EnPayMethodKey.PAY_METHOD_WECHAT)
    /**
     * Selected plan type; the observer in initView sets currentVipData and the highlighted card
     * from it.
     */
    private val vipTypeLive = MutableLiveData(EnVipType.VIP_FOREVER_DISCOUNT)
    /**
     * Plan list from payViewModel; the lazies below index it directly up to index 5, so it must
     * hold at least six entries or the first access throws.
     */
    private val vipList by lazy { payViewModel.getVipAnniversaryTypeB() }
    private val normalVipData by lazy { vipList[0] }
    private val discountVipData by lazy { vipList[1] }
    private val monthVipData by lazy { vipList[2] }
    private val foreverVipData by lazy { vipList[3] }
    private val lifetimeVipData by lazy { vipList[5] }
    private val altLifetimeVipData by lazy { vipList[4] }
    private val abTag by lazy { "" }
    /**
     * Heartbeat animation on the open button, started in onCreate and cancelled in onDestroy.
     */
    private val animator by lazy { AnimationUtils.heartBeat(binding.btnOpen) }
    private lateinit var binding: ActivityPayLordaTiaV1700Binding
    private val commentAdapter by lazy { PayImageAdapter() }
    /**
     * Second adapter passed to AdapterHost; its agreement click opens the user protocol.
     */
    private val commentListener by lazy {
        UserAgreementAdapter().apply {
            agreementClickListener = {
                openUserProtocol(this@PayActivityV1700)
            }
        }
    }
    /**
     * Per-day price labels indexed by plan card; updatePriceText uses the last entry for any index
     * past the end.
     */
    private val priceTexts = listOf(
            "每天仅需0.01元",
            "每天仅需0.1元",
            "每天仅需1.6元",
            "每天仅需0.01元"
    )

    /**
     * Puts the item at position flush with the top of the list rather than merely scrolling it
     * into view. The cast assumes the LinearLayoutManager that initRecyclerView installs; any
     * other manager fails here.
     */
    fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
        val topOffset = 0
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        layoutManager.scrollToPositionWithOffset(
            position,
            topOffset
        )
    }

    /**
     * Marks the comment tab selected and moves the divider under it; showVipTipsTab is the mirror
     * image.
     */
    private fun updateTipsCommentState() {
        binding.lyTipsVip.isSelected = false
        binding.lyTipsComment.isSelected = true
        binding.dividerTipsVip.visibility = View.GONE
        binding.dividerTipsComment.visibility = View.VISIBLE
    }

    private fun showVipTipsTab() {
        binding.lyTipsVip.isSelected = true
        binding.lyTipsComment.isSelected = false
        binding.dividerTipsVip.visibility = View.VISIBLE
        binding.dividerTipsComment.visibility = View.GONE
    }

    /**
     * Builds a vertical list from two comment images in commentAdapter plus commentListener,
     * combined in AdapterHost. The two tabs scroll to positions 0 and 1, and scrolling sets the
     * tab back from the first visible position.
     */
    private fun initRecyclerView() {
        var manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        val imageResList = mutableListOf(R.drawable.pay_image_comment1, R.drawable.pay_image_comment2)
        commentAdapter.setList(imageResList)
        val r = AdapterHost(commentAdapter, commentListener)
        binding.recyclerView.adapter = r
        // Keep the tab selection in sync with the scrolled item
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager =  recyclerView.layoutManager
                val firstItemPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // Example: while position 0 is the first visible item the VIP tab is selected;
                // once position 1 or later is first, the comment tab is.
                if (firstItemPosition < 1) {
                    showVipTipsTab()
                } else {
                    updateTipsCommentState()
                }
            }
        })
        binding.lyTipsVip.setOnClickListener {
            showVipTipsTab()
            scrollToPosition(binding.recyclerView, 0)

        }
        binding.lyTipsComment.setOnClickListener {
            updateTipsCommentState()
            scrollToPosition(binding.recyclerView, 1)
        }
    }

    /**
     * Refreshes the per-day label, the card highlight and the buy button text for one plan index.
     * Example: index 1 selects only the year card and shows the second price label; index 5 shows
     * the last price label and deselects all three cards.
     */
    private fun updatePriceText(index: Int) {
        binding.tvEveryDayPrive.text = priceTexts.getOrNull(index) ?: priceTexts.last()
        // Exactly the card matching index ends up selected; an index outside 0..2 deselects all
        // three.
        setPayWayButtonSelected(0, index == 0)
        setPayWayButtonSelected(1, 1 == index)
        setPayWayButtonSelected(2, 2 == index)

        binding.tvBtnPayText.text = getPayButtonText(index)
    }

    /**
     * Shows four local drawables in the banner, loaded with BannerGlideLoader; the click handler
     * does nothing.
     */
    private fun initBanner() {

        val images = arrayListOf(
            BannerBean(R.drawable.banner1, ""),
            BannerBean(R.drawable.banner2, ""),
            BannerBean(R.drawable.banner3, ""),
            BannerBean(R.drawable.banner4, "")
        )

        binding.banner.run {
            setImages(images)
            setOnBannerListener { }
            setImageLoader(BannerGlideLoader())
            start()
        }
    }

    /**
     * Only index 0 shows the countdown; the others use INVISIBLE so the layout keeps its space.
     * Indices 0, 1 and 2 each get their own discount label, and any other index gets no label
     * text.
     */
    private fun updateThemeTitle(index: Int) {
        binding.tvYearThemeTitle.text = if (index == 0) "特惠倒计时" else "特惠活动"
        binding.tvCountDown.visibility =  if (index == 0) View.VISIBLE else View.INVISIBLE
        binding.tvCountDownDiscountPrice.text = when(index) {
            0 -> "-￥100"
            1 -> "-￥50"
            2 -> "-￥20"
            else -> ""
        }
    }


    /**
     * Toggles the plan cards, not the payment method buttons: 0 perpetual, 1 year, 2 month; any
     * other index changes nothing.
     */
    private fun setPayWayButtonSelected(index: Int, selected: Boolean) {
        when(index) {
            0 -> {
                binding.btnPaySelectPerpetual.isSelected = selected
            }
            1 -> {
                binding.btnPaySelectYear.isSelected = selected
            }
            2 -> {
                binding.btnPayMonth.isSelected = selected
            }
        }
    }

    /**
     * Highlights only the given card, compared by identity, and publishes the matching plan type;
     * the vipTypeLive observer then sets currentVipData. A view that is none of the three cards
     * deselects every card and falls back to the perpetual type.
     */
    private fun selectVipTypeView(view: View) {
        for (card in vipTypeViews) {
            card.isSelected = card === view
        }

        vipTypeLive.value = when (view) {
            binding.btnPaySelectPerpetual -> EnVipType.VIP_FOREVER_DISCOUNT
            binding.btnPaySelectYear -> EnVipType.VIP_ONE_YEAR
            binding.btnPayMonth -> EnVipType.VIP_ONE_MONTH
            else -> EnVipType.VIP_FOREVER_DISCOUNT
        }
    }

    /**
     * Each card's plain click listener only routes through selectVipTypeView; initView afterwards
     * also attaches throttleClickWithTrigger handlers to the same cards.
     */
    private fun initVipTypeViews() {
        for (card in vipTypeViews) {
            card.setOnClickListener { view ->
                selectVipTypeView(view)
            }
        }
    }

    /**
     * Builds the SKU label for tracking by comparing currentVipData with the list entries in order
     * using equals. The first match wins, so if two entries are equal the earlier branch's suffix
     * is used. Data matching no entry falls back to the normal plan's price and suffix.
     */
    private fun getSkuName():String {
        return when(currentVipData) {
            normalVipData -> {
                "${normalVipData.price}/永久"
            }
            discountVipData -> {
                "${discountVipData.price}/年"
            }
            monthVipData -> {
                "${monthVipData.price}/月"
            }
            foreverVipData -> {
                "${foreverVipData.price}/永久"
            }
            altLifetimeVipData -> {
                "${altLifetimeVipData.price}/永久"
            }
            lifetimeVipData -> {
                "${lifetimeVipData.price}/永久"
            }
            else -> {
                "${normalVipData.price}/永久"
            }
        }
    }

    /**
     * Indices 1 and 2 (year and month) get the second label; 0 and any other index get the first.
     */
    private fun getPayButtonText(index: Int): String {
        return if (index != 1 && index != 2) "终身使用" else "立即购买"
    }

    /**
     * Dismisses through lifecycleScope, so it runs on the main thread even when called from an Rx
     * callback and is dropped once the activity is destroyed.
     */
    private fun hideProgressDialog() {
        lifecycleScope.launch {
            dismissDialogSafely(progressDialog)
        }
    }
    private fun getAb(): String = abTag

    /**
     * The same handler serves both buttons; updatePayWayBtnState tells them apart by identity.
     */
    private fun initPayWayBtn() {
        for (button in payWayButtons) {
            button.setOnClickListener { view ->
                updatePayWayBtnState(view)
            }
        }
    }

    /**
     * Any view other than the WeChat button counts as Alipay. The payMethodLive observer repeats
     * this highlighting, so dialog writes to payMethodLive also update the buttons.
     */
    private fun updatePayWayBtnState(selected: View) {
        for (button in payWayButtons) {
            button.isSelected = button === selected
        }

        val key = if (binding.btnPayWx === selected)
            EnPayMethodKey.PAY_METHOD_WECHAT
        else
            EnPayMethodKey.PAY_METHOD_ALI

        payMethodLive.value = key
    }

    /**
     * Rebuilds currentVipData from the highlighted card, dropping a plan that a dialog chose; with
     * no card highlighted it falls back to the month plan. Called after an order error or a
     * cancelled payment.
     */
    private fun refreshCurrentVip() {
        currentVipData = if (binding.btnPaySelectPerpetual.isSelected) {
            normalVipData
        } else if (binding.btnPaySelectYear.isSelected) {
            discountVipData
        } else {
            monthVipData
        }
    }

    /**
     * Starts every purchase. A non-null vipData replaces the current plan; then a logged-out user
     * is sent to one-key login, a lifetime member gets a tip, and anyone else gets an order with
     * the chosen method, WeChat when none is set. After login the flow continues in
     * subscribeLoginResultUseCase, because autoPayClicked stays true.
     */
    private fun onClickBtnPay(vipData: VipData? = null) {
        vipData?.let {
            currentVipData = it
        }
        AppLogger.e("PayActivityV1700", "点击购买按钮 ")
        autoPayClicked = true
        if (!UserInfoCache.getInstance().isLoggedIn) {
            AppLogger.e("PayActivityV1700", "未登录 ")
            needLoginOnResume = true
            loginModel.clickOneKeyLogin(this, AliLoginType.OneKeyLogin)
            return
        }
        needLoginOnResume = false
        if (UserInfoCache.getInstance().isForeverVip) {
            AppLogger.e("PayActivityV1700", "终身会员 ")
            showTipsDialog(getString(R.string.you_are_forever_vip2))
            return
        }
        val value = payMethodLive.value ?: EnPayMethodKey.PAY_METHOD_WECHAT
        doPayRequest(payMethod = value, pricePack = currentVipData.packpack)
    }

    /**
     * Real exit path: onBackPressed is overridden to show the keep-pay dialog, so this calls super
     * directly to get past it.
     */
    private fun doBackPress() {
        autoPayClicked = false
        trackTask(R.string.statistic_buy_page_cancel)
        super.onBackPressed()
    }

    /**
     * Creates the order and routes it to the matching SDK. No schedulers are set here, so the
     * thread the callbacks run on is up to PayRequester; the progress calls go through
     * lifecycleScope and work from any thread.
     */
    private fun doPayRequest(payMethod: EnPayMethodKey, pricePack: String) {

        payRequester
            .createPayOrder(payMethod, pricePack)
            .subscribe(object : Observer<PayBean> {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    // Restore the plan from the cards so a plan picked by a dialog does not carry
                    // over to the next tap.
                    refreshCurrentVip()
                    hideProgressDialog()
                    CustomToast.showThrottledText(AppContext.getContext(), ExceptionConverter.convert(e).message)
                    payDisposable?.dispose()
                }

                override fun onSubscribe(d: Disposable) {
                    payDisposable = d
                    showProgressDialog(this@PayActivityV1700, R.string.requesting)
                }

                override fun onNext(bean: PayBean) {
                    hideProgressDialog()
                    AppLogger.e("PayActivityV1700", "onPayReqSuccess  $bean")
                    // Stored before the SDK starts, because the result query and the payment
                    // tracking read it later.
                    orderNo = bean.orderno
                    HdSensorsExtUtil.trackOrder(
                        cashierText,
                        payArgUseCase.hdCashierName,
                        "",
                        bean.orderno,
                        currentVipData.priceStr,
                        currentVipData.priceStr,
                        getSkuName(),
                        getAb()
                    )
                    // Any method other than Alipay goes to WeChat.
                    if (EnPayMethodKey.PAY_METHOD_ALI == payMethod) {
                        requestAliPay(bean)
                    } else {
                        requestWeChatPay(bean)
                    }
                    payDisposable?.dispose()
                }
            })
    }

    /**
     * PayTask.payV2 blocks, so it runs on a worker through AppThreads. An empty gateway only shows
     * a toast, and no payment starts.
     */
    private fun requestAliPay(bean: PayBean) {
        if (!TextUtils.isEmpty(bean.paygateway)) {
            val aliPayRunnable = AliPayRunnable(bean.paygateway)
            AppThreads.runAsync(aliPayRunnable)
        } else {
            CustomToast.showThrottledText(this, "payGateWay is null")
        }
    }

    /**
     * Asks the server for the order's result once an SDK reports success. Both outcomes send the
     * pay-status broadcast and open showTipsDialog; they differ only in the tip text. Nothing
     * happens while orderNo is empty.
     */
    private fun requestPayResult() {
        if(orderNo.isNullOrEmpty().not()) {
            payResultDisposable = resultRepository
            .queryPayResult(orderNo)
            .subscribe(
                Consumer {
                    showTipsDialog(getString(R.string.payment_success))
                    BroadcastSender.sendPayStatusBroadcast()
                    payResultDisposable?.dispose()
                }, Consumer {
                    showTipsDialog(getString(R.string.request_payment_result_fail_please_relogin))
                    BroadcastSender.sendPayStatusBroadcast()
                    payResultDisposable?.dispose()
                })
        }
    }

    /**
     * Stops with a toast when WeChat is not installed. Otherwise the app id from the order is
     * saved through setAbGroup and used to create and register a fresh IWXAPI before the request
     * is sent; a missing payappurl only shows a toast.
     */
    private fun requestWeChatPay(payBean: PayBean) {
        if (!AppLauncher.isWeChatInstalled(this)) {
            CustomToast.showShortRes(this, R.string.we_chat_not_install)
            return
        }
        val payappurl = payBean.payappurl
        if (payappurl != null) {
            AppPreferences.getInstance().setAbGroup(payappurl.appid)
            wxApi = WXAPIFactory.createWXAPI(this, payappurl.appid, false)
            wxApi?.let {
                val appid = payappurl.appid
                it.registerApp(appid)
                sendPayRequest(it, payappurl)
            }
        } else {
            CustomToast.showThrottledText(this, "PayBean.PayappurlBean is null")
        }
    }

    /**
     * Copies the server-signed order fields into a PayReq and sends it; the returned result codes
     * are handled in subscribeWeChatPayResultUseCase.
     */
    private fun sendPayRequest(
        wxApi: IWXAPI,
        payappurl: PayBean.PayappurlBean
    ) {
        val payReq = PayReq()
        payReq.appId = payappurl.appid
        payReq.partnerId = payappurl.partnerid
        payReq.prepayId = payappurl.prepayid
        payReq.nonceStr = payappurl.noncestr
        // PayReq takes the timestamp as a String, so the number is converted here.
        payReq.timeStamp = "" + payappurl.timestamp.toString()
        payReq.packageValue = payappurl.packageX
        payReq.sign = payappurl.sign
        payReq.extData = "app data"
        wxApi.sendReq(payReq)
    }

    /**
     * Shows the retention dialog unless one is already showing, preselecting the current pay
     * method. It then tracks the cashier event with the true flag, restarts the view model
     * countdown, and switches cashierText to the keep-pay label so later order tracking reports
     * this dialog.
     */
    private fun showKeepPayDialog() {
        if (keepPayDialog?.dialog != null && keepPayDialog?.dialog!!.isShowing) return
        keepPayDialog = KeepPayDialog(currentVipData, keepPayListener).apply {
            showWithPayWay(
                payMethodLive.value ?: EnPayMethodKey.PAY_METHOD_WECHAT,
                supportFragmentManager
            )
        }

        trackHdEventCashier(
            payArgUseCase.hdCashierName,
            true,
            getAb()
        )

        payViewModel.countTime()
        cashierText = getString(R.string.keep_play_text)
    }

    /**
     * OK buys the forever plan at once, cancel leaves through doBackPress, and a method change
     * writes payMethodLive, which the observer shows on the buttons.
     */
    private val keepPayListener = object : KeepPayDialogListener {
        override fun onKeepPayDialogOk() {
            currentVipData = foreverVipData
            onClickBtnPay(currentVipData)
        }

        override fun onKeepPayDialogCancel() {
            doBackPress()
        }

        override fun onKeepPayDialogSelectPayWay(payMethod: EnPayMethodKey) {
            payMethodLive.value = payMethod
        }
    }

    /**
     * Runs in lifecycleScope so the Rx onSubscribe callback can call it; the dialog is created
     * once and its text reset on every show.
     */
    private fun showProgressDialog(context: Context, resId: Int) {
        lifecycleScope.launch {
            if (progressDialog == null) {
                progressDialog = LbProgressDialogB(context)
            }
            progressDialog?.apply {
                setProgressVisible(false)
                setContent(resId)
                show()
            }
        }
    }

    /**
     * Does nothing once the activity is no longer alive. The dialog is shared with
     * showVipTipsDialog, and each call replaces its text and OK listener. OK sends the
     * continue-record broadcast, then either opens KeepRenewDialog or finishes the activity.
     */
    private fun showTipsDialog(text: String) {
        if (!isActivityAlive(this)) return
        if (tipsDialog == null) {
            tipsDialog = DefaultTipDialog(this)
        }
        tipsDialog?.run {
            setContent(text)
            setResultListener(1, object : DefaultTipDialog.DefaultTipListener {
                override fun onDefaultTipDialogOk(code: Int) {
                    this@PayActivityV1700.sendLocalBroadCastForContinueRecord()
                    // Buyers of these packages are offered the upgrade dialog instead of leaving
                    if (currentVipData.priceStr.equals("58") || currentVipData.priceStr.equals("48")) {
                        // The price string doubles as the fragment tag, and cashierListener
                        // handles this dialog's results.
                        KeepRenewDialog(
                            vipList,
                            cashierListener,
                        ).show(supportFragmentManager, currentVipData.priceStr)
                    } else {
                        finish()
                    }
                }
            })
            show()
        }
    }

    /**
     * Reuses the same tipsDialog as showTipsDialog but swaps the OK listener for onBackPressed,
     * which opens the keep-pay dialog rather than closing the screen.
     */
    private fun showVipTipsDialog(text: String) {
        if (!isActivityAlive(this)) return
        if (tipsDialog == null) {
            tipsDialog = DefaultTipDialog(this)
        }
        tipsDialog?.run {
            setContent(text)
            setResultListener(1, object : DefaultTipDialog.DefaultTipListener {
                override fun onDefaultTipDialogOk(code: Int) {
                    onBackPressed()
                }
            })
            show()
        }
    }

    /**
     * Handles the KeepRenewDialog opened after a purchase. OK restores the tracking labels and
     * finishes; a loaded plan is bought at once, and a null plan throws at the !!. Cancel saves
     * the current cashier name and replaces it with an upgrade name.
     */
    private val cashierListener = object : VipPayListener {
        override fun onVipPayOk() {
            cashierText = getString(R.string.cashier_desk_text)
            payArgUseCase.hdCashierName = cashierName
            finish()
        }
        override fun onVipDataLoaded(vipData: VipData?) {
            currentVipData = vipData!!
            onClickBtnPay(currentVipData)
        }

        override fun onVipPayWaySelected(payMethod: EnPayMethodKey?) {
            payMethodLive.value = payMethod
        }

        override fun onVipPayCancel() {
            cashierName = payArgUseCase.hdCashierName
            cashierText = getString(R.string.keep_renew_cashier_text)
            // The name depends only on whether the user is a month member; every other state gets
            // the year upgrade name.
            payArgUseCase.hdCashierName = if (UserInfoCache.getInstance().isMonthVip) "付费成功-月升级"
                    else "付费成功-年升级"
            trackHdEventCashier(payArgUseCase.hdCashierName, cashierText, getAb())
        }
    }

    /**
     * Handles the KeepRenewDialog opened in onCreate. OK restores the labels but keeps the
     * activity open, and cancel appends a suffix to the current name. Example: name A becomes
     * A-suffix, and a second cancel gives A-suffix-suffix while cashierName holds A-suffix.
     */
    private val renewDialogListener = object : VipPayListener {
        override fun onVipPayOk() {
            cashierText = getString(R.string.cashier_desk_text)
            payArgUseCase.hdCashierName = cashierName
        }

        override fun onVipDataLoaded(vipData: VipData?) {
            currentVipData = vipData!!
            onClickBtnPay(currentVipData)
        }

        override fun onVipPayWaySelected(payMethod: EnPayMethodKey?) {
            payMethodLive.value = payMethod
        }

        override fun onVipPayCancel() {
            cashierName = payArgUseCase.hdCashierName
            cashierText = getString(R.string.keep_renew_cashier_text)
            payArgUseCase.hdCashierName = payArgUseCase.hdCashierName + "-" + if (UserInfoCache.getInstance().isMonthVip) "月升级"
            else "年升级"
            trackHdEventCashier(payArgUseCase.hdCashierName, cashierText, getAb())
        }
    }

    /**
     * Mirrors loginModel's progress state into loginModel's own progress dialog while the activity
     * is alive.
     */
    private fun subscribeLoginProgress() {
        loginModel.progressState.observe(this) { bean: ProgressDialogBean ->
            AppLogger.e("PayActivityV1700", "mLiveProgress " + bean.show)
            if (!isActivityAlive(this)) return@observe
            if (bean.show) {
                loginModel.showProgressDialog(this, bean.msg)
            } else {
                loginModel.hideProgressDialog()
            }
        }
    }

    /**
     * Continues a purchase after one-key login. Failed logins, and logins that did not follow a
     * buy tap, are ignored. A member without lifetime status gets showVipTipsDialog, a lifetime
     * member gets the lifetime tip, and anyone else goes straight to onClickBtnPay with the
     * current plan.
     */
    private fun subscribeLoginResultUseCase() {
            subscribeOnLifecycle(
            transientDataProvider.observe(LoginResultUseCase::class.java)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { loginResultUseCase ->
                        AppLogger.e("PayActivityV1700", "subscribeLoginResultUseCase " + loginResultUseCase.success)
                        if (!loginResultUseCase.success) return@subscribe
                        val vip = UserInfoCache.getInstance().isVip
                        val foreverVip = UserInfoCache.getInstance().isForeverVip
                        AppLogger.e("PayActivityV1700", "mAutoPayBtn $autoPayClicked isVip$vip")
                        when {
                            autoPayClicked -> {
                                if (vip && !foreverVip) {
                                    showVipTipsDialog(getString(R.string.you_are_forever_vip))
                                } else if (foreverVip) {
                                    showTipsDialog(getString(R.string.you_are_forever_vip2))
                                } else {
                                    onClickBtnPay()
                                }
                            }
                        }
                    })
    }

    /**
     * Maps the WeChat result code: 0 tracks success and queries the server, -2 is a user cancel,
     * and any other code is a failure. Cancel and failure both track Fail, show a toast and
     * restore the tracking labels; only cancel also restores the plan from the cards.
     */
    private fun subscribeWeChatPayResultUseCase() {
        subscribeOnLifecycle(transientDataProvider.observe(WeChatPayResultUseCase::class.java)
                .subscribe { weChatPayResultUseCase ->
                when (weChatPayResultUseCase.code) {
                    0 -> {
                        HdSensorsExtUtil.trackPayment(
                            cashierText,
                            payArgUseCase.hdCashierName,
                            "",
                            orderNo,
                            HdPaidPlatform.WeChatPay,
                            HdCurrency.CNY,
                            currentVipData.priceStr,
                            getSkuName(),
                            HdPaymentResult.Success,
                            getAb()
                        )
                        requestPayResult()
                    }
                    -2 -> {
                        HdSensorsExtUtil.trackPayment(
                        cashierText,
                        payArgUseCase.hdCashierName,
                        "",
                        orderNo,
                        HdPaidPlatform.WeChatPay,
                        HdCurrency.CNY,
                        currentVipData.priceStr,
                        getSkuName(),
                        HdPaymentResult.Fail,
                        getAb()
                        )
                        // 取消支付 微信支付
                        refreshCurrentVip()

                        CustomToast.showShortRes(this@PayActivityV1700, R.string.payment_cancel)
                        cashierText = getString(R.string.cashier_desk_text)
                        // Restores the cashier name saved in onVipPayCancel; it holds the launch
                        // name if no cancel has happened yet.
                        payArgUseCase.hdCashierName = cashierName
                    }
                    else -> {
                        HdSensorsExtUtil.trackPayment(
                            cashierText,
                        payArgUseCase.hdCashierName,
                        "",
                        orderNo,
                        HdPaidPlatform.WeChatPay,
                        HdCurrency.CNY,
                        currentVipData.priceStr,
                        getSkuName(),
                        HdPaymentResult.Fail,
                        getAb()
                        )
                        CustomToast.showShortRes(this@PayActivityV1700, R.string.payment_fail)
                        cashierText = getString(R.string.cashier_desk_text)
                        payArgUseCase.hdCashierName = cashierName
                    }
                }
            })
    }

    /**
     * Forwards every activity result to loginModel as well.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loginModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Supplies this activity to the one-key login flow.
     */
    override fun requestActivity(): Activity {
        return this
    }

    /**
     * Back never closes the screen directly; it opens the keep-pay dialog, whose cancel leads to
     * doBackPress. The back icon and showVipTipsDialog also come through here.
     */
    override fun onBackPressed() {
        showKeepPayDialog()
    }

    /**
     * Tracks the cashier view on open and reads payArgUseCase, so it must run after the intent is
     * parsed. The false flag separates it from showKeepPayDialog's call, which passes true.
     */
    override fun initData() {
        trackHdEventCashier(
            payArgUseCase.hdCashierName,
            false,
            getAb()
        )
    }

    /**
     * Subscribes to the WeChat result, login result and login progress streams, then binds the
     * countdown text and the timeout.
     */
    override fun initRequest() {
        super.initRequest()
        subscribeWeChatPayResultUseCase()
        subscribeLoginResultUseCase()
        subscribeLoginProgress()

        payViewModel.liveHomeCountTime.observe(this) { time ->
            binding.tvCountDown.text = "00:"+time.hour+":"+time.minute+":"+time.second
        }
        // False opens the keep-pay dialog; true dismisses it and finishes the activity.
        payViewModel.liveTimeUp.observe(this) {
            if(!it) {
                showKeepPayDialog()
            }else{
                dismissFragmentSafely(keepPayDialog)
                finish()
            }
        }
    }

    /**
     * Wires the selections: the LiveData observers own the highlight state, click handlers write
     * the LiveData, and the perpetual card starts selected. It runs in onCreate before
     * currentVipData is assigned, so nothing here reads it right away.
     */
    override fun initView() {
        initPayWayBtn()
        initVipTypeViews()
        initBanner()
        binding.btnPaySelectPerpetual.isSelected = true
        // Strikes through the three original prices.
        binding.tvPerpetualOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        binding.tvYearOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.tvMonthOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        payMethodLive.observe(this) { key ->
            val selected = if (key === EnPayMethodKey.PAY_METHOD_WECHAT) {
                binding.btnPayWx
            } else {
                binding.btnPayAli
            }

            for (button in payWayButtons) {
                button.isSelected = button === selected
            }
        }

        // currentVipData follows each plan change here; an unexpected type falls back to the
        // perpetual plan and card.
        vipTypeLive.observe(this) { type ->
            val selected = when (type) {
                EnVipType.VIP_FOREVER_DISCOUNT -> {
                    currentVipData = normalVipData
                    binding.btnPaySelectPerpetual
                }

                EnVipType.VIP_ONE_YEAR -> {
                    currentVipData = discountVipData
                    binding.btnPaySelectYear
                }

                EnVipType.VIP_ONE_MONTH -> {
                    currentVipData = monthVipData
                    binding.btnPayMonth
                }

                else -> {
                    currentVipData =normalVipData
                    binding.btnPaySelectPerpetual
                }
            }

            for (button in vipTypeViews) {
                button.isSelected = button === selected
            }
        }

        // Buys whatever plan is current at tap time.
        binding.btnOpen.setOnDebouncedClickListener {
            onClickBtnPay(currentVipData)
        }

        // Sets the initial method to WeChat through payMethodLive.
        updatePayWayBtnState(binding.btnPayWx)

        // Each card tap updates the price label, the plan and the title with the same index.
        binding.btnPaySelectPerpetual.throttleClickWithTrigger {
            updatePriceText(0)
            selectVipTypeView(binding.btnPaySelectPerpetual)
            updateThemeTitle(0)
        }

        binding.btnPaySelectYear.throttleClickWithTrigger {
            updatePriceText(1)
            selectVipTypeView(binding.btnPaySelectYear)
            updateThemeTitle(1)
        }

        binding.btnPayMonth.throttleClickWithTrigger {
            updatePriceText(2)
            selectVipTypeView(binding.btnPayMonth)
            updateThemeTitle(2)
        }

        // Goes through onBackPressed, so the back icon also shows the keep-pay dialog.
        binding.ivBack.throttleClickWithTrigger {
            onBackPressed()
        }

    }

    /**
     * Order matters here: window features come before setContentView, payArgUseCase and
     * cashierName are set before initData tracks, and currentVipData is set only after the views
     * are wired. The last step opens KeepRenewDialog straight away with renewDialogListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        AppPreferences.getInstance().setInPayActivity()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_second_transition_v1700)
        payArgUseCase = parseBuyActivityIntent()
        // Launch name kept as the baseline that the cancel and failure paths restore.
        cashierName = payArgUseCase.hdCashierName
        initData()
        initView()
        initRequest()
        initRecyclerView()
        currentVipData = normalVipData
        // Starts the view model timers that feed the countdown text and liveTimeUp.
        payViewModel.countCloseTime(UserInfoCache.getInstance().isVip)
        payViewModel.countTimeKeep()

        animator.start()

        cashierText = getString(R.string.cashier_desk_text)
        KeepRenewDialog(
            vipList,
            renewDialogListener,
        ).show(supportFragmentManager, "")
    }

    /**
     * Releases login resources and both Rx subscriptions so no callback reaches this activity
     * after it is gone.
     */
    override fun onDestroy() {
        loginModel.onRelease()
        payDisposable?.dispose()
        payResultDisposable?.dispose()
        super.onDestroy()
        animator.cancel()

    }

    /**
     * Acts only when a login was started by a buy tap: if the user is now logged in and a lifetime
     * member, the lifetime tip is shown. The flag is cleared in onClickBtnPay, not here.
     */
    override fun onResume() {
        super.onResume()
        if (UserInfoCache.getInstance().isLoggedIn) {
            if (!needLoginOnResume) {
                return
            }
            if(UserInfoCache.getInstance().isForeverVip) {
                val tips = getString(R.string.you_are_forever_vip2)
                showTipsDialog(tips)
            }
        }
    }

    /**
     * Runs the blocking Alipay call on a worker, then posts the status string back to the main
     * thread so the result handler can touch views.
     */
    private inner class AliPayRunnable(private val payGateWay: String) : Runnable {
        override fun run() {
            val payTask = PayTask(this@PayActivityV1700)
            val result = payTask.payV2(payGateWay, true)
            AppThreads.runOnMain {
                val payResult = PayResult(result)
                val resultStatus = payResult.getResultStatus()
                onAliPayResult(resultStatus)
            }
        }
    }

    // Alipay status codes: 9000 paid, 6001 cancelled by the user
    private fun onAliPayResult(resultStatus: String) {
        // Only 9000 counts as paid and starts the server query. 6001 restores the plan and labels
        // and shows a cancel toast. 5000 only tracks a failure, with no toast and no label reset.
        // Any other status shows a failure toast and restores the labels but keeps the plan.
        if (TextUtils.equals(resultStatus, "9000")) {
            HdSensorsExtUtil.trackPayment(
                cashierText,
            payArgUseCase.hdCashierName,
            "",
            orderNo,
            HdPaidPlatform.Alipay,
            HdCurrency.CNY,
            currentVipData.priceStr,
            getSkuName(),
            HdPaymentResult.Success,
            getAb()
            )
            requestPayResult()
        } else if (TextUtils.equals(resultStatus, "6001")) {
            HdSensorsExtUtil.trackPayment(
                cashierText,
                payArgUseCase.hdCashierName,
                "",
                orderNo,
                HdPaidPlatform.Alipay,
                HdCurrency.CNY,
                currentVipData.priceStr,
                getSkuName(),
                HdPaymentResult.Fail,
                getAb()
            )
            // Restore the plan from the cards so a plan picked by a dialog does not carry over.
            refreshCurrentVip()

            CustomToast.showShortRes(this, R.string.payment_cancel)
            cashierText = getString(R.string.cashier_desk_text)
            payArgUseCase.hdCashierName = cashierName
        } else if (TextUtils.equals(resultStatus, "5000")) {
            HdSensorsExtUtil.trackPayment(
            cashierText,
            payArgUseCase.hdCashierName,
            "",
            orderNo,
            HdPaidPlatform.Alipay,
            HdCurrency.CNY,
            currentVipData.priceStr,
            getSkuName(),
            HdPaymentResult.Fail,
            getAb()
            )
        } else {
            // Covers every status not matched above, including an empty one.
            HdSensorsExtUtil.trackPayment(
                cashierText,
            payArgUseCase.hdCashierName,
            "",
            orderNo,
            HdPaidPlatform.Alipay,
            HdCurrency.CNY,
            currentVipData.priceStr,
            getSkuName(),
            HdPaymentResult.Fail,
            getAb()
            )
            CustomToast.showShortRes(this, R.string.payment_fail)
            cashierText = getString(R.string.cashier_desk_text)
            payArgUseCase.hdCashierName = cashierName
        }
    }
}
