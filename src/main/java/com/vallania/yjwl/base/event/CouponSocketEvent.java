/*
 * Pairs a CouponNotInfo payload with an int type code. The type is fixed by the constructor and
 * has no setter, while the payload can be replaced later through setInfo.
 */
package com.vallania.yjwl.base.event;

import com.vallania.yjwl.bean.CouponNotInfo;

public class CouponSocketEvent {

    private int type = 0;
    private CouponNotInfo info;

    public CouponSocketEvent(CouponNotInfo info,int type) {
        this.type = type;
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public CouponNotInfo getInfo() {
        return info;
    }

    public void setInfo(CouponNotInfo info) {
        this.info = info;
    }
}
