// Stand-in for the carrier one-key sign-in SDK (com.mobile.auth.gatewayauth), not served by a registry.
// Sign-in services are plain stand-ins: no carrier network answers here, so the environment check
// says no and every token request fails with the SDK's "no mobile network" code (600008); the app
// then falls back to its SMS sign-in.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberAuthHelper {
    public static final String CODE_NO_MOBILE_NETWORK = "600008";

    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private final PnsReporter reporter = new PnsReporter();
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private TokenResultListener listener;
    private AuthUIConfig uiConfig;
    private AuthUIControlClickListener clickListener;
    private String sdkInfo;
    /** A token request in progress (the SDK shows a loading view meanwhile). */
    private boolean loading;
    /** The authorization page is up: only after a token could be had, so never here. */
    private boolean pageShown;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context);
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String info) {
        this.sdkInfo = info;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    /** Whether a carrier network can sign the user in: never here. */
    public boolean checkEnvAvailable() {
        return false;
    }

    /** Reports on the main thread that no mobile network can issue a token. */
    public void getLoginToken(Context context, int timeout) {
        final TokenResultListener target = listener;
        if (target == null) {
            return;
        }
        loading = true;
        final String ret = "{\"code\":\"" + CODE_NO_MOBILE_NETWORK + "\",\"msg\":\"no mobile network\"}";
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            target.onTokenFailed(ret);
        });
    }

    public void hideLoginLoading() {
        loading = false;
    }

    public void quitLoginPage() {
        pageShown = false;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
        xmlConfigs.clear();
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.uiConfig = config;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.clickListener = listener;
    }
}
