/*
 * Receives WeChat SDK callbacks for sign-in. Each incoming intent goes to the SDK, which calls
 * onResp. A successful authorization code is sent to the login request. On success the user info
 * is cached, a refresh broadcast is sent, result use cases are posted and the login is tracked; on
 * failure a failed result is posted. Any error, empty code or non-OK response ends the activity.
 * The Disposable from the request and the progress dialog it owns are shared between the observer
 * callbacks and onDestroy.
 */
package com.lordatia.audiototext.wxapi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase;
import com.obrodex.audiototext.data.usecase.login.WeChatLoginResultUseCase;
import com.obrodex.audiototext.runc.broadcast.BroadcastSender;
import com.obrodex.audiototext.exception.ExceptionConverter;
import com.obrodex.audiototext.function.shence.HdSensorsExtUtil;
import com.obrodex.audiototext.network.beans.login.LoginResultBean;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.network.request.login.wechat.WeChatLoginRequest;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.permission.ActivityUtil;
import com.obrodex.audiototext.wxapi.WXApiManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Besides making the request, this object owns the progress dialog shown in onSubscribe and
     * dismissed in onDestroy.
     */
    private final WeChatLoginRequest loginPresenter = new WeChatLoginRequest();
    private Disposable disposable;
    private UseCaseBus useCaseExecutor;

    public WXEntryActivity() {
        useCaseExecutor = UseCaseBus.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug("WXEntryActivity", "onCreate");
        handleWeChatIntent(getIntent());
    }


    private void handleWeChatIntent(Intent intent) {
        try {
            // Any exception from the SDK is logged and the activity finishes.
            WXApiManager.getInstance().getApi().handleIntent(intent, this);
        } catch (Exception e) {
            AppLogger.error("WXEntryActivity", "" + e);
            exitActivity();
        }
    }

    private void exitActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so it does not outlive the activity.
        loginPresenter.dismissProgress();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        AppLogger.debug("WXEntryActivity", "onNewIntent");
        // setIntent must come before handling, because onResp rebuilds the response from
        // getIntent() extras rather than from its argument.
        setIntent(intent);
        handleWeChatIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        AppLogger.info("WXEntryActivity", "onReq " + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // The SendAuth.Resp is read from the current intent's extras, not from baseResp. A non-OK
        // error code finishes the activity without posting any login result use case.
        Bundle bundle = getIntent().getExtras();
        SendAuth.Resp resp = new SendAuth.Resp(bundle);

        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            exitActivity();
            return;
        }

        final String code = resp.code;
        // Logs only whether a code arrived, never the code itself.
        AppLogger.info("WXEntryActivity", "onResp code received:" + !TextUtils.isEmpty(code));
        AppLogger.info("WXEntryActivity", "onResp transaction:" + resp.transaction);
        AppLogger.info("WXEntryActivity", "onResp state:" + resp.state);
        AppLogger.info("WXEntryActivity", "onResp url:" + resp.url);
        AppLogger.info("WXEntryActivity", "onResp lang:" + resp.lang);
        AppLogger.info("WXEntryActivity", "onResp openId:" + resp.openId);

        if (TextUtils.isEmpty(code)) {
            exitActivity();
        } else {
            loginWithWeChatCode(code);
        }
    }

    private void onLoginFailed(String message) {
        // Posts a failed result with the message, tracks the failure with no user and empty id,
        // then finishes.
        useCaseExecutor.register(new WeChatLoginResultUseCase(false, message));
        HdSensorsExtUtil.trackLogin(null,
                "", HdLoginType.Weixin, "", HdLoginResult.Fail);
        exitActivity();
    }

    private void loginWithWeChatCode(String code) {
        loginPresenter.requestWeChatLogin(code)
                .subscribe(new Observer<LoginResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is kept so onNext and onError can dispose it. The dialog
                        // is shown only if the activity is still alive.
                        disposable = d;
                        if(ActivityUtil.isActivityAlive(WXEntryActivity.this)) {
                            loginPresenter.showProgress(WXEntryActivity.this);
                        }
                    }

                    @Override
                    public void onNext(LoginResultBean loginResultBean) {
                        // Disposes after the first result, so the subscription ends once a login
                        // response has been handled.
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        UserinfoBean userinfo = loginResultBean.getUserinfo();
                        // The cache is written before the broadcast and the use cases are posted,
                        // so their handlers read the new user. The tracked user id is read back
                        // from the cache after setUserInfo.
                        UserInfoCache.getInstance().setLoginType(1);
                        UserInfoCache.getInstance().setUserInfo(userinfo);
                        BroadcastSender.sendRefreshLoginStatusBroadcast("微信登录");

                        useCaseExecutor.register(new UserInfoBeanUseCase(userinfo, "微信登录"));
                        useCaseExecutor.register(new WeChatLoginResultUseCase(true, ""));
                        HdSensorsExtUtil.trackLogin(userinfo,
                                UserInfoCache.getInstance().getUserId(), HdLoginType.Weixin, "", HdLoginResult.Success);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        // ExceptionConverter turns the throwable into an exception whose message
                        // is passed on as the failure reason.
                        onLoginFailed(ExceptionConverter.convert(e).getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
