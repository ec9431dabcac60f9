/*
 * Presenter for an order's receipt screen. It draws the delivery route and the driver's car on the
 * view's map, and sends order requests: confirm receipt, check payment status, fetch coupons and
 * look up an order. drawLine clears the map, starts the driver-location request and turns the
 * receive addresses into an end point plus waypoints. It then hands these to searchRount, which
 * picks a driving strategy by straight-line distance and starts an asynchronous AMap search. The
 * result arrives in onDriveRouteSearched, which sorts the paths and draws the shortest one. Each
 * network call subscribes an HttpRxObserver that reports to the view and is bound to the
 * activity's DESTROY event.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.OrderInfoActivity;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderPayInfo;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PayType;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.CouponListCmd;
import com.vallania.yjwl.network.cmd.GetMyOrdersListCmd;
import com.vallania.yjwl.network.cmd.OrderCmd;
import com.vallania.yjwl.network.cmd.PhoneCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.AmapUtils;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.utils.amaputils.DrivingRouteOverlay;
import com.vallania.yjwl.utils.amaputils.RideRouteOverlay;
import com.vallania.yjwl.view.IReciveOrderView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 到达目的地细节页面
 */
public class ReceiveOrderPresent extends BasePresenter<IReciveOrderView, OrderInfoActivity> implements RouteSearch.OnRouteSearchListener {

    /**
     * Holds the last drive result that had at least one path, so the overlay reads its start,
     * target and waypoints from one consistent result.
     */
    private DriveRouteResult mDriveRouteResult;
    private RideRouteResult mRideRouteResult;
    /**
     * There is only one search instance, and this presenter is its listener, so every calculation
     * it starts reports back to the route callbacks below.
     */
    private RouteSearch routeSearch;
    private Context context;

    public ReceiveOrderPresent(IReciveOrderView mView, OrderInfoActivity activity) {
        super(mView, activity);
        this.context = activity;
        // The listener must be set before searchRount runs, otherwise the asynchronous results are
        // never delivered to onDriveRouteSearched.
        routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * 搜索路径，按直线距离选择算路策略
     */
    public void searchRount(LatLonPoint mStartPoint, LatLonPoint mEndPoint, List<LatLonPoint> passedByPoints, double distance) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // A latitude of exactly zero on either end is taken as a missing location, so no search
        // starts and the map stays without a route.
        if (mStartPoint.getLatitude() == 0 || mStartPoint.getLatitude() == 0 || mEndPoint.getLatitude() == 0 || mEndPoint.getLatitude() == 0) {
            return;
        }
        RouteSearch.DriveRouteQuery query;
        // The server-provided navigation strategy, read through the inherited preferencesService,
        // takes priority over the hardcoded fallback below.
        AppConfigInfo.NavigationStrategy navigationStrategy = preferencesService.getAppConfig().getNavigationStrategy();
        if (navigationStrategy != null) {
            // The cutoff is inclusive. With an overstep of 30000, a distance of 30000 uses the
            // default strategy and 30001 uses the overstep strategy.
            if (distance <= navigationStrategy.getOverstep()) {
                // passedByPoints is null when the order has a single receive address, so the query
                // then has no waypoints.
                query = new RouteSearch.DriveRouteQuery(fromAndTo, navigationStrategy.getDefaultStrategy(), passedByPoints, null, "");
            } else {
                query = new RouteSearch.DriveRouteQuery(fromAndTo, navigationStrategy.getOverstepStrategy(), passedByPoints, null, "");
            }
        } else {
            // Without a configured strategy, 30000 is the fixed cutoff: 25000 selects strategy 13
            // and 40000 selects strategy 19.
            if (distance <= 30000) {
                query = new RouteSearch.DriveRouteQuery(fromAndTo, 13, passedByPoints, null, "");
            } else {
                query = new RouteSearch.DriveRouteQuery(fromAndTo, 19, passedByPoints, null, "");
            }
        }
        // Nothing is returned here; the route is drawn later in onDriveRouteSearched when the
        // search completes.
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 从给到司机的订单中获取起点，途径点，终点画线
     */
    public void drawLine(final OrdersItemInfo ordersItemInfo) {
        try {
            // The map is cleared before both the driver request and the route search start, so the
            // car marker and the route overlay, which are added later in callbacks, are not wiped
            // by it.
            mView.getMapView().getMap().clear();//清除所有覆盖物overlay
            getDriverGeo(ordersItemInfo);//先获取司机位置
            List<AddressInfo> receiveAddresses = ordersItemInfo.getReceiveAddresses();//获取收货地址list
            // An empty address list throws here. The catch below swallows it, leaving a cleared
            // map and a driver request already in flight.
            AddressInfo endAdd = receiveAddresses.get(receiveAddresses.size() - 1);//收货地址大于1时，最后一个就是终点
            LatLonPoint endPoint = new LatLonPoint(endAdd.getLat(), endAdd.getLon());//结束点
            List<LatLonPoint> passedByPoints = null;
            // With addresses A, B and C, C becomes the end and A and B become waypoints in their
            // list order. With one address there are no waypoints.
            if (receiveAddresses.size() > 1) {//如果收货地址大于1，那么前面几个就是途径点
                passedByPoints = new ArrayList<>();
                for (int i = 0; i < receiveAddresses.size(); i++) {
                    // This skips the last index, because that address is already the end point.
                    if (i < receiveAddresses.size() - 1) {
                        passedByPoints.add(new LatLonPoint(receiveAddresses.get(i).getLat(), receiveAddresses.get(i).getLon()));
                    }
                }
            }
            // The straight-line distance from the ship point to the final address ignores the
            // waypoints, and searchRount uses it to choose the strategy.
            double distance = AmapUtils.calculateLineDistance(
                    new LatLng(ordersItemInfo.getShip().getLat(), ordersItemInfo.getShip().getLon()),
                    new LatLng(endAdd.getLat(), endAdd.getLon()));
            // The route starts at the order's ship location, not at the driver's position fetched
            // above.
            searchRount(new LatLonPoint(ordersItemInfo.getShip().getLat(), ordersItemInfo.getShip().getLon()), endPoint, passedByPoints, distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 司机位置
     */
    public void getDriverGeo(final OrdersItemInfo ordersItemInfo) {
        try {
            HttpRxObserver httpRxObserver = new HttpRxObserver() {
                @Override
                protected void onStart(Disposable disposable) {
                }

                @Override
                protected void onError(ApiException response) {
                    if (getView() != null) {
                        getView().getDistanceFailed();
                        getView().showToast("未获取到司机的位置");
                    }
                }

                @Override
                protected void onSuccess(Object response) {
                    // A response shorter than 10 characters, such as an empty body, is treated as
                    // no location and reported through getDistanceFailed.
                    if (response != null && response.toString().length() >= 10) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // The body's latY field supplies the latitude and lngX the longitude;
                            // LatLng takes latitude first.
                            LatLng latLng = new LatLng(jsonObject.getDouble("latY"), jsonObject.getDouble("lngX"));
                            Marker carMarker = AmapUtils.addMarker(mView.getMapView().getMap(), latLng, Utils.getDrawableByCarType(ordersItemInfo.getDriver().getType(), false), "");
                            // The distance from the ship point to the driver is truncated to an
                            // int. The view receives it together with the marker, so it can manage
                            // the marker later.
                            int dis = (int) AmapUtils.calculateLineDistance(new LatLng(ordersItemInfo.getShip().getLat(), ordersItemInfo.getShip().getLon()), latLng);
                            getView().getDistanceSuccess(dis, carMarker);
                        } catch (JSONException e) {
                            // A malformed body is only logged, so neither getDistanceSuccess nor
                            // getDistanceFailed is called.
                            Log.e("getGeo", e.toString());
                        }
                    } else {
                        getView().getDistanceFailed();
                    }
                }
            };
            // The driver is identified by phone and vehicle type. Binding to DESTROY stops the
            // callbacks once the activity is destroyed.
            HttpRxObservable.getObservable(ApiUtils.getUserApi(context)
                    .getDriverGeo(new PhoneCmd(ordersItemInfo.getDriver().getPhone(), ordersItemInfo.getDriver().getType()).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确定收货
     */
    public void sureReceiveOrder(final OrdersItemInfo ordersItemInfo) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
            }

            @Override
            protected void onError(ApiException response) {
                if (getView() != null) {
                    // For error code o1024 the server's own message is shown; every other error
                    // shows the generic failure text.
                    if ("o1024".equals(response.getCode())) {
                        getView().showToast(response.getMsg());
                    } else {
                        getView().showToast("确认收货失败");
                    }
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // The response is parsed into the updated order, which the view receives in place
                // of the one passed in.
                OrdersItemInfo ordersItemInfo1 = new Gson().fromJson(response.toString(), OrdersItemInfo.class);
                getView().sureReceivedSuccess(ordersItemInfo1);
            }
        };
        // The request carries the order number with OrderStatus.DONE and 1.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(context)
                .sureReceiveOrder(new OrderCmd(ordersItemInfo.getOrderNo(), OrderStatus.DONE, 1).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }


    @Override
    public void onDriveRouteSearched(DriveRouteResult driveResult, int rCode) {
        // Code 1012 is checked before the success code; it shows a permission-denied toast and
        // draws nothing.
        if (rCode == 1012) {
            getView().showToast("权限不足，服务请求被拒绝");
            return;
        }
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // A null or empty path list leaves the map without a route and shows no message.
            if (driveResult != null && driveResult.getPaths() != null && !driveResult.getPaths().isEmpty()) {
                mDriveRouteResult = driveResult;
                // Sorting in place in ascending distance makes index 0 the shortest path.
                comparatorSortDistance(mDriveRouteResult.getPaths());
                final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(context,
                        mView.getMapView().getMap(), drivePath,
                        mDriveRouteResult.getStartPos(),
                        mDriveRouteResult.getTargetPos(),
                        mDriveRouteResult.getDriveQuery().getPassedByPoints());
                // removeFromMap clears anything this overlay object holds before adding it.
                // zoomToSpan then fits the camera to the route.
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            }
        }
    }

    /**
     * 列表排序
     */
    public void comparatorSortDistance(List<DrivePath> list) {
        Collections.sort(list, new Comparator<DrivePath>() {
            @Override
            public int compare(DrivePath o1, DrivePath o2) {
                // The float difference is cast to int, so paths less than one unit apart compare
                // as equal. For example, 1200.7 and 1200.2 give 0. Collections.sort is stable, so
                // such paths keep their original order.
                int i = (int) (o1.getDistance() - o2.getDistance());
                if (i == 0) {
                    return (int) (o1.getDistance() - o2.getDistance());
                } else {
                    return i;
                }
            }
        });
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
        // This follows the drive callback: code 1012 shows a toast, and success draws the first
        // path as returned, without sorting.
        if (rCode == 1012) {
            getView().showToast("权限不足，服务请求被拒绝");
            return;
        }
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                mRideRouteResult = rideRouteResult;
                final RidePath ridePath = mRideRouteResult.getPaths()
                        .get(0);
                RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(context,
                        mView.getMapView().getMap(), ridePath,
                        mRideRouteResult.getStartPos(),
                        mRideRouteResult.getTargetPos());
                rideRouteOverlay.removeFromMap();
                rideRouteOverlay.addToMap();
                rideRouteOverlay.zoomToSpan();
            }
        }
    }


    /**
     * 通过微信查询是否付款
     */
    public void queryPayStatusByWx(final OrdersItemInfo ordersItemInfo) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
            }

            @Override
            protected void onError(ApiException response) {
                if (getView() != null) {
                    getView().queryPayStatusByWxError();
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // The parsed payment info is reduced to its order payment before it goes to the
                // view.
                OrderPayInfo orderPayInfo = gson.fromJson(response.toString(), OrderPayInfo.class);
                mView.queryPayStatusByWxSuc(orderPayInfo.getOrderPayment());
            }
        };
        // The request sends the order number with PayType.order and 2. The Alipay query below
        // sends the same command to a different endpoint.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(context)
                .payStatusByWxV2(new OrderCmd(ordersItemInfo.getOrderNo(), PayType.order, 2).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 通过支付宝查询是否付款
     */
    public void queryPayStatusByAli(final OrdersItemInfo ordersItemInfo) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
            }

            @Override
            protected void onError(ApiException response) {
                if (getView() != null) {
                    getView().queryPayStatusByAliError();
                }
            }

            @Override
            protected void onSuccess(Object response) {
                OrderPayInfo orderPayInfo = gson.fromJson(response.toString(), OrderPayInfo.class);
                mView.queryPayStatusByAliSuc(orderPayInfo.getOrderPayment());
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(context)
                .payStatusByAliV2(new OrderCmd(ordersItemInfo.getOrderNo(), PayType.order, 2).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }


    /**
     * 获取我的优惠券列表
     */
    public void getCoupons(String carType, String minAmount) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                // A loading indicator is shown only when a view is still attached.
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
                // A TypeToken is needed so Gson builds a List of MyCoupon objects, not generic
                // maps.
                List<MyCoupon> myCouponList = gson.fromJson(response.toString(), new TypeToken<List<MyCoupon>>() {
                }.getType());
                mView.getCouponsSuccess(myCouponList);
            }
        };
        // Fixed arguments "NORMAL", 0, 100 and true are sent together with the caller's car type
        // and minimum amount.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(context)
                .getCoupons(new CouponListCmd("NORMAL", 0, 100, true, carType, minAmount).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }


    /**
     * 通过单号查询订单
     */
    public void queryOrderByNo(String orderNo, OrderStatus orderStatus) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable disposable) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException response) {
                if (getView() != null) {
                    getView().showToast(response.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                OrdersItemInfo ordersItemInfo = new Gson().fromJson(response.toString(), OrdersItemInfo.class);
                getView().queryOrderByNoSuccess(ordersItemInfo);
            }
        };
        // The lookup sends only the order number and 1; the orderStatus argument is not included
        // in the request.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(context)
                .queryOrderByNo(new GetMyOrdersListCmd(orderNo, 1).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

}
