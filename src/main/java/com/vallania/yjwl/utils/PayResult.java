/*
 * Wraps the string map returned by the payment SDK call. It copies only the resultStatus, result
 * and memo keys into fields. A null map or a missing key leaves that field null, and any other key
 * is ignored.
 */
package com.vallania.yjwl.utils;

import java.util.Map;

/**
 * 支付宝支付结果（PayTask.payV2 返回的 Map）。
 * resultStatus 为 "9000" 表示支付成功，"8000" 处理中，"6001" 用户取消，其余为失败。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if ("resultStatus".equals(key)) {
                resultStatus = entry.getValue();
            } else if ("result".equals(key)) {
                result = entry.getValue();
            } else if ("memo".equals(key)) {
                memo = entry.getValue();
            }
        }
    }

    @Override
    public String toString() {
        // Meant for logging; a null field prints as "null" inside its braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * @return 结果码，null 表示没有返回
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return 同步返回的需要验证的信息
     */
    public String getResult() {
        return result;
    }
}
