/*
 * Single callback delivering a fetched OrdersItemInfo order.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.OrdersItemInfo;

public interface IOrderInfoView extends IBaseView {
    void getOrderSuccess(OrdersItemInfo orderInfo);
}
