/*
 * Shows an order that is waiting for a driver and lets the user invite drivers and pay for it. The
 * order comes from the activity's intent and fills the info card, the list of receive addresses,
 * the price, and a map that shows the sender point inside a pulsing circle. WaitOrderPresent loads
 * nearby drivers and calls back into setDriverOnMap, which draws driver markers and fills the list
 * adapter. Tapping a marker or a list row invites that driver, and the invited phone numbers are
 * kept per order in preferences. Payment goes through LaterPayMenuFragment and the presenter's
 * callbacks or the WeChat event, which query the status and then redraw the button, price and
 * bottom sheet.
 */
package com.vallania.yjwl.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.OrderInfoActivity;
import com.vallania.yjwl.activity.huodi.OrderPriceInfoActivity;
import com.vallania.yjwl.adapter.WaitOrderDriverAdapter;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.DriverView;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderInfoWithPay;
import com.vallania.yjwl.bean.OrderPayment;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PaymentStatus;
import com.vallania.yjwl.presenter.WaitOrderPresent;
import com.vallania.yjwl.utils.AmapUtils;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IWaitOrderView;
import com.vallania.yjwl.widget.CircleImageView;
import com.vallania.yjwl.widget.ScrollLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 等待接单
 *
 */

public class WaitOrderFragment extends BaseFragment implements IWaitOrderView, LaterPayMenuFragment.LaterPayStateListener {
    @BindView(R.id.wait_order_info_cartype)//车型信息
            TextView wait_order_info_cartype;
    @BindView(R.id.wait_order_info_time)//预约时间
            TextView reservation_time;
    @BindView(R.id.wait_order_info_price)//价格
            TextView waitorder_alltip;
    @BindView(R.id.wait_order_info_start_addr)//发货地址
            TextView wait_send_address_txt;
    @BindView(R.id.wait_order_info_start_name)//发货人信息
            TextView wait_send_linkman_txt;
    @BindView(R.id.wait_order_info_remarks)//备注信息
            TextView wait_order_info_remarks;
    /**
     * The map's lifecycle is forwarded by hand: onCreate in initAllMembersView, then onResume,
     * onPause, onSaveInstanceState and onDestroyView each call the matching map method.
     */
    @BindView(R.id.orderinfo_mapview)
    TextureMapView mapView;

    /**
     * Pay button row, visible only while the payment status is not SUCCESS; its visibility also
     * selects which offsets initScollLayout computes.
     */
    @BindView(R.id.ll_btn)
            RelativeLayout ll_btn;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    /**
     * Content of the bottom sheet; its measured height is subtracted from the collapsed offset in
     * initScollLayout.
     */
    @BindView(R.id.ll_scroll_child)
    LinearLayout ll_scroll_child;
    @BindView(R.id.waite_orderInfo_layout)
    CardView waite_orderInfo_layout;

    /*************************司机列表******************************************/
    @BindView(R.id.waitorder_driverlist_recycleview)
    RecyclerView waitorder_driverlist_recycleview;
    @BindView(R.id.waitorder_driverlist_recycleview_layout)
    CardView waitorder_driverlist_recycleview_layout;


    /********司机信息*********/
    @BindView(R.id.waitorder_driverinfo_layout)
    CardView waitorder_driverinfo_layout;
    @BindView(R.id.waitorder_driver_headimg)
    CircleImageView waitorder_driver_headimg;
    @BindView(R.id.waitorder_drivername_txt)
    TextView waitorder_drivername_txt;
    @BindView(R.id.waitorder_xyf_txt)
    TextView waitorder_xyf_txt;
    @BindView(R.id.waitorder_driver_carnum_txt)
    TextView waitorder_driver_carnum_txt;
    @BindView(R.id.waitorder_driver_distance)
    TextView waitorder_driver_distance;
    @BindView(R.id.waitorder_invitation_btn)
    Button waitorder_invitation_btn;


    //信息加载布局
    @BindView(R.id.waitorder_change_txt)
    TextView waitorder_change_txt;
    @BindView(R.id.waitorder_driverNum)
    TextView waitorder_driverNum;@BindView(R.id.scroll_down_layout)

    //底部滚动布局
    ScrollLayout scroll_down_layout;

    /**
     * Created in initAllMembersView with the same phones list object, so the adapter and this
     * fragment refer to one list.
     */
    WaitOrderDriverAdapter waitOrderDriverAdapter;

    /**
     * Phone numbers of drivers already invited for this order: loaded from preferences under the
     * order number, extended in inviteDriverSuccess, written back under the same key in onPause,
     * and used to show a driver as already invited.
     */
    private List<String> phones = new ArrayList<>();

    //控制能否切换
    private boolean isMap = true;

    AMap aMap = null;

    /**
     * Runs the pulsing-circle task every 30 ms off the main thread; it is cancelled in onDestroy,
     * after which a Timer accepts no new tasks.
     */
    Timer mTimer = new Timer();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_order_wait;
    }

    /**
     * Created late in initAllMembersView; the camera and list listeners registered earlier read
     * this field only when they fire.
     */
    WaitOrderPresent waitOrderPresent;

    /**
     * Circle radius in metres at the start of each pulse, and the value CircleTask resets to.
     */
    private double defaultRadius = 200;  //默认半径

    /**
     * Once the radius has grown past this value, CircleTask resets it to defaultRadius on the next
     * tick.
     */
    private double maxRadius = 1000;   //最大半径

    /**
     * Stays null until getCouponsSuccess arrives and is passed to the pay menu as it is, so
     * opening the menu early sends null.
     */
    private List<MyCoupon> coupons = null;
    //后去可用的代金券

    private boolean isPayQuery = true;//支付状态查询遍历


    /**
     * Builds the whole screen from the order in the intent. The extra is read before hasExtra is
     * checked; if it is missing, ordersItemInfo stays null and the else branch finishes the
     * activity before any field is used.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        ordersItemInfo = (OrdersItemInfo) getActivity().getIntent().getSerializableExtra("orderinfo");
        if (getActivity().getIntent().hasExtra("orderinfo")) {
            // Restores previously invited phones so the adapter and marker card can show those
            // drivers as invited after the screen is reopened.
            if (preferencesService.getListByKey(ordersItemInfo.getOrderNo()) != null && !preferencesService.getListByKey(ordersItemInfo.getOrderNo()).isEmpty())
                phones.addAll(preferencesService.getListByKey(ordersItemInfo.getOrderNo()));
            if (ordersItemInfo.getPayment().getStatus() == PaymentStatus.SUCCESS) {
                ll_btn.setVisibility(View.GONE);
            } else {
                ll_btn.setVisibility(View.VISIBLE);
            }
            // The map view must receive onCreate before getMap is called, or the map would not be
            // initialised.
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Drivers are reloaded around the new camera position only in map mode and
                    // only when this move did not follow a marker tap. A tap sets isMarkClick, and
                    // the next finished move consumes the flag, so the card it just opened stays
                    // visible.
                    if (!isMarkClick && isMap) {
                        if (waitorder_driverinfo_layout.getVisibility() == View.VISIBLE) {
                            TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 80, 0);
                            translateAnimation.setDuration(300);
                        }
                        // The driver card is hidden before the reload because it belongs to a
                        // marker that the reload is about to remove.
                        waitorder_driverinfo_layout.setVisibility(View.INVISIBLE);
                        waitOrderPresent.getDriverInfos(ordersItemInfo);

                    } else {
                        // Reached in list mode as well; the flag is cleared either way, so at most
                        // one camera move is skipped per marker tap.
                        isMarkClick = false;

                    }

                }
            });

            // Joins the tags and free comments with a comma, for example tags "A" and comments "B"
            // give "A,B", only comments "B" gives "B", and when both are empty the remarks line is
            // hidden.
            String comments = ordersItemInfo.getComments();
            String str = ordersItemInfo.getCmtTags();
            String txt = null;
            if (!TextUtils.isEmpty(str)) {
                txt = str;
            }
            if (!TextUtils.isEmpty(comments)) {
                if (!TextUtils.isEmpty(txt)) {
                    txt = txt + "," + comments;
                } else {
                    txt = comments;
                }
            }
            if (!TextUtils.isEmpty(txt)) {
                wait_order_info_remarks.setVisibility(View.VISIBLE);
                wait_order_info_remarks.setText(txt);
            } else {
                wait_order_info_remarks.setVisibility(View.GONE);
            }
            wait_order_info_cartype.setText(ordersItemInfo.getVhTypeName());
            reservation_time.setText(Utils.getTime(Utils.StringToData1(ordersItemInfo.getAptTime())));
            wait_send_address_txt.setText(ordersItemInfo.getShip().getMapAddress());
            // The contact line is hidden only when both name and phone are empty; otherwise the
            // two are joined by three spaces and trimmed, so a missing part leaves no edge
            // padding.
            if (TextUtils.isEmpty(ordersItemInfo.getShip().getName()) && TextUtils.isEmpty(ordersItemInfo.getShip().getPhone())) {
                wait_send_linkman_txt.setVisibility(View.GONE);
            } else {
                wait_send_linkman_txt.setText((Utils.getRealString(ordersItemInfo.getShip().getName()) + "   " + Utils.getRealString(ordersItemInfo.getShip().getPhone())).trim());
            }
            // Inflates one row per receive address and appends it to ll_add in the order the
            // addresses are listed.
            for (AddressInfo addressInfo : ordersItemInfo.getReceiveAddresses()) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.item_wait_reciveadd, null);
                TextView wait_order_info_end_addr = (TextView) view.findViewById(R.id.wait_order_info_end_addr);
                TextView wait_order_info_end_name = (TextView) view.findViewById(R.id.wait_order_info_end_name);
                wait_order_info_end_addr.setText(addressInfo.getMapAddress());
                if (TextUtils.isEmpty(addressInfo.getName()) && TextUtils.isEmpty(addressInfo.getPhone())) {
                    wait_order_info_end_name.setVisibility(View.GONE);
                } else {
                    wait_order_info_end_name.setText((Utils.getRealString(addressInfo.getName()) + "   " + Utils.getRealString(addressInfo.getPhone())).trim());
                }

                ll_add.addView(view);
            }
            // Utils.isPay chooses which fee is shown: total fee when it returns true, sum fee
            // otherwise; every payment callback below repeats this choice.
            if (Utils.isPay(ordersItemInfo.getPayment()))
                waitorder_alltip.setText(ordersItemInfo.getPayment().getTotalFee() + "");
            else
                waitorder_alltip.setText(ordersItemInfo.getPayment().getSumFee() + "");
            waitorder_driverlist_recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
            waitOrderDriverAdapter = new WaitOrderDriverAdapter(getContext(), ordersItemInfo.getVehicleType(), phones);
            waitorder_driverlist_recycleview.setAdapter(waitOrderDriverAdapter);
            // A list row invites that driver and passes its row index, which inviteDriverSuccess
            // later uses to refresh only that row.
            waitOrderDriverAdapter.setOnItemClickListener(new WaitOrderDriverAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (waitOrderDriverAdapter.getItemInfo(position) != null) {
                        waitOrderPresent.inviteDriver(waitOrderDriverAdapter.getItemInfo(position), ordersItemInfo.getOrderNo(), position);
                    }
                }
            });
            waitOrderPresent = new WaitOrderPresent(this, (OrderInfoActivity) getActivity(), aMap);
            waitorder_driverinfo_layout.setVisibility(View.INVISIBLE);
            // First driver load; the card is hidden just before so it does not show stale data
            // until a marker is tapped.
            waitOrderPresent.getDriverInfos(ordersItemInfo);
            // Coupons are requested for this vehicle type and the total fee as a string; the
            // result arrives in getCouponsSuccess.
            waitOrderPresent.getCoupons(ordersItemInfo.getVehicleType(), ordersItemInfo.getPayment().getTotalFee() + "");
            addSendAndRecieveMarker();

            // Sheet offsets depend on real view heights, so they are computed only after layout,
            // through getViewHeight.
            getViewHeight();
        } else {
            getActivity().finish();
        }

    }

    /**
     * 获取控件的高度
     */
    private void getViewHeight() {
        // Each of the three views gets a one-shot layout listener that removes itself and posts
        // one message, so mHandler receives three messages once the views have been laid out.
        ll_scroll_child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_scroll_child.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHandler.sendEmptyMessage(0);
            }
        });
        waitorder_driverinfo_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                waitorder_driverinfo_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHandler.sendEmptyMessage(0);
            }
        });
        waite_orderInfo_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override

            public void onGlobalLayout() {

                waite_orderInfo_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHandler.sendEmptyMessage(0);
            }


        });


    }

    /**
     * Counts layout messages. With the three messages from getViewHeight, the first two raise it
     * from 0 to 1 and then to 2, and the third finds it at 2 and runs initScollLayout, by which
     * time all three views have a height.
     */
    private int measureCount = 0;//用于记录测量的次数,剔除首次默认高度值0,达到获取最后一次的真实高度值


    private Handler mHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {

            // Once the count reaches 2, every later message also rebuilds the sheet.
            if (measureCount >= 2) {//测量次数超过2次后执行剩下的操作

                initScollLayout();

            } else {

                measureCount++;

            }


        }


    };


    /**
     * 初始化抽屉
     */
    private void initScollLayout() {
        // Computes the collapsed and expanded offsets for the sheet from the screen height and the
        // driver card and order card heights. For example, with a screen of 1920 px, the pay row
        // visible, and the 50, 58 and 10 dip values converting to 150, 174 and 30 px, minOffset
        // starts at 1566. A 1000 px child makes it 566; a child of 1600 px makes it 0.
        int minOffset = 0;
        int maxOffset;
        // The 58 dip term is added only when the pay row is visible, so the offsets shrink once
        // payment succeeds and callers must re-run this method after changing ll_btn.
        if (ll_btn.getVisibility() == View.VISIBLE) {
            minOffset = Utils.getScreenHeight(getActivity()) - Utils.dip2px(getActivity(), 50) - Utils.dip2px(getActivity(), 58) - Utils.dip2px(getActivity(), 10);//隐藏时显示的窗口高度
            maxOffset = waitorder_driverinfo_layout.getHeight() + waite_orderInfo_layout.getHeight() + Utils.dip2px(getActivity(), 50) + Utils.dip2px(getActivity(), 58) + Utils.dip2px(getActivity(), 40);
        } else {
            minOffset = Utils.getScreenHeight(getActivity()) - Utils.dip2px(getActivity(), 50) - Utils.dip2px(getActivity(), 10);//隐藏时显示的窗口高度
            maxOffset = waitorder_driverinfo_layout.getHeight() + waite_orderInfo_layout.getHeight() + Utils.dip2px(getActivity(), 50) + Utils.dip2px(getActivity(), 40);

        }
        if (ll_scroll_child.getHeight() < minOffset) {
            minOffset = minOffset - ll_scroll_child.getHeight();
        } else {
            minOffset = 0;
        }

        scroll_down_layout.setMinOffset(minOffset);

        scroll_down_layout.setMaxOffset(maxOffset);

        scroll_down_layout.setExitOffset(0);
        scroll_down_layout.setIsSupportExit(false);

        scroll_down_layout.setAllowHorizontalScroll(false);

        // Opens the sheet only after all offsets and flags are set, so it opens with the new
        // values.
        scroll_down_layout.setToOpen();

    }


//    根据经纬度添加发货地的Marker点

    private void addSendAndRecieveMarker() {
        // Puts the sender marker at the ship coordinates, centres the camera there at zoomLevel,
        // and starts the pulsing circle around it.
        if (ordersItemInfo != null) {
            LatLng startLatLng = new LatLng(ordersItemInfo.getShip().getLat(), ordersItemInfo.getShip().getLon());
            AmapUtils.addMarker(aMap, startLatLng, R.drawable.icon_my_position, "发货地");

            // The circle is created only once and kept in sendCircle; the timer task enlarges that
            // same object.
            if (sendCircle == null) {
                sendCircle = aMap.addCircle(new CircleOptions().center(startLatLng).radius(defaultRadius).fillColor(Color.parseColor("#8CFFFFFF")).strokeColor(Color.parseColor("#FFDBDBDB")).strokeWidth(2));
            }
            // The move to the position and the zoom are two separate camera updates applied one
            // after the other.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(startLatLng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));

            CircleTask circleTask = new CircleTask(sendCircle);
            // No start delay and a 30 ms period between runs.
            mTimer.schedule(circleTask, 0, 30);
        }
    }


    private Circle sendCircle = null;

    /**
     * Grows the circle by 10 m per run while the radius is at most maxRadius, then snaps it back.
     * Starting at 200, 81 runs reach 1010 (about 2.4 s at 30 ms), and the next run resets it to
     * 200, so one pulse takes 82 runs.
     */
    private class CircleTask extends TimerTask {

        private Circle circle;

        public CircleTask(Circle circle) {

            this.circle = circle;

        }

        @Override
        public void run() {
            // An exception escaping run would end the Timer's thread and every task on it, so all
            // throwables are caught and printed.
            try {
                double current = circle.getRadius();


                if (current <= maxRadius) {    // 逐渐增大半径的方式实现水波散开
                    current += 10;

                    circle.setRadius(current);

                } else {
                    circle.setRadius(defaultRadius);

                }
            } catch (Throwable e) {

                e.printStackTrace();

            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pulse task; the Timer cannot be restarted afterwards.
        mTimer.cancel();
    }

    /**
     * Pay and price-detail clicks share the double-click guard; the list/map toggle has none.
     */
    @OnClick({R.id.wait_order_info_price_detail, R.id.waitorder_change_txt, R.id.btn_waitorder_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_waitorder_pay:                    //支付
                if (Utils.isDoubleClick()) {
                    return;
                }
                showPayMenu();
                break;
            case R.id.wait_order_info_price_detail:         //价格详情
                if (Utils.isDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), OrderPriceInfoActivity.class);
                intent.putExtra("orderInfo", ordersItemInfo);
                startActivity(intent);
                break;
            case R.id.waitorder_change_txt://切换到列表
                // The toggle flips the label text, the list card and isMap together. Switching to
                // the list reloads drivers at once, because camera moves reload them only in map
                // mode.
                if (isMap) {
                    waitorder_change_txt.setText("切换到地图");
                    waitorder_driverlist_recycleview_layout.setVisibility(View.VISIBLE);
                    waitOrderPresent.getDriverInfos(ordersItemInfo);
                    isMap = false;
                } else {
                    waitorder_change_txt.setText("切换到列表");
                    waitorder_driverlist_recycleview_layout.setVisibility(View.GONE);
                    isMap = true;
                }
                break;
        }

    }

    LaterPayMenuFragment laterPayMenuFragment;

    /**
     * 显示支付菜单
     */
    private void showPayMenu() {
        // The "waitLater" paytype is the value wxPaySuccess compares with the WeChat response's
        // extData to accept only this screen's payments.
        laterPayMenuFragment = new LaterPayMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", ordersItemInfo.getOrderNo());
        bundle.putSerializable("orderinfo", ordersItemInfo);
        bundle.putSerializable("coupons", ((Serializable) coupons));
        bundle.putSerializable("paytype", "waitLater");
        laterPayMenuFragment.setArguments(bundle);
        laterPayMenuFragment.show(getFragmentManager(), "LaterPayMenuFragment");
        // Registers this fragment as the menu's state listener, which receives onDismiss.
        laterPayMenuFragment.setPayTypeListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Writes invited phones back under the order number so initAllMembersView can restore
        // them.
        if (ordersItemInfo != null)
            preferencesService.saveListByKey(phones, ordersItemInfo.getOrderNo());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Releases the presenter once the views it reports to are gone.
        if (waitOrderPresent != null) {
            waitOrderPresent.destroy();
        }
    }

    /**
     * 获取数据
     */
    @Override
    public OrdersItemInfo getOrdersItemInfo() {
        return ordersItemInfo;
    }

    @Override
    public WaitOrderDriverAdapter getAdapter() {
        return waitOrderDriverAdapter;
    }

    /**
     * Dismisses the loading dialog and shows the HTML count string. If ButterKnife's reference is
     * null, the view is looked up again from the root view before use.
     */
    @Override
    public void updateDriverNum(String htmlStr) {
        loadingDialog.dismiss();
        if (waitorder_driverNum == null) {
            waitorder_driverNum = (TextView) mRootView.findViewById(R.id.waitorder_driverNum);
        }
        waitorder_driverNum.setText(Html.fromHtml(htmlStr));
    }

    /**
     * Records the invited phone once, then refreshes the matching list row. The marker-card path
     * with -1 also greys out and disables the card's invite button before locating the row.
     */
    @Override
    public void inviteDriverSuccess(DriverView driverView, int position) {
        loadingDialog.dismiss();

        if (!phones.contains(driverView.getPhone())) {
            phones.add(driverView.getPhone());
        }
        // A position of -1 means the call came from the card button, so the row is found in
        // the adapter by matching the driver. From the list the clicked position is used directly.
        if (position < 0) {
            waitorder_invitation_btn.setText("已邀请");
            waitorder_invitation_btn.setTextColor(getResources().getColor(R.color.colorGray1));
            waitorder_invitation_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_gray_radius_two));
            waitorder_invitation_btn.setEnabled(false);
            int temIndex = Utils.getDriverViewIndex(driverView, waitOrderDriverAdapter.getAllDrivers());
            // The driver may be missing from the current list, in which case getDriverViewIndex
            // returns a negative index and no row is refreshed.
            if (temIndex > -1) {
                waitOrderDriverAdapter.refershOneItem(temIndex, driverView, phones);
            }
        } else {
            waitOrderDriverAdapter.refershOneItem(position, driverView, phones);
        }


    }

    /**
     * Fills and shows the driver card for a tapped driver marker. The flag is set before the title
     * check, so even a tap on a non-driver marker skips the next camera-triggered reload.
     */
    @Override
    public void onDriverMarkClickListener(Marker marker) {
        isMarkClick = true;
        if (!"司机".equals(marker.getTitle()))
            return;
        // Driver markers carry their DriverView as the attached object, set in addMarker or
        // AmapUtils.addMarker.
        final DriverView driverView = (DriverView) marker.getObject();
        if (!TextUtils.isEmpty(driverView.getFullHeadShot())) {
            Picasso.with(context).load(driverView.getFullHeadShot()).placeholder(R.drawable.default_headimage).into(waitorder_driver_headimg);
        } else {
            waitorder_driver_headimg.setImageResource(R.drawable.default_headimage);
        }
        // A driver whose phone is already in phones gets a grey, disabled button; otherwise an
        // orange, enabled one.
        if (phones.contains(driverView.getPhone())) {
            waitorder_invitation_btn.setText("已邀请");
            waitorder_invitation_btn.setTextColor(getResources().getColor(R.color.colorGray1));
            waitorder_invitation_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_gray_radius_two));
            waitorder_invitation_btn.setEnabled(false);
        } else {
            waitorder_invitation_btn.setText("邀请");
            waitorder_invitation_btn.setTextColor(getResources().getColor(R.color.colorOranger));
            waitorder_invitation_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_orange_radius_two));
            waitorder_invitation_btn.setEnabled(true);
        }
        // Distances above 1000 m are shown in kilometres via saveOneDecimal, for example 2350 m is
        // passed as 2.35. Exactly 1000 m stays in metres, and the int cast truncates 999.7 m to
        // 999.
        if (driverView.getDistance() > 1000.0) {
            waitorder_driver_distance.setText(Utils.saveOneDecimal(driverView.getDistance() / 1000.0) + "公里");
        } else {
            waitorder_driver_distance.setText((int) driverView.getDistance() + "米");
        }
        mapView.setVisibility(View.VISIBLE);
        waitorder_driverinfo_layout.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 80, 0);
        translateAnimation.setDuration(300);

        waitorder_drivername_txt.setText(driverView.getNickname());
        waitorder_xyf_txt.setText("信用分" + driverView.getScore());
        if (driverView.getPlateNo() != null) {
            waitorder_driver_carnum_txt.setText(driverView.getPlateNo() + " | " + driverView.getVhTypeName() + " | " + "距发货地");
        } else {
            waitorder_driver_carnum_txt.setText("");
        }
        // The listener is replaced on every tap, so the button always invites the driver last
        // shown and passes -1 as the position.
        waitorder_invitation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                waitOrderPresent.inviteDriver(driverView, ordersItemInfo.getOrderNo(), -1);


            }
        });
    }

    /**
     * Removes old driver markers, adds one per driver, and updates the count text and the list.
     * Called by the presenter with the nearby drivers.
     */
    @Override
    public void setDriverOnMap(List<DriverView> driverViews) {

//在地图做标记
        // Only markers currently on screen are scanned. Those without an attached object, such as
        // the sender marker, are kept.
        List<Marker> markers = aMap.getMapScreenMarkers();
        //清楚所有司机icon
        for (Marker _marker : markers) {
            DriverView _driverView = (DriverView) _marker.getObject();
            if (_driverView != null) {
                _marker.remove();
            }
        }
        // With no drivers the list is refreshed with the value as given, possibly null, and the
        // count shows 0.
        if (driverViews == null || driverViews.size() < 1) {
            getAdapter().refreshData(driverViews);
            updateDriverNum("附近有<font color='#F88900'>0</font>位司机");
            return;
        }
        if (driverViews == null)
            driverViews = new ArrayList();
        // Stored in a field so the runnable below reads the current list.
        mDriverViews = driverViews;
        if (driverViews.size() > 0) {
            // Markers are added on the UI thread. Drivers with a head shot URL get a custom icon
            // that appears only after the image loads.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (DriverView driverView : mDriverViews) {

                        if (TextUtils.isEmpty(driverView.getFullHeadShot())) {
                            AmapUtils.addMarker(aMap, driverView, R.drawable.icon_home_car, "司机");
                        } else {
                            addMarker(driverView, "司机");
                        }
                    }
                }
            });
        }
        updateDriverNum("附近有<font color='#F88900'>" + driverViews.size() + "</font>位司机");
        getAdapter().refreshData(driverViews);
    }

    /**
     * Keeps the coupons for the next showPayMenu call.
     */
    @Override
    public void getCouponsSuccess(List<MyCoupon> avilibleCoupons) {
        loadingDialog.dismiss();
        coupons = avilibleCoupons;
    }

    /**
     * Called when a payment status query reports success. It stores the new payment, hides the pay
     * row, rebuilds the sheet for the shorter layout, refreshes the price, and sends the order
     * with code -1000.
     */
    @Override
    public void queryPayStatusSuccess(OrderPayment orderPayment) {
        Utils.shortToast(getContext(), "支付成功");
        ordersItemInfo.setPayment(orderPayment);
        ll_btn.setVisibility(View.GONE);
        initScollLayout();
        if (Utils.isPay(ordersItemInfo.getPayment()))
            waitorder_alltip.setText(orderPayment.getTotalFee() + "");
        else
            waitorder_alltip.setText(orderPayment.getSumFee() + "");
        Utils.sendMessage(ordersItemInfo, -1000);


    }

    /**
     * Alternates between two kinds of retry on each error. isPayQuery starts true, so the first
     * error queries the Ali (0) or WeChat (1) channel again. The second error resets the flag and
     * reloads the whole order by number, the third queries the channel again, and so on. For any
     * other payType the flag still flips but no channel query is made.
     */
    @Override
    public void queryPayStatusError(int payType) {
        if (isPayQuery) {
            isPayQuery = false;
            if (payType == 0) {
                waitOrderPresent.queryPayStatusByAli(ordersItemInfo);
            } else if (payType == 1) {
                waitOrderPresent.queryPayStatusByWx(ordersItemInfo);
            }

        } else {
            isPayQuery = true;
            waitOrderPresent.queryOrderByNo(ordersItemInfo.getOrderNo());
        }

    }

    /**
     * Replaces the order with the reloaded one and redraws the pay row, sheet offsets and price
     * from its payment.
     */
    @Override
    public void queryOrderByNoSuccess(OrdersItemInfo ordersItemInfo) {
        this.ordersItemInfo = ordersItemInfo;
        if (ordersItemInfo.getPayment().getStatus() == PaymentStatus.SUCCESS) {
            ll_btn.setVisibility(View.GONE);
        } else {
            ll_btn.setVisibility(View.VISIBLE);
        }
        initScollLayout();
        if (Utils.isPay(ordersItemInfo.getPayment()))
            waitorder_alltip.setText(ordersItemInfo.getPayment().getTotalFee() + "");
        else
            waitorder_alltip.setText(ordersItemInfo.getPayment().getSumFee() + "");
    }

    @Override
    public void showLoading() {
        // Showing the dialog is wrapped so a failure to show it only prints the exception.
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void payLoading() {
        loadingDialog.show();
    }

    @Override
    public void payFaild() {

    }

    @Override
    public void showToast(String msg) {
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utils.shortToast(getActivity(), msg);

    }

    @Override
    public void getPayOrderInfoSuccess() {
        loadingDialog.dismiss();
    }

    /**
     * After the payment SDK reports success, the status is confirmed with the server through the
     * same channel: 0 for Ali, 1 for WeChat.
     */
    @Override
    public void paySuccess(int paytype) {
        loadingDialog.dismiss();
        if (paytype == 0) {
            waitOrderPresent.queryPayStatusByAli(ordersItemInfo);
        } else if (paytype == 1) {
            waitOrderPresent.queryPayStatusByWx(ordersItemInfo);
        }
    }

    /**
     * WeChat pay result delivered by EventBus on the main thread; the response is cast to PayResp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(BaseResp baseResp) {
        loadingDialog.dismiss();
        PayResp resp = (PayResp) baseResp;
        // Only responses whose extData is "waitLater", the value given to the pay menu, are
        // handled here.
        if (resp.extData.equals("waitLater")) {
            switch (baseResp.errCode) {
                case 0:
                    // errCode 0 is confirmed with the server only if this fragment has opened the
                    // pay menu; -1 and -2 show their own messages, and any other code shows a
                    // generic one.
                    if (ordersItemInfo != null) {
                        if (laterPayMenuFragment != null)
                            waitOrderPresent.queryPayStatusByWx(ordersItemInfo);
                    }
                    break;
                case -1:
                    Utils.shortToast(getActivity(), "支付发生错误");
                    break;
                case -2:
                    Utils.shortToast(getActivity(), "支付已取消");
                    break;
                default:
                    Utils.shortToast(getActivity(), "支付已返回");
                    break;
            }
        }
    }

    /**
     * Coupon payment returns the updated order, which replaces the current one before the button,
     * sheet and price are redrawn.
     */
    @Override
    public void couponPaySuccess(OrdersItemInfo orderNo) {
        loadingDialog.dismiss();
        ordersItemInfo = orderNo;
        if (ordersItemInfo.getPayment().getStatus() == PaymentStatus.SUCCESS) {
            ll_btn.setVisibility(View.GONE);
        } else {
            ll_btn.setVisibility(View.VISIBLE);
        }
        initScollLayout();
        if (Utils.isPay(ordersItemInfo.getPayment()))
            waitorder_alltip.setText(ordersItemInfo.getPayment().getTotalFee() + "");
        else
            waitorder_alltip.setText(ordersItemInfo.getPayment().getSumFee() + "");
    }

    /**
     * Same redraw as couponPaySuccess, plus sending the order with code -1 before the price is
     * refreshed.
     */
    @Override
    public void balancePaySuccess(OrdersItemInfo ordersItemInfo) {
        loadingDialog.dismiss();
        this.ordersItemInfo = ordersItemInfo;
        if (ordersItemInfo.getPayment().getStatus() == PaymentStatus.SUCCESS) {
            ll_btn.setVisibility(View.GONE);
        } else {
            ll_btn.setVisibility(View.VISIBLE);
        }
        initScollLayout();
        Utils.sendMessage(ordersItemInfo, -1);
        if (Utils.isPay(ordersItemInfo.getPayment()))
            waitorder_alltip.setText(ordersItemInfo.getPayment().getTotalFee() + "");
        else
            waitorder_alltip.setText(ordersItemInfo.getPayment().getSumFee() + "");

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void setOrderInfoWithPay(OrderInfoWithPay orderInfoWithPay) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Builds a flat marker centred on the driver's coordinates and adds it once the head image has
     * been turned into an icon. The marker gets the title and attached DriverView that
     * onDriverMarkClickListener and setDriverOnMap rely on.
     */
    private void addMarker(final DriverView driverView, final String title) {
        String url = driverView.getFullHeadShot();

        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setFlat(true);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(new LatLng(driverView.getLatY(), driverView.getLngX()));
        customizeMarkerIcon(url, new OnMarkerIconLoadListener() {
            @Override
            public void markerIconLoadingFinished(View view) {
                // Reads the descriptor that customizeMarkerIcon stored just before calling this
                // listener.
                markerOptions.icon(mBitmapDescriptor);
                Marker marker = aMap.addMarker(markerOptions);
                marker.setTitle(title);
                marker.setObject(driverView);
            }
        });
    }

    BitmapDescriptor mBitmapDescriptor;

    /**
     * Loads the head image into a newly inflated marker layout, renders the layout to a bitmap,
     * stores it as mBitmapDescriptor, and then calls the listener. The listener runs only from
     * onResourceReady, so if the image does not load, no marker is added for that driver.
     */
    private void customizeMarkerIcon(String url, final OnMarkerIconLoadListener listener) {
        final View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_wait_head_marker, null);
        final CircleImageView icon = (CircleImageView) markerView.findViewById(R.id.driver_headimg);
        // The image is loaded as a Bitmap without disk caching, so each call fetches it again.
        Glide.with(this)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                        icon.setImageBitmap(bitmap);
                        mBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(markerView));
                        listener.markerIconLoadingFinished(markerView);
                    }
                });
    }

    /**
     * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at that
     * size, and returns its drawing cache as the bitmap.
     */
    static public Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Callback fired after the marker icon has been rendered and stored.
     */
    public interface OnMarkerIconLoadListener {
        void markerIconLoadingFinished(View view);
    }


    /**
     * Latest driver list passed to setDriverOnMap, read by its UI-thread runnable.
     */
    List<DriverView> mDriverViews;

    /**
     * Zoom level applied when the camera moves to the sender point.
     */
    public static final int zoomLevel = 15;

    /**
     * Set by a marker tap and cleared by the next finished camera move; while set, that move does
     * not reload drivers.
     */
    private boolean isMarkClick = false;

    private OrdersItemInfo ordersItemInfo;


}
