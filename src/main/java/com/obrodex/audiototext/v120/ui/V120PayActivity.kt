/*
 * Drives a membership purchase screen. The user picks WeChat Pay or Alipay and taps the animated
 * buy area. The activity logs in first if needed, creates a server order through PayRequester,
 * passes the returned parameters to the chosen payment SDK, then confirms the order with
 * PayResultLoader. WeChat results arrive through transientDataProvider as WeChatPayResultUseCase,
 * while Alipay results come from a background Runnable that posts back to the main thread.
 * mCurrentVipData and orderno are shared state set before each order and read by every payment
 * tracking call. Back presses are blocked while the close countdown runs; after it ends, non-VIP
 * users get a retention dialog that offers the discount plan.
 */
package com.obrodex.audiototext.v120.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPaymentResult
import com.obrodex.audiototext.binding.ShadowOverScrollBinding
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.runc.broadcast.BroadcastSender
import com.obrodex.audiototext.runc.broadcast.sendLocalBroadCastForContinueRecord
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.data.enums.EnPayMethodKey
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.data.usecase.login.LoginResultUseCase
import com.obrodex.audiototext.data.usecase.pay.PayActivityArgUseCase
import com.obrodex.audiototext.data.usecase.pay.WeChatPayResultUseCase
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.function.shence.HdSensorsExtUtil
import com.obrodex.audiototext.function.shence.trackHdEventCashier
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.beans.PayResult
import com.obrodex.audiototext.network.beans.pay.PayBean
import com.obrodex.audiototext.network.request.login.LoginModel
import com.obrodex.audiototext.network.request.login.OneKeyLoginCallback
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.keeppay.dialog.KeepPayDialogListener
import com.obrodex.audiototext.config.parseBuyActivityIntent
import com.obrodex.audiototext.pay.PayRequester
import com.obrodex.audiototext.pay.PayResultLoader
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.permission.AppLauncher
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.ext.view.ViewHelper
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
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * 充值页
 * 1.关闭倒计时结束前点击返回无效，结束后点击返回弹出挽留框
 * 2.会员直接返回，非会员支持下单接口
 */
class V120PayActivity : Hilt_V120PayActivity(), OneKeyLoginCallback {

  companion object {
    private const val TAG = "V120PayActivity"
  }

  // 登录模块
  private val mLoginModel: LoginModel by viewModels()

  // 下单请求
  private val mPayRequest = PayRequester()
  /**
   * Held so the order request can be disposed after its first result or error, and again in
   * onDestroy.
   */
  private var disposablePayRequest: Disposable? = null

  // 查询订单状态请求
  private val mPayResultRequest = PayResultLoader()
  /**
   * Assigned from the subscribe return value in requestPayResult; each of its two callbacks
   * disposes it after handling its single outcome.
   */
  private var disposablePayResultRequest: Disposable? = null

  // 支付进度框
  private var mPayProgress: LbProgressDialogB? = null
  /**
   * One dialog instance shared by showTipsDialog and showVipTipsDialog; each call replaces the
   * content and the result listener, so the last caller decides what confirming does.
   */
  private var mTipsDialog: DefaultTipDialog? = null

  /**
   * Created per WeChat order from the appid the server returns, not when the activity starts.
   */
  private var api: IWXAPI? = null

  private val viewModel: V120PayViewModel by viewModels()
  private lateinit var mBinding: ShadowOverScrollBinding
  /**
   * Parsed from the launching Intent in onCreate before initData runs, because initData and every
   * tracking call read hdCashierName from it.
   */
  private lateinit var payActivityArgUseCase: PayActivityArgUseCase

  /**
   * textTop stands for WeChat and textBottom for Alipay, both in updatePayWayBtnState and in the
   * livePayMethod observer in initView.
   */
  private val mPayWayBtnList: ArrayList<LinearLayout> by lazy {
    arrayListOf<LinearLayout>(mBinding.textTop, mBinding.textBottom)
  }

  /**
   * Holds the selected payment method, starting as WeChat. The page buttons and the retention
   * dialog write it, and placing an order reads it; initView observes it to keep the button
   * selection in sync.
   */
  private val livePayMethod = MutableLiveData<EnPayMethodKey>(EnPayMethodKey.PAY_METHOD_WECHAT)
  /**
   * Set on every purchase attempt and cleared on leaving; a later successful login resumes the
   * purchase only while this is true.
   */
  private var mAutoPayBtn = false // 是否是自动点击了支付按钮
  /**
   * True only while a purchase attempt has triggered a login; onResume then shows the
   * lifetime-member tip if the new account is one.
   */
  private var mIsForEverVipLoginCheck = false // 非终身会员页登录检查

  /**
   * Empty until an order is created; requestPayResult does nothing while it is empty.
   */
  private var orderno: String = ""

  /**
   * Needs at least two entries: index 0 is the normal plan bought from the page, index 1 the
   * discounted plan of the retention dialog. With fewer entries the first access to either plan
   * throws.
   */
  private val mVipList: List<VipData> by lazy {
    viewModel.getVipDataList()
  }

  private val mNormalVipData: VipData by lazy {
    mVipList[0]
  }

  private val mDiscountVipData: VipData by lazy {
    mVipList[1]
  }

  // 当前购买的会员
  private lateinit var mCurrentVipData: VipData

  /**
   * Channel code passed as the last argument to every analytics call on this screen.
   */
  private val ab by lazy {
    viewModel.getLocalOcpcAdChannel().code
  }

  /**
   * Heartbeat animation on the buy area; started at the end of onCreate and cancelled in
   * onDestroy.
   */
  private val mAnim: ObjectAnimator by lazy {
    AnimationUtils.heartBeat(mBinding.rootLayout)
  }

  /**
   * Cancel leaves the page, confirm buys the discount plan with the selected method, and a method
   * change inside the dialog writes livePayMethod so the page buttons follow.
   */
  private val keepPayDialogCallback = object : KeepPayDialogListener {
    override fun onKeepPayDialogCancel() {
      doBackPress()
    }

    override fun onKeepPayDialogOk() {
      onClickBtnPay(mDiscountVipData)
    }

    override fun onKeepPayDialogSelectPayWay(payMethod: EnPayMethodKey) {
      livePayMethod.value = payMethod
    }

  }

  /**
   * Built on the first back press that reaches the retention step, so mDiscountVipData is resolved
   * only then.
   */
  private val mKeepPayDialog: KeepPayDialog by lazy {
    KeepPayDialog(mDiscountVipData, keepPayDialogCallback)
  }


  override fun requestActivity(): Activity {
    return this
  }

  /**
   * Calls super.onBackPressed directly, skipping the overridden countdown and retention checks.
   * Clearing mAutoPayBtn stops a later login result from restarting payment.
   */
  private fun doBackPress() {
    mAutoPayBtn = false

    trackTask(this, R.string.statistic_buy_page_cancel)

    super.onBackPressed()
  }

  /**
   * Shows the progress dialog on subscribe and hides it on either outcome. On success it stores
   * orderno, reports the order and branches by method; on error it shows the converted exception
   * message.
   */
  private fun doPayRequest(payMethod: EnPayMethodKey, packpack: String) {
    mPayRequest.createPayOrder(payMethod, packpack)
      .subscribe(object : Observer<PayBean> {
        override fun onSubscribe(
          d: Disposable,
        ) {
          disposablePayRequest = d
          showProgressDialog(this@V120PayActivity, R.string.requesting)
        }

        override fun onNext(payBean: PayBean) {
          hideProgressDialog()

          AppLogger.info(TAG, "onPayReqSuccess  $payBean")

          orderno = payBean.orderno

          // The actual and the standard amount are both the current plan's priceStr, so no
          // separate discount amount is reported.
          HdSensorsExtUtil.trackOrder(
            getCashierTitle(),
            payActivityArgUseCase.hdCashierName, "",
            payBean.orderno,
            // 实际订单金额
            mCurrentVipData.priceStr,
            // 标准订单金额
            mCurrentVipData.priceStr,
            getSkuName(),
            ab
          )

          // Any method other than PAY_METHOD_ALI goes to the WeChat flow.
          if (EnPayMethodKey.PAY_METHOD_ALI == payMethod) {
            requestAliPay(payBean)
          } else {
            requestWeChatPay(payBean)
          }
          // The order request is treated as single-shot: the subscription is disposed after the
          // first item.
          disposablePayRequest?.dispose()
        }

        override fun onError(e: Throwable) {
          hideProgressDialog()
          CustomToast.showThrottledText(
            AppContext.context,
            ExceptionConverter.convert(e).message
          )
          disposablePayRequest?.dispose()
        }

        override fun onComplete() {}
      })
  }

  /**
   * Compares the current plan with the discount plan to tell purchases made from the retention
   * dialog from those made on the page.
   */
  private fun getCashierTitle(): String {

    return if (mCurrentVipData == mDiscountVipData) {
      "挽留弹窗收银台"
    } else {
      "页面收银台"
    }

  }

  private fun getSkuName(): String {
    return mCurrentVipData.skuName
  }

  /**
   * Runs in lifecycleScope, so the dismissal no longer runs once the scope is cancelled at
   * destroy.
   */
  private fun hideProgressDialog() {
    lifecycleScope.launch {
      DialogHelper.dismissDialogSafely(mPayProgress)
    }
  }

  private fun initPayWayBtn() {
    for (btn in mPayWayBtnList) {
      btn.setOnClickListener { view: View ->
        updatePayWayBtnState(view)
      }
    }
  }

  /**
   * Every branch reports the payment. "9000" is reported as success and starts the server order
   * query. "6001" is reported as failure with the cancel toast, "5000" as failure with no toast,
   * and any other value as failure with the generic failure toast. Membership is confirmed only by
   * requestPayResult.
   */
  fun onAliPayResult(resultStatus: String) {
    if (TextUtils.equals(resultStatus, "9000")) {
      HdSensorsExtUtil.trackPayment(
        getCashierTitle(),
        payActivityArgUseCase.hdCashierName, "", orderno,
        HdPaidPlatform.Alipay,
        HdCurrency.CNY,
        // 实际订单金额
        mCurrentVipData.priceStr,
        getSkuName(),
        HdPaymentResult.Success, ab
      )

      requestPayResult()
    } else {
      // 判断resultStatus 为非"9000"则代表可能支付失败
      if (TextUtils.equals(resultStatus, "6001")) {

        HdSensorsExtUtil.trackPayment(
          getCashierTitle(),
          payActivityArgUseCase.hdCashierName, "", orderno,
          HdPaidPlatform.Alipay,
          HdCurrency.CNY,
          mCurrentVipData.priceStr,
          getSkuName(),
          HdPaymentResult.Fail, ab
        )
        CustomToast.showLongRes(this, R.string.payment_cancel)
      } else if (TextUtils.equals(resultStatus, "5000")) {
        HdSensorsExtUtil.trackPayment(
          getCashierTitle(),
          payActivityArgUseCase.hdCashierName, "", orderno,
          HdPaidPlatform.Alipay,
          HdCurrency.CNY,
          mCurrentVipData.priceStr,
          getSkuName(),
          HdPaymentResult.Fail, ab
        )
      } else {
        HdSensorsExtUtil.trackPayment(
          getCashierTitle(),
          payActivityArgUseCase.hdCashierName, "", orderno,
          HdPaidPlatform.Alipay,
          HdCurrency.CNY,
          mCurrentVipData.priceStr,
          getSkuName(),
          HdPaymentResult.Fail, ab
        )
        CustomToast.showLongRes(this, R.string.payment_fail)
      }
    }
  }

  /**
   * 点击支付按钮处理
   */
  private fun onClickBtnPay(vipData: VipData? = null) {

    // Called with no argument, it keeps the previously chosen plan; this is how the login callback
    // resumes the same purchase. Logged-in lifetime members get a tip instead of an order.
    // Logged-out users go to one-key login, and the order is placed later from
    // subscribeLoginResultUseCase.
    vipData?.let {
      mCurrentVipData = it
    }

    AppLogger.info(TAG, "点击购买按钮 ")
    mAutoPayBtn = true
    if (UserInfoCache.getInstance().isLogin) {
      mIsForEverVipLoginCheck = false
      if (UserInfoCache.getInstance().isForeverVip) {
        AppLogger.info(TAG, "终身会员 ")
        showTipsDialog(getString(R.string.you_are_forever_vip))

      } else {
        // Falls back to WeChat if the LiveData holds null.
        val payMethod = livePayMethod.value ?: EnPayMethodKey.PAY_METHOD_WECHAT
        doPayRequest(payMethod, mCurrentVipData.packpack)
      }
    } else {
      AppLogger.info(TAG, "未登录 ")
      mIsForEverVipLoginCheck = true
      mLoginModel.clickOneKeyLogin(this, AliLoginType.OneKeyLogin)
    }
  }

  private fun requestAliPay(payBean: PayBean) {
    if (!TextUtils.isEmpty(payBean.paygateway)) {
      val payGateWay = payBean.paygateway
      // PayTask.payV2 blocks, so it runs through AppThreads.runAsync and its result is handed back
      // to the main thread by AliPayRunnable.
      AppThreads.runAsync(AliPayRunnable(payGateWay))
    } else {
      CustomToast.showThrottledText(this@V120PayActivity, "payGateWay is null")
    }
  }

  /**
   * Runs after an SDK success report. Both outcomes show a tip whose confirm button sends the
   * continue-record broadcast and finishes the activity, and both send the pay status broadcast.
   */
  private fun requestPayResult() {
    if (orderno.isNotEmpty()) {
      disposablePayResultRequest = mPayResultRequest.queryPayResult(orderno)
        .subscribe(
          { resultBean ->
            showTipsDialog(getString(R.string.payment_success))
            BroadcastSender.sendPayStatusBroadcast()
            disposablePayResultRequest?.dispose()
          },
          {
            showTipsDialog(getString(R.string.request_payment_result_fail_please_relogin))
            BroadcastSender.sendPayStatusBroadcast()
            disposablePayResultRequest?.dispose()
          })
    }

  }

  /**
   * Stops with a toast if WeChat is not installed. Otherwise it stores the server appid in
   * AppPreferences, registers it with a new IWXAPI and sends the request; the outcome comes back
   * later as WeChatPayResultUseCase.
   */
  private fun requestWeChatPay(payBean: PayBean) {
    if (!AppLauncher.isWeChatInstalled(this)) {
      CustomToast.showLongRes(this, R.string.we_chat_not_install)
      return
    }

    val payappurl = payBean.payappurl
    if (payappurl != null) {
      AppPreferences.getInstance().wxAppId = payappurl.appid
      api = WXAPIFactory.createWXAPI(this, payappurl.appid, false)
      api?.apply {
        // 将该app注册到微信
        registerApp(payappurl.appid)
        sendPayRequest(this, payappurl)
      }
    } else {
      CustomToast.showThrottledText(this@V120PayActivity, "PayBean.PayappurlBean is null")
    }
  }

  private fun sendPayRequest(
    wxapi: IWXAPI,
    bean: PayBean.PayappurlBean,
  ) {
    // Copies the server-provided fields one to one into the SDK request; the numeric timestamp is
    // turned into the String the SDK field takes.
    val req = PayReq()
    req.appId = bean.appid
    req.partnerId = bean.partnerid
    req.prepayId = bean.prepayid
    req.nonceStr = bean.noncestr
    req.timeStamp = "" + bean.timestamp.toString()
    req.packageValue = bean.packageX
    req.sign = bean.sign
    req.extData = "app data"
    wxapi.sendReq(req)
  }

  private fun showKeepPayDialog() {
    // Preselects the dialog with the current method, falling back to WeChat, and records a cashier
    // event with the flag true, unlike the page-load event in initData.
    val payMethod = livePayMethod.value ?: EnPayMethodKey.PAY_METHOD_WECHAT
    mKeepPayDialog.showWithPayWay(payMethod, supportFragmentManager)

    trackHdEventCashier(payActivityArgUseCase.hdCashierName, true, ab)
  }

  private fun showProgressDialog(context: Context, @StringRes content: Int) {
    // Creates the dialog only once, then calls setProgressVisible(false) before setting the text
    // and showing it.
    lifecycleScope.launch {
      if (mPayProgress == null) {
        mPayProgress = LbProgressDialogB(context)
      }

      mPayProgress?.apply {
        setProgressVisible(false)
        setContent(content)
        this.show()
      }
    }
  }

  private fun showTipsDialog(tips: String) {
    // Does nothing once the activity is no longer alive; confirming sends the continue-record
    // broadcast and finishes the activity.
    if (ActivityHelper.isActivityAlive(this)) {
      if (mTipsDialog == null) {
        mTipsDialog = DefaultTipDialog(this)
      }
      mTipsDialog?.let {
        it.setContent(tips)

        it.setResultListener(1) {
          this@V120PayActivity.sendLocalBroadCastForContinueRecord()

          finish()
        }

        it.show()
      }
    }
  }

  private fun showVipTipsDialog(tips: String) {
    // Uses the same shared dialog, but confirming goes through onBackPressed; for a VIP that
    // leaves the page at once.
    if (ActivityHelper.isActivityAlive(this)) {
      if (mTipsDialog == null) {
        mTipsDialog = DefaultTipDialog(this)
      }
      mTipsDialog?.let {
        it.setContent(tips)

        it.setResultListener(1) {
          onBackPressed()
        }

        it.show()
      }
    }
  }

  private fun subscribeLoginProgress() {
    // Mirrors the login model's progress state onto the model's own dialog, and ignores updates
    // once the activity is not alive.
    mLoginModel.progressState.observe(this) { progress: ProgressDialogBean ->
      AppLogger.info(TAG, "mLiveProgress " + progress.show)
      if (ActivityHelper.isActivityAlive(this)) {
        if (progress.show) {
          mLoginModel.showProgressDialog(this, progress.msg)
        } else {
          mLoginModel.hideProgressDialog()
        }
      }
    }
  }

  private fun subscribeLoginResultUseCase() {
    // Subscribes on the io scheduler and handles results on the main thread. Only a successful
    // login after a purchase attempt continues: a VIP gets a tip, otherwise onClickBtnPay runs
    // with no argument so the plan chosen before login is kept.
    subscribeOnLifecycle(
      transientDataProvider.observe(LoginResultUseCase::class.java)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ lruc ->
          AppLogger.info(TAG, "subscribeLoginResultUseCase " + lruc.success)
          if (lruc.success) {
            val isVip = UserInfoCache.getInstance().isVip
            AppLogger.info(TAG, "mAutoPayBtn $mAutoPayBtn isVip$isVip")
            if (mAutoPayBtn) {
              if (isVip) {
                showVipTipsDialog(getString(R.string.you_are_vip))
              } else {
                onClickBtnPay()
              }
            }
          }
        })
    )
  }

  private fun subscribeWeChatPayResultUseCase() {
    // ERR_OK reports success and queries the order; user cancel reports failure with the cancel
    // toast, and every other code reports failure with the generic failure toast.
    subscribeOnLifecycle(
      transientDataProvider
        .observe(WeChatPayResultUseCase::class.java)
        .subscribe({ wcpruc ->
          when (wcpruc.code) {
            BaseResp.ErrCode.ERR_OK -> {
              // 支付成功
              HdSensorsExtUtil.trackPayment(
                getCashierTitle(),
                payActivityArgUseCase.hdCashierName, "", orderno,
                HdPaidPlatform.WeChatPay,
                HdCurrency.CNY,
                // 实际订单金额
                mCurrentVipData.priceStr,
                getSkuName(),
                HdPaymentResult.Success, ab
              )

              requestPayResult()
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
              HdSensorsExtUtil.trackPayment(
                getCashierTitle(),
                payActivityArgUseCase.hdCashierName, "", orderno,
                HdPaidPlatform.WeChatPay,
                HdCurrency.CNY,
                mCurrentVipData.priceStr,
                getSkuName(),
                HdPaymentResult.Fail, ab
              )
              CustomToast.showLongRes(this, R.string.payment_cancel)
            }

            else -> {
              HdSensorsExtUtil.trackPayment(
                getCashierTitle(),
                payActivityArgUseCase.hdCashierName, "", orderno,
                HdPaidPlatform.WeChatPay,
                HdCurrency.CNY,
                // 实际订单金额
                mCurrentVipData.priceStr,
                getSkuName(),
                HdPaymentResult.Fail, ab
              )
              CustomToast.showLongRes(this, R.string.payment_fail)
            }
          }
        })
    )
  }

  private fun updatePayWayBtnState(view: View) {
    // Selects exactly the clicked button and clears the others.
    for (btn in mPayWayBtnList) {
      btn.isSelected = btn == view
    }

    // textTop maps to WeChat; any other view, in practice textBottom, maps to Alipay.
    val selectPayMethod = if (view == mBinding.textTop) {
      EnPayMethodKey.PAY_METHOD_WECHAT
    } else {
      EnPayMethodKey.PAY_METHOD_ALI
    }

    livePayMethod.value = selectPayMethod
  }


  override fun initData() {
    // Reads payActivityArgUseCase, which is why onCreate parses the Intent before calling this.
    trackHdEventCashier(payActivityArgUseCase.hdCashierName, ab = ab)
  }

  override fun initRequest() {
    super.initRequest()

    subscribeWeChatPayResultUseCase()

    subscribeLoginResultUseCase()

    subscribeLoginProgress()

    // While the remaining close time is above 0 the number is shown and the back button hidden.
    // For example, 3 shows "3" with no back button, and 0 hides the number and reveals the button.
    // A visible button is what lets onBackPressed reach the retention dialog.
    viewModel.mLiveCloseCountTime.observe(this) {
      mBinding.textContent.text = it.toString()

      ViewHelper.setVisible(mBinding.textContent, it > 0)
      ViewHelper.setVisible(mBinding.backBtn, it <= 0)
    }

    // Each field of the countdown value fills its own text view.
    viewModel.mLiveCountTime.observe(this) {
      mBinding.textStatus.text = it.hour
      mBinding.textSubtitle.text = it.minute
      mBinding.textTime.text = it.second
      mBinding.textTitle.text = it.mSecond
    }
  }

  override fun initView() {
    initPayWayBtn()

    mBinding.backBtn.setOnClickListener { onBackPressed() }

    livePayMethod.observe(this) {

      val payBtn = if (it == EnPayMethodKey.PAY_METHOD_WECHAT) {
        mBinding.textTop
      } else {
        mBinding.textBottom
      }

      // 刷新按钮状态
      for (btn in mPayWayBtnList) {
        btn.isSelected = btn == payBtn
      }
    }

    // Debounced so rapid taps do not start duplicate orders; the page always buys the normal plan.
    ViewHelper.setOnDebouncedClickListener(mBinding.rootLayout) {
      onClickBtnPay(mNormalVipData)
    }

    // Starts with the WeChat button selected, matching the initial value of livePayMethod.
    updatePayWayBtnState(mBinding.textTop)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    mLoginModel.onActivityResult(requestCode, resultCode, data)
  }

  override fun onBackPressed() {

    // VIPs leave at once. Other users cannot leave while the countdown keeps the back button
    // hidden, and once it is visible they get the retention dialog instead of leaving.
    if (UserInfoCache.getInstance().isVip) {
      doBackPress()
      return
    }

    if (!ViewHelper.isVisible(mBinding.backBtn)) {
      return
    }

    showKeepPayDialog()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AppPreferences.getInstance().setInPayActivity()
    // Must be set before anything touches the lazy fields that read mBinding, such as
    // mPayWayBtnList in initView.
    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_pay)
    payActivityArgUseCase = parseBuyActivityIntent(this)
    initData()
    initView()
    initRequest()

    // Defaults the purchase to the normal plan before any click handler can read it.
    mCurrentVipData = mNormalVipData
    // The open button says what the plan costs.
    findViewById<TextView>(R.id.tv_title).text = getString(R.string.v120_pay_open_price, mNormalVipData.priceStr)

    // Starts the close countdown with the user's VIP state, then the display countdown observed in
    // initRequest.
    viewModel.countCloseTime(UserInfoCache.getInstance().isVip)

    viewModel.countTime()

    mAnim.start()
  }

  override fun onDestroy() {
    // Releases the login model, disposes the order request and dismisses the progress dialog; the
    // animation is cancelled after super.
    mLoginModel.onRelease()
    disposablePayRequest?.dispose()
    DialogHelper.dismissDialogSafely(mPayProgress)
    super.onDestroy()

    mAnim.cancel()
  }


  override fun onResume() {
    super.onResume()

    // Covers returning from the login flow: if a purchase started the login and the account is now
    // a lifetime member, the tip is shown.
    if (UserInfoCache.getInstance().isLogin) {
      if (mIsForEverVipLoginCheck) {
        if (UserInfoCache.getInstance().isForeverVip) {
          showTipsDialog(getString(R.string.you_are_forever_vip))
        }
      }
    }
  }


  /**
   * 支付宝支付业务
   */
  internal inner class AliPayRunnable(private val mPayGateWay: String) : Runnable {
    /**
     * Runs on the background thread; the raw payV2 result is parsed into PayResult on the main
     * thread and its status is passed to onAliPayResult.
     */
    override fun run() {
      val alipay = PayTask(this@V120PayActivity)
      val result = alipay.payV2(mPayGateWay, true) // 获取支付结果
      AppThreads.runOnMain {
        val payResult = PayResult(result)
        val resultStatus = payResult.resultStatus
        onAliPayResult(resultStatus)
      }
    }
  }
}
