/*
 * Drives the phone-number authorisation flow of PhoneNumberAuthHelper and reports the outcome
 * through public PublishSubjects. startLogin posts to the main thread, resolves the Activity from
 * a weak reference and, if that Activity is alive, configures either the login page or the bind
 * page and requests a token with a 5000 ms timeout. The single TokenResultListener built in the
 * constructor moves each callback to the main thread, stops progress and turns the returned code
 * into an AliAuthResult. The helper and loginType are shared state: the helper is created lazily
 * by startAuth or checkEnvAvailable, and loginType holds whatever the last startAuth set.
 */
package com.obrodex.audiototext.network.request.login;

import io.reactivex.subjects.PublishSubject;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.obrodex.audiototext.data.enums.EnAliAuthClick;
import com.obrodex.audiototext.network.beans.login.ali.AliAuthProgress;
import com.obrodex.audiototext.network.beans.login.ali.AliAuthResult;
import com.obrodex.audiototext.network.request.login.ali.AliAuthPageConfigurator;
import com.obrodex.audiototext.network.request.login.ali.AliLoginType;
import com.obrodex.audiototext.network.request.login.ali.AuthPageManager;
import com.obrodex.audiototext.network.config.NumberParser;
import com.obrodex.audiototext.runc.thread.AppThreads;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.permission.ActivityUtil;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.lang.ref.WeakReference;

/**
 * <p>
 * 一键登录
 */
public class OneKeyLoginManager {
    /**
     * Created on first use by startAuth or checkEnvAvailable and then reused, always with the
     * listener built in the constructor.
     */
    private PhoneNumberAuthHelper phoneAuthHelper;

    /**
     * Clicks on the login page go to oneKeyClickEvents and clicks on the bind page go to
     * aliAuthClickEvents; each subject is handed to its page builder in startAuth.
     */
    public final PublishSubject<EnAliAuthClick> oneKeyClickEvents = PublishSubject.create();
    public final PublishSubject<EnAliAuthClick> aliAuthClickEvents = PublishSubject.create();
    /**
     * Subscribers must attach before a login starts, because a PublishSubject does not replay
     * earlier events.
     */
    public final PublishSubject<AliAuthResult> authResultEvents = PublishSubject.create();
    public final PublishSubject<AliAuthProgress> authProgressEvents = PublishSubject.create();

    private TokenResultListener tokenListener = null;

    /**
     * Set by each startAuth call and read later by the listener callbacks to label the result they
     * emit.
     */
    private AliLoginType loginType = AliLoginType.OneKeyLogin;

    public OneKeyLoginManager() {
        initTokenListener();
    }


    private void postSuccessResult(AliLoginType loginType, TokenRet tokenRet) {
        // 600000 is the same token-success code tested in handleTokenSuccess, so every success
        // result carries that value.
        authResultEvents.onNext(new AliAuthResult(Integer.parseInt("600000"), loginType, tokenRet));
    }

    private void postProgressStopped() {
        authProgressEvents.onNext(new AliAuthProgress(false));
    }

    private void postFailureResult(AliLoginType loginType, int authCode) {
        authResultEvents.onNext(new AliAuthResult(authCode, loginType, null));
    }

    /**
     * The page is configured and the listener set again on every call, because stopLoginPage and
     * both handlers clear the listener with setAuthListener(null).
     */
    private void startAuth(Activity activity, int timeout, AliLoginType aliLoginType) {
        loginType = aliLoginType;
        if (phoneAuthHelper == null) {
            phoneAuthHelper = PhoneNumberAuthHelper.getInstance(activity, tokenListener);
        }
        if (aliLoginType == AliLoginType.OneKeyLogin) {
            new AliAuthPageConfigurator(phoneAuthHelper, oneKeyClickEvents)
                    .configLoginAuthPage(activity);
        } else {
            new AuthPageManager(phoneAuthHelper, aliAuthClickEvents)
                    .configBindAuthPage(activity);
        }
        phoneAuthHelper.setAuthListener(tokenListener);
        phoneAuthHelper.getLoginToken(activity, timeout);
    }

    private void postAuthUnavailable(AliLoginType loginType) {
        authResultEvents.onNext(new AliAuthResult(Integer.parseInt("700001"), loginType, null));
    }

    private void startAuthFromReference(WeakReference<OneKeyLoginCallback> callback, AliLoginType aliLoginType) {
        // When the Activity is gone, nothing starts and no result or progress event is emitted.
        Activity activity = ActivityUtil.getActivityFromRef(callback);

        if (ActivityUtil.isActivityAlive(activity)) {
            startAuth(activity, 5000, aliLoginType);
        }
    }

    private void initTokenListener() {
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenFailed(String s) {
                AppLogger.d("OneKeyManager", "onTokenFailed " + s);


                // Both callbacks hand their work to the main thread, so the subjects emit and the
                // helper is touched only there.
                AppThreads.runOnMain(() -> handleTokenFailed(s));

            }

            @Override
            public void onTokenSuccess(String ret) {
                AppThreads.runOnMain(() -> handleTokenSuccess(ret));
            }

            private void handleTokenSuccess(String ret) {
                postProgressStopped();
                AppLogger.d("OneKeyManager", "onTokenSuccess");

                TokenRet tokenRet = new Gson().fromJson(ret, TokenRet.class);
                if (tokenRet != null) {
                    String code = tokenRet.getCode();
                    // 600024 is ignored and 600001 is only logged. Only 600000 closes the page and
                    // emits a result; any other code, or a body that parses to null, is dropped
                    // with progress already stopped.
                    if ("600024".equals(tokenRet.getCode())) {
                        // 该状态码无需处理
                    } else if ("600001".equals(code)) {
                        AppLogger.i("OneKeyManager", "唤起授权页成功");
                    } else if ("600000".equals(code)) {

                        AppLogger.i("OneKeyManager", "获取token成功");
                        if (phoneAuthHelper != null) {
                            phoneAuthHelper.hideLoginLoading();
                            phoneAuthHelper.quitLoginPage();
                            phoneAuthHelper.setAuthListener(null);
                        }
                        postSuccessResult(loginType, tokenRet);
                    }
                }
            }

            private void handleTokenFailed(String ret) {
                postProgressStopped();
                // A failure always closes the page and clears the listener before the result is
                // worked out.
                if (phoneAuthHelper != null) {
                    phoneAuthHelper.hideLoginLoading();
                    phoneAuthHelper.quitLoginPage();
                    phoneAuthHelper.setAuthListener(null);
                }
                // 700001 goes to postAuthUnavailable, other codes pass through
                // NumberParser.parseIntOrDefault, and a body that parses to null yields 9000002.
                TokenRet tokenRet = new Gson().fromJson(ret, TokenRet.class);
                if (tokenRet != null) {
                    String code = tokenRet.getCode();
                    if ("700001".equals(code)) {
                        postAuthUnavailable(loginType);
                    } else {
                        postFailureResult(loginType, NumberParser.parseIntOrDefault(code));
                    }
                } else {
                    postFailureResult(loginType, 9000002);
                }
            }
        };
    }

    public void startLogin(WeakReference<OneKeyLoginCallback> reference, AliLoginType aliLoginType) {
        // A new main-looper Handler is made on each call, so startAuth runs on the main thread
        // even when startLogin is called from another thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> startAuthFromReference(reference, aliLoginType));
    }

    //退出授权页弹窗
    public void stopLoginPage() {
        // Does nothing if the helper was never created.
        if (phoneAuthHelper != null) {
            phoneAuthHelper.hideLoginLoading();
            phoneAuthHelper.quitLoginPage();
            phoneAuthHelper.setAuthListener(null);
        }
    }

    //检测环境是否支持
    public boolean checkEnvAvailable(Activity context) {
        // When this runs before any login, it creates the helper with the constructor's listener,
        // and a later startAuth reuses that helper.
        if (phoneAuthHelper == null) {
            phoneAuthHelper = PhoneNumberAuthHelper.getInstance(context, tokenListener);
        }
        return phoneAuthHelper.checkEnvAvailable();
    }

}
