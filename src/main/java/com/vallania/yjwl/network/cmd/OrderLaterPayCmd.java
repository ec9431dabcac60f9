/*
 * Builds a pay-later request for an order, with an optional coupon id and payment PIN chosen by
 * which constructor is used.
 */
package com.vallania.yjwl.network.cmd;

import android.text.TextUtils;

import java.util.Map;

public class OrderLaterPayCmd extends BaseCmd {
    private String orderNo;
    private long myCouponId;
    private String paidPin;

    public OrderLaterPayCmd(String orderNo, long myCouponId, String paidPin) {
        this.orderNo = orderNo;
        this.myCouponId = myCouponId;
        this.paidPin = paidPin;
    }

    public OrderLaterPayCmd(String orderNo, String paidPin) {
        this.orderNo = orderNo;
        this.paidPin = paidPin;
    }

    public OrderLaterPayCmd(String orderNo, long myCouponId) {
        this.orderNo = orderNo;
        this.myCouponId = myCouponId;
    }

    public OrderLaterPayCmd(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("orderNo", orderNo);
        // A coupon id of 0, the long default when a constructor omits it, means no coupon, and the
        // key is left out.
        if (myCouponId != 0) {
            map.put("myCouponId", myCouponId);
        }
        // TextUtils.isEmpty is true for both null and "", so a missing or blank PIN leaves out
        // "paidPin" entirely.
        if (!TextUtils.isEmpty(paidPin)) {
            map.put("paidPin", paidPin);
        }
        return map;
    }
}
