/*
 * Receives WeChat login callbacks and turns the returned auth code into an app login. onCreate and
 * onNewIntent pass the intent to the shared API from WXApiManager, which calls back onResp. onResp
 * reads the SendAuth response from the activity's current intent and either finishes or starts the
 * server login. The login observer shows a progress dialog; on success it stores the user,
 * broadcasts the status change and posts result use cases, and on failure it posts a failed
 * result. Every path ends by finishing the activity.
 */
package com.obrodex.audiototext.wxapi;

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
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录回调activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Owns the progress dialog shown during the login request, which onDestroy dismisses.
     */
    private final WeChatLoginRequest loginApi = new WeChatLoginRequest();
    private Disposable loginDisposable;
    private UseCaseBus useCaseDispatcher = UseCaseBus.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.info("WXEntryActivity", "onCreate");
        handleIntent2(getIntent());
    }

    /**
     * If the shared API has not been registered, getApi() returns null. The resulting exception
     * lands in the catch, so the activity logs and closes instead of crashing.
     */
    private void handleIntent2(Intent intent) {
        try {
            WXApiManager.getInstance().getApi().handleIntent(intent, this);
        } catch (Exception e) {
            AppLogger.error("WXEntryActivity", e + "");
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        AppLogger.info("WXEntryActivity", "onNewIntent");
        // onResp reads the response from getIntent(), so the new intent must be stored before it
        // is handled.
        setIntent(intent);
        handleIntent2(intent);
    }

    @Override
    protected void onDestroy() {
        loginApi.dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq req) {
        AppLogger.debug("WXEntryActivity", "onReq " + req);
    }

    @Override
    public void onResp(BaseResp resp) {
        // The response is rebuilt from the current intent's extras rather than taken from the resp
        // argument.
        Bundle bundle = getIntent().getExtras();
        SendAuth.Resp wxResp = new SendAuth.Resp(bundle);
        if (wxResp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = wxResp.code;
            AppLogger.debug("WXEntryActivity", "onResp code empty:" + TextUtils.isEmpty(code));
            AppLogger.debug("WXEntryActivity", "onResp transaction:" + wxResp.transaction);
            AppLogger.debug("WXEntryActivity", "onResp state:" + wxResp.state);
            AppLogger.debug("WXEntryActivity", "onResp url:" + wxResp.url);
            AppLogger.debug("WXEntryActivity", "onResp lang:" + wxResp.lang);
            AppLogger.debug("WXEntryActivity", "onResp openId:" + wxResp.openId);
            if (TextUtils.isEmpty(code)) {
                onEmptyLoginCode();
            } else {
                loginWithWeChatCode(code);
            }
        } else {
            // Any non-OK result, such as the user cancelling, finishes without posting a failure
            // result.
            finish();
        }
    }

    /**
     * 处理空code情况
     */
    private void onEmptyLoginCode() {
        // An empty code closes the activity without posting any result or tracking.
        finish();
    }

    /**
     * 处理错误回调
     */
    private void onLoginFailed(String msg) {
        // Posts the failed result with its message so listeners on UseCaseBus can report it, and
        // records a failed login for analytics.
        useCaseDispatcher.register(new WeChatLoginResultUseCase(false, msg));
        HdSensorsExtUtil.trackLogin(null, "", HdLoginType.Weixin, "", HdLoginResult.Fail);
        finish();
    }

    private void loginWithWeChatCode(String code) {
        loginApi.requestWeChatLogin(code).subscribe(new Observer<LoginResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is kept so onNext and onError can end the subscription. The
                // dialog is shown only while the activity is still alive.
                loginDisposable = d;
                if (ActivityUtil.isActivityAlive(WXEntryActivity.this)) {
                    loginApi.showProgress(WXEntryActivity.this);
                }
            }

            @Override
            public void onNext(LoginResultBean loginResultBean) {
                // Disposing on the first result means only one login result is handled, and
                // onComplete is not delivered afterwards.
                if (loginDisposable != null) {
                    loginDisposable.dispose();
                }

                UserinfoBean user = loginResultBean.getUserinfo();
                UserInfoCache.getInstance().setLoginType(1);//微信登录
                UserInfoCache.getInstance().saveUserInfo(user);
                BroadcastSender.sendRefreshLoginStatusBroadcast("微信登录");
                useCaseDispatcher.register(new UserInfoBeanUseCase(user, "微信登录"));
                useCaseDispatcher.register(new WeChatLoginResultUseCase(true, ""));
                // The uid is read back from the cache after saving, so tracking uses the stored
                // value.
                HdSensorsExtUtil.trackLogin(user, UserInfoCache.getInstance().getUid(), HdLoginType.Weixin,
                        "", HdLoginResult.Success);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                if (loginDisposable != null) {
                    loginDisposable.dispose();
                }

                // ExceptionConverter maps the throwable to an exception whose message becomes the
                // failure text.
                onLoginFailed(ExceptionConverter.convert(e).getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
