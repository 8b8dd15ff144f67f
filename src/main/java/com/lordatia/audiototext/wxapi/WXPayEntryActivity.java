/*
 * Receives WeChat pay callbacks. It builds the SDK API from the stored app id, passes each
 * incoming intent to it, and when a pay-type response arrives posts its error code as a
 * WeChatPayResultUseCase. The activity finishes after any response, and also if the SDK throws
 * while handling an intent.
 */
package com.lordatia.audiototext.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.usecase.pay.WeChatPayResultUseCase;
import com.obrodex.audiototext.util.AppLogger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private final String tag = WXPayEntryActivity.class.getSimpleName();
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.info(tag, "onCreate ");
        // wxApi is created only here, so onNewIntent depends on onCreate having run first, which
        // Android ensures for an existing instance.
        wxApi = WXAPIFactory.createWXAPI(this, AppPreferences.getInstance().getWxAppId());
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            AppLogger.error("WXEntryActivity", "" + e);
            finish();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        AppLogger.info(tag, "onNewIntent ");
        // Replaces the stored intent so getIntent() below hands the new intent to the SDK.
        setIntent(intent);
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            AppLogger.error("WXEntryActivity", "" + e);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        AppLogger.info(tag, "onReq " + req);
    }

    @Override
    public void onResp(BaseResp resp) {
        AppLogger.info(tag, "onResp " + resp.getType() + " " + resp.errCode);
        // Responses of other types are only logged before the activity finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            UseCaseBus.getInstance().register(new WeChatPayResultUseCase(resp.errCode));
        }
        this.finish();
    }

}
