/*
 * Receives WeChat payment callbacks and hands the result code to the rest of the app. Unlike the
 * login activity, it builds its own IWXAPI from the app id stored in AppPreferences and passes
 * each incoming intent to it. In onResp it posts a WeChatPayResultUseCase on UseCaseBus for
 * responses of type 5, then finishes. Exceptions while handling an intent are logged and close the
 * activity.
 */
package com.obrodex.audiototext.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.usecase.pay.WeChatPayResultUseCase;
import com.obrodex.audiototext.util.AppLogger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    private final String logTag = WXPayEntryActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug(logTag, "onCreate ");
        // Created here in onCreate; onNewIntent relies on this instance already existing.
        wxApi = WXAPIFactory.createWXAPI(this, AppPreferences.getInstance().getWxAppId());
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            AppLogger.error("WXEntryActivity", e + "");
            finish();

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        AppLogger.debug(logTag, "onNewIntent ");
        // The intent is stored first so getIntent() below returns the new one.
        setIntent(intent);
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            AppLogger.error("WXEntryActivity", e + "");
            finish();

        }
    }

    @Override
    public void onReq(BaseReq req) {
        AppLogger.debug(logTag, "onReq " + req);
    }

    @Override
    public void onResp(BaseResp resp) {
        AppLogger.debug(logTag, "onResp " + resp.getType() + " " + resp.errCode);
        // The raw error code is forwarded unchanged. Other response types post nothing, and the
        // activity finishes in every case.
        if (resp.getType() == 5) {//微信支付回调
            UseCaseBus.getInstance().register(new WeChatPayResultUseCase(resp.errCode));
        }
        finish();
    }
}
