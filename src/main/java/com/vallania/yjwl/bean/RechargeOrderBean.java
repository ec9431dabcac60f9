/*
 * Read-only recharge order result. It holds a trade number plus payment parameters in two forms, a
 * string map and a single string, one per payment channel.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 充值下单结果
 */
public class RechargeOrderBean implements Serializable {
    private String outTradeNo;
    private Map<String, String> wxPay;
    private String aliPay;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public Map<String, String> getWxPay() {
        return wxPay;
    }

    public String getAliPay() {
        return aliPay;
    }
}
