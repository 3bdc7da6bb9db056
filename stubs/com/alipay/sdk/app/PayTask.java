/*
 * Stand-in for the Alipay SDK's PayTask (billing is not rebuilt): payV2 never takes money and
 * answers "cancelled by the user" (resultStatus 6001). Only a test may make it answer paid
 * (resultStatus 9000), by calling setPaidForTest(true); the app never calls that.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** 仅供测试：true 时 payV2 回答支付成功 */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** 支付：返回 resultStatus / memo / result */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
            result.put("result", "");
        }
        return result;
    }
}
