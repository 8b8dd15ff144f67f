/*
 * Lets a signed-in user attach a phone number to the account, either with an SMS code alone, with
 * an image code plus an SMS code, or by handing off to a one-key flow. The smsOnlyMode flag picks
 * the path. onGetSmsCodeClicked and onBindClicked both branch on it, using SmsVerCodeSafeRequest
 * and bindAccountSafe while it is true, and BindSmsVerCodeRequest and bindAccount once it is
 * false. Failures raise the shared failCount and can turn smsOnlyMode off, which reveals and loads
 * the image code through updateImgCodeVisibility. The validators isEnabled, validateImgCode and
 * validateSmsCode also store phoneNum, imgCode and smsCode as a side effect, so each must run
 * before its field is read.
 */
package com.obrodex.audiototext.ui.login.activity

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.PopupWindowCompat
import com.obrodex.audiototext.binding.ActivityFastBindBinding
import com.obrodex.audiototext.config.openPrivacyPolicy as gotoLoginActivity
import com.obrodex.audiototext.config.openUserProtocol
import com.obrodex.audiototext.countdown.ResendCountdown
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.enums.EnArgLoginType
import com.obrodex.audiototext.data.enums.EnResultType
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.network.beans.DefaultResultBean
import com.obrodex.audiototext.network.request.login.LoginModel
import com.obrodex.audiototext.network.request.login.OneKeyLoginCallback
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.network.request.login.bindaccount.BindAccountRequest
import com.obrodex.audiototext.network.request.login.bindaccount.BindAccountSafeRequest
import com.obrodex.audiototext.network.request.login.bindaccount.BindSmsVerCodeRequest
import com.obrodex.audiototext.network.request.login.bindaccount.ImgVerCodeRequest
import com.obrodex.audiototext.network.request.login.bindaccount.SmsVerCodeSafeRequest
import com.obrodex.audiototext.util.validate.StringValidator
import com.obrodex.audiototext.runc.broadcast.BroadcastSender
import com.obrodex.audiototext.runc.file.setImageBase64Url
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.ui.main.util.ToolsAnimUtil
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.util.DensityUtil
import com.obrodex.audiototext.weight.dialog.ProtocolTipPopups
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogB
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R

/**
 * Passes itself to the countdown as the ResendEnabledProvider, whose check is isEnabled. It
 * receives image-path SMS results as the BindSmsVerCodeListener and serves the one-key flow
 * through requestActivity.
 */
class LbFastBindActivity : Hilt_LbFastBindActivity(), ResendCountdown.ResendEnabledProvider,
    BindSmsVerCodeRequest.BindSmsVerCodeListener, OneKeyLoginCallback {

    /**
     * Assigned only inside isEnabled. Every reader calls isEnabled first; reading it earlier would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var phoneNum: String
    /**
     * Created lazily by showProgressDialog and set back to null by hideProgressDialog, so each
     * show after a hide builds a fresh dialog.
     */
    private var progressDialog: LbProgressDialogB? = null
    /**
     * Shared by SMS-send failures and bind failures. It is only ever incremented in this class.
     */
    private var failCount = 0

    private lateinit var mBinding: ActivityFastBindBinding

    /**
     * Built once in initAnimAndPopup and replayed by onBindClicked each time the protocol box is
     * unchecked.
     */
    private var shakeAnimator: ObjectAnimator? = null

    private var tipPopup: PopupWindow? = null

    /**
     * Written by validateSmsCode; read by both bind requests.
     */
    private lateinit var smsCode: String
    /**
     * Written by validateImgCode; read by the image-path SMS request and by bindAccount.
     */
    private lateinit var imgCode: String
    private val logTag = "FastBindActivity"
    /**
     * Starts true, so the image-code row starts hidden. Every assignment in this class sets it to
     * false, so once it switches it never returns to SMS-only.
     */
    private var smsOnlyMode = true
    /**
     * Drives the resend countdown on getSmsCodeButton. It is cancelled in onDestroy, in
     * onBackPressed and when an SMS failure returns code 28001 or 28002.
     */
    private val verCodeHelper = ResendCountdown()

    private val mLoginModel: LoginModel by viewModels()

    /**
     * Not assigned in this class. Both lateinit requests must be initialized before onBindClicked
     * reads them.
     */
    lateinit var bindAccountReq: BindAccountRequest
    lateinit var bindAccountSafeReq: BindAccountSafeRequest
    /**
     * The three request objects are created lazily on first use and then reused.
     */
    private var imgVerCodeRequest: ImgVerCodeRequest? = null
    private var imgCodeSmsRequest: BindSmsVerCodeRequest? = null
    private var smsRequest: SmsVerCodeSafeRequest? = null
    /**
     * Stored so that onDestroy can dispose them. Bind subscriptions go to subscribeOnLifecycle
     * instead.
     */
    private var imgCodeSubscription: Disposable? = null
    private var smsSubscription: Disposable? = null

    private fun startCountdown() {
        verCodeHelper.start(this, mBinding.getSmsCodeButton, this)
    }


    /**
     * Disables both the image and its error layout, so taps cannot start a second load while one
     * is pending. Either callback re-enables them. A new subscription overwrites
     * imgCodeSubscription.
     */
    private fun loadImgCode() {
        mBinding.imgVerCodeImage.isEnabled = false
        mBinding.imgVerCodeErrorLayout.isEnabled = false
        if (imgVerCodeRequest == null) {
            imgVerCodeRequest = ImgVerCodeRequest()
        }

        imgCodeSubscription = imgVerCodeRequest!!.requestImgVerCode()
            .subscribe({
                onImgCodeLoaded(it)
            }, object : Consumer<Throwable> {
                override fun accept(error: Throwable) {
                    showImgCodeError()
                }
            })
    }


    /**
     * Swaps in the error layout. That layout is clickable, and a tap retries through
     * onImgCodeClicked.
     */
    private fun showImgCodeError() {
        mBinding.imgVerCodeImage.isEnabled = true
        mBinding.imgVerCodeErrorLayout.isEnabled = true
        mBinding.imgVerCodeErrorLayout.isVisible = true
        mBinding.imgVerCodeImage.isVisible = false
    }

    /**
     * The result's message is handed to setImageBase64Url as the image to show.
     */
    private fun onImgCodeLoaded(resultBean: DefaultResultBean) {
        AppLogger.logDebug(logTag, "onImgVerCodeReqComplete " + resultBean.message)
        mBinding.imgVerCodeImage.isEnabled = true
        mBinding.imgVerCodeErrorLayout.isEnabled = true
        mBinding.imgVerCodeErrorLayout.isVisible = false
        mBinding.imgVerCodeImage.isVisible = true

        mBinding.imgVerCodeImage.setImageBase64Url(resultBean.message)
    }

    /**
     * These three tracking helpers share the same event and empty arguments and differ only in
     * their last resource id.
     */
    private fun trackSmsInputClick() {
        trackHdEventButtonClick(
            this,
            R.string.statistic_one_key_bind,
            R.string.statistic_empty,
            R.string.statistic_input_sms_code
        )
    }


    private fun trackImgCodeInput() {
        trackHdEventButtonClick(
            this,
            R.string.statistic_one_key_bind,
            R.string.statistic_empty,
            R.string.statistic_input_img_code
        )
    }


    private fun trackPhoneInput() {
        trackHdEventButtonClick(
            this,
            R.string.statistic_one_key_bind,
            R.string.statistic_empty,
            R.string.statistic_input_phone_num
        )
    }

    /**
     * The protocol tip popup is also built here, once. showTipPopup and dismissTipPopup reuse that
     * single instance.
     */
    private fun initAnimAndPopup() {
        shakeAnimator =
            ToolsAnimUtil.createScaleRotateAnimator(
                mBinding.protocolLayout,
                1.0f,
                1.0f,
                2.0f,
                800L,
            )

        tipPopup = ProtocolTipPopups.createBindProtocolTipsV2(this)
    }


    /**
     * The image and its error layout both go to onImgCodeClicked, so a failed image can be
     * reloaded by tapping its placeholder.
     */
    private fun initClickListener() {
        mBinding.titleBarBack.setOnClickListener { goBack() }
        mBinding.phoneNumEdit.setOnClickListener { trackPhoneInput() }
        mBinding.imgVerCodeEdit.setOnClickListener {
            trackImgCodeInput()
        }
        mBinding.smsVerCodeEdit.setOnClickListener {
            trackSmsInputClick()
        }
        mBinding.clearPhoneNumLayout.setOnClickListener {
            clearPhoneInput()
        }
        mBinding.clearImgVerCodeLayout.setOnClickListener {
            clearImgInput()
        }
        mBinding.clearSmsCodeLayout.setOnClickListener {
            clearSmsInput()
        }
        mBinding.btnOneKey.setOnClickListener {
            oneKeyBind()
        }
        mBinding.btnBind.setOnClickListener {
            onBindClicked()
        }
        mBinding.imgVerCodeImage.setOnClickListener {
            onImgCodeClicked()
        }
        mBinding.imgVerCodeErrorLayout.setOnClickListener {
            onImgCodeClicked()
        }
        mBinding.getSmsCodeButton.setOnClickListener {
            onGetSmsCodeClicked()
        }
        mBinding.userProtocolText.setOnClickListener {
            openHelpPage()
        }
        mBinding.privacyPolicyText.setOnClickListener {
            launchHelper()
        }

    }

    /**
     * Tracking runs before the fast-click check, so throttled taps are still recorded.
     */
    private fun onGetSmsCodeClicked() {
        trackHdEventButtonClick(
            this,
            R.string.statistic_bind_phone_num_title,
            R.string.statistic_empty,
            R.string.statistic_get_ver_code
        )
        if (ClickUtils.isFastClick(1000)) {
            return
        }

        // isEnabled also refreshes phoneNum, which both branches below send.
        if (!isEnabled()) {
            CustomToast.showLongRes(this, R.string.error_phone_num_check_fail)
            return
        }

        // SMS-only path. Failures are routed to onSmsCodeReqFail, which may switch to image mode.
        if (smsOnlyMode) {
            if (smsRequest == null) {
                smsRequest = SmsVerCodeSafeRequest()
            }
            // The countdown starts before the request answers, so the button stays locked even if
            // sending fails, unless onSmsCodeReqFail cancels it.
            startCountdown()
            smsSubscription = smsRequest!!.requestSmsVerCodeSafe(phoneNum)
                .subscribe(object : Consumer<DefaultResultBean> {
                    override fun accept(resultBean: DefaultResultBean) {
                        CustomToast.showLongRes(
                            this@LbFastBindActivity,
                            R.string.sms_send_success
                        )
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        val appException = ExceptionConverter.convert(error)
                        onSmsCodeReqFail(appException.errorCode, appException.message)
                    }
                })
        } else {
            // Image mode needs a valid image code first. validateImgCode stores imgCode for the
            // request below.
            if (!validateImgCode()) {
                CustomToast.showLongRes(this, R.string.error_img_code_check_fail)
                return
            }

            if (imgCodeSmsRequest == null) {
                imgCodeSmsRequest = BindSmsVerCodeRequest()
            }

            startCountdown()

            // The outcome returns through onBindSmsVerCodeSuccess or onBindSmsVerCodeFail because
            // this activity is passed as the listener.
            imgCodeSmsRequest?.requestBindSmsVerCode(
                EnArgLoginType.bindaccount,
                UserInfoCache.getInstance().userinfoBean, phoneNum, imgCode, this
            )
        }
    }

    /**
     * Code 28001 or 28002 switches to image mode at once and stops the countdown. Any other code
     * switches only after more than three counted failures. Because failCount is shared with
     * onBindFailed, one bind failure and then three SMS failures reach 4 and switch. If the mode
     * is still SMS-only, the update call just keeps the image row hidden.
     */
    private fun onSmsCodeReqFail(code: Int, errorMessage: String) {
        AppLogger.logDebug(logTag, "onSmsVerCodeSafeReqFail $errorMessage")
        failCount++
        if (28001 == code || 28002 == code) {
            smsOnlyMode = false
            verCodeHelper.cancel()
        } else if (failCount > 3) {
            smsOnlyMode = false
        }
        updateImgCodeVisibility(smsOnlyMode)
        CustomToast.showShortText(this, errorMessage)
    }

    /**
     * Used by the image-code bind path. Unlike onBindFailed, it leaves failCount and the mode
     * untouched.
     */
    private fun showBindError(s: String) {
        hideProgressDialog()
        if (TextUtils.isEmpty(s)) {
            CustomToast.showLongRes(this, R.string.bind_fail)
        } else {
            CustomToast.showShortText(this, s)
        }

    }

    /**
     * Order matters here: throttle, then protocol consent, then phone validity, then the code
     * checks for the current mode. Any failed check returns before a request is sent.
     */
    private fun onBindClicked() {
        trackHdEventButtonClick(
            this,
            R.string.statistic_bind_phone_num_title,
            R.string.statistic_empty,
            R.string.statistic_confirm_bind
        )
        if (ClickUtils.isFastClick(1000)) {
            return
        }

        // Hides the keyboard so the popup is visible, shakes the protocol row and shows the tip.
        // The tip is dismissed after 2000 ms.
        if (!mBinding.protocolCheckBox.isChecked) {
            SoftKeyboardUtil.hideSoftKeyboard(this@LbFastBindActivity)
            shakeAnimator?.start()
            showTipPopup()
            AppThreads.postDelayed(object : Runnable {
                override fun run() {
                    dismissTipPopup()
                }
            }, 2000L)
            return
        }

        // Refreshes phoneNum before it is sent in either bind request.
        if (!isEnabled()) {
            CustomToast.showLongRes(this, R.string.error_phone_num_check_fail)
            return
        }

        if (smsOnlyMode) {
            //验证码校验
            if (!validateSmsCode()) {
                CustomToast.showLongRes(this, R.string.error_sms_code_check_fail)
                return
            }
            // With no cached user, no request is sent and only a toast is shown.
            val userInfoBean = UserInfoCache.getInstance().userinfoBean
            if (userInfoBean != null) {
                showProgressDialog(this, R.string.request_sms_bind_ing)

                subscribeOnLifecycle(
                    bindAccountSafeReq.bindAccountSafe(
                        userInfoBean.username,
                        userInfoBean.usertoken,
                        phoneNum, smsCode
                    )
                        .subscribe(object : Consumer<DefaultResultBean> {
                            override fun accept(resultBean: DefaultResultBean) {
                                onRiskBindSuccess()
                            }
                        }, object : Consumer<Throwable> {
                            // Errors on this path go to onBindFailed, which counts them and can
                            // switch to image mode.
                            override fun accept(error: Throwable) {
                                val appException = ExceptionConverter.convert(error)
                                onBindFailed(appException.message)
                            }
                        })
                )
            } else {
                CustomToast.showLongRes(this, R.string.error_bind_fail_user_token_null)
            }
        } else {
            //图形验证码校验
            if (!validateImgCode()) {
                CustomToast.showLongRes(this, R.string.error_img_code_check_fail)
                return
            }
            //验证码校验
            if (!validateSmsCode()) {
                CustomToast.showLongRes(this, R.string.error_sms_code_check_fail)
                return
            }
            // Success here goes to onPhoneBindSuccess, and errors go to showBindError without
            // being counted.
            val userInfoBean = UserInfoCache.getInstance().userinfoBean
            if (userInfoBean != null) {
                showProgressDialog(this, R.string.request_sms_bind_ing)

                subscribeOnLifecycle(
                    bindAccountReq.bindAccount(
                        userInfoBean.username,
                        userInfoBean.usertoken, phoneNum, imgCode, smsCode
                    )
                        .subscribe(object : Consumer<DefaultResultBean> {
                            override fun accept(resultBean: DefaultResultBean) {
                                onPhoneBindSuccess()
                            }
                        }, object : Consumer<Throwable> {
                            override fun accept(error: Throwable) {
                                val appException = ExceptionConverter.convert(error)
                                showBindError(appException.message)
                            }
                        })
                )
            } else {
                CustomToast.showLongRes(this, R.string.error_bind_fail_user_token_null)
            }
        }
    }


    /**
     * Manual reload of the image code, throttled like the other buttons.
     */
    private fun onImgCodeClicked() {
        if (ClickUtils.isFastClick(1000)) {
            return
        }
        loadImgCode()
    }

    private fun clearPhoneInput() {
        mBinding.phoneNumEdit.setText("")
    }

    private fun clearImgInput() {
        mBinding.imgVerCodeEdit.setText("")
    }

    private fun clearSmsInput() {
        mBinding.smsVerCodeEdit.setText("")
    }

    /**
     * Registers the one-key use case on UseCaseBus and closes this screen, so that flow continues
     * without this activity.
     */
    private fun oneKeyBind() {
        val useCase = OneKeyOperateUseCase(AliLoginType.OneKeyBind)
        UseCaseBus.getInstance().register(useCase)
        finish()
    }

    /**
     * Also called from the SMS-code watcher, so imgCode is refreshed as the user types there.
     */
    private fun validateImgCode(): Boolean {
        imgCode = mBinding.imgVerCodeEdit.text.toString()
        return StringValidator.isFourCharCode(imgCode)
    }

    /**
     * Uses isFourCharText, a different validator from the image code's isFourCharCode.
     */
    private fun validateSmsCode(): Boolean {
        smsCode = mBinding.smsVerCodeEdit.text.toString()
        return StringValidator.isFourCharText(smsCode)
    }

    private fun openHelpPage() {
        openUserProtocol()
    }

    private fun launchHelper() {
        gotoLoginActivity()
    }

    private fun goBack() {
        onBackPressed()
    }

    /**
     * Wrapped in runOnUiThread so it can be called from any thread. An existing dialog is reused;
     * its progress bar is hidden and only the content text changes.
     */
    private fun showProgressDialog(context: Context, contentResId: Int) {
        runOnUiThread {
            if (progressDialog == null) {
                progressDialog = LbProgressDialogB(context)
            }
            progressDialog?.setProgressVisible(false)
            progressDialog?.setContent(contentResId)
            progressDialog?.let { DialogHelper.showDialogSafely(it) }
        }
    }

    /**
     * Nulling after dismissal makes the next showProgressDialog create a new dialog.
     */
    private fun hideProgressDialog() {
        runOnUiThread(object : Runnable {
            override fun run() {
                DialogHelper.dismissDialogSafely(progressDialog)
                progressDialog = null
            }
        })
    }

    /**
     * Both success handlers broadcast a login-status refresh, hide the dialog, toast and finish.
     * They differ only in the broadcast argument.
     */
    fun onPhoneBindSuccess() {
        BroadcastSender.sendRefreshLoginStatusBroadcast("手机号绑定")
        hideProgressDialog()
        CustomToast.showLongRes(this, R.string.bind_success)
        finish()
    }

    fun onRiskBindSuccess() {
        BroadcastSender.sendRefreshLoginStatusBroadcast("风控绑定手机号")
        hideProgressDialog()
        CustomToast.showLongRes(this, R.string.bind_success)
        finish()
    }

    /**
     * The threshold here is three or more, while onSmsCodeReqFail needs more than three. For
     * example, failCount going from 2 to 3 switches to image mode here and loads a fresh image
     * code.
     */
    fun onBindFailed(error: String) {
        hideProgressDialog()
        failCount++
        if (failCount >= 3) {
            smsOnlyMode = false
            updateImgCodeVisibility(false)
        }
        if (TextUtils.isEmpty(error)) {
            CustomToast.showLongRes(this, R.string.bind_fail)
        } else {
            CustomToast.showShortText(this, error)
        }
    }

    /**
     * The parameter shadows the field. True hides the image-code row; false requests a new image
     * code and shows the row. Because initView calls this with true, nothing is loaded at startup.
     */
    private fun updateImgCodeVisibility(smsOnlyMode: Boolean) {
        if (smsOnlyMode) {
            mBinding.imgVerCodeText.isVisible = false
            mBinding.imgVerCodeLayout.isVisible = false
        } else {
            loadImgCode()
            mBinding.imgVerCodeText.isVisible = true
            mBinding.imgVerCodeLayout.isVisible = true
        }
    }

    /**
     * The popup is anchored below the protocol checkbox, and the negative offsets shift it left
     * and up relative to the checkbox.
     */
    private fun showTipPopup() {
        tipPopup?.let {
            PopupWindowCompat.showAsDropDown(
                it,
                mBinding.protocolCheckBox,
                -DensityUtil.dp2px(2f),
                -DensityUtil.dp2px(70f),
                Gravity.START
            )
        }
    }

    private fun dismissTipPopup() {
        tipPopup?.dismiss()
    }


    /**
     * When one-key auth is unavailable, the button is made INVISIBLE, which keeps its layout
     * space. Only a SUCCESS result from bindResultSubject closes the screen; other results are
     * logged and ignored.
     */
    override fun initData() {
        val hasOneKey = mLoginModel.isAuthAvailable(this)
        mBinding.btnOneKey.visibility = if (hasOneKey) View.VISIBLE else View.INVISIBLE
        subscribeOnLifecycle(
            mLoginModel.bindResultSubject.subscribe(object : Consumer<EnResultType> {
                override fun accept(enResultType: EnResultType) {
                    AppLogger.logInfo(logTag, "onLoginModelSuccess finish")
                    if (enResultType == EnResultType.SUCCESS) {
                        finish()
                    }
                }
            })
        )
    }

    /**
     * Stops the countdown and disposes the two stored subscriptions before the base class tears
     * down.
     */
    override fun onDestroy() {
        verCodeHelper.cancel()
        imgCodeSubscription?.dispose()
        smsSubscription?.dispose()
        super.onDestroy()
    }

    /**
     * goBack also arrives here. The countdown is cancelled after the base back handling runs.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        verCodeHelper.cancel()  // 清理
    }

    /**
     * Listeners are attached before the three setText("") calls at the end. Those calls fire each
     * watcher once, so clear icons and button states start from the empty-field state.
     */
    override fun initView() {
        initAnimAndPopup()

        updateImgCodeVisibility(smsOnlyMode)

        // The clear icon shows on focus only if text is present, and always hides when focus
        // leaves.
        mBinding.phoneNumEdit.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus_ ->
                if (hasFocus_) {
                    if (mBinding.phoneNumEdit.text.length > 0) {
                        mBinding.clearPhoneNumLayout.isVisible = true
                    }
                } else {
                    mBinding.clearPhoneNumLayout.isVisible = false
                }
            }
        mBinding.phoneNumEdit.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (TextUtils.isEmpty(s)) {
                        mBinding.clearPhoneNumLayout.isVisible = false
                    } else {
                        mBinding.clearPhoneNumLayout.isVisible = true
                    }

                    // The get-SMS button is enabled only for a valid number while no countdown
                    // runs, so typing cannot re-enable it mid-countdown. This check also refreshes
                    // phoneNum.
                    if (isEnabled()) {
                        if (verCodeHelper.isRunning) {
                            AppLogger.logDebug(
                                logTag,
                                "mBinding.phoneNumEdit onTextChanged do nothing "
                            )
                        } else {
                            mBinding.getSmsCodeButton.isEnabled = true
                        }
                    } else {
                        mBinding.getSmsCodeButton.isEnabled = false
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            }

        )

        mBinding.imgVerCodeEdit.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus_ ->
                if (hasFocus_) {
                    if (mBinding.imgVerCodeEdit.text.length > 0) {
                        mBinding.clearImgVerCodeLayout.isVisible = true
                    }
                } else {
                    mBinding.clearImgVerCodeLayout.isVisible = false
                }
            }
        mBinding.imgVerCodeEdit.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // The image-code watcher only toggles the clear icon. btnBind is re-evaluated only
                // by SMS-code edits.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (TextUtils.isEmpty(s)) {
                        mBinding.clearImgVerCodeLayout.isVisible = false
                    } else {
                        mBinding.clearImgVerCodeLayout.isVisible = true
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            }
        )

        mBinding.smsVerCodeEdit.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus_ ->
                if (hasFocus_) {
                    if (mBinding.smsVerCodeEdit.text.length > 0) {
                        mBinding.clearSmsCodeLayout.isVisible = true
                    }
                } else {
                    mBinding.clearSmsCodeLayout.isVisible = false
                }
            }
        mBinding.smsVerCodeEdit.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (TextUtils.isEmpty(s)) {
                        mBinding.clearSmsCodeLayout.isVisible = false
                    } else {
                        mBinding.clearSmsCodeLayout.isVisible = true
                    }

                    // In SMS-only mode a valid SMS code alone enables binding. In image mode the
                    // image code must be valid too.
                    if (validateSmsCode()) {
                        if (smsOnlyMode) {
                            mBinding.btnBind.isEnabled = true
                        } else {
                            mBinding.btnBind.isEnabled = validateImgCode()
                        }
                    } else {
                        mBinding.btnBind.isEnabled = false
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            }
        )
        mBinding.phoneNumEdit.setText("")
        mBinding.imgVerCodeEdit.setText("")
        mBinding.smsVerCodeEdit.setText("")

    }

    /**
     * The binding must be inflated before initData, initView and initClickListener, since all of
     * them use mBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityFastBindBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        initData()
        initView()
        initClickListener()
    }

    /**
     * Supplies this activity to the one-key login machinery.
     */
    override fun requestActivity(): Activity {
        return this
    }

    override fun onBindSmsVerCodeSuccess(type: EnArgLoginType, resultBean: DefaultResultBean) {
        CustomToast.showLongRes(this, R.string.sms_send_success)
    }

    /**
     * Each group of listed codes shares one message, and any other code gets the generic
     * send-failure text. This path neither counts failures nor cancels the countdown.
     */
    override fun onBindSmsVerCodeFail(type: EnArgLoginType, errorCode: Int, errorMessage: String) {
        when (errorCode) {
            18005, 18008 -> CustomToast.showLongRes(this, R.string.error_send_sms_18005)

            18006, 18007, 18009 -> CustomToast.showLongRes(this, R.string.error_send_sms_18006)

            19001 -> CustomToast.showLongRes(this, R.string.error_send_sms_19001)

            10061 -> CustomToast.showLongRes(this, R.string.error_send_sms_10061)

            else -> CustomToast.showLongRes(this, R.string.send_sms_code_fail)
        }
    }

    /**
     * Serves both as the countdown's resend check and as the internal phone validation. Every call
     * also overwrites phoneNum.
     */
    override fun isEnabled(): Boolean {
        phoneNum = mBinding.phoneNumEdit.text.toString()
        return StringValidator.isPhoneNumber(phoneNum)
    }
}
