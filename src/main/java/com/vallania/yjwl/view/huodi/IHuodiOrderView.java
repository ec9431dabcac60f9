/*
 * Callbacks for placing an order: fee results with loading and failure signals, coupons, balance,
 * city fee rates, the created order or an ApiException, Ali and WX pay status queries, address
 * parsing, and coupon order sending.
 */
package com.vallania.yjwl.view.huodi;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.bean.FeeBean;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderInfoWithPay;
import com.vallania.yjwl.bean.OrderPayInfo;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.huodi.CityFeeRateBean;
import com.vallania.yjwl.network.exception.ApiException;

import java.util.List;

public interface IHuodiOrderView extends IBaseView {
    void initOrderFreeSuccess(FeeBean b);

    void getCouponsSuccess(List<MyCoupon> list);

    void getBalanceSuccess(String str);

    void getOrderSuccess(OrdersItemInfo ordersItemInfo);

    void getOrderError(ApiException e);

    void cityFeeRatesSuccess(List<CityFeeRateBean> list);

    /**
     * Pay status successes carry OrderPayInfo, while the two errors below carry the
     * OrdersItemInfo, so on failure the implementer still has the order.
     */
    void queryAliPayStatusSuccess(OrderPayInfo orderPayInfo);

    void queryWXPayStatusSuccess(OrderPayInfo orderPayInfo);

    void queryAliPayStatusError(OrdersItemInfo ordersItemInfo);

    void queryWXPayStatusError(OrdersItemInfo ordersItemInfo);

    void parseAddress(Address address);

    /**
     * Fee loading has its own no-argument callback, apart from initOrderFreeSuccess and the String
     * error in getOrderFeeFail.
     */
    void getOrderFeeLoading();

    void getOrderFeeFail(String error);

    void couponSendOrderSuccess(OrderInfoWithPay b);
}
