/*
 * Callbacks for an extra fee: the order by number, then Wx and Ali pay status results with
 * separate success and error signals carrying no payload.
 */
package com.vallania.yjwl.view.huodi;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.OrdersItemInfo;

public interface IExtraAddFeeView extends IBaseView {
    void queryOrderByNoSuccess(OrdersItemInfo ordersItemInfo);

    void queryPayStatusByWxError();

    void queryPayStatusByWxSuc();

    void queryPayStatusByAliError();

    void queryPayStatusByAliSuc();
}
