/*
 * Stand-in for the Alipay app-pay SDK (com.alipay.sdk.app.PayTask), which no registry this build
 * uses serves. Billing stand-in: there is no Alipay here, so every payment answers unpaid
 * (resultStatus 4000, "order payment failed") and no order is ever paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Returns the unpaid result (the SDK blocks here until its cashier closes). */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available on this device");
        return result;
    }
}
