/*
 * Single callback delivering the OrdersItemInfo once an order evaluation succeeds.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.OrdersItemInfo;

public interface IOrderSureSuccessView extends IBaseView {
    void orderEvluateSuccess(OrdersItemInfo orderInfo);

}
