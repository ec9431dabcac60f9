package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Bundles an order number, its OrdersItemInfo and payment data in two shapes: wxPay as a
 * string-keyed map and aliPay as a single string. orderNo has only a getter, so this class never
 * changes it after it is filled.
 */
public class OrderInfoWithPay implements Serializable {
    private String orderNo;
    private OrdersItemInfo order;
    private Map<String, String> wxPay;
    private String aliPay;

    public String getOrderNo() {
        return orderNo;
    }

    public OrdersItemInfo getOrder() {
        return order;
    }

    public void setOrder(OrdersItemInfo order) {
        this.order = order;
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
}
