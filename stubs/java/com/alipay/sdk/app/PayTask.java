/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing). The Alipay app and SDK
 * are not part of this build, so no payment can be made: payV2 answers "not paid" the way
 * Alipay does when the user backs out of the cashier (resultStatus "6001"), and the purchase
 * stays unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Alipay's result code for a payment the user left unfinished. */
    static final String STATUS_USER_CANCELLED = "6001";

    /** The activity the cashier would run over. */
    public PayTask(Activity activity) {
    }

    /**
     * Would run Alipay's cashier for orderInfo and block until it closes. No cashier exists here:
     * returns resultStatus "6001" (not paid), memo and an empty result.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Log.w("PayTask", "payV2: no Alipay host in this build, payment not made");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_USER_CANCELLED);
        result.put("memo", "支付未完成");
        result.put("result", "");
        return result;
    }
}
