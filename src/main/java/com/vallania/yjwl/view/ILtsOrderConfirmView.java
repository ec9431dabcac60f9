/*
 * Callbacks for confirming an Lts order: the created order with payment info, Wx and Ali status
 * queries, pay success, cancel or failure, and fee loading start, error message and
 * HomeOrderPayment result.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LtsInfo.HomeOrderPayment;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderInfoWithPay;

public interface ILtsOrderConfirmView extends IBaseView {

    void sendLtsOrderSuccess(LtsOrderInfoWithPay ltsOrderInfoWithPay);

    void queryWXPayStatusSuccess(String status);

    void queryWXPayStatusError(String errCode);

    void queryAliPayStatusSuccess(String status);

    void queryAliPayStatusError(String status);

    void paySuccess();

    void payCancel();

    void payFaild();

    void getFeeStart();

    void getFeeError(String errorMsg);

    void getFeeSuccess(HomeOrderPayment orderPayment);
}
