/*
 * Callbacks for an order waiting for a driver: coupons, drivers shown on the map with a count
 * string, marker clicks, invite results, and pay status queries.
 */
package com.vallania.yjwl.view;

import com.amap.api.maps.model.Marker;
import com.vallania.yjwl.adapter.WaitOrderDriverAdapter;
import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.DriverView;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderPayment;
import com.vallania.yjwl.bean.OrdersItemInfo;

import java.util.List;

public interface IWaitOrderView extends IBaseView {
    void getCouponsSuccess(List<MyCoupon> list);

    /**
     * Marker clicks are passed in from outside, so the implementer decides how a tapped driver
     * marker is handled.
     */
    void onDriverMarkClickListener(Marker marker);

    /**
     * Unlike the other callbacks, getAdapter and getOrdersItemInfo return state the implementer
     * owns, so callers read the driver adapter and current order from the view.
     */
    WaitOrderDriverAdapter getAdapter();

    void setDriverOnMap(List<DriverView> list);

    void updateDriverNum(String count);

    void inviteDriverSuccess(DriverView driverView, int type);

    OrdersItemInfo getOrdersItemInfo();

    void queryOrderByNoSuccess(OrdersItemInfo ordersItemInfo);

    /**
     * Pay status errors arrive only as an int code, while success carries the OrderPayment.
     */
    void queryPayStatusError(int code);

    void queryPayStatusSuccess(OrderPayment orderPayment);
}
