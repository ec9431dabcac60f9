/*
 * Callbacks for receiving an order: the order by number, Wx and Ali pay status results with
 * separate success and error signals, a distance result, and a coupon list.
 */
package com.vallania.yjwl.view;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderPayment;
import com.vallania.yjwl.bean.OrdersItemInfo;

import java.util.List;

public interface IReciveOrderView extends IBaseView {
    /**
     * Unlike the other members, getMapView and getAMap return values, so an implementer must
     * supply its map widget and map object.
     */
    TextureMapView getMapView();
    AMap getAMap();
    void sureReceivedSuccess(OrdersItemInfo ordersItemInfo);

    void queryOrderByNoSuccess(OrdersItemInfo ordersItemInfo);

    void queryPayStatusByWxError();

    void queryPayStatusByWxSuc(OrderPayment orderPayInfo);

    void queryPayStatusByAliError();

    void queryPayStatusByAliSuc(OrderPayment orderPayInfo);

    /**
     * The int result is paired with the Marker it belongs to.
     */
    void getDistanceSuccess(int result, Marker marker);

    void getDistanceFailed();

    void getCouponsSuccess(List<MyCoupon> list);
}
