/*
 * Shows one list of orders in a RecyclerView, with pull-to-refresh and paged load-more, fetched
 * through MyDeliveryPresent for the list type given in the fragment arguments. The presenter calls
 * back into the IMyDeliveryView methods here, which fill or extend the adapter, open detail
 * screens and drive payment. Socket pushes, MessageEvent updates and payment results from EventBus
 * end in refershOrderListItem, which adds, removes or refreshes one row based on the order status
 * and this list's type. The ordersItemInfo field carries the order picked by a button tap through
 * the coupon fetch, the pay menu and the payment status queries, so those callbacks rely on an
 * earlier tap having set it.
 */
package com.vallania.yjwl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.vallania.yjwl.OrderDoneInfoActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.LoginCodeActivity;
import com.vallania.yjwl.activity.OrderInfoActivity;
import com.vallania.yjwl.activity.OrderSureSuccessActivity;
import com.vallania.yjwl.adapter.MyDeliveryAdapter;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.EventBusType;
import com.vallania.yjwl.base.event.OrderRedDotEvent;
import com.vallania.yjwl.base.event.WebSocketEvent;
import com.vallania.yjwl.bean.BtnClickType;
import com.vallania.yjwl.bean.MessageEvent;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderInfoWithPay;
import com.vallania.yjwl.bean.OrderPayment;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PaymentStatus;
import com.vallania.yjwl.presenter.MyDeliveryPresent;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IMyDeliveryView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表fragment
 */
public class OrderInfoListFragment extends BaseFragment implements IMyDeliveryView, BaseFragment.ReceiverJpushMessage, LaterPayMenuFragment.LaterPayStateListener {



    /**
     * Filled by OrderInfoListFragment_ViewBinding and set back to null by its unbind(), like the
     * field below.
     */
    @BindView(R.id.mydelivery_recycle)
    RecyclerView mydelivery_recycle;
    @BindView(R.id.commonaddress_refresh_layout)
    SmartRefreshLayout commonaddress_refresh_layout;
    //控制刷新列表
    private MyDeliveryAdapter myDeliveryAdapter;
    //先后付款弹框
    private LaterPayMenuFragment laterPayMenuFragment;
    /**
     * Created in onCreate with this fragment as its view, so every list, detail and payment
     * request goes through it.
     */
    private MyDeliveryPresent myDeliveryPresent;
    /**
     * Index of the next page to request: reset to 0 on pull-to-refresh and after a second failed
     * payment query, and advanced only in getMyDeliveryListSuccess when a full page arrives.
     */
    private int page = 0;
    /**
     * True when the last page held at least 10 items; it enables or disables load-more.
     */
    private boolean hasNextPage = false;
    /**
     * List type from the "type" argument, or 0 when there are no arguments; it is sent with every
     * list request and decides which status changes add or remove rows.
     */
    private int type = 0;
    /**
     * Order from the last button tap, replaced by the coupon and balance payment callbacks; the
     * later payment steps all read it.
     */
    private OrdersItemInfo ordersItemInfo = null;
    /**
     * Guards setUserVisibleHint, which can arrive before onCreate, when the presenter does not
     * exist yet.
     */
    protected boolean isCreated = false;
    //跳转到订单详情的code
    private final int OPENORDERINFO = 1000;
    /**
     * Allows one retry of a failed payment-status query: cleared on the first failure and set
     * again after the second, when the list is reloaded instead.
     */
    private boolean isPayQuery = true;
    /**
     * Coupons from the last getCouponsSuccess, handed to the pay menu.
     */
    private List<MyCoupon> coupons = null;

    /**
     * Stores mtype in the arguments under "type", which onAttach reads back, so the type is
     * restored with the fragment.
     */
    public static OrderInfoListFragment newInstance(int mtype) {
        OrderInfoListFragment orderInfoListFragment = new OrderInfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", mtype);
        orderInfoListFragment.setArguments(bundle);
        return orderInfoListFragment;
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Without arguments type keeps its default of 0.
        Bundle bundle = getArguments();
        if (bundle != null)
            type = bundle.getInt("type");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_order_info_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myDeliveryPresent = new MyDeliveryPresent(this, (BaseFragmentActivity) getActivity());
        isCreated = true;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that come before onCreate are ignored; after it, each time the tab becomes visible
        // autoRefresh fires onRefresh and reloads page 0.
        if (!isCreated)
            return;
        if (isVisibleToUser) {
            //fragment可见时加载数据
            if (commonaddress_refresh_layout != null)
                commonaddress_refresh_layout.autoRefresh();
        }
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Registers this fragment for push messages through BaseFragment.ReceiverJpushMessage.
        setReceiverJpushMessage(this);
        myDeliveryAdapter = new MyDeliveryAdapter(getContext());
        mydelivery_recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mydelivery_recycle.setItemAnimator(new DefaultItemAnimator());

        // Must run after the adapter is created, because setListener attaches listeners to
        // myDeliveryAdapter.
        setListener();
        //根据类型刷新列表
        if (type == 4 || type == -1) {
            // Only types 4 and -1 load at once; the other types wait for setUserVisibleHint(true).
            commonaddress_refresh_layout.autoRefresh();
        }
    }

    private void setListener() {
        //刷新状态
        commonaddress_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Restarting at page 0 makes getMyDeliveryListSuccess replace the adapter data
                // instead of appending.
                page = 0;

                // Every pull-to-refresh also posts an OrderRedDotEvent for subscribers.
                EventBus.getDefault().post(new OrderRedDotEvent());
                myDeliveryPresent.getMineOrderList(page, type);
            }
        });
        //长啦刷新
        commonaddress_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Uses the current page, which was already advanced after the last full page.
                myDeliveryPresent.getMineOrderList(page, type);
            }
        });
        //设置点击事件
        myDeliveryAdapter.setOnItemClickListener((position, orderno) -> {
            if (Utils.isDoubleClick())
                //点击过快 过滤点击事件
                return;

            // For type -1 a row tap does nothing; otherwise the order is fetched again and
            // getOrderSuccess receives it with the same position.
            if (type != -1) {
                //进入订单详情页查询这条订单详情信息
                myDeliveryPresent.queryOrderByNo(myDeliveryAdapter.getItemInfo(position).getOrderNo(), position, true);
            }
        });

        //子项的点击监听事件
        myDeliveryAdapter.setBtnClickListener(new MyDeliveryAdapter.BtnClickListener() {


            @Override
            public void onItemClick(OrdersItemInfo mordersItemInfo, BtnClickType btnClickType) {

                // Stored before the switch so the asynchronous callbacks that follow (coupons,
                // balance, pay status, confirm receipt) know which order they are for.
                ordersItemInfo = mordersItemInfo;
                switch (btnClickType) {

                    case PAY://支付
                        // Fetches coupons for this vehicle type and total fee as a string;
                        // getCouponsSuccess then opens the pay menu.
                        myDeliveryPresent.getCoupons(mordersItemInfo.getVehicleType(), mordersItemInfo.getPayment().getTotalFee() + "");
                        break;
                    case COMFIRE://确认收货
                        new AlertDialog(getActivity()).builder().setMsg("请确认收货人已收货").setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs only after the user confirms the dialog; the result comes
                                // back in sureReceivedSuccess.
                                myDeliveryPresent.sureReceiveOrder(ordersItemInfo);
                            }
                        }).setNegativeButton("取消").show();
                        break;
                }

            }
        });
    }





    //查询订单信息回调数据
    @Override
    public void getOrderSuccess(OrdersItemInfo mordersItemInfo, int position) {
        loadingDialog.dismiss();
        // The row is updated with the fresh data first. Canceled, expired or done orders open
        // OrderDoneInfoActivity; any other status opens OrderInfoActivity.
        myDeliveryAdapter.refershOneItem(position, mordersItemInfo);

        Intent intent;
        if (mordersItemInfo.getOrderStatus() == OrderStatus.CANCELED || mordersItemInfo.getOrderStatus() == OrderStatus.EXPIRED || mordersItemInfo.getOrderStatus() == OrderStatus.DONE) {
            //进入订单详情页面
            intent = new Intent(getContext(), OrderDoneInfoActivity.class);

        } else {
            //进入订单待确认页面
            intent = new Intent(getContext(), OrderInfoActivity.class);
        }
        intent.putExtra("orderinfo", mordersItemInfo);
        intent.putExtra("type", type);
        intent.putExtra("index", position);
        // The list type and row index go along so the result can point at the row;
        // onActivityResult handles it under OPENORDERINFO.
        startActivityForResult(intent, OPENORDERINFO);


    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(getActivity(), msg);
    }

    @Override
    public void getMyDeliveryListSuccess(List<OrdersItemInfo> list) {
        loadingDialog.dismiss();
        // Page 0 means a fresh load: the adapter is attached and its data replaced; later pages
        // are appended.
        if (page == 0) {
            mydelivery_recycle.setAdapter(myDeliveryAdapter);
            myDeliveryAdapter.setData(list);
        } else myDeliveryAdapter.update(list);

        // 10 counts as a full page: 10 items move page from 0 to 1 and keep load-more on, while 7
        // items or a null list turn it off.
        if (list != null && list.size() >= 10) {

            page++;
            hasNextPage = true;

        } else hasNextPage = false;

        commonaddress_refresh_layout.setEnableLoadMore(hasNextPage);
        // Both spinners are stopped because this callback answers either a refresh or a load-more.
        commonaddress_refresh_layout.finishRefresh();
        commonaddress_refresh_layout.finishLoadMore();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refershOrderList(WebSocketEvent event) {
        // Only ORDER_LIST_REFERSH_WS events count; the position -1000 fails the position > -1 test
        // in showOneOrderItemInfo, so the row update runs.
        if (event.getType() == EventBusType.ORDER_LIST_REFERSH_WS) {
            showOneOrderItemInfo(event.getOrder(), -1000);
        }
    }

    //监听事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateItem(MessageEvent messageEvent) {
        refershOrderListItem(messageEvent.getOrdersItemInfo());
    }


    //刷新列表某项数据
    public void refershOrderListItem(OrdersItemInfo ordersItemInfo) {
        //刷新列表
        int temIndex = Utils.getListIndex(myDeliveryAdapter.getAllOrders(), ordersItemInfo);

        // A negative index means the order is not in this list. It is added only when its status
        // fits the type: RECEIVED for 4, DONE for 2, CANCELED or EXPIRED for 3; in any other case
        // it is ignored.
        if (temIndex < 0) {
            if (ordersItemInfo.getOrderStatus() == OrderStatus.RECEIVED && type == 4) {//已收货 后台自动添加
                myDeliveryAdapter.addOneOrderInfo(ordersItemInfo);
            } else if (ordersItemInfo.getOrderStatus() == OrderStatus.DONE && type == 2) {//已完成 后台自动添加
                myDeliveryAdapter.addOneOrderInfo(ordersItemInfo);
            } else if ((ordersItemInfo.getOrderStatus() == OrderStatus.CANCELED || ordersItemInfo.getOrderStatus() == OrderStatus.EXPIRED) && type == 3) {//未支付 后台自动添加
                myDeliveryAdapter.addOneOrderInfo(ordersItemInfo);
            }
            return;
        } else {

            // For an order already shown, the branches are tested in order and the first match
            // wins: with type 4, DONE is removed while DELIVERING only refreshes the row. A status
            // that matches no branch leaves the row as it is.
            if ((ordersItemInfo.getOrderStatus() == OrderStatus.DONE || ordersItemInfo.getOrderStatus() == OrderStatus.CANCELED || ordersItemInfo.getOrderStatus() == OrderStatus.EXPIRED) && type == 4) {//订单完成取消过期 前台应该都要删除

                myDeliveryAdapter.delOneOrder(temIndex);

                return;
            } else if ((ordersItemInfo.getOrderStatus() == OrderStatus.CANCELED || ordersItemInfo.getOrderStatus() == OrderStatus.EXPIRED) && type == 2) {
                myDeliveryAdapter.delOneOrder(temIndex);

                return;
            } else if (type == -1 && (ordersItemInfo.getOrderStatus() == OrderStatus.CANCELED || ordersItemInfo.getOrderStatus() == OrderStatus.EXPIRED || ordersItemInfo.getPayment().getStatus() == PaymentStatus.SUCCESS)) {//待支付 如果变取消过期 前台应该都要删除 如果变支付成功 前台应该都要删除

                // The payment status is read only when the order is neither canceled nor expired,
                // so a paid order also leaves the type -1 list.
                myDeliveryAdapter.delOneOrder(temIndex);

                // When the type -1 list becomes empty, the host activity is closed.
                if (myDeliveryAdapter.getCount() == 0) {
                    getActivity().finish();
                }
                return;
            } else if ((ordersItemInfo.getOrderStatus() == OrderStatus.PICKUP || ordersItemInfo.getOrderStatus() == OrderStatus.RECEIVED || ordersItemInfo.getOrderStatus() == OrderStatus.REQUEST_PAY || ordersItemInfo.getOrderStatus() == OrderStatus.DELIVERING || ordersItemInfo.getOrderStatus() == OrderStatus.ARRIVE || ordersItemInfo.getOrderStatus() == OrderStatus.PLACED || ordersItemInfo.getOrderStatus() == OrderStatus.FINISH) && type == 4) {//所有订单状态 只能刷新
                //刷新列表某一项

                myDeliveryAdapter.refershOneItem(temIndex, ordersItemInfo);

                return;
            } else if (ordersItemInfo.getOrderStatus() == OrderStatus.DONE && type == 2) {//所有订单状态 只能刷新
                //刷新列表某一项
                myDeliveryAdapter.refershOneItem(temIndex, ordersItemInfo);

                return;
            } else if ((ordersItemInfo.getOrderStatus() == OrderStatus.CANCELED || ordersItemInfo.getOrderStatus() == OrderStatus.EXPIRED) && type == 3) {//所有订单状态 只能刷新
                //刷新列表某一项
                myDeliveryAdapter.refershOneItem(temIndex, ordersItemInfo);

                return;
            }


        }
    }

    @Override
    public void showOneOrderItemInfo(OrdersItemInfo ordersItemInfo, int position) {
        // Non-negative positions return without change; list updates come through the -1000 path
        // from socket events.
        if (position > -1) {
            //进入订单详情页面跳转回来直接刷新即可
            return;

        }
        refershOrderListItem(ordersItemInfo);
    }


    //显示先后付款框
    private void showBottomPayMenu(OrdersItemInfo ordersItemInfo, String balance) {


        // Builds a new menu each time, so getCouponsSuccess and getBalanceSuccess each open their
        // own copy.
        laterPayMenuFragment = new LaterPayMenuFragment();

        Bundle bundle = new Bundle();

        bundle.putString("orderNo", ordersItemInfo.getOrderNo());
        bundle.putSerializable("orderinfo", ordersItemInfo);
        bundle.putSerializable("coupons", (Serializable) coupons);
        bundle.putSerializable("balance", balance);
        // "listLater" is the tag that wxPaySuccess compares against extData to pick out payment
        // results meant for this list.
        bundle.putSerializable("paytype", "listLater");

        laterPayMenuFragment.setArguments(bundle);


        laterPayMenuFragment.show(getFragmentManager(), "laterPayMenuFragment");

        // Registers this fragment for the menu's payment callbacks, such as paySuccess and
        // payFaild.
        laterPayMenuFragment.setPayTypeListener(this);
    }

    @Override
    public void payLoading() {
        loadingDialog.show();
    }

    @Override
    public void getPayOrderInfoSuccess() {
        loadingDialog.dismiss();
    }

    @Override
    public void paySuccess(int type) {
        loadingDialog.dismiss();
        // The parameter hides the list-type field: 0 starts the Ali status query, 1 the Wx query,
        // and any other value does nothing.
        if (type == 0) {
            myDeliveryPresent.queryPayStatusByAli(ordersItemInfo);

        } else if (type == 1) {
            myDeliveryPresent.queryPayStatusByWx(ordersItemInfo);
        }
    }

    @Override
    public void payFaild() {
        loadingDialog.dismiss();
        Utils.shortToast(getContext(), "支付失败");
    }

    @Override
    public void couponPaySuccess(OrdersItemInfo orderNo) {
        Utils.shortToast(getContext(), "支付成功");
        loadingDialog.dismiss();
        this.ordersItemInfo = orderNo;

        // The row is refreshed, then refershOrderListItem may remove it if the new status no
        // longer fits this list's type.
        int temIndex = Utils.getListIndex(myDeliveryAdapter.getAllOrders(), ordersItemInfo);
        if (temIndex > -1) {
            myDeliveryAdapter.refershOneItem(temIndex, ordersItemInfo);
            refershOrderListItem(ordersItemInfo);
        }
    }

    @Override
    public void balancePaySuccess(OrdersItemInfo ordersItemInfo) {
        Utils.shortToast(getContext(), "支付成功");
        loadingDialog.dismiss();
        this.ordersItemInfo = ordersItemInfo;
        int temIndex = Utils.getListIndex(myDeliveryAdapter.getAllOrders(), ordersItemInfo);
        if (temIndex > -1) {
            myDeliveryAdapter.refershOneItem(temIndex, ordersItemInfo);
            //可能状态发生变化导致列表数据增减
            refershOrderListItem(ordersItemInfo);
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void setOrderInfoWithPay(OrderInfoWithPay orderInfoWithPay) {

    }

    @Override
    public void queryPayStatusByWxSuc(OrderPayment orderPayment) {
        Utils.shortToast(getContext(), "支付成功");
        // The old payment is marked SUCCESS even if the order is not found; when it is found, the
        // payment is replaced by the one from the query before the row is updated.
        ordersItemInfo.getPayment().setStatus(PaymentStatus.SUCCESS);
        int temIndex = Utils.getListIndex(myDeliveryAdapter.getAllOrders(), ordersItemInfo);
        if (temIndex > -1) {
            ordersItemInfo.setPayment(orderPayment);
            myDeliveryAdapter.refershOneItem(temIndex, ordersItemInfo);
            refershOrderListItem(ordersItemInfo);
        }
    }

    @Override
    public void queryPayStatusByWxError(String msg) {
        // After one failure the query is retried once; after a second one the flag is restored and
        // page 0 of the list is reloaded so it shows the server state.
        if (isPayQuery) {
            isPayQuery = false;
            myDeliveryPresent.queryPayStatusByWx(ordersItemInfo);
        } else {
            page = 0;
            isPayQuery = true;
            loadingDialog.dismiss();

            myDeliveryPresent.getMineOrderList(page, type);
        }


    }

    @Override
    public void queryPayStatusByAliSuc(OrderPayment orderPayment) {
        Utils.shortToast(getContext(), "支付成功");
        ordersItemInfo.getPayment().setStatus(PaymentStatus.SUCCESS);
        int temIndex = Utils.getListIndex(myDeliveryAdapter.getAllOrders(), ordersItemInfo);
        if (temIndex > -1) {
            ordersItemInfo.setPayment(orderPayment);
            myDeliveryAdapter.refershOneItem(temIndex, ordersItemInfo);
            refershOrderListItem(ordersItemInfo);
        }
    }

    @Override
    public void queryPayStatusByAliError() {
        // Same one-retry rule as queryPayStatusByWxError.
        if (isPayQuery) {
            isPayQuery = false;
            myDeliveryPresent.queryPayStatusByAli(ordersItemInfo);
        } else {
            loadingDialog.dismiss();
            page = 0;
            isPayQuery = true;
            myDeliveryPresent.getMineOrderList(page, type);
        }

    }

    //微信支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(BaseResp baseResp) {
        loadingDialog.dismiss();
        // Every BaseResp posted on the bus is cast to PayResp, and only responses tagged
        // "listLater" are handled here.
        PayResp payResp = (PayResp) baseResp;


        if (payResp.extData.equals("listLater")) {

            // -2 shows a canceled toast, -1 an error toast, 0 starts the status query if an order
            // was tapped, and any other code shows a generic toast.
            switch (baseResp.errCode) {

                case -2:
                    Utils.shortToast(getActivity(), "支付已取消");
                    break;
                case -1:
                    Utils.shortToast(getActivity(), "支付发生错误");
                    break;
                case 0:

                    if (ordersItemInfo != null) {
                        myDeliveryPresent.queryPayStatusByWx(ordersItemInfo);
                    }


                    break;
                default:
                    Utils.shortToast(getActivity(), "支付已返回");
                    break;


            }
        }

    }

    @Override
    public void sureReceivedSuccess(OrdersItemInfo ordersItemInfo) {
        //确认收货成功
        loadingDialog.dismiss();
        // Marked DONE locally and sent out with index -1000 so other lists can move the order
        // before the success screen opens.
        ordersItemInfo.setOrderStatus(OrderStatus.DONE);
        Utils.sendMessage(ordersItemInfo, -1000);


        //跳转到收货成功
        Intent intent = new Intent(getActivity(), OrderSureSuccessActivity.class);
        intent.putExtra("orderinfo", ordersItemInfo);
        intent.putExtra("index", -1000);
        getActivity().startActivity(intent);


    }

    @Override
    public void getMyDeliveryListFail(String msg, String code) {
        loadingDialog.dismiss();
        // Even on failure the adapter is attached and both spinners stop; the null checks cover a
        // callback that arrives when the views are unbound or the adapter does not exist.
        if (mydelivery_recycle != null && myDeliveryAdapter != null) {
            mydelivery_recycle.setAdapter(myDeliveryAdapter);
            commonaddress_refresh_layout.finishRefresh();
            commonaddress_refresh_layout.finishLoadMore();
        }
        Utils.shortToast(getActivity(), msg);
        // The code "relogon" sends the user to the login screen and closes the host activity.
        if (code.equals("relogon")) {
            startActivity(new Intent(getActivity(), LoginCodeActivity.class));
            getActivity().finish();
        }
    }


    @Override
    public void getCouponsSuccess(List<MyCoupon> avilibleCoupons) {
        loadingDialog.dismiss();
        this.coupons = avilibleCoupons;

        // Opened with an empty balance; getBalanceSuccess opens the menu again with a balance.
        showBottomPayMenu(ordersItemInfo, "");
    }

    @Override
    public void getBalanceSuccess(String balance) {
        loadingDialog.dismiss();
        showBottomPayMenu(ordersItemInfo, balance);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        // Only results from the detail screens opened in getOrderSuccess are handled; a missing
        // index defaults to -1.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == OPENORDERINFO) {

            //通知刷新这一项
            OrdersItemInfo ordersItemInfo = (OrdersItemInfo) data.getSerializableExtra("orderInfo");
            int index = data.getIntExtra("index", -1);
            //应该通知刷新这一项和相应的tab的数据
            myDeliveryAdapter.refershOneItem(index, ordersItemInfo);

        }

    }
}
