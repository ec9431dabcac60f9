/*
 * Two callbacks: a no-argument user result signal and a Coupons result.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.Coupons;

public interface MeView extends IBaseView{
    void getUserSuccess();
    void getCouponsSuccess(Coupons b);
}
