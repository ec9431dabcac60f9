/*
 * Callbacks for the V2 send-order payment: the sent order, pay success or failure, a repeat-pay
 * signal, a balance as a String, and passError.
 */
package com.vallania.yjwl.view.huodi;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.OrderInfoWithPay;

public interface IHuodiPayMenuView extends IBaseView {
    void sendOrderV2Success(OrderInfoWithPay b);
    void paySuccessForSendOrderV2();
    void payFaildForSendOrderV2();
    void repeatPay();

    void getBalanceSuccess(String str);
    void passError();
}
