/*
 * Runs sign-in and account binding for the app's one-key phone authentication, QQ and WeChat
 * flows, and reports each outcome through two result subjects and a progress LiveData.
 * clickOneKeyLogin or clickOneKeyBind stores the caller and flow type, shows progress and opens
 * the one-key page. The manager's click, result and progress events then reach subscriptions
 * created when the object is built. A successful token goes to the login or bind repository, and a
 * failure redirects to the fast login or bind screen. onRelease disposes those construction-time
 * subscriptions, after which page events are no longer handled.
 */
package com.obrodex.audiototext.network.request.login

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.runc.broadcast.BroadcastSender
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.config.gotoFastBindActivity
import com.obrodex.audiototext.config.gotoFastLoginActivity
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.enums.EnAliAuthClick
import com.obrodex.audiototext.data.enums.EnResultType
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.data.usecase.login.LoginModelResultUseCase
import com.obrodex.audiototext.data.usecase.login.LoginResultUseCase
import com.obrodex.audiototext.data.usecase.login.WeChatLoginResultUseCase
import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.network.beans.DefaultResultBean
import com.obrodex.audiototext.network.beans.login.LoginResultBean
import com.obrodex.audiototext.network.beans.login.ali.AliAuthProgress
import com.obrodex.audiototext.network.beans.login.ali.AliAuthResult
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.network.request.login.qq.QqLoginModel
import com.obrodex.audiototext.network.request.login.wechat.WeChatLoginModel
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.ResourceStrings
import com.obrodex.audiototext.permission.ActivityUtil
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogB
import com.obrodex.audiototext.weight.toast.CustomToast
import com.mobile.auth.gatewayauth.model.TokenRet
import com.lordatia.audiototext.R
import java.lang.ref.WeakReference

class LoginModel : LbBaseViewModel() {
    private var bindDisposable: Disposable? = null
    private val tag = LoginModel::class.java.simpleName
    /**
     * Emits SUCCESS or FAIL for login attempts from every channel; being a PublishSubject, it
     * gives subscribers only the events emitted after they subscribe.
     */
    val loginResultSubject: PublishSubject<EnResultType> = PublishSubject.create()
    /**
     * Emits SUCCESS or FAIL for one-key bind requests only; login outcomes go to
     * loginResultSubject instead.
     */
    val bindResultSubject: PublishSubject<EnResultType> = PublishSubject.create()
    /**
     * Each ProgressDialogBean pairs a message with a visibility flag; hiding is always written as
     * an empty message with false.
     */
    val progressState: MutableLiveData<ProgressDialogBean> = MutableLiveData()

    /**
     * Created lazily by showProgressDialog and set back to null by hideProgressDialog, so the next
     * show builds a new dialog.
     */
    private var progressDialog: LbProgressDialogB? = null


    /**
     * Passed into weChatLoginModel, so WeChat results come back here and are handled by
     * weChatDisposable.
     */
    private val weChatLoginSubject: PublishSubject<WeChatLoginResultUseCase> = PublishSubject.create()


    /**
     * Wraps null until a click method runs, and every activity lookup in this class goes through
     * it; the weak reference does not keep the caller alive.
     */
    private var callbackRef: WeakReference<OneKeyLoginCallback> = WeakReference(null)

    /**
     * Starts as OneKeyLogin and is replaced by each click method; the phone-number button handlers
     * pass it to performAuth to choose between the login and bind screens.
     */
    private var authType = AliLoginType.OneKeyLogin

    private val qqLoginModel = QqLoginModel()
    private val weChatLoginModel = WeChatLoginModel(weChatLoginSubject)

    private val oneKeyManager = OneKeyLoginManager()

    private val oneKeyLoginApi = LoginRepository()
    private val bindApi = BindRepository()


    /**
     * Subscribed during construction, so login-page clicks are handled from the moment the object
     * exists until onRelease disposes it; QQ and WeChat buttons reuse the stored callbackRef to
     * find the activity.
     */
    private val loginClickDisposable: Disposable = oneKeyManager.oneKeyClickEvents.subscribe(object : Consumer<EnAliAuthClick> {
        override fun accept(type: EnAliAuthClick) {
            //登录界面的界面按钮点击监听回来的结果
            AppLogger.d(tag, "mEnLoginClick " + type.name)

            if (type == EnAliAuthClick.QQ_BTN) {
                //QQ登录按钮点击事件回调
                loginWithQq(callbackRef)
            } else if (EnAliAuthClick.WECHAT_BTN == type) {
                //微信登录按钮点击事件回调
                loginWithWeChat(callbackRef)
            } else if (EnAliAuthClick.PHONE_NUMBER_BTN == type) {
                //其他手机号登录按钮点击事件回调
                performAuth(authType)
            } else if (EnAliAuthClick.BACK_BTN == type) {
                //返回按钮点击事件回调
                oneKeyManager.stopLoginPage()
            }
        }
    })


    /**
     * Bind-page clicks have only two handled buttons; QQ or WeChat clicks arriving here are
     * ignored.
     */
    private val bindClickDisposable: Disposable = oneKeyManager.aliAuthClickEvents.subscribe(object : Consumer<EnAliAuthClick> {
        override fun accept(type: EnAliAuthClick) {
            AppLogger.d(tag, "mEnBindClick " + type.name)
            if (EnAliAuthClick.PHONE_NUMBER_BTN == type) {
                //一键绑定-其他手机绑定按钮点击事件回调
                performAuth(authType)
            } else if (EnAliAuthClick.BACK_BTN == type) {
                //返回按钮点击事件回调
                oneKeyManager.stopLoginPage()
            }
        }
    })

    /**
     * Code 700001 goes to the other-number screen, 600000 counts as authorization success, and
     * every other code goes to handleAliAuthFail; the token is read with !! only on the 600000
     * path.
     */
    private val authResultDisposable: Disposable = oneKeyManager.authResultEvents.subscribe(object : Consumer<AliAuthResult> {
        override fun accept(aliAuthResult: AliAuthResult) {
            val (code1, type1, ret1) = aliAuthResult
            AppLogger.d(tag, "mAliAuthResult  :" + type1.name + " " + code1)
            if (code1 == Integer.parseInt("700001")) {
                performAuth(type1)
            } else if (code1 == Integer.parseInt("600000")) {
                //免密授权成功
                onAliAuthSuccess(type1, ret1!!)
            } else {
                //其他错误信息
                handleAliAuthFail(type1, code1)
            }
        }
    })

    /**
     * A failed WeChat result shows its own error text when present and the generic failure string
     * when it is empty; a stream error counts as failure too.
     */
    private val weChatDisposable: Disposable = weChatLoginSubject.subscribe(object : Consumer<WeChatLoginResultUseCase> {
        override fun accept(weChatLoginResultUseCase: WeChatLoginResultUseCase) {
            if (weChatLoginResultUseCase.success) {
                showToastRes(R.string.login_success)
                onLoginSuccess()
            } else {
                val error = weChatLoginResultUseCase.error
                if (TextUtils.isEmpty(error)) {
                    showToastRes(R.string.login_fail)
                } else {
                    showErrorToast(error)
                }
                onLoginFailed()
            }
        }
    }, object : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            showToastRes(R.string.login_fail)
            onLoginFailed()
        }
    })

    /**
     * Only a false value acts, by hiding progress; true values are ignored because the click
     * methods have already shown progress.
     */
    private val progressDisposable: Disposable = oneKeyManager.authProgressEvents.subscribe(object : Consumer<AliAuthProgress> {
        override fun accept(aliAuthProgress: AliAuthProgress) {
            val (value) = aliAuthProgress
            if (!value) progressState.value = (ProgressDialogBean("", false))
        }
    })

    /**
     * Needs the cached user info, because the request sends the cached user token with the one-key
     * token; without cached info only a toast is shown and bindResultSubject emits nothing.
     */
    private fun bindOneKeyAccount(ret: TokenRet) {
        val userInfoBean = UserInfoCache.getInstance().userinfoBean
        if (userInfoBean != null) {
            // onSubscribe stores the disposable and shows the binding message; both onNext and
            // onError dispose it and hide progress before reporting the result.
            bindApi.bindAccelerate(userInfoBean.usertoken, ret.token).subscribe(object : Observer<DefaultResultBean> {
                public override fun onNext(defaultResultBean: DefaultResultBean) {

                    if (null != bindDisposable && null != bindDisposable) {
                        bindDisposable!!.dispose()
                    }
                    // Broadcasts a login-status refresh before the SUCCESS emission, so other
                    // receivers hear about the new binding as well.
                    BroadcastSender.sendRefreshLoginStatusBroadcast("一键绑定")
                    progressState.value = (ProgressDialogBean("", false))
                    showToastRes(R.string.bind_success)
                    bindResultSubject.onNext(EnResultType.SUCCESS)
                }

                override fun onComplete() {
                    AppLogger.d("requestOneKeyBind", " onComplete ")
                }

                override fun onError(e: Throwable) {
                    if (null != bindDisposable && null != bindDisposable) {
                        bindDisposable!!.dispose()
                    }
                    progressState.value = (ProgressDialogBean("", false))
                    showErrorToast(AppException(e).message)
                    bindResultSubject.onNext(EnResultType.FAIL)
                }

                override fun onSubscribe(d: Disposable) {
                    bindDisposable = d
                    progressState.value = (ProgressDialogBean(ResourceStrings.getString(R.string.request_binding), true))
                }
            })
        } else {
            showToastRes(R.string.error_bind_fail_user_token_null)
        }
    }

    /**
     * Registers the login use case on the bus and emits SUCCESS before closing the one-key page;
     * QQ, WeChat and one-key login all end here on success.
     */
    private fun onLoginSuccess() {
        UseCaseBus.getInstance().register(LoginResultUseCase(true))
        loginResultSubject.onNext(EnResultType.SUCCESS)
        oneKeyManager.stopLoginPage()
    }

    private fun onLoginFailed() {
        loginResultSubject.onNext(EnResultType.FAIL)
    }

    /**
     * 埋点统计并跳转其他手机号登录/绑定页面
     */
    private fun performAuth(type: AliLoginType?) {
        val activity = ActivityUtil.getActivityFromRef(
                callbackRef)
        if (ActivityHelper.isActivityAlive(activity)) {
            if (type == AliLoginType.OneKeyLogin) {
                trackHdEventButtonClick(R.string.statistic_one_key_login,
                        R.string.statistic_empty,
                        R.string.statistic_phone_num_login)
                gotoFastLoginActivity(activity, type)
            } else {
                trackHdEventButtonClick(R.string.statistic_one_key_bind,
                        R.string.statistic_empty,
                        R.string.statistic_other_bind)
                gotoFastBindActivity(activity, type)
            }
            oneKeyManager.stopLoginPage()
        } else {
            AppLogger.e(tag, "onAliAuthClickSwitchBtn activity == null")
        }
        progressState.value = ProgressDialogBean("", false)
    }


    private fun showToastRes(resId: Int) {
        CustomToast.showShortRes(AppContext.getContext(), resId)
    }

    /**
     * 一键登录网络请求成功
     */
    private fun onOneKeyLoginReqComplete() {
        progressState.value = ProgressDialogBean("", false)
        AppLogger.d(tag, "onOneKeyLoginReqComplete :")
        showToastRes(R.string.login_success)
        onLoginSuccess()
    }

    private fun showErrorToast(message: String?) {
        CustomToast.showShortText(AppContext.getContext(), message)
    }

    /**
     * 免密授权成功
     */
    private fun onAliAuthSuccess(type: AliLoginType, ret: TokenRet) {
        AppLogger.d(tag, "onAliAuthSuccess type:$type ret:$ret")
        if (type == AliLoginType.OneKeyLogin) {
            loginWithOneKey(ret)
        } else {
            bindOneKeyAccount(ret)
        }
    }

    /**
     * 免密授权失败
     */
    private fun handleAliAuthFail(type: AliLoginType, code: Int) {
        progressState.value = ProgressDialogBean("", false)
        AppLogger.d(tag, "onAliAuthFail type:$type code:$code")
        when (code) {
            600000, 700000, 700001, 700002, 700003, 700004 -> {
            }
            600008, 600007, 600017, 600024, 600013, 600009, 600014, 600004, 600005, 600010, 600012, 600021, 600023, 600025, 600011, 600015 -> {
                val activity = ActivityUtil.getActivityFromRef(
                        callbackRef)
                if (ActivityHelper.isActivityAlive(activity)) {
                    when (type) {
                        AliLoginType.OneKeyLogin -> {
                            oneKeyManager.stopLoginPage()
                            gotoFastLoginActivity(activity, type)
                        }
                        else -> if (code == 600008) {
                            showToastRes(R.string.error_one_key_bind_no_mobile_network)
                            oneKeyManager.stopLoginPage()
                        } else {
                            showToastRes(R.string.error_one_key_bind_default)
                            oneKeyManager.stopLoginPage()
                            gotoFastBindActivity(activity, type)
                        }
                    }
                } else {
                    AppLogger.e(tag, "onAliAuthFail activity == null")
                }
            }
            else -> {
                val activity = ActivityUtil.getActivityFromRef(
                        callbackRef)
                if (ActivityHelper.isActivityAlive(activity)) {
                    when (type) {
                        AliLoginType.OneKeyLogin -> {
                            showToastRes(R.string.error_one_key_login_default)
                            oneKeyManager.stopLoginPage()
                            gotoFastLoginActivity(activity, type)
                        }
                        else -> {
                            showToastRes(R.string.error_one_key_bind_default)
                            oneKeyManager.stopLoginPage()
                            gotoFastBindActivity(activity, type)
                        }
                    }
                } else {
                    AppLogger.e(tag, "onAliAuthFail activity == null")
                }
            }
        }
    }

    /**
     * 通过返回的结构请求服务器
     */
    private fun loginWithOneKey(ret: TokenRet) {
        oneKeyLoginApi.oneKeyLogin(ret.token).subscribe(object : Observer<LoginResultBean> {
            public override fun onNext(loginResultBean: LoginResultBean) {
                progressState.value = ProgressDialogBean("", false)
                // onOneKeyLoginReqComplete hides progress again, then toasts and runs
                // onLoginSuccess.
                onOneKeyLoginReqComplete()
            }

            override fun onComplete() {
                AppLogger.d("requestOneKeyLogin", " onComplete ")
            }

            override fun onError(e: Throwable) {
                progressState.value = (ProgressDialogBean("", false))
                AppLogger.e(tag, " onError $e")
                var message = ExceptionConverter.convert(e).message
                if (TextUtils.isEmpty(message)) {
                    message = ResourceStrings.getString(R.string.login_fail)
                }
                onOneKeyLoginFail(message)
            }

            override fun onSubscribe(d: Disposable) {
                progressState.value = (ProgressDialogBean(ResourceStrings.getString(R.string.request_login_ing), true))
            }
        })
    }

    /**
     * 一键登录网络请求失败
     */
    private fun onOneKeyLoginFail(message: String?) {
        progressState.value = ProgressDialogBean("", false)
        AppLogger.d(tag, "onOneKeyLoginReqFail :")
        showErrorToast(message)
        onLoginFailed()
    }

    /**
     * Public so callers can start QQ login directly; it closes the one-key page first and
     * subscribes to the QQ result stream before requestLogin starts the flow. A result type other
     * than SUCCESS, CANCEL or FAIL only hides progress and reports nothing.
     */
    fun loginWithQq(reference: WeakReference<OneKeyLoginCallback>) {
        AppLogger.d(tag, "onQQLoginBtn")
        val activity = ActivityUtil.getActivityFromRef(reference)
        if (ActivityHelper.isActivityAlive(activity)) {
            oneKeyManager.stopLoginPage()
            qqLoginModel.resultSubject.subscribe(object : Observer<LoginModelResultUseCase> {
                public override fun onNext(result: LoginModelResultUseCase) {
                    AppLogger.d(tag, "qqLoginModel.getResult onNext")
                    progressState.value = ProgressDialogBean("", false)
                    if (result.type === EnResultType.SUCCESS) {
                        showToastRes(R.string.login_success)
                        onLoginSuccess()
                    } else if (result.type === EnResultType.CANCEL) {
                        showToastRes(R.string.login_cancel)
                        onLoginFailed()
                    } else if (result.type === EnResultType.FAIL) {
                        val errorMessage = result.execption.message
                        if (TextUtils.isEmpty(errorMessage)) {
                            showToastRes(R.string.login_fail)
                        } else {
                            showErrorToast(errorMessage)
                        }
                        onLoginFailed()
                    }
                }

                override fun onComplete() {}
                override fun onError(e: Throwable) {
                    AppLogger.d(tag, "qqLoginModel.getResult onError")
                    progressState.value = ProgressDialogBean("", false)
                    showToastRes(R.string.login_fail)
                    onLoginFailed()
                }

                override fun onSubscribe(d: Disposable) {
                    progressState.value = ProgressDialogBean(ResourceStrings.getString(R.string.request_login_ing), true)
                }
            })
            // The alive check above comes before this !! on the activity.
            qqLoginModel.requestLogin(activity!!)
        } else {
            AppLogger.d(tag, "onQQLoginBtn activity == null")
            showToastRes(R.string.login_fail)
            onLoginFailed()
        }
    }

    /**
     * The activity is only checked for liveness; WeChat outcomes arrive later through
     * weChatLoginSubject, not through this call.
     */
    fun loginWithWeChat(reference: WeakReference<OneKeyLoginCallback>) {
        AppLogger.d(tag, "onWeChatLoginBtn")
        val activityContext = ActivityUtil.getActivityFromRef(reference)
        if (ActivityHelper.isActivityAlive(activityContext)) {
            weChatLoginModel.login()
        } else {
            AppLogger.d(tag, "onWeChatLoginBtn activity == null")
            showToastRes(R.string.login_fail)
            onLoginFailed()
        }
    }

    /**
     * Disposes all five constructor subscriptions; because they are vals they cannot be renewed,
     * so the object cannot handle page events again after this.
     */
    fun onRelease() {
        AppLogger.d(tag, "onRelease")
        hideProgressDialog()
        bindClickDisposable.dispose()
        loginClickDisposable.dispose()
        authResultDisposable.dispose()
        weChatDisposable.dispose()
        progressDisposable.dispose()
    }

    /**
     * 检测本地环境是否可以使用阿里一键登录
     */
    fun isAuthAvailable(activity: Activity): Boolean {
        return oneKeyManager.checkEnvAvailable(activity)
    }

    /**
     * 点击一键绑定按钮
     */
    fun clickOneKeyBind(callback: OneKeyLoginCallback, enAliAuthType: AliLoginType) {
        AppLogger.d(tag, "onClickOneKeyBindBtn  :$enAliAuthType")
        if (GoogleBuildCheck.ChannelHelper.isDomesticBuild()) {
            return
        }
        callbackRef = WeakReference(callback)
        authType = enAliAuthType
        trackHdEventButtonClick(R.string.statistic_one_key_bind,
                R.string.statistic_empty,
                R.string.statistic_one_key_bind)
        progressState.value = ProgressDialogBean(
                ResourceStrings.getString(R.string.tip_request_one_key_bind_waiting), true)
        oneKeyManager.startLogin(callbackRef, enAliAuthType)
    }


    /**
     * QQ login depends on the host forwarding its activity results here; without that, the QQ
     * result stream receives nothing.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        qqLoginModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reuses an existing dialog, so the context is used only when the dialog is first created;
     * later calls just update the text.
     */
    fun showProgressDialog(context: Context, content: String) {
        AppLogger.d(tag, "showProgressDialog")
        if (progressDialog == null) {
            progressDialog = LbProgressDialogB(context)
        }

        progressDialog?.setProgressVisible(false)
        progressDialog?.setContent(content)

        progressDialog?.let { DialogHelper.showDialogSafely(it) }
    }

    /**
     * Mirrors clickOneKeyBind with the login statistics event and waiting text; both set the same
     * shared fields, so the later call decides where page events are routed.
     */
    fun clickOneKeyLogin(callback: OneKeyLoginCallback, enAliAuthType: AliLoginType) {
        AppLogger.d(tag, "onClickOneKeyLoginBtn  :$enAliAuthType")
        if (GoogleBuildCheck.ChannelHelper.isDomesticBuild()) {
            return
        }
        callbackRef = WeakReference(callback)
        authType = enAliAuthType
        trackHdEventButtonClick(R.string.statistic_one_key_login,
                R.string.statistic_empty,
                R.string.statistic_one_key_login)
        progressState.value = ProgressDialogBean(
                ResourceStrings.getString(R.string.tip_request_one_key_login_waiting), true)
        oneKeyManager.startLogin(callbackRef, enAliAuthType)
    }

    /**
     * Posts the dismissal to the main thread, then clears the field so the next showProgressDialog
     * builds a fresh dialog.
     */
    fun hideProgressDialog() {
        AppLogger.d(tag, "hideProgressDialog")
        AppThreads.runOnMain {
            DialogHelper.dismissDialogSafely(progressDialog)
            progressDialog = null
        }
    }
}
