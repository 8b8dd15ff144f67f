/*
 * Runs a phone-number login screen. The user requests an SMS code and signs in; an image code is
 * added once sending or login keeps failing, and WeChat and one-key entries are also offered. Text
 * watchers keep the clear buttons, btnGetSmsCode and btnLogin in step with the fields. The
 * validator getters also copy field text into phoneNum, imgCode and smsCode, which the requests
 * send. smsCodeEnabled picks between the safe path (SmsVerCodeSafeRequest, SmsLoginSafeRequest)
 * and the image-code path (SmsVerifyRequest, SmsLoginRequest), and failCount turns it off. Success
 * caches the user, notifies other screens and finishes.
 */
package com.obrodex.audiototext.ui.login.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import com.obrodex.audiototext.binding.ActivityFastLoginBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.runc.broadcast.BroadcastSender
import com.obrodex.audiototext.runc.file.setImageBase64Url
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.util.validate.StringValidator
import com.obrodex.audiototext.countdown.ResendCountdown
import com.obrodex.audiototext.config.openPrivacyPolicy
import com.obrodex.audiototext.config.openUserProtocol
import com.obrodex.audiototext.data.enums.EnArgLoginType
import com.obrodex.audiototext.data.enums.EnResultType
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase
import com.obrodex.audiototext.data.usecase.login.LoginResultUseCase
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.exception.AppException as DefaultThrowable
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.exception.ExceptionUtils
import com.obrodex.audiototext.exception.ServerException
import com.obrodex.audiototext.function.shence.HdSensorsExtUtil
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.network.beans.DefaultResultBean
import com.obrodex.audiototext.network.beans.login.LoginResultBean
import com.obrodex.audiototext.network.beans.login.UserinfoBean
import com.obrodex.audiototext.network.request.login.LoginModel
import com.obrodex.audiototext.network.request.login.OneKeyLoginCallback
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.network.request.login.bindaccount.ImgVerCodeRequest
import com.obrodex.audiototext.network.request.login.bindaccount.SmsLoginRequest
import com.obrodex.audiototext.network.request.login.bindaccount.SmsLoginSafeRequest
import com.obrodex.audiototext.network.request.login.bindaccount.SmsVerCodeSafeRequest
import com.obrodex.audiototext.network.request.login.bindaccount.SmsVerifyRequest
import com.obrodex.audiototext.ui.main.util.ToolsAnimUtil
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.util.DensityUtil
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.ext.view.showCursor
import com.obrodex.audiototext.weight.dialog.ProtocolTipPopups
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogB
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The overrides isEnabled and requestActivity serve the interfaces listed here, so presenter and
 * mLoginModel can call back into this screen. Every button handler is wired in initClickListener.
 */
@AndroidEntryPoint
class LbFastLoginActivity : Hilt_LbFastLoginActivity(), ResendCountdown.ResendEnabledProvider,
   OneKeyLoginCallback {
   private val TAG = "FastLoginActivity"
   private lateinit var binding: ActivityFastLoginBinding
   /**
    * Last phone text read by isEnabled. The requests and the login tracking use this copy, so
    * isEnabled must run before a send or login, as every caller here does.
    */
   private var phoneNum = ""
   /**
    * Filled only by the isImgCodeValid getter. requestSmsLogin and requestVerify send whatever
    * text it last read.
    */
   private var imgCode = ""
   /**
    * Filled only by the isSmsCodeValid getter, which submitLogin calls just before it sends a
    * login request.
    */
   private var smsCode = ""
   /**
    * Starts true. onSmsSendFailed and onSmsLoginSafeError set it to false, and nothing in this
    * class sets it back, so once switched the image-code path stays for the rest of this screen's
    * life.
    */
   private var smsCodeEnabled = true // 为true时无需图片验证码
   /**
    * Resend countdown for btnGetSmsCode. initSafetyCheck starts it; rate-limit errors, back press
    * and onDestroy cancel it. PhoneNumTextWatcher checks isRunning, so typing does not re-enable
    * the button mid-countdown.
    */
   private val presenter: ResendCountdown = ResendCountdown()
   @Inject
   lateinit var smsLoginReq: SmsLoginRequest // 短信登录
   /**
    * Created on first use by requestImgVerCode and reused for every later image fetch.
    */
   private var imgCodeReq: ImgVerCodeRequest? = null // 获取图片验证码
   private var imgCodeDisposable: Disposable? = null
   /**
    * Sends the SMS code on the image-code path; sendSmsCode creates it on first use.
    */
   private var quickLoginReq: SmsVerifyRequest? = null // 快捷登录
   private var quickLoginDisposable: Disposable? = null
   /**
    * Sends the SMS code on the safe path; sendSmsCode creates it on first use.
    */
   private var smsSendReq: SmsVerCodeSafeRequest? = null // 安全验证码发送
   private var smsSendDisposable: Disposable? = null
   /**
    * Created lazily by showProgressDialog and set to null by hideProgressDialog, so each show
    * after a hide builds a new dialog.
    */
   private var progressDialog: LbProgressDialogB? = null
   private val mLoginModel: LoginModel by viewModels() // 登陆模块


   /**
    * Shared by onSmsSendFailed and onSmsLoginSafeError and never reset here. Login errors switch
    * to the image code at 3 and send errors only above 3. For example, two send failures followed
    * by one login error give 3, and the screen switches.
    */
   private var failCount = 0 // 登录失败次数

   /**
    * Built in initAnimatorAndPopup and may stay null, so every use checks it first.
    */
   private var popupWindow: PopupWindow? = null
   /**
    * Played on layoutProtocol when a login is tried while the protocol box is unchecked.
    */
   private var shakeAnimator: ObjectAnimator? = null // 抖动动画

   @Inject
   lateinit var smsLoginSafeReq: SmsLoginSafeRequest
   /**
    * Set in initData to this activity and passed to mLoginModel.loginWithWeChat, so the model only
    * holds a weak reference to the screen.
    */
   private lateinit var loginCallbackRef: WeakReference<OneKeyLoginCallback>//登录结果回调的调用者

   /**
    * The binding must be inflated before initData, which reads binding for the animator target and
    * the one-key button. initView then sets up the fields, and subscribeLoginProgress runs last.
    */
   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      binding = ActivityFastLoginBinding.inflate(layoutInflater)
      setContentView(binding.root)
      initData()
      initView()
      subscribeLoginProgress()
   }

   override fun initData() {
      loginCallbackRef = WeakReference(this)

      initAnimatorAndPopup() //初始化动画和弹出框
      // Only EnResultType.SUCCESS closes the screen; any other result is logged and the user stays
      // here. The subscription is handed to subscribeOnLifecycle.
      this.subscribeOnLifecycle(
         mLoginModel.loginResultSubject.subscribe(object : Consumer<EnResultType> {
            @Throws(Exception::class)
            override fun accept(isSuccess: EnResultType) {
               AppLogger.i(TAG, "onLoginModelSuccess finish")
               if (isSuccess === EnResultType.SUCCESS) {
                  finish()
               }
            }
         })
      )


      // INVISIBLE rather than GONE keeps the button's space in the layout when the auth check
      // fails.
      if (mLoginModel.isAuthAvailable(this)) {
         binding.btnOneKeyLogin.visibility = View.VISIBLE
      } else {
         binding.btnOneKeyLogin.visibility = View.INVISIBLE
      }
   }

   /**
    * Starts in SMS-only mode: with smsCodeEnabled true, setImgCodeVisible hides the image-code
    * views and fetches no image. The coroutine clears old toasts, shows the protocol popup 300 ms
    * later and dismisses it 2 s after that. Because it runs in lifecycleScope, it is cancelled if
    * the activity is destroyed first.
    */
   override fun initView() {

      // 根据配置显示验证码
      setImgCodeVisible(smsCodeEnabled)
      initViews() // 初始化视图
      initClickListener()

      lifecycleScope.launch {
         clearToasts()
         delay(300)
         showPopupWindow()
         delay(2000)
         dismissPopupWindow()
      }
   }


   /**
    * 发送短信验证码
    */
   private fun sendSmsCode() {
      // A second tap within 1000 ms is ignored. The phone check below also refreshes phoneNum,
      // which both send requests use.
      if (ClickUtils.isFastClick(1000)) {
         return
      }
      if (!isEnabled()) {
         CustomToast.showThrottledRes(
            this,
            R.string.error_phone_num_check_fail
         )
         return
      }
      // 图片验证码
      if (smsCodeEnabled) {
         // 不需要图片验证码,直接发送短信
         if (null == smsSendReq) {
            smsSendReq = SmsVerCodeSafeRequest()
         }
         // The countdown starts before the request answers, so the button is locked even if
         // sending fails. Only the rate-limit branch of onSmsSendFailed cancels it.
         initSafetyCheck()
         binding.editSmsVerCode.showCursor()
         smsSendDisposable = smsSendReq!!.requestSmsVerCodeSafe(phoneNum).subscribe(
            Consumer { bean ->
               CustomToast.showThrottledRes(
                  this@LbFastLoginActivity,
                  R.string.sms_send_success
               )
            },
            Consumer { e ->
               val appError: DefaultThrowable =
                  ExceptionConverter.convert(e)
               // The converted errorCode is what onSmsSendFailed compares against its rate-limit
               // codes.
               onSmsSendFailed(appError.errorCode, appError.message)
            }
         )
      } else {
         // 需要图片验证码, 先校验图片验证码是否合法
         if (!isImgCodeValid) {
            // Image-code path. The isImgCodeValid check just above also stored the typed text in
            // imgCode, which requestVerify sends with the phone number.
            binding.editImgVerCode.showCursor()
            CustomToast.showThrottledRes(
               this@LbFastLoginActivity,
               R.string.error_img_code_check_fail
            )
            return
         }
         if (null == quickLoginReq) {
            quickLoginReq = SmsVerifyRequest()
         }
         binding.editSmsVerCode.showCursor()
         initSafetyCheck()
         quickLoginDisposable = quickLoginReq!!.requestVerify(
            EnArgLoginType.quicklogin, phoneNum, imgCode
         ).subscribe(
            Consumer { bean ->
               CustomToast.showThrottledRes(
                  this@LbFastLoginActivity,
                  R.string.sms_send_success
               )
            },
            Consumer { throwable ->
               if (throwable is ServerException) {
                  val serverError: ServerException = throwable
                  // These four server codes show a fixed "too frequent" message. Any other
                  // ServerException shows its own message, and other errors show the throwable's
                  // message. Failures here do not change failCount or smsCodeEnabled.
                  if (serverError.code == 10061 || serverError.code == 23019 || serverError.code == 28200 || serverError.code == -23019) {
                     CustomToast.showShortText(
                        this@LbFastLoginActivity,
                        "操作频繁，请稍后再操作"
                     )
                  } else {
                     CustomToast.showShortText(
                        this@LbFastLoginActivity,
                        serverError.message
                     )
                  }
               } else {
                  CustomToast.showShortText(
                     this@LbFastLoginActivity,
                     throwable.message
                  )
               }
            }
         )
      }
   }

   /**
    * 点击图片验证码刷新图片
    */
   private fun onImgCodeClick() {
      // The 1000 ms tap guard keeps rapid taps on the image or on its error layout from starting
      // several fetches.
      if (ClickUtils.isFastClick(1000)) {
         return
      }
      requestImgVerCode()
   }

   /**
    * 关闭协议提示弹窗
    */
   private fun dismissPopupWindow() {
      if (popupWindow != null) {
         popupWindow!!.dismiss()
      }
   }

   /**
    * 通过[SmsLoginRequest] 请求短信登录
    */
   private fun requestSmsLogin() {
      // Image-code login. It sends phoneNum, imgCode and smsCode as last read by the validators in
      // submitLogin. Errors hide the dialog and show the message, without counting toward
      // failCount.
      subscribeOnLifecycle(smsLoginReq.smsLogin(phoneNum, imgCode, smsCode)
         .subscribe(object : Consumer<LoginResultBean> {
            @Throws(Exception::class)
            override fun accept(bean: LoginResultBean) {
               onSmsLoginSuccess(bean)
            }
         },
            Consumer { e ->
               val appError: DefaultThrowable =
                  ExceptionUtils.toAppException(e)
               dismissAndShowError(appError.message)
            }
         ))
   }

   /**
    * 设置图片验证码的可见性
    */
   private fun setImgCodeVisible(isNoNeedImgCode: Boolean) {
      // The parameter is true when no image code is needed. The false branch fetches a fresh image
      // every time it runs, so each repeated call from the error handlers refreshes the picture.
      if (isNoNeedImgCode) {
         binding.tvImgVerCode.visibility = View.GONE
         binding.layoutImgVerCode.visibility = View.GONE
      } else {
         requestImgVerCode()
         binding.tvImgVerCode.visibility = View.VISIBLE
         binding.layoutImgVerCode.visibility = View.VISIBLE
      }

   }

   /**
    * 隐藏加载框并显示登录错误
    */
   private fun dismissAndShowError(errorMsg: String?) {
      hideProgressDialog()
      showLoginError(errorMsg)
   }


   /**
    * 初始化发送短信验证码安全校验
    */
   private fun initSafetyCheck() {
      // Called on both send paths before the request is made, so the countdown begins as soon as a
      // send is attempted.
      presenter.start(this, binding.btnGetSmsCode, this)
   }

   /**
    * 非UI线程显示登陆错误提示
    */
   private fun showLoginError(errorMsg: String?) {
      // Posts to the UI thread, so request callbacks can call it from any thread. A null or empty
      // message falls back to the default SMS-login error string.
      runOnUiThread {
         if (TextUtils.isEmpty(errorMsg)) {
            CustomToast.showThrottledRes(
               this@LbFastLoginActivity,
               R.string.error_sms_login_default
            )
         } else {
            CustomToast.showThrottledText(
               this@LbFastLoginActivity,
               errorMsg
            )
         }
      }
   }

   private fun clearPhoneNum() {
      binding.editPhoneNum.setText("")
   }

   /**
    * 校验图片验证码
    */
   private val isImgCodeValid: Boolean
      get() {
         // Each read overwrites imgCode with the current field text, so every check also refreshes
         // the value that is later sent. StringValidator.isFourCharCode decides what counts as
         // valid.
         imgCode = binding.editImgVerCode.text.toString()
         return StringValidator.isFourCharCode(imgCode)
      }

   private fun clearImgCodeInput() {
      binding.editImgVerCode.setText("")
   }

   /**
    * 校验短信验证码
    */
   private val isSmsCodeValid: Boolean
      get() {
         // Each read overwrites smsCode with the current field text;
         // StringValidator.isFourCharText decides validity.
         smsCode = binding.editSmsVerCode.text.toString()
         return StringValidator.isFourCharText(smsCode)
      }

   private fun initSmsCodeListeners() {
      // On focus, the clear button appears only if the field already has text; it always hides
      // when focus is lost. While typing, SmsCodeTextWatcher controls it instead.
      binding.editSmsVerCode.onFocusChangeListener =
         View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
               if (binding.editSmsVerCode.length() > 0) {
                  binding.btnClearSmsCodeEdit.visibility = View.VISIBLE
               }
            } else {
               binding.btnClearSmsCodeEdit.visibility = View.GONE
            }
         }
      binding.editSmsVerCode.addTextChangedListener(SmsCodeTextWatcher())
   }

   /**
    * 提交登录请求
    */
   private fun submitLogin() {
      // The checks run in order: tap guard, protocol box, phone number, then the codes the current
      // mode needs. The first failure shows feedback and stops.
      if (ClickUtils.isFastClick(1000)) {
         return
      }
      // 协议
      if (!binding.cbProtocol.isChecked) {
         // With the protocol box unchecked, the keyboard is hidden, the box shakes and the
         // reminder popup shows for 2000 ms.
         SoftKeyboardUtil.hideSoftKeyboard(this)
         if (shakeAnimator != null) {
            shakeAnimator!!.start()
         }
         showPopupWindow()
         AppThreads.postDelayed(Runnable { dismissPopupWindow() }, 2000)
         return
      }
      // 检查手机号
      if (!isEnabled()) {
         CustomToast.showThrottledRes(
            this,
            R.string.error_phone_num_check_fail
         )
         return
      }
      // The safe path needs only the SMS code. The image-code path below needs both, and it checks
      // the image code first.
      if (smsCodeEnabled) {
         // 校验短信验证码
         if (!isSmsCodeValid) {
            CustomToast.showThrottledRes(
               this,
               R.string.error_sms_code_check_fail
            )
            return
         }
         // 显示加载框
         showProgressDialog(this, R.string.request_sms_login_ing)
         requestSmsLoginSafe()
      } else {
         // 校验图片验证码
         if (!isImgCodeValid) {
            CustomToast.showThrottledRes(
               this,
               R.string.error_img_code_check_fail
            )
            return
         }
         // 校验短信验证码
         if (!isSmsCodeValid) {
            CustomToast.showThrottledRes(
               this,
               R.string.error_sms_code_check_fail
            )
            return
         }
         // 图片验证码和短信验证码都正确, 发起登录请求
         showProgressDialog(this, R.string.request_sms_login_ing)
         requestSmsLogin()
      }
   }

   /**
    * 处理发送短信验证码失败时
    */
   private fun onSmsSendFailed(code: Int, errorMsg: String?) {
      AppLogger.d(TAG, "onSmsVerCodeSafeReqFail $errorMsg")
      // Every send failure counts, including the rate-limit ones.
      failCount++
      if (28001 == code || 28002 == code || 28000 == code || 28200 == code) {
         // These four codes are treated as rate limiting: the screen switches at once to the
         // image-code path and the countdown is cancelled.
         CustomToast.showThrottledText(
            this,
            "操作频繁，请稍候再试！"
         )
         smsCodeEnabled = false
         presenter.cancel()
      } else {
         // 当失败次数大于3次时, 则置开关为false,使其走图片验证码流程
         if (failCount > 3) {
            // Other errors switch only once failCount exceeds 3. For example, failCount going from
            // 3 to 4 here turns the image code on.
            smsCodeEnabled = false
         }
         // In either branch, setImgCodeVisible then runs with the current flag, so while the flag
         // is false each failure fetches a new image.
         CustomToast.showThrottledText(this, errorMsg)
      }
      // 显示是否显示图片验证码
      setImgCodeVisible(smsCodeEnabled)
   }

   /**
    * 显示触发加载框
    */
   private fun showProgressDialog(context: Context, textId: Int) {
      // Reuses a dialog that is still held and only swaps its text; the progress indicator is
      // hidden. Runs on the UI thread so request callbacks can call it.
      runOnUiThread(Runnable {
         if (null == progressDialog) {
            progressDialog = LbProgressDialogB(context)
         }
         progressDialog?.setProgressVisible(false)
         progressDialog?.setContent(textId)
         progressDialog?.let { DialogHelper.showDialogSafely(it) }
      })
   }

   /**
    * 一键登录
    */
   private fun oneKeyLogin() {
      // Only registers a one-key operation with transientDataProvider and closes this screen; the
      // one-key flow itself is not run here.
      transientDataProvider.register(
         OneKeyOperateUseCase(
            AliLoginType.OneKeyLogin
         )
      )
      finish()
   }

   /**
    * 非UI线程隐藏加载框
    */
   fun hideProgressDialog() {
      // Dismisses through DialogHelper and drops the reference on the UI thread, so a later
      // showProgressDialog creates a new dialog.
      runOnUiThread(Runnable {
         DialogHelper.dismissDialogSafely(progressDialog)
         progressDialog = null
      })
   }

   /**
    * 手机号输入监听
    */
   private inner class PhoneNumTextWatcher : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
         if (TextUtils.isEmpty(s)) {
            binding.btnClearPhoneNumEdit.visibility = View.GONE
         } else {
            binding.btnClearPhoneNumEdit.visibility = View.VISIBLE
         }
         // isEnabled also stores the text in phoneNum. A valid number enables btnGetSmsCode unless
         // the countdown is running; an invalid one always disables it.
         if (isEnabled()) {
            if (presenter.isRunning()) {
               AppLogger.d(
                  TAG,
                  "editPhoneNum onTextChanged do nothing "
               )
            } else {
               binding.btnGetSmsCode.isEnabled = (true)
            }
         } else {
            binding.btnGetSmsCode.isEnabled = (false)
         }
      }

      override fun afterTextChanged(s: Editable) {}
   }

   /**
    * 弹出协议提示
    */
   private fun showPopupWindow() {
      if (popupWindow != null) {
         // Anchored under tvProtocolDistance, shifted 30 dp right and 40 dp up, and aligned to the
         // start edge.
         PopupWindowCompat.showAsDropDown(
            popupWindow!!,
            binding.tvProtocolDistance,
            DensityUtil.dp(30f),
            -DensityUtil.dp(40f),
            Gravity.START
         )
      }
   }

   /**
    * 通过[SmsLoginSafeRequest] 请求短信登录
    *
    * 已包含安全防护
    */
   private fun requestSmsLoginSafe() {
      // Safe-path login sends only phoneNum and smsCode. Errors are mapped to a message before
      // onSmsLoginSafeError counts the failure.
      subscribeOnLifecycle(smsLoginSafeReq.smsLoginSafe(phoneNum, smsCode)
         .subscribe(object : Consumer<LoginResultBean> {
            @Throws(Exception::class)
            override fun accept(bean: LoginResultBean) {
               onSmsLoginSafeSuccess(bean)
            }
         },
            Consumer { e ->
               val appError: DefaultThrowable =
                  ExceptionUtils.toAppException(e)
               // These four codes show a fixed wrong-verification-code message, and 12006 shows a
               // fixed wrong-graphic-code message. Any other error shows the converted message.
               if (appError.errorCode == 11102 || appError.errorCode == 12060 || appError.errorCode == 12007 || appError.errorCode == 12025) {
                  onSmsLoginSafeError("验证码错误")
               } else if (appError.errorCode == 12006) {
                  onSmsLoginSafeError("图形码错误")
               } else {
                  onSmsLoginSafeError(appError.message)
               }
            }
         ))
   }

   /**
    * 初始化动画和弹出框
    */
   private fun initAnimatorAndPopup() {
      // Created once here and replayed by both submitLogin and submitPhoneLogin.
      shakeAnimator =
         ToolsAnimUtil.createScaleRotateAnimator(binding.layoutProtocol, 1.0f, 1.0f, 2.0f, 800)
      //popup window
      popupWindow =
         ProtocolTipPopups.createLoginProtocolTipsV2(this)
      if (popupWindow != null) {
         // Not focusable, so the popup does not take focus from the input fields; touches outside
         // it are allowed.
         popupWindow!!.isFocusable = (false)
         popupWindow!!.isOutsideTouchable = (true)
      }
   }

   /**
    * 请求图片验证码
    */
   private fun requestImgVerCode() {
      if (null == imgCodeReq) {
         imgCodeReq = ImgVerCodeRequest()
      }
      // The image and error views are disabled while the request is in flight. onImgCodeRequested
      // or showImgCodeError enables them again.
      binding.ivImgVerCode.setEnabled(false)
      binding.layoutImgVerCodeError.setEnabled(false)
      binding.editImgVerCode.showCursor()
      imgCodeDisposable = imgCodeReq!!.requestImgVerCode()
         .subscribe(
            Consumer<DefaultResultBean> { bean ->
               onImgCodeRequested(bean)
            },
            Consumer { e -> showImgCodeError() })
   }

   /**
    * 当成功获取图片验证码后
    */
   private fun onImgCodeRequested(bean: DefaultResultBean) {
      AppLogger.d(TAG, "onImgVerCodeReqComplete " + bean.message)
      binding.ivImgVerCode.setEnabled(true)
      binding.layoutImgVerCodeError.setEnabled(true)
      binding.layoutImgVerCodeError.visibility = View.GONE
      binding.ivImgVerCode.visibility = View.VISIBLE
      // The response's message string is passed to setImageBase64Url as the image source.
      binding.ivImgVerCode.setImageBase64Url(bean.message)
   }

   private fun subscribeLoginProgress() {
      // The observer is bound to this activity's lifecycle. Progress driven by mLoginModel uses
      // the model's own dialog, separate from progressDialog.
      mLoginModel.progressState.observe(this, Observer<ProgressDialogBean> { pgr ->
         lifecycleScope.launch {
            if (pgr.show) {
               mLoginModel.showProgressDialog(this@LbFastLoginActivity, pgr.msg)
            } else {
               mLoginModel.hideProgressDialog()
            }
         }
      })
   }


   private inner class SmsCodeTextWatcher : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
         if (TextUtils.isEmpty(s)) {
            binding.btnClearSmsCodeEdit.visibility = View.GONE
         } else {
            binding.btnClearSmsCodeEdit.visibility = View.VISIBLE
         }
         // btnLogin is enabled when the SMS code is valid and, on the image-code path, the image
         // code is valid too. Both getters refresh the cached codes as a side effect.
         if (isSmsCodeValid) {
            if (smsCodeEnabled) {
               binding.btnLogin.isEnabled = true
            } else {
               binding.btnLogin.isEnabled = isImgCodeValid
            }
         } else {
            binding.btnLogin.isEnabled = false
         }
      }

      override fun afterTextChanged(s: Editable) {}
   }

   /**
    * 显示图片验证码加载失败
    */
   private fun showImgCodeError() {
      // Both views are enabled again, so tapping the error layout can retry through
      // onImgCodeClick.
      binding.ivImgVerCode.setEnabled(true)
      binding.layoutImgVerCodeError.setEnabled(true)
      binding.layoutImgVerCodeError.visibility = View.VISIBLE
      binding.ivImgVerCode.visibility = View.GONE
   }

   private fun initViews() {
      // 初始化EditText
      initPhoneListeners()
      initImgCodeListeners()
      initSmsCodeListeners()
      // The watchers are attached before these resets, so they react to the cleared text and to
      // the cached number set below. For example, a valid cached number enables btnGetSmsCode
      // straight away.
      binding.editPhoneNum.setText("")
      binding.editImgVerCode.setText("")
      binding.editSmsVerCode.setText("")
      // 获取本地存储手机号
      val userinfoCache: UserInfoCache = UserInfoCache.getInstance()
      // This local shadows the field. The field is filled later, when the watcher calls isEnabled.
      val phoneNum: String = userinfoCache.getPhone()
      if (!TextUtils.isEmpty(phoneNum)) {
         binding.editPhoneNum.setText(phoneNum)
      }
   }

   /**
    * 手机号输入框
    */
   private fun initPhoneListeners() {
      binding.editPhoneNum.onFocusChangeListener =
         View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
               if (binding.editPhoneNum.length() > 0) {
                  binding.btnClearPhoneNumEdit.visibility = View.VISIBLE
               }
            } else {
               binding.btnClearPhoneNumEdit.visibility = View.GONE
            }
         }
      binding.editPhoneNum.addTextChangedListener(PhoneNumTextWatcher())
   }

   /**
    * 点击不同的登陆方式对应的回调事件
    */
   private fun initClickListener() {
      // Each listener calls its handler first, then reports the click to the analytics auto-track
      // helper.
      binding.btnTitleBarBack.setOnClickListener(
         object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
               goBack()
               SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
         }
      )
      // 手机号点击埋点
      binding.editPhoneNum.setOnClickListener(
         object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
               trackPhoneClick()
               SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
         }
      )
      // 图片验证码点击埋点
      binding.editImgVerCode.setOnClickListener(object : View.OnClickListener {
         @SensorsDataInstrumented
         override fun onClick(v: View) {
            trackImgCodeClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
         }
      })
      // 短信验证码点击埋点
      binding.editSmsVerCode.setOnClickListener(object : View.OnClickListener {
         @SensorsDataInstrumented
         override fun onClick(v: View) {
            trackSmsCodeClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
         }
      })
      // 清除手机号输入框
      binding.btnClearPhoneNumEdit.setOnClickListener(object : View.OnClickListener {
         @SensorsDataInstrumented
         override fun onClick(v: View) {
            clearPhoneNum()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
         }
      })
      // 清除图片验证码输入框
      binding.btnClearImgVerCodeEdit.setOnClickListener(object : View.OnClickListener {
         @SensorsDataInstrumented
         override fun onClick(v: View) {
            clearImgCodeInput()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
         }
      })
      // 清除短信验证码输入框
      binding.btnClearSmsCodeEdit.setOnClickListener(object : View.OnClickListener {
         @SensorsDataInstrumented
         override fun onClick(v: View) {
            clearSmsCodeInput()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
         }
      })
      // 微信登录
      binding.btnWeChatLogin.setOnClickListener(object : View.OnClickListener {
         @SensorsDataInstrumented
         override fun onClick(v: View) {
            // The WeChat button runs submitPhoneLogin, which starts the WeChat login through
            // mLoginModel.
            submitPhoneLogin()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
         }
      })
      // 一键登录
      binding.btnOneKeyLogin.setOnClickListener(object : View.OnClickListener {
         @SensorsDataInstrumented
         override fun onClick(v: View) {
            oneKeyLogin()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
         }
      }) // 登录
      binding.btnLogin.setOnClickListener(object : View.OnClickListener {
         @SensorsDataInstrumented
         override fun onClick(v: View) {
            submitLogin()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
         }
      })
      // 图片验证码点击相关
      binding.ivImgVerCode.setOnClickListener(object : View.OnClickListener {
         @SensorsDataInstrumented
         override fun onClick(v: View) {
            onImgCodeClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
         }
      })
      binding.layoutImgVerCodeError.setOnClickListener(object : View.OnClickListener {
         @SensorsDataInstrumented
         override fun onClick(v: View) {
            onImgCodeClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
         }
      })
      // 获取短信验证码
      binding.btnGetSmsCode.setOnClickListener(
         object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
               sendSmsCode()
               SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
         }
      )
      // 用户协议
      binding.tvUserProtocol.setOnClickListener(object : View.OnClickListener {
         @SensorsDataInstrumented
         override fun onClick(v: View) {
            this@LbFastLoginActivity.openUserProtocol()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
         }
      })
      // 隐私政策
      binding.tvPrivacyPolicy.setOnClickListener(object : View.OnClickListener {
         @SensorsDataInstrumented
         override fun onClick(v: View) {
            this@LbFastLoginActivity.openPrivacyPolicy()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
         }
      })
   }

   /**
    * 返回上一个页面
    */
   private fun goBack() {
      onBackPressed()
   }

   override fun requestActivity(): Activity {
      return this
   }

   /**
    * 校验手机号
    */
   override fun isEnabled(): Boolean {
      // Reading this check also stores the current text in phoneNum, which the send and login
      // requests use.
      phoneNum = binding.editPhoneNum.getText().toString()
      return StringValidator.isPhoneNumber(phoneNum)
   }

   /**
    * 清空短信验证码输入框
    */
   private fun clearSmsCodeInput() {
      binding.editSmsVerCode.setText("")
   }

   /**
    * 图片验证码EditText输入监听
    */
   private fun initImgCodeListeners() {
      binding.editImgVerCode.onFocusChangeListener =
         View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
               if (binding.editImgVerCode.length() > 0) {
                  binding.btnClearImgVerCodeEdit.visibility = View.VISIBLE
               }
            } else {
               binding.btnClearImgVerCodeEdit.visibility = View.GONE
            }
         }
      // This watcher only toggles the clear button. Edits to the image code do not re-evaluate
      // btnLogin.
      binding.editImgVerCode.addTextChangedListener(object : TextWatcher {
         override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

         override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (TextUtils.isEmpty(s)) {
               binding.btnClearImgVerCodeEdit.visibility = View.GONE
            } else {
               binding.btnClearImgVerCodeEdit.visibility = View.VISIBLE
            }
         }

         override fun afterTextChanged(s: Editable) {}
      })
   }

   /**
    * The three tracking helpers differ only in the last label resource.
    */
   private fun trackPhoneClick() {
      trackHdEventButtonClick(
         this,
         R.string.statistic_phone_num_login,
         R.string.statistic_empty,
         R.string.statistic_input_phone_num
      )
   }

   private fun trackImgCodeClick() {
      trackHdEventButtonClick(
         this,
         R.string.statistic_phone_num_login,
         R.string.statistic_empty,
         R.string.statistic_input_img_code
      )
   }

   private fun trackSmsCodeClick() {
      trackHdEventButtonClick(
         this,
         R.string.statistic_phone_num_login,
         R.string.statistic_empty,
         R.string.statistic_input_sms_code
      )
   }

   /**
    * 清除残留的Toast
    */
   private fun clearToasts() {
      // Cancels any visible toast and any queued ones before the protocol popup appears.
      CustomToast.cancelToast()
      CustomToast.cancelPending()
   }

   /**
    * 微信登录
    */
   private fun submitPhoneLogin() {
      // Same tap guard and protocol check as submitLogin, but with no phone or code checks. The
      // outcome is handled by mLoginModel.
      if (ClickUtils.isFastClick(1000)) {
         return
      }
      // 协议
      if (!binding.cbProtocol.isChecked) {
         SoftKeyboardUtil.hideSoftKeyboard(this)
         if (shakeAnimator != null) {
            shakeAnimator!!.start()
         }
         showPopupWindow()
         AppThreads.postDelayed(Runnable { dismissPopupWindow() }, 2000)
         return
      }
      trackHdEventButtonClick(
         this,
         R.string.statistic_phone_num_login,
         R.string.statistic_empty,
         R.string.statistic_wechat_login
      )
      mLoginModel.loginWithWeChat(loginCallbackRef)
   }


   /**
    * 短信登录
    */
   fun onSmsLoginSuccess(bean: LoginResultBean) {
      // 调用登录接口，拿到登录的个人信息
      AppLogger.d(TAG, "onSmsLoginReqComplete")
      // The steps run in order: cache the login type and user, register UserInfoBeanUseCase,
      // track, broadcast the refresh, then hide the dialog and finish through onLoginSuccess.
      val userinfo: UserinfoBean = bean.userinfo
      UserInfoCache.getInstance().setLoginType(1)
      UserInfoCache.getInstance().setUserinfoBean(userinfo)
      // 通知前端更新用户登录信息
      transientDataProvider.register(
         UserInfoBeanUseCase(
            userinfo,
            "短信登录"
         )
      )
      // 埋点用户信息
      HdSensorsExtUtil.trackLogin(
         userinfo, phoneNum, HdLoginType.Mobilephone,
         "", HdLoginResult.Success
      )
      // 通知其他页面刷新用户登录状态
      BroadcastSender.sendRefreshLoginStatusBroadcast("手机号登录")
      hideProgressDialog()
      onLoginSuccess()
   }

   /**
    * 短信登录(风控)
    */
   fun onSmsLoginSafeSuccess(bean: LoginResultBean) {
      // 调用登录接口，拿到登录的个人信息
      AppLogger.d(TAG, "onSmsLoginSafeReqComplete")
      // Same steps as onSmsLoginSuccess; only the labels given to UserInfoBeanUseCase and the
      // broadcast differ.
      val userinfo: UserinfoBean = bean.userinfo
      UserInfoCache.getInstance().setLoginType(1)
      UserInfoCache.getInstance().setUserinfoBean(userinfo)
      // 通知前端更新用户登录信息
      transientDataProvider.register(
         UserInfoBeanUseCase(
            userinfo,
            "短信风控登录"
         )
      )
      // 埋点用户信息
      HdSensorsExtUtil.trackLogin(
         userinfo, phoneNum, HdLoginType.Mobilephone,
         "", HdLoginResult.Success
      )
      // 通知其他页面刷新用户登录状态
      BroadcastSender.sendRefreshLoginStatusBroadcast("手机号风控登录")
      hideProgressDialog()
      onLoginSuccess()
   }

   /**
    * SmsLoginReq,SmsLoginSafeReq登录成功后通用处理方法
    */
   private fun onLoginSuccess() {
      AppLogger.d(TAG, "onLoginSuccess ")
      CustomToast.showThrottledRes(
         this,
         R.string.login_success
      )
      // Registers a successful LoginResultUseCase before the keyboard is hidden and the screen
      // finishes.
      transientDataProvider.register(
         LoginResultUseCase(true)
      )
      SoftKeyboardUtil.hideSoftKeyboard(this)
      finish()
   }

   override fun onBackPressed() {
      // The countdown is cancelled after the default back handling; onDestroy cancels it again.
      super.onBackPressed()
      presenter.cancel()
   }

   fun onSmsLoginSafeError(errorMsg: String?) {
      hideProgressDialog()
      // At 3 or more counted failures, the image-code path is turned on, and a fresh image is
      // fetched on every later error too.
      failCount++
      if (failCount >= 3) {
         smsCodeEnabled = false
         setImgCodeVisible(false)
      }
      showLoginError(errorMsg)
   }

   override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
      super.onActivityResult(requestCode, resultCode, intent)
      // Every result is also passed to mLoginModel after the default handling.
      mLoginModel.onActivityResult(requestCode, resultCode, intent)
   }

   override fun onDestroy() {
      // Cleanup runs before super.onDestroy, in this order: the countdown, the three stored
      // request subscriptions, the popup, the dialog, then mLoginModel.onRelease. The login
      // requests go through subscribeOnLifecycle instead of these fields.
      presenter.cancel()
      if (imgCodeDisposable != null) {
         imgCodeDisposable!!.dispose()
      }
      if (quickLoginDisposable != null) {
         quickLoginDisposable!!.dispose()
      }
      if (smsSendDisposable != null) {
         smsSendDisposable!!.dispose()
      }
      dismissPopupWindow()
      hideProgressDialog()
      mLoginModel.onRelease()
      super.onDestroy()
   }
}
