/*
 * Result of creating an Lts order together with its payment data. It carries the new order number,
 * a home order reference, an aliPay string and a wxPay string map. createSuccess has no setter and
 * defaults to false.
 */
package com.vallania.yjwl.bean.LtsInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * 快递订单创建后的返回结果，包含支付信息
 */
public class LtsOrderInfoWithPay implements Serializable {

    private String aliPay;
    private boolean createSuccess;
    private String hoOrder;
    private String ltsOrderNo;
    /**
     * The map is stored and returned by reference, so edits made through either accessor change
     * this object's wxPay data.
     */
    private Map<String, String> wxPay;

    public String getLtsOrderNo() {
        return ltsOrderNo;
    }

    public void setLtsOrderNo(String ltsOrderNo) {
        this.ltsOrderNo = ltsOrderNo;
    }

    public String getHoOrder() {
        return hoOrder;
    }

    public void setHoOrder(String hoOrder) {
        this.hoOrder = hoOrder;
    }

    public Map<String, String> getWxPay() {
        return wxPay;
    }

    public void setWxPay(Map<String, String> wxPay) {
        this.wxPay = wxPay;
    }

    public String getAliPay() {
        return aliPay;
    }

    public void setAliPay(String aliPay) {
        this.aliPay = aliPay;
    }

    public boolean isCreateSuccess() {
        return createSuccess;
    }
}
