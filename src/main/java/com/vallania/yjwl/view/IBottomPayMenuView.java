/*
 * Payment-outcome callbacks: success, failure, pay info loaded, a V2 order created, and a coupon
 * payment reporting its order number.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.OrderInfoWithPay;

public interface IBottomPayMenuView extends IBaseView {
    void paySuccess();
    void paySuccessForSendOrderV2();
    void payFaild();
    void getPayOrderInfoSuccess();
    void sendOrderV2Success(OrderInfoWithPay orderInfoBean);
    void couponPaySuccess(String orderNo);
}
