/*
 * Drives the "my delivery" order screen. It lists orders by status, confirms receipt, checks
 * WeChat and Alipay payment state, loads coupons and re-fetches one order by its number. Each
 * public method builds its own HttpRxObserver, whose callbacks report to IMyDeliveryView, and
 * subscribes it to a user-API call. Most requests end on the activity's DESTROY event;
 * getMineOrderList uses the two-argument getObservable overload instead. Callbacks check either
 * getView() or the inherited mView before using the view.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderPayInfo;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PayType;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.CouponListCmd;
import com.vallania.yjwl.network.cmd.GetMyOrdersListCmd;
import com.vallania.yjwl.network.cmd.OrderCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.view.IMyDeliveryView;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 我的委托
 */

public class MyDeliveryPresent extends BasePresenter<IMyDeliveryView, BaseFragmentActivity> {

    /**
     * Set to the activity at construction and passed to ApiUtils.getUserApi by most requests.
     */
    private Context mcontext;

    public MyDeliveryPresent(IMyDeliveryView view, BaseFragmentActivity activity) {
        super(view, activity);
        mcontext = activity;
    }

    //确认收货接口
    public void sureReceiveOrder(final OrdersItemInfo ordersItemInfo) {
        HttpRxObserver mHttpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable disposable) {

            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    // Only error code "o1024" shows the server's own message. Any other code, for
                    // example "o1000", shows the fixed text 确认收货失败.
                    if ("o1024".equals(e.getCode())) {
                        getView().showToast(e.getMsg());
                    } else {
                        getView().showToast("确认收货失败");
                    }
                }
            }

            @Override
            protected void onSuccess(Object tObject) {
                if (getView() != null) {
                    getView().showToast("已确认收货");
                    getView().sureReceivedSuccess(ordersItemInfo);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).sureReceiveOrder(new OrderCmd(ordersItemInfo.getOrderNo(), OrderStatus.DONE, 1).getRequestBody()),
                (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY)
                .subscribe(mHttpRxObserver);
    }

    //微信支付查询状态
    public void queryPayStatusByWx(final OrdersItemInfo ordersItemInfo) {
        HttpRxObserver mHttpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable disposable) {

            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    // The view receives a fixed message, not the server's.
                    getView().queryPayStatusByWxError("查询微信支付状态失败");
                }
            }

            @Override
            protected void onSuccess(Object tObject) {
                if (mView != null) {
                    // Only getOrderPayment() of the parsed OrderPayInfo is passed to the view.
                    OrderPayInfo info = gson.fromJson(tObject.toString(), OrderPayInfo.class);
                    mView.queryPayStatusByWxSuc(info.getOrderPayment());
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).payStatusByWxV2(new OrderCmd(ordersItemInfo.getOrderNo(), PayType.order, 2).getRequestBody()),
                (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY)
                .subscribe(mHttpRxObserver);
    }

    //阿里支付宝查询状态
    public void queryPayStatusByAli(final OrdersItemInfo ordersItemInfo) {
        HttpRxObserver mHttpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable disposable) {

            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    // Unlike the WeChat query, the Alipay error callback passes no message text.
                    getView().queryPayStatusByAliError();
                }
            }

            @Override
            protected void onSuccess(Object tObject) {
                if (mView != null) {
                    OrderPayInfo info = gson.fromJson(tObject.toString(), OrderPayInfo.class);
                    mView.queryPayStatusByAliSuc(info.getOrderPayment());
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).payStatusByAliV2(new OrderCmd(ordersItemInfo.getOrderNo(), PayType.order, 2).getRequestBody()),
                (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY)
                .subscribe(mHttpRxObserver);

    }

    //根据状态获取我的委托列表
    public void getMineOrderList(final int page, int orderStatus) {
        HttpRxObserver mHttpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable disposable) {

            }

            @Override
            protected void onError(ApiException e) {
                if (mView != null) {
                    mView.getMyDeliveryListFail(e.getMsg(), e.getCode());
                }
            }

            @Override
            protected void onSuccess(Object tObject) {
                if (getView() != null) {
                    try {
                        // Any exception while parsing is caught and reported as a success with a
                        // null list, so getMyDeliveryListSuccess must accept null as well as a
                        // list.
                        List<OrdersItemInfo> list = gson.fromJson(tObject.toString(), new TypeToken<List<OrdersItemInfo>>() {
                        }.getType());
                        getView().getMyDeliveryListSuccess(list);
                    } catch (Exception e) {
                        getView().getMyDeliveryListSuccess(null);
                    }
                }
            }
        };
        // These two subscriptions pass no ActivityEvent, unlike every other request in this class.
        if (orderStatus == -1) {
            HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).unpaidList(new GetMyOrdersListCmd(page, "ASC", orderStatus).getRequestBody())
                    , (LifecycleProvider<ActivityEvent>) getActivity())
                    .subscribe(mHttpRxObserver);
        } else {
            HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getMyOrderList(new GetMyOrdersListCmd(page, "ASC", orderStatus).getRequestBody())
                    , (LifecycleProvider<ActivityEvent>) getActivity())
                    .subscribe(mHttpRxObserver);
        }
    }

    /*获取优惠券*/
    public void getCoupons(String carModel, String amount) {
        HttpRxObserver mHttpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable disposable) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object tObject) {
                if (mView != null) {
                    List<MyCoupon> couponList = gson.fromJson(tObject.toString(), new TypeToken<List<MyCoupon>>() {
                    }.getType());
                    mView.getCouponsSuccess(couponList);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getCoupons(new CouponListCmd("NORMAL", 0, 100, true, carModel, amount).getRequestBody())
                , (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY)
                .subscribe(mHttpRxObserver);
    }

    /*根据订单编号查询订单*/
    public void queryOrderByNo(String orderNo, final int position, final boolean showDilaog) {
        HttpRxObserver mHttpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable disposable) {
                if (showDilaog) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (showDilaog) {
                    if (getView() != null) {
                        getView().showToast(e.getMsg());
                    }
                }
            }

            @Override
            protected void onSuccess(Object tObject) {
                if (getView() != null) {
                    // This parse uses a new Gson instance rather than the inherited gson.
                    OrdersItemInfo info = new Gson().fromJson(tObject.toString(), OrdersItemInfo.class);
                    getView().getOrderSuccess(info, position);
                }
            }
        };
        // GetMyOrdersListCmd is built here from the order number and 1, not from a page and
        // status.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).queryOrderByNo(new GetMyOrdersListCmd(orderNo, 1).getRequestBody())
                , (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY)
                .subscribe(mHttpRxObserver);
    }

}
