package com.obrodex.audiototext.network.beans;

import java.util.Map;

/**
 * Alipay's answer (PayTask.payV2) as the pay screens read it: resultStatus ("9000" paid, "8000" in
 * progress, "6001" cancelled, ...).
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
