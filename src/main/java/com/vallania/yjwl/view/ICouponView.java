/*
 * View callbacks that deliver a MyCoupon list or signal that loading it failed.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.MyCoupon;

import java.util.List;

/**
 * 优惠券
 */
public interface ICouponView extends IBaseView {
    void showCoupons(List<MyCoupon> myCoupons);
    void showCouponsFail();
}
