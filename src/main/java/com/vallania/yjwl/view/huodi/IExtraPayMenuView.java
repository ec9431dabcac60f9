/*
 * Callbacks for paying an extra amount: the sent order as OrderInfoWithPay, then pay success,
 * failure, or a repeat-pay signal.
 */
package com.vallania.yjwl.view.huodi;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.OrderInfoWithPay;

public interface IExtraPayMenuView extends IBaseView {
    void sendOrderSuccess(OrderInfoWithPay b);
    void paySuccess();
    void payFaild();
    void repeatPay();
}
