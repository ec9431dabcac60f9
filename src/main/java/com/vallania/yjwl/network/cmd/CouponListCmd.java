/*
 * Sends a coupon list query built from six constructor values, with couponStatus going out under
 * the key status.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class CouponListCmd extends BaseCmd {

    private String couponStatus;
    private int page,size;
    private boolean placeOrder;
    private String vhType, minAmount;

    public CouponListCmd(String mcouponStatus, int page, int size, boolean placeOrder, String vhType, String minAmount) {
        couponStatus = mcouponStatus;
        this.page = page;
        this.size = size;
        this.placeOrder = placeOrder;
        this.vhType = vhType;
        this.minAmount = minAmount;
    }

    @Override
    protected Object getRequestMap() {
        Map<String,Object>map = getRequest();
        map.put("status",couponStatus);
        map.put("page",page);
        map.put("size",size);
        // Values go out as given; a null vhType or minAmount is dropped from the JSON, as Gson
        // skips null map values by default.
        map.put("placeOrder",placeOrder);
        map.put("vhType", vhType);
        map.put("minAmount", minAmount);
        return map;
    }
}
