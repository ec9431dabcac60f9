/*
 * Presenter for the page that waits for a driver to take an order. It shows nearby drivers on an
 * AMap, invites a chosen driver, loads coupons, reloads an order by number and queries Alipay or
 * WeChat payment status. Each request goes through HttpRxObservable bound to the activity's
 * DESTROY event and adds itself to compositeDisposable in onStart, so destroy() can cancel
 * whatever is still pending. The constructor installs a marker click listener. destroy() removes
 * that listener and drops the map, after which getDriverInfos returns at once. Results are
 * delivered only while getView() is non-null.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.OrderInfoActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.DriverView;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderPayInfo;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PayType;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.CouponListCmd;
import com.vallania.yjwl.network.cmd.GetMyOrdersListCmd;
import com.vallania.yjwl.network.cmd.OrderCmd;
import com.vallania.yjwl.network.cmd.PhoneCmd;
import com.vallania.yjwl.network.cmd.SendOrderCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.AmapUtils;
import com.vallania.yjwl.view.IWaitOrderView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 等待接单：附近司机、邀请司机、支付状态查询
 */
public class WaitOrderPresent extends BasePresenter<IWaitOrderView, OrderInfoActivity> {

    /**
     * 查询司机的默认半径（米），地图还没有大小时使用
     */
    private static final double DEFAULT_RADIUS = 1000;

    /**
     * The activity itself, used to build the user API for every request.
     */
    private Context context;
    /**
     * Set in the constructor and cleared by destroy(). getDriverInfos checks it for null.
     */
    private AMap aMap;
    /**
     * 本页面发出的请求；页面销毁（destroy）时一起取消，避免回调到已销毁的 Fragment
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public WaitOrderPresent(IWaitOrderView view, OrderInfoActivity activity, AMap aMap) {
        super(view, activity);
        this.context = activity;
        this.aMap = aMap;
        // 点击地图上的标记：交给页面显示司机信息，并把相机移到该标记
        this.aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (getView() == null) {
                    // With no view attached this listener leaves the click unhandled. Returning
                    // true below marks it consumed.
                    return false;
                }
                getView().onDriverMarkClickListener(marker);
                // The view is told about the click first, and the camera moves only when the
                // marker has a position.
                if (marker.getPosition() != null) {
                    WaitOrderPresent.this.aMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
                }
                return true;
            }
        });
    }

    /**
     * 获取发货地附近的司机：以发货地为中心，半径为当前地图可见范围（屏幕中心到左上角的距离）
     */
    public void getDriverInfos(final OrdersItemInfo ordersItemInfo) {
        // Without a ship location there is no centre for the search. After destroy() aMap is null,
        // so the call does nothing.
        if (ordersItemInfo == null || ordersItemInfo.getShip() == null || aMap == null) {
            return;
        }
        final LatLng shipLatLng = new LatLng(ordersItemInfo.getShip().getLat(), ordersItemInfo.getShip().getLon());
        // The radius starts at 1000 m and is replaced only by a positive on-screen distance. For
        // example, if the screen centre and the top-left corner map to points 2,400 m apart,
        // drivers within 2,400 m are requested.
        double radius = DEFAULT_RADIUS;
        try {
            // Screen pixel (0,0) is the top-left corner. Projecting it gives the map point in that
            // corner, and its distance from the camera target is about half the screen diagonal in
            // metres.
            LatLng corner = aMap.getProjection().fromScreenLocation(new Point(0, 0));
            double visible = AmapUtils.calculateLineDistance(aMap.getCameraPosition().target, corner);
            if (visible > 0) {
                radius = visible;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                // The request is only registered for cancellation and shows no loading dialog, so
                // refreshing drivers is silent.
                compositeDisposable.add(disposable);
            }

            @Override
            protected void onError(ApiException response) {
                if (getView() != null) {
                    getView().showToast(response.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                if (getView() == null) {
                    return;
                }
                List<DriverView> driverViews = gson.fromJson(response.toString(), new TypeToken<List<DriverView>>() {
                }.getType());
                // A JSON null result becomes an empty list, so setDriverOnMap is still called and
                // receives no drivers.
                if (driverViews == null) {
                    driverViews = new ArrayList<>();
                }
                // 距发货地的直线距离（米）
                for (DriverView driverView : driverViews) {
                    // Distance is measured from the ship point, not from the camera centre used
                    // for the radius. getLatY is the latitude and getLngX the longitude.
                    driverView.setDistance(AmapUtils.calculateLineDistance(shipLatLng,
                            new LatLng(driverView.getLatY(), driverView.getLngX())));
                }
                getView().setDriverOnMap(driverViews);
            }
        };
        // The request sends the ship city and coordinates, the computed radius and the order's
        // vehicle type.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(context)
                .getDriverInfos(new PhoneCmd(ordersItemInfo.getShip().getCity(), shipLatLng.latitude, shipLatLng.longitude,
                        radius, ordersItemInfo.getVehicleType(), 3).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 邀请司机接单（订单号 + 司机手机号）；position 为列表中的位置，从地图卡片邀请时为 -1
     */
    public void inviteDriver(final DriverView driverView, String orderNo, final int position) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                compositeDisposable.add(disposable);
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException response) {
                if (getView() != null) {
                    getView().showToast(response.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                if (getView() != null) {
                    // position comes back unchanged in inviteDriverSuccess, together with the
                    // invited driver.
                    getView().inviteDriverSuccess(driverView, position);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(context)
                .inviteDriver(new SendOrderCmd(orderNo, driverView.getPhone(), 1).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 获取我的优惠券列表
     */
    public void getCoupons(String carType, String minAmount) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                compositeDisposable.add(disposable);
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException response) {
                if (getView() != null) {
                    getView().showToast(response.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // The list is parsed even when no view is attached, and a null list from Gson
                // reaches getCouponsSuccess as null.
                List<MyCoupon> myCouponList = gson.fromJson(response.toString(), new TypeToken<List<MyCoupon>>() {
                }.getType());
                if (getView() != null) {
                    getView().getCouponsSuccess(myCouponList);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(context)
                .getCoupons(new CouponListCmd("NORMAL", 0, 100, true, carType, minAmount).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 通过单号查询订单
     */
    public void queryOrderByNo(String orderNo) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                compositeDisposable.add(disposable);
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException response) {
                if (getView() != null) {
                    getView().showToast(response.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // Parses with a new default Gson instance, not the gson used by the other
                // callbacks.
                OrdersItemInfo ordersItemInfo = new Gson().fromJson(response.toString(), OrdersItemInfo.class);
                if (getView() != null) {
                    getView().queryOrderByNoSuccess(ordersItemInfo);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(context)
                .queryOrderByNo(new GetMyOrdersListCmd(orderNo, 1).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 通过支付宝查询是否付款；失败时回调 queryPayStatusError(0)
     */
    public void queryPayStatusByAli(final OrdersItemInfo ordersItemInfo) {
        // Both payment queries share payStatusObserver. The integer passed there, 0 for Alipay and
        // 1 for WeChat, is what queryPayStatusError receives, so the view can tell which query
        // failed.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(context)
                .payStatusByAliV2(new OrderCmd(ordersItemInfo.getOrderNo(), PayType.order, 2).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(payStatusObserver(0));
    }

    /**
     * 通过微信查询是否付款；失败时回调 queryPayStatusError(1)
     */
    public void queryPayStatusByWx(final OrdersItemInfo ordersItemInfo) {
        HttpRxObservable.getObservable(ApiUtils.getUserApi(context)
                .payStatusByWxV2(new OrderCmd(ordersItemInfo.getOrderNo(), PayType.order, 2).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(payStatusObserver(1));
    }

    /**
     * 支付状态查询的结果：成功交给 queryPayStatusSuccess，失败回调 queryPayStatusError(errorType)
     */
    private HttpRxObserver payStatusObserver(final int errorType) {
        // Each call returns a new observer, so an Alipay query and a WeChat query hold no state in
        // common. It registers for cancellation but shows no loading dialog.
        return new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                compositeDisposable.add(disposable);
            }

            @Override
            protected void onError(ApiException response) {
                if (getView() != null) {
                    getView().queryPayStatusError(errorType);
                }
            }

            @Override
            protected void onSuccess(Object response) {
                OrderPayInfo orderPayInfo = gson.fromJson(response.toString(), OrderPayInfo.class);
                if (getView() != null) {
                    // Only the OrderPayment part of the parsed OrderPayInfo reaches the view.
                    getView().queryPayStatusSuccess(orderPayInfo.getOrderPayment());
                }
            }
        };
    }

    /**
     * 页面销毁：取消未完成的请求，移除地图标记点击监听
     */
    public void destroy() {
        // clear() disposes every request added in onStart and leaves the container usable for
        // later additions.
        compositeDisposable.clear();
        if (aMap != null) {
            // Removing the listener stops marker clicks from calling into this presenter. Nulling
            // aMap makes getDriverInfos return early from then on.
            aMap.setOnMarkerClickListener(null);
            aMap = null;
        }
        // Drops the presenter's view reference.
        mView = null;
    }
}
