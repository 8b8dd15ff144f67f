/*
 * Holds one shared IWXAPI for the app. register() creates it for the given app id, registers the
 * app with the WeChat SDK, and installs a receiver that registers again whenever the refresh
 * broadcast arrives. getApi() returns that instance to callers such as the login callback
 * activity, and it returns null until register() has run.
 */
package com.obrodex.audiototext.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXApiManager {
    private static WXApiManager instance;
    private IWXAPI wxApi;

    private WXApiManager() {

    }

    public static WXApiManager getInstance() {
        if (instance == null) {
            instance = new WXApiManager();
        }
        return instance;
    }

    public IWXAPI register(final Context context, final String appId) {

        // Each call replaces the stored API. The receiver reads the field, so it re-registers
        // through the latest instance.
        wxApi = WXAPIFactory.createWXAPI(context, appId, false);
        wxApi.registerApp(appId);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // 将该app注册到微信
                wxApi.registerApp(appId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        return wxApi;
    }

    public IWXAPI getApi() {
        return wxApi;
    }

}
