/*
 * Runs a purchase screen where a signed-in user picks a membership plan and a pay method, then
 * pays through WeChat or Alipay. A buy tap first checks login and lifetime-membership status, then
 * asks the server for an order, hands the order to the chosen payment SDK, and on a success report
 * queries the order result before showing a closing dialog. The card buttons, the vipNType and
 * payMethod LiveData and curVipData share the current selection; restoreCurrentVipData puts
 * curVipData back in line with the selected card after a cancel or error. Leaving is routed
 * through a keep-pay dialog whose countdown comes from payViewModel, and only doBackPress really
 * closes the screen.
 */
package com.lordatia.audiototext.ui.pay.activity

import android.animation.ObjectAnimator
import com.obrodex.audiototext.runc.broadcast.sendLocalBroadCastForContinueRecord
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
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
import com.obrodex.audiototext.binding.HomeBaseBinding
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.runc.broadcast.BroadcastSender
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.data.enums.EnPayMethodKey
import com.obrodex.audiototext.data.enums.EnVipType
import com.obrodex.audiototext.data.usecase.login.LoginResultUseCase
import com.obrodex.audiototext.data.usecase.pay.PayActivityArgUseCase
import com.obrodex.audiototext.data.usecase.pay.WeChatPayResultUseCase
import com.obrodex.audiototext.exception.ExceptionConverter as ErrorConverter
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
import com.obrodex.audiototext.config.parseBuyActivityIntent
import com.obrodex.audiototext.config.openUserProtocol
import com.obrodex.audiototext.keeppay.dialog.KeepPayDialogListener
import com.obrodex.audiototext.pay.PayRequester
import com.obrodex.audiototext.pay.PayResultLoader as PayResultRepository
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.permission.AppLauncher
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener as debounceClick
import com.obrodex.audiototext.ext.view.dismissFragmentSafely
import com.obrodex.audiototext.ext.view.dismissDialogSafely as dismissSafely
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener as throttleClick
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
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class PayActivity : Hilt_PayActivity(), OneKeyLoginCallback {
    private lateinit var binding: HomeBaseBinding

    private lateinit var argUseCase: PayActivityArgUseCase

    /**
     * Loaded once from payViewModel on first use; the four getters below read fixed positions 0 to
     * 3, so the list must hold at least four entries or they throw.
     */
    private val vipList: List<VipData> by lazy { payViewModel.getVipAnniversary() }
    private val tvVipName get() = getMVipList()[0]
    private val discountVipData get() = getMVipList()[1]
    private val monthVipData get() = getMVipList()[2]
    private val foreverVipData get() = getMVipList()[3]

    /**
     * Passed as the ab value to each cashier, order and payment tracking call in this class.
     */
    private val bindingAb: String by lazy { "" }
    /**
     * Created lazily on first access, which happens in onCreate, so onDestroy cancels the same
     * running instance.
     */
    private val animator: ObjectAnimator by lazy {
        AnimationUtils.heartBeat(binding.btnOpen)
    }

    // 当前选中的会员数据
    private lateinit var curVipData: VipData

    /**
     * 开通终身的弹窗
     */
    private var keepPayDialog: KeepPayDialog? = null

    /**
     * 未登录时点击购买，登录返回后需要检查会员状态
     */
    private var needCheckAfterLogin: Boolean = false

    /**
     * Set from the created order in doPayRequest; payment tracking and requestPayResult depend on
     * it, and requestPayResult does nothing while it is still empty.
     */
    private var orderNo = ""

    /**
     * 收银台标题
     */
    private var cashierTitle = ""

    /**
     * Holds the selected membership; it is a lateinit first assigned in onCreate, because the
     * vipNType observer only fires after the activity starts.
     */
    private var remark = ""

    private val adapter by lazy { PayImageAdapter() }
    private val mAdapterWrapper by lazy {
        UserAgreementAdapter().apply {
            agreementClickListener = {
                openUserProtocol(this@PayActivity)
            }
        }
    }

    private var payResultDisposable: Disposable? = null

    private var payDisposable: Disposable? = null

    private var progressDialog: LbProgressDialogB? = null

    private val payWayButtons by lazy {
        arrayListOf(binding.btnPayWx, binding.btnPayAli)
    }

    private val vipCardButtons by lazy {
        arrayListOf(binding.btnPaySelectPerpetual, binding.btnPaySelectYear, binding.btnPayMonth)
    }

    /**
     * 被点击了购买按钮
     */
    private var mAutoPayBtn = false

    /**
     * 支付方式
     */
    private val payMethod = MutableLiveData<EnPayMethodKey>(EnPayMethodKey.PAY_METHOD_WECHAT)
    /**
     * Starts at the lifetime discount plan, matching the perpetual card that initView marks as
     * selected.
     */
    private var vipNType = MutableLiveData<EnVipType>(EnVipType.VIP_FOREVER_DISCOUNT)

    /**
     * Per-day price labels indexed by the card position used in refreshVipSelection; index 3 is
     * only reached as the fallback for an out-of-range index.
     */
    private val everyDayPrices = listOf(
        "每天仅需0.01元",
        "每天仅需0.15元",
        "每天仅需0.93元",
        "每天仅需0.01元"
    )

    /**
     * Shows two review images followed by an agreement row, and keeps the two tab headers in step
     * with the scroll position in both directions.
     */
    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        val data = ArrayList<Int>()
        data.add(R.drawable.pay_image_comment1)
        data.add(R.drawable.pay_image_comment2)
        adapter.setList(data)
        // AdapterHost combines the image adapter and the agreement adapter into a single list.
        val mWrapperAdapter = AdapterHost(adapter, mAdapterWrapper)
        binding.recyclerView.adapter = mWrapperAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Position 0 is the first image, so while it is still the first visible item the
                // membership tab is highlighted; from position 1 on, the review tab is.
                val height = layoutManager.findFirstVisibleItemPosition()
                if (height < 1) {
                    selectVipTips()
                } else {
                    selectCommentTips()
                }
            }
        })
        binding.lyTipsVip.setOnClickListener {
            selectVipTips()
            moveToPosition(binding.recyclerView, 0)
        }
        binding.lyTipsComment.setOnClickListener {
            selectCommentTips()
            moveToPosition(binding.recyclerView, 1)
        }
    }

    /**
     * Called from the card click handlers with 0 for perpetual, 1 for year and 2 for month; for
     * example 1 selects the year card and shows the second price label and the buy-now button
     * text.
     */
    private fun refreshVipSelection(selectedIndex: Int) {
        // getOrNull keeps an unexpected index from throwing and falls back to the last label.
        binding.tvEveryDayPrive.text = everyDayPrices.getOrNull(selectedIndex) ?: everyDayPrices.last()
        setVipOptionSelected(0, selectedIndex == 0)
        setVipOptionSelected(1, selectedIndex == 1)
        setVipOptionSelected(2, selectedIndex == 2)
        binding.tvBtnPayText.text = getPayBtnText(selectedIndex)
    }

    private fun setVipOptionSelected(index: Int, selected: Boolean) {
        when (index) {
            0 -> binding.btnPaySelectPerpetual.isSelected = selected
            1 -> binding.btnPaySelectYear.isSelected = selected
            2 -> binding.btnPayMonth.isSelected = selected
        }
    }

    /**
     * Four local banner images with empty links; the listener ignores clicks.
     */
    private fun initBanner() {
        val data = arrayListOf(
            BannerBean(R.drawable.banner1, ""),
            BannerBean(R.drawable.banner2, ""),
            BannerBean(R.drawable.banner3, ""),
            BannerBean(R.drawable.banner4, "")
        )
        binding.banner.apply {
            setImages(data)
            setOnBannerListener { }
            setImageLoader(BannerGlideLoader())
            start()
        }
    }

    private val loginModel: LoginModel by viewModels()

    /**
     * The order of steps matters: the content view is bound before anything that reads binding,
     * and argUseCase is parsed before initData uses its cashier name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        AppPreferences.getInstance().setInPayActivity()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_second_transition)
        argUseCase = parseBuyActivityIntent(this)
        initData()
        initView()
        initRequest()
        initRecyclerView()
        curVipData = tvVipName
        // The close countdown is given the current VIP state; countTimeKeep drives liveTimeUp,
        // which either opens the keep-pay dialog or finishes the screen.
        payViewModel.countCloseTime(UserInfoCache.getInstance().isVip())
        payViewModel.countTimeKeep()
        animator.start()
        cashierTitle = getString(R.string.cashier_desk_text)
    }

    /**
     * Acts only when the user is logged in and a buy tap had started a login; a lifetime member
     * then gets the tip dialog, whose OK closes the screen.
     */
    override fun onResume() {
        super.onResume()
        if (UserInfoCache.getInstance().isLogin()) {
            if (!needCheckAfterLogin) {
                return
            }
            if (UserInfoCache.getInstance().isForeverVip()) {
                showTipsDialog(getString(R.string.you_are_forever_vip2))
            }
        }
    }

    /**
     * Back never leaves directly, it opens the keep-pay dialog, and only that dialog's cancel path
     * calls doBackPress.
     */
    override fun onBackPressed() {
        showKeepPayDialog()
    }

    /**
     * Both Rx subscriptions are disposed so that late payment callbacks no longer touch this
     * activity.
     */
    override fun onDestroy() {
        loginModel.onRelease()
        payDisposable?.dispose()
        payResultDisposable?.dispose()
        super.onDestroy()
        animator.cancel()
    }

    override fun initData() {
        // 收银台
        trackHdEventCashier(argUseCase.hdCashierName, ab = bindingAb)
    }

    /**
     * Subscribes to the WeChat result use case, login results, login progress and the two
     * countdown LiveData streams.
     */
    override fun initRequest() {
        super.initRequest()

        subscribeOnLifecycle(
            transientDataProvider.observe(WeChatPayResultUseCase::class.java).subscribe { uc ->
                val code = uc.code
                // Every outcome is tracked; success goes on to the server-side order check, cancel
                // resets curVipData and tells the user, and any other code only reports failure.
                when (code) {
                    BaseResp.ErrCode.ERR_OK -> {
                        // 支付委托成功
                        HdSensorsExtUtil.trackPayment(
                            cashierTitle,
                            argUseCase.hdCashierName,
                            "",
                            orderNo,
                            HdPaidPlatform.WeChatPay,
                            HdCurrency.CNY,
                            curVipData.priceStr,
                            getSkuName(),
                            HdPaymentResult.Success,
                            bindingAb
                        )
                        requestPayResult()
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        // 用户取消
                        HdSensorsExtUtil.trackPayment(
                            cashierTitle,
                            argUseCase.hdCashierName,
                            "",
                            orderNo,
                            HdPaidPlatform.WeChatPay,
                            HdCurrency.CNY,
                            curVipData.priceStr,
                            getSkuName(),
                            HdPaymentResult.Fail,
                            bindingAb
                        )
                        // Undoes a curVipData switch made by the keep-pay dialog, so the next
                        // attempt uses the selected card again.
                        restoreCurrentVipData()
                        CustomToast.showLongRes(
                            this,
                            R.string.payment_cancel
                        )
                    }
                    else -> {
                        HdSensorsExtUtil.trackPayment(
                            cashierTitle,
                            argUseCase.hdCashierName,
                            "",
                            orderNo,
                            HdPaidPlatform.WeChatPay,
                            HdCurrency.CNY,
                            curVipData.priceStr,
                            getSkuName(),
                            HdPaymentResult.Fail,
                            bindingAb
                        )
                        CustomToast.showLongRes(
                            this,
                            R.string.payment_fail
                        )
                    }
                }
            }
        )

        subscribeLoginResultUseCase()
        subscribeLoginProgress()
        payViewModel.liveHomeCountTime.observe(this, Observer {
            // Shows the countdown as hours fixed at 00 followed by minute, second and millisecond
            // values.
            binding.tvCountDown.text = "00:${it.minute}:${it.second}:${it.mSecond}"
        })
        // 是否需要显示挽留消息
        payViewModel.liveTimeUp.observe(this, Observer {
            // A false value opens the keep-pay dialog; true closes that dialog and finishes the
            // screen.
            if (!it) {
                showKeepPayDialog()
            } else {
                dismissFragmentSafely(keepPayDialog)
                finish()
            }
        })
    }

    /**
     * Wires the pay-way and card buttons, the banner and the strike-through on original prices,
     * and sets up observers that keep the button states and curVipData in sync with the LiveData.
     */
    override fun initView() {
        initPayWayBtn()
        initVipCardBtn()
        initBanner()
        binding.btnPaySelectPerpetual.isSelected = true

        // 原价显示删除线
        binding.tvPerpetualOriginalPrice.paint.flags = TextPaint.STRIKE_THRU_TEXT_FLAG
        binding.tvYearOriginalPrice.paint.flags = TextPaint.STRIKE_THRU_TEXT_FLAG
        binding.tvMonthOriginalPrice.paint.flags = TextPaint.STRIKE_THRU_TEXT_FLAG

        payMethod.observe(this, Observer {
            val selected = when (it) {
                EnPayMethodKey.PAY_METHOD_WECHAT -> {
                    binding.btnPayWx
                }
                else -> {
                    binding.btnPayAli
                }
            }

            payWayButtons.forEach { view ->
                view.isSelected = view == selected
            }
        })

        // Maps the plan type to both the VipData to buy and the card to highlight; any type other
        // than month or year falls back to the perpetual plan.
        vipNType.observe(this, Observer {
            val selected = when (it) {
                EnVipType.VIP_ONE_MONTH -> {
                    curVipData = monthVipData
                    binding.btnPayMonth
                }
                EnVipType.VIP_ONE_YEAR -> {
                    curVipData = discountVipData
                    binding.btnPaySelectYear
                }
                EnVipType.VIP_FOREVER_DISCOUNT -> {
                    curVipData = tvVipName
                    binding.btnPaySelectPerpetual
                }
                else -> {
                    curVipData = tvVipName
                    binding.btnPaySelectPerpetual
                }
            }
            vipCardButtons.forEach { view ->
                view.isSelected = view == selected
            }
        })

        binding.btnOpen.throttleClick {
            onClickBtnPay(curVipData)
        }

        // 支付方式初始化
        updatePayWayBtnState(binding.btnPayWx)

        // Each card updates its price label and button text, then goes through onVipCardSelected,
        // which updates vipNType and so curVipData.
        binding.btnPaySelectPerpetual.debounceClick {
            refreshVipSelection(0)
            onVipCardSelected(binding.btnPaySelectPerpetual)
        }
        binding.btnPaySelectYear.debounceClick {
            refreshVipSelection(1)
            onVipCardSelected(binding.btnPaySelectYear)
        }
        binding.btnPayMonth.debounceClick {
            refreshVipSelection(2)
            onVipCardSelected(binding.btnPayMonth)
        }

        // 返回按钮
        binding.ivBack.debounceClick {
            onBackPressed()
        }
    }

    /**
     * Indexes 1 and 2, year and month, get the buy-now text; 0 and anything else get the lifetime
     * text.
     */
    private fun getPayBtnText(selectedIndex: Int):String{
        return when(selectedIndex){
            1,2-> {
                "立即购买"
            }
            else -> {
                "终身使用"
            }
        }
    }

    /**
     * 显示挽留支付的弹窗
     */
    private fun showKeepPayDialog() {
        // Opens a new dialog only when none exists or the last one is hidden, so repeated back
        // presses and timer ticks do not stack dialogs or restart the countdown.
        if (keepPayDialog?.dialog == null || keepPayDialog?.dialog?.isShowing == false) {
            // The dialog gets the current plan and pay method, and keepPayListener reports its
            // result back.
            keepPayDialog = KeepPayDialog(curVipData, keepPayListener).apply {
                showWithPayWay(payMethod.value ?: EnPayMethodKey.PAY_METHOD_WECHAT, supportFragmentManager)
            }
            this@PayActivity.trackHdEventCashier(
                argUseCase.hdCashierName,
                true,
                bindingAb
            )
            // 开始挽留消息的倒计时
            payViewModel.countTime()
            // Later order and payment tracking is reported under the keep-pay title rather than
            // the cashier title.
            cashierTitle = getString(R.string.keep_play_text)
        }
    }

    /**
     * Highlights the membership tab and its divider and hides the review divider;
     * selectCommentTips does the reverse.
     */
    private fun selectVipTips() {
        binding.lyTipsVip.isSelected = true
        binding.lyTipsComment.isSelected = false
        binding.dividerTipsVip.visibility = View.VISIBLE
        binding.dividerTipsComment.visibility = View.GONE
    }

    private fun selectCommentTips() {
        binding.lyTipsVip.isSelected = false
        binding.lyTipsComment.isSelected = true
        binding.dividerTipsVip.visibility = View.GONE
        binding.dividerTipsComment.visibility = View.VISIBLE
    }

    /**
     * Scrolls so that the item at position ends up at the top with no offset; it needs a
     * LinearLayoutManager on the list.
     */
    fun moveToPosition(recyclerView: RecyclerView, position: Int) {
        val manager = recyclerView.layoutManager as LinearLayoutManager?
        manager!!.scrollToPositionWithOffset(position, 0)
    }

    private fun initVipCardBtn() {
        vipCardButtons.forEach { item ->
            item.setOnClickListener { view ->
                onVipCardSelected(view)
            }
        }
    }

    /**
     * Updates the highlight at once, then sets vipNType, whose observer picks the matching VipData
     * and highlights the card again.
     */
    private fun onVipCardSelected(view: View) {
        vipCardButtons.forEach {
            it.isSelected = it == view
        }
        vipNType.value = when (view) {
            binding.btnPaySelectPerpetual -> EnVipType.VIP_FOREVER_DISCOUNT
            binding.btnPaySelectYear -> EnVipType.VIP_ONE_YEAR
            binding.btnPayMonth -> EnVipType.VIP_ONE_MONTH
            else -> EnVipType.VIP_FOREVER_DISCOUNT
        }
    }

    private fun initPayWayBtn() {
        payWayButtons.forEach {
            it.setOnClickListener { view ->
                updatePayWayBtnState(view)
            }
        }
    }

    /**
     * The WeChat button maps to WeChat and any other button to Alipay; the payMethod observer
     * repeats the highlight.
     */
    private fun updatePayWayBtnState(view: View) {
        payWayButtons.forEach {
            it.isSelected = it == view
        }
        payMethod.value = if (view == binding.btnPayWx) EnPayMethodKey.PAY_METHOD_WECHAT else
            EnPayMethodKey.PAY_METHOD_ALI
    }

    /**
     * 按当前选中的卡片恢复当前会员数据
     */
    private fun restoreCurrentVipData() {
        curVipData = if (binding.btnPaySelectPerpetual.isSelected) {
            tvVipName
        } else if (binding.btnPaySelectYear.isSelected) {
            discountVipData
        } else {
            monthVipData
        }
    }

    /**
     * A null argument keeps the current curVipData, which the login callback relies on when it
     * resumes a purchase.
     */
    private fun onClickBtnPay(curVipData: VipData?) {
        curVipData?.let {
            this.curVipData = curVipData
        }
        AppLogger.d("PayActivity", "\u70b9\u51fb\u8d2d\u4e70\u6309\u94ae ")
        mAutoPayBtn = true
        // When not logged in, it starts one-key login and stops here; the login result
        // subscription calls back into this method with null.
        if (!UserInfoCache.getInstance().isLogin()) {
            AppLogger.d("PayActivity", "\u672a\u767b\u5f55 ")
            needCheckAfterLogin = true
            loginModel.clickOneKeyLogin(this, AliLoginType.OneKeyLogin)
            return
        }
        needCheckAfterLogin = false
        // Only users who are not lifetime members get an order; lifetime members are shown the tip
        // dialog.
        if (!UserInfoCache.getInstance().isForeverVip()) {
            val method = payMethod.value ?: EnPayMethodKey.PAY_METHOD_WECHAT
            doPayRequest(method, this.curVipData.packpack)
        } else {
            AppLogger.d("PayActivity", "\u7ec8\u8eab\u4f1a\u5458 ")
            // 账户本身是终身vip时显示对话框
            showTipsDialog(getString(R.string.you_are_forever_vip2))
        }
    }

    /**
     * Creates the order on the server, then hands it to the Alipay or WeChat path according to
     * key.
     */
    private fun doPayRequest(key: EnPayMethodKey, pack: String) {
        payRequester.createPayOrder(key, pack).subscribe(object : io.reactivex.Observer<PayBean> {
            override fun onSubscribe(d: Disposable) {
                // The disposable is kept so onDestroy can cancel an order request that has not
                // finished.
                payDisposable = d
                showProgressDialog(this@PayActivity, R.string.requesting)
            }

            override fun onNext(data: PayBean) {
                hideProgressDialog()
                AppLogger.d("PayActivity", "onPayReqSuccess  $data")
                // Stored before the SDK is called, because both result handlers track with it and
                // use it for the result query.
                orderNo = data.orderno
                HdSensorsExtUtil.trackOrder(
                    cashierTitle,
                    argUseCase.hdCashierName,
                    "",
                    data.orderno,
                    curVipData.priceStr,
                    curVipData.priceStr,
                    getSkuName(),
                    bindingAb
                )
                if (EnPayMethodKey.PAY_METHOD_ALI == key) {
                    requestAliPay(data)
                } else {
                    requestWeChatPay(data)
                }
                // Disposes after the first order, so any further emissions are ignored.
                payDisposable?.dispose()
            }

            override fun onError(e: Throwable) {
                // Puts curVipData back to the selected card and shows the message produced by
                // ErrorConverter.
                restoreCurrentVipData()
                hideProgressDialog()
                CustomToast.showThrottledText(
                    AppContext.getContext(),
                    ErrorConverter.convert(e).message
                )
                payDisposable?.dispose()
            }

            override fun onComplete() {}
        })
    }

    /**
     * An empty gateway is only reported in a toast; otherwise the payment runs on a background
     * thread via AppThreads, not on the main thread.
     */
    private fun requestAliPay(data: PayBean) {
        if (!TextUtils.isEmpty(data.paygateway)) {
            val payGateWay = data.paygateway
            AppThreads.runAsync(AliPayRunnable(payGateWay))
        } else {
            CustomToast.showThrottledText(this, "payGateWay is null")
        }
    }

    /**
     * Inner class, so it can build the Alipay PayTask with this activity, and it posts the parsed
     * status back to the main thread before any UI work.
     */
    private inner class AliPayRunnable(private val payGateway: String) : Runnable {
        override fun run() {
            val payTask = PayTask(this@PayActivity)
            val result = payTask.payV2(payGateway, true)
            AppThreads.runOnMain(
                Runnable {
                    val resultUtil = PayResult(result)
                    onAliPayResult(resultUtil.resultStatus)
                }
            )
        }
    }

    /**
     * Only "9000" is tracked as success; anything else is tracked as a failure.
     */
    private fun onAliPayResult(resultStatus: String) {
        val paymentResult = when (resultStatus) {
            "9000" -> HdPaymentResult.Success
            else -> HdPaymentResult.Fail
        }
        HdSensorsExtUtil.trackPayment(
            cashierTitle,
            argUseCase.hdCashierName,
            "",
            orderNo,
            HdPaidPlatform.Alipay,
            HdCurrency.CNY,
            curVipData.priceStr,
            getSkuName(),
            paymentResult,
            bindingAb
        )
        // "9000" goes on to the order check, "6001" resets the plan and shows the cancel toast,
        // "5000" does nothing, and any other status shows the failure toast.
        when (resultStatus) {
            "9000" -> {
                // 支付委托成功
                requestPayResult()
            }
            "6001" -> {
                // 用户取消
                restoreCurrentVipData()
                CustomToast.showLongRes(
                    this,
                    R.string.payment_cancel
                )
            }
            "5000" -> {
            }
            else -> {
                CustomToast.showLongRes(this, R.string.payment_fail)
            }
        }
    }

    /**
     * Both outcomes show a tip dialog whose OK closes the screen, and both send the pay status
     * broadcast so other screens can refresh; the failure text asks the user to log in again.
     */
    private fun requestPayResult() {
        if (this.orderNo.isNotEmpty()) {
            payResultDisposable = payResultRepository.queryPayResult(orderNo).subscribe(
                { response ->
                    showTipsDialog(getString(R.string.payment_success))
                    BroadcastSender.sendPayStatusBroadcast()
                    payResultDisposable?.dispose()
                }, {
                    showTipsDialog(getString(R.string.request_payment_result_fail_please_relogin))
                    BroadcastSender.sendPayStatusBroadcast()
                    payResultDisposable?.dispose()
                }
            )
        }
    }

    private var wxApi: IWXAPI? = null

    /**
     * Stops with a toast when WeChat is not installed; otherwise it saves the app id from the
     * order, registers it with a new API instance and sends the request.
     */
    private fun requestWeChatPay(data: PayBean) {
        if (!AppLauncher.isWeChatInstalled(this)) {
            CustomToast.showLongRes(this, R.string.we_chat_not_install)
            return
        }
        val appURL = data.payappurl
        if (appURL != null) {
            AppPreferences.getInstance().setWxAppId(appURL.appid)
            wxApi = WXAPIFactory.createWXAPI(this, appURL.appid, false)
            wxApi?.registerApp(appURL.appid)
            wxApi?.let {
                sendPayRequest(it, appURL)
            }
        } else {
            CustomToast.showThrottledText(this, "PayBean.PayappurlBean is null")
        }
    }

    /**
     * 发起微信支付请求
     */
    private fun sendPayRequest(api: IWXAPI, data: PayBean.PayappurlBean) {
        // Every field comes from the server's order data; the timestamp is turned into a string by
        // concatenation.
        val request = PayReq()
        // 微信开放平台审核通过的应用APPID
        request.appId = data.appid
        // 商户号
        request.partnerId = data.partnerid
        // 预支付订单
        request.prepayId = data.prepayid
        // 随机字符串
        request.nonceStr = data.noncestr
        // 时间戳
        request.timeStamp = "" + data.timestamp
        // 商家根据财付通文档填写的数据和签名
        request.packageValue = data.packageX
        // 商家根据微信开放平台文档对数据做的签名
        request.sign = data.sign
        // 可选：附加数据
        request.extData = "app data"
        api.sendReq(request)
    }

    /**
     * Shares one tipsDialog with showVipTipsDialog; each call replaces its text and OK listener,
     * and here OK sends the continue-record broadcast and finishes the activity.
     */
    private fun showTipsDialog(message: String) {
        if (ActivityHelper.isActivityAlive(this)) {
            if (tipsDialog == null) {
                tipsDialog = DefaultTipDialog(this)
            }
            tipsDialog?.apply {
                setContent(message)
                setResultListener(1, object : DefaultTipDialog.DefaultTipListener {
                    override fun onDefaultTipDialogOk(i: Int) {
                        this@PayActivity.sendLocalBroadCastForContinueRecord()
                        this@PayActivity.finish()
                    }
                })
                show()
            }
        }
    }

    /**
     * OK here calls onBackPressed, which opens the keep-pay dialog instead of leaving.
     */
    private fun showVipTipsDialog(message: String) {
        if (ActivityHelper.isActivityAlive(this)) {
            if (tipsDialog == null) {
                tipsDialog = DefaultTipDialog(this)
            }
            tipsDialog?.apply {
                setContent(message)
                setResultListener(1, object : DefaultTipDialog.DefaultTipListener {
                    override fun onDefaultTipDialogOk(i: Int) {
                        this@PayActivity.onBackPressed()
                    }
                })
                show()
            }
        }
    }

    private fun getAb(): String {
        return bindingAb
    }

    private fun getMLoginModel(): LoginModel {
        return loginModel
    }

    private fun getCashierTitle(): String {
        return cashierTitle
    }

    private fun getMVipList(): List<VipData> {
        return vipList
    }

    /**
     * Builds the SKU text from the matching plan's price and a period suffix; the first matching
     * branch wins, and unknown data falls back to the perpetual price, e.g. the month plan with
     * price 9.9 gives "9.9/月".
     */
    private fun getSkuName(): String {
        return when (curVipData) {
            tvVipName -> {
                "${tvVipName.price}/永久"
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
            else -> {
                "${tvVipName.price}/永久"
            }
        }
    }

    /**
     * Lets the login flow of OneKeyLoginCallback work with this activity.
     */
    override fun requestActivity(): Activity {
        return this
    }

    private val payViewModel: PayViewModel by viewModels()

    /**
     * Cancel really leaves the screen; OK switches to the lifetime plan in foreverVipData and
     * starts payment; choosing a pay way updates payMethod, whose observer refreshes the buttons.
     */
    private val keepPayListener = object : KeepPayDialogListener {
        override fun onKeepPayDialogCancel() {
            doBackPress()
        }

        override fun onKeepPayDialogOk() {
            curVipData = foreverVipData
            onClickBtnPay(curVipData)
        }

        override fun onKeepPayDialogSelectPayWay(key: EnPayMethodKey) {
            payMethod.value = key
        }
    }

    /**
     * Calls the superclass back handling directly, which skips the override above that would
     * reopen the keep-pay dialog.
     */
    private fun doBackPress() {
        mAutoPayBtn = false
        trackTask(R.string.statistic_buy_page_cancel)
        super.onBackPressed()
    }

    private val payResultRepository = PayResultRepository()
    private val payRequester = PayRequester()

    /**
     * Runs in lifecycleScope, so the work happens on the main dispatcher and is cancelled once the
     * activity is destroyed.
     */
    private fun hideProgressDialog() {
        lifecycleScope.launch {
            progressDialog.dismissSafely()
        }
    }

    /**
     * Reuses one dialog instance, hides its progress bar and sets the text from a string resource.
     */
    private fun showProgressDialog(context: Context, id: Int) {
        lifecycleScope.launch {
            if (progressDialog == null) {
                progressDialog = LbProgressDialogB(context)
            }
            progressDialog?.apply {
                setProgressVisible(false)
                setContent(id)
                show()
            }
        }
    }

    /**
     * Uses a sticky stream, so a login result sent before subscribing can still arrive;
     * mAutoPayBtn makes sure only a buy-initiated login leads to any action.
     */
    private fun subscribeLoginResultUseCase() {
        subscribeOnLifecycle(
            transientDataProvider.toStickyObservable(LoginResultUseCase::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { lruc ->
                    AppLogger.d("PayActivity", "subscribeLoginResultUseCase ${lruc.success}")
                    if (lruc.success) {
                        val isVip = UserInfoCache.getInstance().isVip()
                        val isForever = UserInfoCache.getInstance().isForeverVip()
                        AppLogger.d("PayActivity", "mAutoPayBtn $mAutoPayBtn isVip$isVip")
                        if (mAutoPayBtn) {
                            // A member who is not lifetime gets the VIP tip, a lifetime member
                            // gets the closing tip, and anyone else continues the purchase with
                            // the current plan.
                            if (isVip && !isForever) {
                                // 这里要取消跳转支付
                                showVipTipsDialog(getString(R.string.you_are_forever_vip))
                            } else if (isForever) {
                                showTipsDialog(getString(R.string.you_are_forever_vip2))
                            } else {
                                onClickBtnPay(null)
                            }
                        }
                    }
                }
        )
    }

    /**
     * Shows or hides the login model's progress dialog to match its state, only while the activity
     * is still alive.
     */
    private fun subscribeLoginProgress() {
        getMLoginModel().progressState
            .observe(
                this,
                Observer {
                    AppLogger.d("PayActivity", "mLiveProgress ${it.show}")
                    if (ActivityHelper.isActivityAlive(this)) {
                        if (it.show) {
                            getMLoginModel().showProgressDialog(
                                this,
                                it.msg
                            )
                        } else {
                            getMLoginModel().hideProgressDialog()
                        }
                    }
                }
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the login model, which needs them for its login flow.
        getMLoginModel().onActivityResult(requestCode, resultCode, data)
    }
}
