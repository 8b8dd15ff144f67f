/*
 * Runs a membership checkout screen: three plan cards, a WeChat or Alipay choice, a banner, a
 * two-item review list and a retention dialog shown on back press. The chosen plan and payment
 * method live in vipTypeLive and payMethodLive, whose observers keep the selected views and
 * currentVipData in step. The pay button goes through onClickBtnPay; a user who is not logged in
 * is sent to one-key login, and the login-result stream resumes the purchase only if payClicked is
 * set. A logged-in purchase runs doPayRequest, which stores orderNo and hands the order to Alipay
 * on a background thread or to the WeChat SDK. Both outcomes come back through onAliPayResult or
 * the WeChat result stream, which record a payment event and on success call requestPayResult.
 */
package com.lordatia.audiototext.ui.pay.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.cashier.adapter.PayImageAdapter
import app.ui.cashier.adapter.UserAgreementAdapter
import com.alipay.sdk.app.PayTask
import com.fenvalix.adapter.AdapterHost
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPaymentResult
import com.obrodex.audiototext.binding.VipPayBinding2
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.runc.broadcast.BroadcastSender
import com.obrodex.audiototext.runc.broadcast.sendLocalBroadCastForContinueRecord
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.keeppay.dialog.KeepPayDialogListener
import com.obrodex.audiototext.config.openUserProtocol
import com.obrodex.audiototext.config.parseBuyActivityIntent
import com.obrodex.audiototext.data.enums.EnPayMethodKey
import com.obrodex.audiototext.data.enums.EnVipType
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.data.usecase.login.LoginResultUseCase
import com.obrodex.audiototext.data.usecase.pay.PayActivityArgUseCase
import com.obrodex.audiototext.data.usecase.pay.WeChatPayResultUseCase
import com.obrodex.audiototext.function.image.glide.BannerGlideLoader
import com.obrodex.audiototext.function.shence.HdSensorsExtUtil
import com.obrodex.audiototext.function.shence.trackHdEventCashier
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.pay.PayRequester
import com.obrodex.audiototext.pay.PayResultLoader
import com.obrodex.audiototext.network.beans.PayResult
import com.obrodex.audiototext.network.beans.config.BannerBean
import com.obrodex.audiototext.network.beans.pay.PayBean
import com.obrodex.audiototext.network.request.login.LoginModel
import com.obrodex.audiototext.network.request.login.OneKeyLoginCallback
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.ext.view.dismissDialogSafely
import com.obrodex.audiototext.ext.view.dismissFragmentSafely
import com.obrodex.audiototext.ext.view.isActivityAlive
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener
import com.obrodex.audiototext.permission.AppLauncher
import com.obrodex.audiototext.v120.bean.VipData
import com.obrodex.audiototext.v120.util.AnimationUtils
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogB
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import com.lordatia.audiototext.ui.pay.dialog.KeepPayDialog
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class PayActivityV1400 : Hilt_PayActivityV1400(), OneKeyLoginCallback {

    /**
     * Assigned in onCreate by setContentView; every lazy list and animator below reads it, so none
     * of them may be touched before that call.
     */
    private lateinit var binding: VipPayBinding2

    /**
     * Parsed from the launch intent in onCreate; its hdCashierName labels every cashier, order and
     * payment event tracked here.
     */
    private lateinit var payActivityArgUseCase: PayActivityArgUseCase

    private val loginModel: LoginModel by viewModels()

    /**
     * The plan the next order is charged for. onCreate sets it to normalVipData, the vipTypeLive
     * observer and the retention dialog's OK change it, and restoreSelectedVipData resets it after
     * a cancel or a failed order.
     */
    private lateinit var currentVipData: VipData

    private val payRequester = PayRequester()

    private val payResultUseCase = PayResultLoader()

    private var keepPayDialog: KeepPayDialog? = null

    private val payViewModel: PayViewModel by viewModels()

    /**
     * Selection is single-choice by identity: each handler marks only the button that is === the
     * chosen one.
     */
    private val payWayBtnList: ArrayList<LinearLayout> by lazy {
        val list = ArrayList<LinearLayout>()
        list.add(binding.btnPayWx)
        list.add(binding.btnPayAli)
        list
    }

    /**
     * Ordered perpetual, year, month, matching indices 0 to 2 used by showPriceTips and
     * setPeriodSelected.
     */
    private val vipLayoutList: ArrayList<ConstraintLayout> by lazy {
        val list = ArrayList<ConstraintLayout>()
        list.add(binding.btnPaySelectPerpetual)
        list.add(binding.btnPaySelectYear)
        list.add(binding.btnPayMonth)
        list
    }

    /**
     * Read with a fallback to WeChat wherever its value is used, so a null value behaves like the
     * default.
     */
    private val payMethodLive = MutableLiveData(EnPayMethodKey.PAY_METHOD_WECHAT)

    /**
     * Its initial value reaches the observer registered in initView once the activity starts,
     * which selects the perpetual card and normalVipData.
     */
    private val vipTypeLive = MutableLiveData(EnVipType.VIP_FOREVER_DISCOUNT)

    /**
     * Empty until the first order is created; requestPayResult skips the server query while it is
     * empty, and payment events report whatever value it holds at result time.
     */
    private var orderNo: String = ""

    /**
     * The four lazies below read indices 0 to 3, so the list must hold at least four entries or
     * the first access to a missing index throws.
     */
    private val vipList: List<VipData> by lazy {
        payViewModel.getVipAnniversary()
    }

    /**
     * Index 0 backs the perpetual card, 1 the year card and 2 the month card; index 3 is reached
     * only through the retention dialog's OK button.
     */
    private val normalVipData: VipData by lazy {
        vipList[0]
    }
    private val discountVipData: VipData by lazy {
        vipList[1]
    }
    private val monthVipData: VipData by lazy {
        vipList[2]
    }
    private val foreverVipData: VipData by lazy {
        vipList[3]
    }

    /**
     * Set when a pay click had to start login first; onResume reads it, and a pay click made while
     * logged in clears it.
     */
    private var autoPayPending = false

    /**
     * The login-result handler continues to payment only while this is true, so a login not
     * started by the pay button opens no payment; doBackPress clears it.
     */
    private var payClicked = false

    /**
     * Started in onCreate and cancelled in onDestroy.
     */
    private val heartAnim: ObjectAnimator by lazy {
        AnimationUtils.heartBeat(binding.btnOpen)
    }

    private var wxApi: IWXAPI? = null

    /**
     * Each of these two is disposed from inside its own callback after the first result arrives.
     */
    private var payDisposable: Disposable? = null

    private var resultDisposable: Disposable? = null

    /**
     * Created on first show and reused afterwards; only its content text changes between shows.
     */
    private var progressDialog: LbProgressDialogB? = null

    /**
     * Switched from the cashier-desk text to the retention text once the retention dialog appears,
     * so order and payment events show which screen the purchase came from.
     */
    private var cashierTitle = ""

    /**
     * Entry i pairs with card i; the fourth entry also serves as the fallback for any index
     * outside the list.
     */
    private val priceTips = listOf("每天仅需0.01元", "每天仅需0.15元", "每天仅需0.93元", "每天仅需0.01元")

    /**
     * Example: index 1 shows the second tip, selects only the year card and sets the button text
     * to "立即购买". Index 5 shows the last tip and deselects all three cards.
     */
    private fun showPriceTips(index: Int) {
        binding.tvEveryDayPrive.text = priceTips.getOrNull(index) ?: priceTips.last()
        setPeriodSelected(0, index == 0)
        setPeriodSelected(1, index == 1)
        setPeriodSelected(2, index == 2)
        binding.tvBtnPayText.text = payBtnText(index)
    }

    /**
     * Indices outside 0 to 2 match no branch and change nothing.
     */
    private fun setPeriodSelected(index: Int, selected: Boolean) {
        when (index) {
            0 -> binding.btnPaySelectPerpetual.isSelected = selected
            1 -> binding.btnPaySelectYear.isSelected = selected
            2 -> binding.btnPayMonth.isSelected = selected
        }
    }

    /**
     * Lays out the image and review list vertically and links the two tabs to scroll position.
     */
    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this@PayActivityV1400)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = linearLayoutManager
        val animator = DefaultItemAnimator()
        binding.recyclerView.itemAnimator = animator
        val commentList = ArrayList<Int>()
        commentList.add(R.drawable.pay_image_comment1)
        commentList.add(R.drawable.pay_image_comment2)
        imageAdapter.setList(commentList)
        val adapterHost = AdapterHost(imageAdapter, commentDataProvider)
        binding.recyclerView.adapter = adapterHost
        // Runs on every scroll: a first visible position below 1 highlights the VIP tab, and any
        // later position highlights the review tab. NO_POSITION (-1), reported when nothing is
        // visible, also counts as below 1.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (firstVisibleItemPosition < 1) {
                    selectVipTab()
                } else {
                    selectCommentTab()
                }
            }
        })
        // Tab clicks set the highlight first, then align the item's top with the list's top
        // through an offset of 0.
        binding.lyTipsVip.setOnClickListener {
            selectVipTab()
            scrollToIndex(binding.recyclerView, 0)
        }
        binding.lyTipsComment.setOnClickListener {
            selectCommentTab()
            scrollToIndex(binding.recyclerView, 1)
        }
    }

    /**
     * Requires a LinearLayoutManager on the list; with no layout manager the !! throws.
     */
    fun scrollToIndex(recyclerView: RecyclerView, index: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        layoutManager!!.scrollToPositionWithOffset(index, 0)
    }

    private fun selectVipTab() {
        binding.lyTipsVip.isSelected = true
        binding.lyTipsComment.isSelected = false
        binding.dividerTipsVip.visibility = View.VISIBLE
        binding.dividerTipsComment.visibility = View.GONE
    }

    private fun selectCommentTab() {
        binding.lyTipsVip.isSelected = false
        binding.lyTipsComment.isSelected = true
        binding.dividerTipsVip.visibility = View.GONE
        binding.dividerTipsComment.visibility = View.VISIBLE
    }

    /**
     * Four local drawables, each paired with an empty second argument; the banner click listener
     * does nothing.
     */
    private fun initBanner() {
        val bannerModels = ArrayList<BannerBean>()
        bannerModels.add(BannerBean(R.drawable.banner1_b, ""))
        bannerModels.add(BannerBean(R.drawable.banner2, ""))
        bannerModels.add(BannerBean(R.drawable.banner3, ""))
        bannerModels.add(BannerBean(R.drawable.banner4, ""))
        binding.banner.setImages(bannerModels)
        binding.banner.setOnBannerListener { }
        binding.banner.setImageLoader(BannerGlideLoader())
        binding.banner.start()
    }

    /**
     * The only path that really leaves through back. It clears payClicked so a later login result
     * cannot start payment, and calls super.onBackPressed so the override below is skipped.
     */
    private fun doBackPress() {
        this.payClicked = false
        trackTask(this, R.string.statistic_buy_page_cancel)
        super.onBackPressed()
    }

    /**
     * Both system back and ivBack open the retention dialog instead of closing. The page closes
     * through the dialog's cancel button, which calls doBackPress.
     */
    override fun onBackPressed() {
        showKeepPayDialog()
    }

    /**
     * Order matters: the window feature comes before the content view, the arguments come before
     * initData, and currentVipData is assigned before anything reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires requestWindowFeature before setContentView, otherwise it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        AppPreferences.getInstance().setInPayActivity()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_second_transition_v1400)
        // Must run before initData, which reads hdCashierName from the result.
        payActivityArgUseCase = parseBuyActivityIntent(this)
        initData()
        initView()
        initRequest()
        initRecyclerView()
        // Reading normalVipData here triggers the lazy loading of vipList from payViewModel.
        currentVipData = normalVipData
        payViewModel.countCloseTime(UserInfoCache.getInstance().isVip)
        payViewModel.countTimeKeep()
        heartAnim.start()
        cashierTitle = getString(R.string.cashier_desk_text)
    }

    override fun initData() {
        trackHdEventCashier(payActivityArgUseCase.hdCashierName, ab = abGroup)
    }

    /**
     * Wires the pay-method buttons, plan cards, banner, observers and click handlers; the default
     * selection is perpetual plan with WeChat.
     */
    override fun initView() {
        initPayWayBtn()
        initVipCardClicks()
        initBanner()
        binding.btnPaySelectPerpetual.isSelected = true
        binding.tvPerpetualOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.tvYearOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.tvMonthOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // Any value other than WeChat selects the Alipay button, so a method picked in the
        // retention dialog shows up on the page too.
        payMethodLive.observe(this) { method ->
            val selected = when (method) {
                EnPayMethodKey.PAY_METHOD_WECHAT -> binding.btnPayWx
                else -> binding.btnPayAli
            }
            payWayBtnList.forEach { btn -> btn.isSelected = (btn === selected) }
        }
        // Sets currentVipData and the card highlight together; an unlisted type falls back to the
        // perpetual plan.
        vipTypeLive.observe(this) { vipType ->
            val selectedLayout = when (vipType) {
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
                    currentVipData = normalVipData
                    binding.btnPaySelectPerpetual
                }
            }
            vipLayoutList.forEach { layout ->
                layout.isSelected = (layout === selectedLayout)
            }
        }
        // Debounced so rapid taps do not start several orders.
        binding.btnOpen.setOnDebouncedClickListener {
            onClickBtnPay(currentVipData)
        }
        // Sets the initial WeChat highlight and posts WeChat again to payMethodLive.
        updatePayWayBtnState(binding.btnPayWx)
        // Each card updates the tip and button text, then posts its plan type through
        // onVipCardClick.
        binding.btnPaySelectPerpetual.clickWithTrigger {
            showPriceTips(0)
            onVipCardClick(binding.btnPaySelectPerpetual)
        }
        binding.btnPaySelectYear.clickWithTrigger {
            showPriceTips(1)
            onVipCardClick(binding.btnPaySelectYear)
        }
        binding.btnPayMonth.clickWithTrigger {
            showPriceTips(2)
            onVipCardClick(binding.btnPayMonth)
        }
        binding.ivBack.clickWithTrigger {
            onBackPressed()
        }
    }
    /**
     * Index 0, and any index other than 1 or 2, gets "终身使用".
     */
    private fun payBtnText(index: Int): String {
        return when(index) {
            1, 2 -> "立即购买"
            else -> "终身使用"
        }
    }

    /**
     * Subscribes to the WeChat results, login results and login progress, and binds the countdown
     * and time-up LiveData.
     */
    override fun initRequest() {
        super.initRequest()
        subscribeWeChatPayResultUseCase()
        subscribeLoginResultUseCase()
        subscribeLoginProgress()
        payViewModel.liveHomeCountTime.observe(this) {
            binding.tvCountDown.text = "00:" + it.hour + ":" + it.mSecond + ":" + it.minute
        }
        // A false value opens the retention dialog; a true value dismisses it and finishes the
        // activity.
        payViewModel.liveTimeUp.observe(this) { isTimeUp ->
            if (!isTimeUp) {
                showKeepPayDialog()
            } else {
                dismissFragmentSafely(keepPayDialog)
                finish()
            }
        }
    }

    /**
     * Returns early while a dialog is already showing, so repeated back presses or timer events
     * never stack dialogs. Each new dialog takes the current plan and method, restarts
     * payViewModel.countTime and switches cashierTitle.
     */
    private fun showKeepPayDialog() {
        if (keepPayDialog?.dialog?.isShowing == true) return
        keepPayDialog = KeepPayDialog(currentVipData, keepPayListener)
        keepPayDialog?.showWithPayWay(payMethodLive.value ?: EnPayMethodKey.PAY_METHOD_WECHAT, supportFragmentManager)
        trackHdEventCashier(payActivityArgUseCase.hdCashierName, true, abGroup)
        payViewModel.countTime()
        cashierTitle = getString(R.string.keep_play_text)
    }

    private fun initPayWayBtn() {
        for (item in payWayBtnList) {
            item.setOnClickListener { view ->
                updatePayWayBtnState(view)
            }
        }
    }

    /**
     * Any view other than btnPayWx maps to Alipay; posting the method runs the observer, which
     * sets the same highlight again.
     */
    private fun updatePayWayBtnState(view: View) {
        for (item in payWayBtnList) {
            item.isSelected = (item === view)
        }
        val selectedMethod = if (binding.btnPayWx === view) {
            EnPayMethodKey.PAY_METHOD_WECHAT
        } else {
            EnPayMethodKey.PAY_METHOD_ALI
        }
        payMethodLive.value = selectedMethod
    }

    private fun initVipCardClicks() {
        for (layout in vipLayoutList) {
            layout.setOnClickListener { view ->
                onVipCardClick(view)
            }
        }
    }

    /**
     * Posting the type runs the vipTypeLive observer, which updates currentVipData; a view that is
     * not one of the three cards maps to the perpetual plan.
     */
    private fun onVipCardClick(view: View) {
        vipLayoutList.forEach { layout ->
            layout.isSelected = (layout === view)
        }
        val vipType = when (view) {
            binding.btnPaySelectPerpetual -> EnVipType.VIP_FOREVER_DISCOUNT
            binding.btnPaySelectYear -> EnVipType.VIP_ONE_YEAR
            binding.btnPayMonth -> EnVipType.VIP_ONE_MONTH
            else -> EnVipType.VIP_FOREVER_DISCOUNT
        }
        vipTypeLive.value = vipType
    }


    /**
     * A null argument, as passed from the login-result handler, keeps the current plan. A forever
     * VIP gets a notice whose confirm finishes the page; other logged-in users get an order; a
     * logged-out user gets one-key login with this activity as the callback.
     */
    private fun onClickBtnPay(vipData: VipData? = null) {
        vipData?.let { currentVipData = it }
        AppLogger.d("PayActivityV1400", "点击购买按钮 ")
        payClicked = true
        if (UserInfoCache.getInstance().isLogin) {
            autoPayPending = false
            if (UserInfoCache.getInstance().isForeverVip) {
                AppLogger.d("PayActivityV1400", "终身会员 ")
                showTipsDialog(getString(R.string.you_are_forever_vip2))
            } else {
                doPayRequest(payMethodLive.value ?: EnPayMethodKey.PAY_METHOD_WECHAT, currentVipData.packpack)
            }
        } else {
            AppLogger.d("PayActivityV1400", "未登录 ")
            autoPayPending = true
            loginModel.clickOneKeyLogin(this, AliLoginType.OneKeyLogin)
        }
    }

    /**
     * onSubscribe shows the progress dialog. onNext stores orderNo, records the order and branches
     * by method. onError restores the plan and shows a converted error message.
     */
    private fun doPayRequest(payMethod: EnPayMethodKey, packpack: String) {
        payRequester.createPayOrder(payMethod ,packpack).subscribe(object : io.reactivex.Observer<PayBean> {
            override fun onNext(payBean: PayBean) {
                hideProgressDialog()
                AppLogger.d("PayActivityV1400", "onPayReqSuccess  " + payBean)
                orderNo = payBean.orderno
                HdSensorsExtUtil.trackOrder(
                    cashierTitle,
                    payActivityArgUseCase.hdCashierName,
                    "",
                    payBean.orderno,
                    currentVipData.priceStr,
                    currentVipData.priceStr,
                    getSkuName(),
                    abGroup
                )
                // Every method other than Alipay goes to WeChat.
                if(payMethod == EnPayMethodKey.PAY_METHOD_ALI) {
                    requestAliPay(payBean)
                } else {
                    requestWeChatPay(payBean)
                }
                // Disposing after the first emission means later emissions from this stream are
                // ignored.
                payDisposable?.dispose()
            }

            override fun onError(e: Throwable) {
                // The retention dialog's OK may have switched to foreverVipData, so this resets
                // the plan to the card that is actually selected.
                restoreSelectedVipData()
                hideProgressDialog()
                val exception = ExceptionConverter.convert(e)
                CustomToast.showThrottledText(AppContext.getContext(), exception.message)
                payDisposable?.dispose()
            }

            override fun onSubscribe(d: Disposable) {
                payDisposable = d
                showProgressDialog(this@PayActivityV1400, R.string.requesting)
            }

            override fun onComplete() {}
        })
    }

    /**
     * Both dialog helpers launch on lifecycleScope, which runs on the main thread and stops once
     * the activity is destroyed, so they can be called from any callback.
     */
    private fun hideProgressDialog() {
        lifecycleScope.launch {
            dismissDialogSafely(progressDialog)
        }
    }

    private fun showProgressDialog(context: Context, resId: Int) {
        lifecycleScope.launch {
            if (null == progressDialog) {
                progressDialog = LbProgressDialogB(context)
            }
            progressDialog?.run {
                setProgressVisible(false)
                setContent(resId)
                show()
            }
        }
    }


    /**
     * Shares tipsDialog with showVipTipsDialog. Each call replaces the content and result
     * listener, so the most recent call decides what confirm does; here confirm sends the
     * continue-record broadcast and finishes.
     */
    private fun showTipsDialog(msg: String) {
        if (isActivityAlive(this)) {
            if (null == tipsDialog) {
                tipsDialog = DefaultTipDialog(this)
            }
            tipsDialog?.apply {
                setContent(msg)
                setResultListener(1) {
                    this@PayActivityV1400.sendLocalBroadCastForContinueRecord()
                    this@PayActivityV1400.finish()
                }
                show()
            }
        }
    }

    /**
     * Confirm calls onBackPressed, which opens the retention dialog rather than closing the page.
     */
    private fun showVipTipsDialog(msg: String) {
        if (isActivityAlive(this)) {
            if (null == tipsDialog) {
                tipsDialog = DefaultTipDialog(this)
            }
            tipsDialog?.apply {
                setContent(msg)
                setResultListener(1) {
                    this@PayActivityV1400.onBackPressed()
                }
                show()
            }
        }
    }

    /**
     * Every activity result is passed to loginModel after the default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loginModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Releases the login model before the superclass teardown; the heartbeat animation is
     * cancelled afterwards.
     */
    override fun onDestroy() {
        loginModel.onRelease()
        super.onDestroy()
        heartAnim.cancel()
    }

    /**
     * On returning logged in after a login started by the pay button, a forever VIP gets the
     * notice. autoPayPending is not cleared here, so the notice repeats on later resumes until a
     * logged-in pay click resets it.
     */
    override fun onResume() {
        super.onResume()
        if (UserInfoCache.getInstance().isLogin) {
            if (autoPayPending) {
                if (UserInfoCache.getInstance().isForeverVip) {
                    showTipsDialog(getString(R.string.you_are_forever_vip2))
                }
            }
        }
    }

    /**
     * The login model's progress dialog is shown or hidden only while the activity is still alive.
     */
    private fun subscribeLoginProgress() {
        loginModel.progressState.observe(this, Observer<ProgressDialogBean> { progress ->
            AppLogger.d("PayActivityV1400", "mLiveProgress " + progress.show)
            if (isActivityAlive(this)) {
                if (progress.show) {
                    loginModel.showProgressDialog(this, progress.msg)
                } else {
                    loginModel.hideProgressDialog()
                }
            }
        })
    }

    override fun requestActivity(): Activity {
        return this
    }

    /**
     * The stream is subscribed on the io scheduler and delivers on the main thread. Failed logins
     * are ignored, and the checks below run only when the pay button started the login.
     */
    private fun subscribeLoginResultUseCase() {
        subscribeOnLifecycle(transientDataProvider.observe(LoginResultUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { lruc: LoginResultUseCase ->
                AppLogger.d("PayActivityV1400", "subscribeLoginResultUseCase " + lruc.success)
                if (!lruc.success) {
                    return@subscribe  // 登录失败
                }
                val isVip = UserInfoCache.getInstance().isVip
                val isForeverVip = UserInfoCache.getInstance().isForeverVip
                AppLogger.d("PayActivityV1400", "mAutoPayBtn $payClicked isVip$isVip")
                if (payClicked) {
                    // A VIP who is not a forever VIP gets a notice that leads to the retention
                    // dialog; a forever VIP gets a notice that finishes the page; everyone else
                    // continues to payment with the plan already chosen.
                    if (isVip && !isForeverVip) {
                        showVipTipsDialog(getString(R.string.you_are_forever_vip))
                    } else if (isForeverVip) {
                        // 对永久会员不做拉起支付的操作
                        showTipsDialog(getString(R.string.you_are_forever_vip2))
                    } else {
                        onClickBtnPay()
                    }
                }
            })
    }

    /**
     * Each outcome records a WeChat payment event using orderNo and currentVipData as they stand
     * when the result arrives.
     */
    private fun subscribeWeChatPayResultUseCase() {
        subscribeOnLifecycle(transientDataProvider.observeOnMain(WeChatPayResultUseCase::class.java)
            .subscribe(Consumer { wcpruc: WeChatPayResultUseCase ->
                when (wcpruc.code) {
                    BaseResp.ErrCode.ERR_OK -> {
                        HdSensorsExtUtil.trackPayment(
                            cashierTitle,
                            payActivityArgUseCase.hdCashierName,
                            "",
                            orderNo,
                            HdPaidPlatform.WeChatPay,
                            HdCurrency.CNY,
                            currentVipData.priceStr,
                            getSkuName(),
                            HdPaymentResult.Success,
                            abGroup
                        )
                        // Only success queries the server to confirm the order.
                        requestPayResult()
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        HdSensorsExtUtil.trackPayment(
                            cashierTitle,
                            payActivityArgUseCase.hdCashierName,
                            "",
                            orderNo,
                            HdPaidPlatform.WeChatPay,
                            HdCurrency.CNY,
                            currentVipData.priceStr,
                            getSkuName(),
                            HdPaymentResult.Fail,
                            abGroup
                        )
                        // Only a user cancel resets the plan; other failures keep currentVipData
                        // as it was.
                        restoreSelectedVipData()
                        CustomToast.showLongRes(this@PayActivityV1400, R.string.payment_cancel)
                    }
                    else -> {
                        HdSensorsExtUtil.trackPayment(
                            cashierTitle,
                            payActivityArgUseCase.hdCashierName,
                            "",
                            orderNo,
                            HdPaidPlatform.WeChatPay,
                            HdCurrency.CNY,
                            currentVipData.priceStr,
                            getSkuName(),
                            HdPaymentResult.Fail,
                            abGroup
                        )
                        CustomToast.showLongRes(this@PayActivityV1400, R.string.payment_fail)
                    }
                }
            })
        )
    }


    /**
     * Works from the cards' selected state, with the month plan as the fallback when neither
     * perpetual nor year is selected. Example: after the retention OK sets foreverVipData while
     * the year card is highlighted, this returns discountVipData.
     */
    private fun restoreSelectedVipData() {
        currentVipData = if (binding.btnPaySelectPerpetual.isSelected) {
            normalVipData
        } else if (binding.btnPaySelectYear.isSelected) {
            discountVipData
        } else {
            monthVipData
        }
    }

    // Alipay result codes: "9000" paid, "6001" cancelled by the user
    private fun onAliPayResult(result: String) {
        if (TextUtils.equals(result, "9000")) {
            HdSensorsExtUtil.trackPayment(
                cashierTitle,
                payActivityArgUseCase.hdCashierName,
                "",
                orderNo,
                HdPaidPlatform.Alipay,
                HdCurrency.CNY,
                currentVipData.priceStr,
                getSkuName(),
                HdPaymentResult.Success,
                abGroup
            )
            requestPayResult()
        } else {
            if (TextUtils.equals(result, "6001")) {
                HdSensorsExtUtil.trackPayment(
                    cashierTitle,
                    payActivityArgUseCase.hdCashierName,
                    "",
                    orderNo,
                    HdPaidPlatform.Alipay,
                    HdCurrency.CNY,
                    currentVipData.priceStr,
                    getSkuName(),
                    HdPaymentResult.Fail,
                    abGroup
                )
                restoreSelectedVipData()
                CustomToast.showLongRes(this, R.string.payment_cancel)
            } else if (TextUtils.equals(result, "5000")) {
                // This status records a failed payment but shows no toast and leaves the plan
                // unchanged.
                HdSensorsExtUtil.trackPayment(
                    cashierTitle,
                    payActivityArgUseCase.hdCashierName,
                    "",
                    orderNo,
                    HdPaidPlatform.Alipay,
                    HdCurrency.CNY,
                    currentVipData.priceStr,
                    getSkuName(),
                    HdPaymentResult.Fail,
                    abGroup
                )
            } else {
                HdSensorsExtUtil.trackPayment(
                    cashierTitle,
                    payActivityArgUseCase.hdCashierName,
                    "",
                    orderNo,
                    HdPaidPlatform.Alipay,
                    HdCurrency.CNY,
                    currentVipData.priceStr,
                    getSkuName(),
                    HdPaymentResult.Fail,
                    abGroup
                )
                CustomToast.showLongRes(this, R.string.payment_fail)
            }
        }
    }


    /**
     * Cancel leaves through doBackPress. OK charges foreverVipData without changing vipTypeLive,
     * so the cards keep their earlier highlight. A method picked in the dialog is posted to
     * payMethodLive and shown on the page.
     */
    private val keepPayListener = object : KeepPayDialogListener {
        override fun onKeepPayDialogCancel() {
            doBackPress()
        }

        override fun onKeepPayDialogOk() {
            currentVipData = foreverVipData
            onClickBtnPay(currentVipData)
        }

        override fun onKeepPayDialogSelectPayWay(payMethod: EnPayMethodKey) {
            payMethodLive.value = payMethod
        }
    }

    /**
     * Builds the price, a slash and the period unit; the year plan yields its price followed by
     * "/年". Branches compare by equality in order, so the first matching plan wins, and an
     * unmatched plan is labelled as the perpetual one.
     */
    private fun getSkuName(): String {
        return if(currentVipData == normalVipData) {
            normalVipData.price.toString() + "/" + "永久"
        } else if(currentVipData == discountVipData) {
            discountVipData.price.toString() + "/" + "年"
        } else if(currentVipData == monthVipData) {
            monthVipData.price.toString() + "/" + "月"
        } else if(currentVipData == foreverVipData) {
            foreverVipData.price.toString() + "/" + "永久"
        } else {
            normalVipData.price.toString() + "/" + "永久"
        }
    }

    /**
     * A null or empty gateway shows a toast and creates no payment. Otherwise the payment runs off
     * the main thread, because PayTask.payV2 blocks until the user finishes.
     */
    private fun requestAliPay(aliBean: PayBean) {
        if (!TextUtils.isEmpty(aliBean.paygateway)) {
            val gatewayUrl = aliBean.paygateway
            AppThreads.runAsync(AliPayRunnable(gatewayUrl))
        } else {
            CustomToast.showThrottledText(this, "payGateWay is null")
        }
    }

    /**
     * payV2 is called with true, which lets the SDK show its own loading UI. The returned result
     * is parsed and its status is handed to onAliPayResult back on the main thread.
     */
    private inner class AliPayRunnable(private val payGateway: String) : Runnable {
        override fun run() {
            val alipay = PayTask(this@PayActivityV1400)
            val result = alipay.payV2(payGateway, true)
            AppThreads.runOnMain(Runnable {
                val payResult = PayResult(result)
                val resultStatus = payResult.resultStatus
                onAliPayResult(resultStatus)
            })
        }
    }

    /**
     * If WeChat is not installed the method returns after a toast; orderNo stays set to the new
     * order. Otherwise the app id is saved to preferences, and a fresh IWXAPI is created and
     * registered for each payment.
     */
    private fun requestWeChatPay(bean: PayBean) {
        val wechatIsInstall = AppLauncher.isWeChatInstalled(this)
        if (!wechatIsInstall) {
            CustomToast.showLongRes(this, R.string.we_chat_not_install)
            return
        }
        val payAppUrl = bean.payappurl
        if (payAppUrl != null) {
            AppPreferences.getInstance().wxAppId = payAppUrl.appid
            wxApi = WXAPIFactory.createWXAPI(this, payAppUrl.appid, false)
            wxApi?.registerApp(payAppUrl.appid)
            wxApi?.let { sendPayRequest(it, payAppUrl) }
        } else {
            CustomToast.showThrottledText(this, "PayBean.PayappurlBean is null")
        }
    }

    /**
     * Copies the server-signed fields into the request, turning the timestamp into a string. The
     * outcome arrives later through subscribeWeChatPayResultUseCase, not here.
     */
    private fun sendPayRequest(wxApi: IWXAPI, wxBean: PayBean.PayappurlBean) {
        val req = PayReq()
        req.appId = wxBean.appid
        req.partnerId = wxBean.partnerid
        req.prepayId = wxBean.prepayid
        req.nonceStr = wxBean.noncestr
        req.timeStamp = (wxBean.timestamp).toString() + ""
        req.packageValue = wxBean.packageX
        req.sign = wxBean.sign
        req.extData = "app data"
        wxApi.sendReq(req)
    }

    /**
     * Both success and error show a tips dialog and send the pay-status broadcast. Confirming that
     * dialog sends the continue-record broadcast and finishes the activity.
     */
    private fun requestPayResult() {
        if (orderNo.isNotEmpty()) {
            resultDisposable = payResultUseCase.queryPayResult(orderNo)
                .subscribe( {
                    showTipsDialog(getString(R.string.payment_success))
                    BroadcastSender.sendPayStatusBroadcast()
                    resultDisposable?.dispose()
                }, {
                    showTipsDialog(getString(R.string.request_payment_result_fail_please_relogin))
                    BroadcastSender.sendPayStatusBroadcast()
                    resultDisposable?.dispose()
                })
        }
    }

    /**
     * Filled with the two review drawables in initRecyclerView.
     */
    private val imageAdapter: PayImageAdapter by lazy { PayImageAdapter() }

    /**
     * Tapping the agreement opens the user protocol from this activity.
     */
    private val commentDataProvider: UserAgreementAdapter by lazy {
        val result = UserAgreementAdapter()
        result.agreementClickListener = {
            openUserProtocol(this@PayActivityV1400)
        }
        result
    }

    /**
     * Fixed for the activity's lifetime and passed as the group label with every tracked cashier,
     * order and payment event.
     */
    private val abGroup: String by lazy { "" }
}
