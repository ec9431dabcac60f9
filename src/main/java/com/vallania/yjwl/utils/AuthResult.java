/*
 * Parses the Map from an Alipay authorisation into its resultStatus, result and memo entries, then
 * scans result for the result_code field. All other keys are ignored. A null map or an empty
 * result leaves the fields that were not set null.
 */
package com.vallania.yjwl.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果（AuthTask.authV2 返回的 Map）。
 * result 是 "success=true&auth_code=xxx&result_code=200&..." 形式的字符串；
 * resultStatus 为 "9000" 且 result_code 为 "200" 表示授权成功。
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    /**
     * @param removeBrackets 为 true 时去掉字段值两端的引号或花括号，例如 "\"200\"" 取为 "200"
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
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
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Every &-separated pair is checked, and if result_code appears more than once the last
        // one wins. For example, success=true&result_code="200" with removeBrackets true gives
        // resultCode 200.
        for (String value : result.split("&")) {
            if (value.startsWith("result_code=")) {
                resultCode = removeBrackets(getValue("result_code=", value), removeBrackets);
            }
        }
    }

    /**
     * Strips at most one character from each end, and only a quote or a brace. {200} becomes 200,
     * while an unquoted 200 is left unchanged.
     */
    private String removeBrackets(String str, boolean remove) {
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"") || str.startsWith("{")) {
                str = str.substring(1);
            }
            if (str.endsWith("\"") || str.endsWith("}")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    private String getValue(String header, String data) {
        // Returns everything after the prefix. The caller has already checked that data starts
        // with it.
        return data.substring(header.length());
    }

    @Override
    public String toString() {
        // resultCode is not included.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * @return 结果码，"9000" 表示请求处理成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return 授权结果码，"200" 表示授权成功
     */
    public String getResultCode() {
        return resultCode;
    }
}
