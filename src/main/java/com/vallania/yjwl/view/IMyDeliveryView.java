/*
 * Callbacks for a delivery list: balance and coupons loaded, receipt confirmed, one order fetched
 * with its position, the list loaded or failed with a code and message, and Wx and Ali
 * payment-status results carrying OrderPayment or an error.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderPayment;
import com.vallania.yjwl.bean.OrdersItemInfo;

import java.util.List;

public interface IMyDeliveryView extends IBaseView {
    void getBalanceSuccess(String result);
    void getCouponsSuccess(List<MyCoupon> myCoupons);
    void sureReceivedSuccess(OrdersItemInfo orderInfo);
    void getOrderSuccess(OrdersItemInfo orderInfo,int pos);
    void getMyDeliveryListSuccess(List<OrdersItemInfo> myDeliveryListInfos);
    void getMyDeliveryListFail(String code,String msg);

    void queryPayStatusByWxSuc(OrderPayment orderPayment);

    void queryPayStatusByAliSuc(OrderPayment orderPayment);

    void queryPayStatusByWxError(String message);

    void queryPayStatusByAliError();
}
