/*
 * Pairs a list of MyCoupon entries with a sum kept as a String, each set and read through plain
 * accessors, and is Java-serializable.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.List;

public class Coupons implements Serializable {
    private List<MyCoupon> coupons;
    private String sum;

    public List<MyCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<MyCoupon> coupons) {
        this.coupons = coupons;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
