/*
 * Callbacks for payment-status queries, with separate Wx and Ali success and error, plus an order
 * looked up by number.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.OrdersItemInfo;

public interface IExtraPriceInfoView extends IBaseView {
    void queryPayStatusByWxSuc();
    void queryPayStatusByAliSuc();
    void queryPayStatusByWxError();
    void queryPayStatusByAliError();

    void queryOrderByNoSuccess(OrdersItemInfo orderInfo);
}
