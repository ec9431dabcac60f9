/*
 * Callbacks for a payment menu: balance loaded as text or an error message, a password error, pay
 * success or failure, pay info loaded, and extra-fee, balance and coupon payments that return
 * order objects.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.OrderInfoWithPay;
import com.vallania.yjwl.bean.OrdersItemInfo;

public interface ILaterPayMenuView extends IBaseView {
    void getBalanceSuccess(String result);
    void getBalanceError(String errorMsg);
    void paySuccess();

    void passError();

    void payFaild();

    void getPayOrderInfoSuccess();

    void extraFeeSuccess(OrderInfoWithPay orderInfo);

    void balancePaySuccess(OrdersItemInfo ordersItemInfo);

    void couponPaySuccess(OrdersItemInfo ordersItemInfo);
}
