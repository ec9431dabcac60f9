/*
 * Shows one in-progress freight order to the shipper: a map with the driver's marker, plus a
 * bottom sheet holding the driver card, pickup and receive addresses, fees and a single action
 * button. onCreate reads the order from the arguments. initAllMembersView then starts the map,
 * renders the order through initUi and controlShow(), waits for four views to be laid out before
 * sizing the sheet, and requests coupons. The ReceiveOrderPresent answers through the
 * IReciveOrderView callbacks below with driver distance, payment results, confirmed receipt and
 * refreshed orders; each answer replaces ordersItemInfo and redraws. EventBus events for WeChat
 * pay results, order updates and refresh notices feed into the same redraw paths.
 */
package com.vallania.yjwl.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.OrderInfoActivity;
import com.vallania.yjwl.activity.OrderSureSuccessActivity;
import com.vallania.yjwl.activity.huodi.OrderPriceInfoActivity;
import com.vallania.yjwl.activity.huodi.ReceiptActivity;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.base.EventBusType;
import com.vallania.yjwl.base.event.NotiRefreshEvent;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.MessageEvent;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderInfoWithPay;
import com.vallania.yjwl.bean.OrderPayment;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PaymentStatus;
import com.vallania.yjwl.presenter.ReceiveOrderPresent;
import com.vallania.yjwl.utils.AmapUtils;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IReciveOrderView;
import com.vallania.yjwl.widget.CircleImageView;
import com.vallania.yjwl.widget.ScrollLayout;
import com.vallania.yjwl.widget.dialog.AlertDialog;
import com.vallania.yjwl.widget.map.OrderReceiveInfoWinAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for ReceiveOrderPresent and as the listener of the LaterPayMenuFragment it
 * opens; its host activity must be an OrderInfoActivity, because several methods cast
 * getActivity() to it.
 */
public class ReceiveOrderFragment extends BaseFragment implements LaterPayMenuFragment.LaterPayStateListener, IReciveOrderView {
    @BindView(R.id.driver_head_img)
    CircleImageView driverHeadImg;
    @BindView(R.id.driver_name_txt)
    TextView driverNameTxt;
    @BindView(R.id.driver_severnum_txt)
    TextView driverSevernumTxt;
    @BindView(R.id.driver_creditnNum)
    TextView driver_creditnNum;
    @BindView(R.id.driver_carnum_txt)
    TextView driverCarnumTxt;
    @BindView(R.id.driver_phone_img)
    ImageView driverPhoneImg;
    @BindView(R.id.wait_order_info_cartype)
    TextView confirm_cartype_txt;
    @BindView(R.id.wait_order_info_time)
    TextView reservation_time;
    @BindView(R.id.wait_order_info_remarks)
    TextView wait_order_info_remarks;
    @BindView(R.id.wait_order_info_start_addr)
    TextView wait_send_address_txt;
    @BindView(R.id.wait_order_info_start_name)
    TextView wait_send_linkman_txt;
    @BindView(R.id.orderinfo_mapview)
    TextureMapView mapView;
    @BindView(R.id.waite_orderInfo_layout)
    CardView waite_orderInfo_layout;
    @BindView(R.id.ll_add_recive)
    LinearLayout ll_add_recive;
    @BindView(R.id.order_info_wait_scroll_layout)
    ScrollView order_info_wait_scroll_layout;
    @BindView(R.id.receiveorder_payorrecive_btn)
    Button receiveorder_payorrecive_btn;
    @BindView(R.id.btn_receipt)
    Button btn_receipt;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout scroll_down_layout;
    @BindView(R.id.wait_order_info_price)
    TextView waitorder_alltip;
    @BindView(R.id.ll_scroll_child)
    LinearLayout ll_scroll_child;
    @BindView(R.id.extra_fee)
    TextView extra_fee;
    @BindView(R.id.extra_fee_layout)
    CardView extra_fee_layout;
    @BindView(R.id.driver_head_line)
    CardView driver_head_line;

    /**
     * Released in onDestroyView only when it is non-null.
     */
    Unbinder unbinder;
    /**
     * The order on screen. Most methods dereference it without a null check, so onCreate must have
     * set it from the "orderinfo" argument before any view work runs.
     */
    OrdersItemInfo ordersItemInfo;
    /**
     * Stays null until initUi runs. initAllMembersView therefore calls initUi before getCoupons,
     * and reversing those two calls would throw.
     */
    ReceiveOrderPresent receiveOrderPresent = null;

    /**
     * Called by customizeMarkerIcon once the driver's photo has been drawn into mBitmapDescriptor,
     * so the caller can apply the finished icon to the marker.
     */
    public interface OnMarkerIconLoadListener {
        void markerIconLoadingFinished(View marker);

    }

    /**
     * Fetched once, lazily, in initMap; getAMap returns null before the first initUi call.
     */
    AMap aMap;
    private LaterPayMenuFragment laterPayMenuFragment;

    /**
     * The driver marker handed over by getDistanceSuccess. While it is null, controlShow(int)
     * skips the per-address distances and the info window.
     */
    private Marker marker;
    /**
     * Last driver-to-pickup distance in metres, or -1 after getDistanceFailed. Payment and event
     * callbacks reuse it to redraw without asking again.
     */
    private int distance = 0;
    /**
     * Written by the Glide callback in customizeMarkerIcon and read by the listener that setIcon
     * passes in.
     */
    BitmapDescriptor mBitmapDescriptor;
    private OrderReceiveInfoWinAdapter mOrderReceiveInfoWinAdapter;
    /**
     * Read from the host activity's "index" extra and left at -1000 when that extra is absent; it
     * is only passed on to Utils.sendMessage and OrderSureSuccessActivity.
     */
    private int defaultIndex = -1000;
    /**
     * Drives a single retry of a failed pay-status query: true means the next error retries the
     * same channel, false means the next error falls back to queryOrderByNo.
     */
    private boolean isPayQuery = true;
    /**
     * Stays null until getCouponsSuccess runs; it goes to the pay menu exactly as it stands, null
     * included.
     */
    private List<MyCoupon> coupons = null;


    // Sets up the scroll layout once all measured views have reported their height
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                default:
                    // Every message lands in default whatever its what value. The four layout
                    // listeners post in any order, and initScollLayout runs only once all four
                    // flags are true, so the offsets come from real heights rather than zeros.
                    if (has_ll_scroll_child_Height && has_extra_fee_layout_Height && has_driver_head_line_Height
                            && has_waite_orderInfo_layout_Height) {
                        initScollLayout();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "orderinfo" argument must hold an OrdersItemInfo; a missing Bundle or a different
        // type fails here.
        ordersItemInfo = (OrdersItemInfo) getArguments().get("orderinfo");
        // This is read from the activity's intent, not from the fragment's arguments.
        defaultIndex = getActivity().getIntent().getIntExtra("index", -1000);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_order_receive;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Passes the saved state on to the map view before initUi reaches initMap, which calls
        // mapView.getMap().
        mapView.onCreate(savedInstanceState);
        initUi(null);
        getViewHeight();
        // The total fee becomes a string through concatenation; the coupon list comes back later
        // through getCouponsSuccess.
        receiveOrderPresent.getCoupons(ordersItemInfo.getVehicleType(), ordersItemInfo.getPayment().getTotalFee() + "");

    }

    /**
     * Each flag turns true once its view's first global layout has happened; the distance
     * callbacks check the same four flags.
     */
    private boolean has_ll_scroll_child_Height = false;
    private boolean has_extra_fee_layout_Height = false;
    private boolean has_driver_head_line_Height = false;
    private boolean has_waite_orderInfo_layout_Height = false;

    /**
     * Registers a one-shot global layout listener on each of the four views that feed
     * initScollLayout. Each listener removes itself first, so it fires once, then sets its flag
     * and posts to mHandler. The distance callbacks call this again while any flag is still false,
     * which adds a fresh set of listeners.
     */
    private void getViewHeight() {
        ViewTreeObserver observer = ll_scroll_child.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_scroll_child.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                has_ll_scroll_child_Height = true;
                mHandler.sendEmptyMessage(0);
            }
        });
        ViewTreeObserver observer2 = extra_fee_layout.getViewTreeObserver();
        observer2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                extra_fee_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                has_extra_fee_layout_Height = true;
                mHandler.sendEmptyMessage(0);
            }
        });

        ViewTreeObserver observer3 = driver_head_line.getViewTreeObserver();
        observer3.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                driver_head_line.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                has_driver_head_line_Height = true;
                mHandler.sendEmptyMessage(0);
            }
        });
        ViewTreeObserver observer4 = waite_orderInfo_layout.getViewTreeObserver();
        observer4.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                waite_orderInfo_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                has_waite_orderInfo_layout_Height = true;
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    private void initScollLayout() {
        // Returns the inner scroll view to the top, so the sheet opens at the start of its
        // content.
        order_info_wait_scroll_layout.scrollTo(0, 0);

        int minOffset = 0;
        // This is the screen height minus 50, 58 and 10 dp. For example, if those come to 354 px
        // on a 1920 px screen, layoutHeight is 1566; a child 1200 px tall then gives minOffset
        // 366, while a child taller than 1566 leaves minOffset at 0.
        int layoutHeight = Utils.getScreenHeight(getActivity()) - Utils.dip2px(getActivity(), 50) -
                Utils.dip2px(getActivity(), 58) - Utils.dip2px(getActivity(), 10);
        if (ll_scroll_child.getHeight() < layoutHeight) {
            minOffset = layoutHeight - ll_scroll_child.getHeight();
        }

        // The three card heights plus 50, 58 and 45 dp. Cards hidden as INVISIBLE still keep their
        // measured height, so the extra-fee card counts even when it shows nothing.
        int maxOffset = extra_fee_layout.getHeight() + driver_head_line.getHeight() + waite_orderInfo_layout.getHeight() +
                Utils.dip2px(getActivity(), 50) + Utils.dip2px(getActivity(), 58) + Utils.dip2px(getActivity(), 45);

        // Covers the driver and extra-fee cards plus 50, 50 and 58 dp, and leaves out the
        // order-info card that maxOffset includes.
        int exitOffset = driver_head_line.getHeight() + extra_fee_layout.getHeight() + Utils.dip2px(getActivity(), 50) +
                Utils.dip2px(getActivity(), 50) + Utils.dip2px(getActivity(), 58);
        scroll_down_layout.setMinOffset(minOffset);
        scroll_down_layout.setMaxOffset(maxOffset);
        scroll_down_layout.setExitOffset(exitOffset);
        scroll_down_layout.setIsSupportExit(true);
        scroll_down_layout.setAllowHorizontalScroll(false);
        // Opens the sheet only after all three offsets and both flags have been applied.
        scroll_down_layout.setToOpen();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mapView) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mapView) {
            mapView.onPause();
        }
    }

    /**
     * With data, the method does nothing unless the order number matches the one on screen; with
     * null, it re-renders the current order. Each call builds a new ReceiveOrderPresent. initMap
     * runs before controlShow, so getAMap is no longer null by the time drawLine is called.
     */
    public void initUi(OrdersItemInfo data) {
        if (data != null) {
            if (!data.getOrderNo().equals(ordersItemInfo.getOrderNo())) return;
            ordersItemInfo = data;
        }
        // The receipt button appears only when the order has at least one receipt.
        if (ordersItemInfo.getOrderReceipts() != null && ordersItemInfo.getOrderReceipts().size() > 0) {
            btn_receipt.setVisibility(View.VISIBLE);
        } else {
            btn_receipt.setVisibility(View.GONE);
        }
        receiveOrderPresent = new ReceiveOrderPresent(ReceiveOrderFragment.this, ((OrderInfoActivity) getActivity()));
        if (ordersItemInfo.getDriver() != null) {
            driverNameTxt.setText(ordersItemInfo.getDriver().getNickname());
            driverSevernumTxt.setText(ordersItemInfo.getDriver().getVhTypeName());
            // The score is appended to the fixed "信用分" (credit score) label.
            driver_creditnNum.setText("信用分" + ordersItemInfo.getDriver().getScore());
            driverCarnumTxt.setText(ordersItemInfo.getDriver().getPlateNo() == null ? "" : ordersItemInfo.getDriver().getPlateNo());
            // The photo loads only when the URL is non-empty; otherwise the view keeps its current
            // image.
            if (!TextUtils.isEmpty(ordersItemInfo.getDriver().getFullHeadShot())) {
                Picasso.with(getActivity())
                        .load(ordersItemInfo.getDriver().getFullHeadShot())
                        .placeholder(R.drawable.default_headimage)
                        .into(driverHeadImg);
            }
        }
        confirm_cartype_txt.setText(ordersItemInfo.getVhTypeName());
        String allTip = null;
        String remarks = ordersItemInfo.getComments();
        String quickChoices = ordersItemInfo.getCmtTags();
        // Tags come first, then the free-text comments, joined by a comma; tags "A" and comments
        // "B" show "A,B". When only one is present it shows alone, and when both are empty the
        // view is hidden.
        if (!TextUtils.isEmpty(quickChoices)) {
            allTip = quickChoices;
        }
        if (!TextUtils.isEmpty(remarks)) {
            if (!TextUtils.isEmpty(allTip)) {
                allTip = allTip + "," + remarks;
            } else {
                allTip = remarks;
            }
        }
        if (!TextUtils.isEmpty(allTip)) {
            wait_order_info_remarks.setVisibility(View.VISIBLE);
            wait_order_info_remarks.setText(allTip);
        } else {
            wait_order_info_remarks.setVisibility(View.GONE);
        }

        // FINISH enables the confirm-receipt label, and DONE leaves the button untouched. Any
        // other status shows the enabled pay label while unpaid, or a disabled confirm label once
        // paid, so receipt can only be confirmed after FINISH.
        if (ordersItemInfo.getOrderStatus() == OrderStatus.FINISH || ordersItemInfo.getOrderStatus() == OrderStatus.DONE) {
            if (ordersItemInfo.getOrderStatus() == OrderStatus.FINISH) {
                receiveorder_payorrecive_btn.setEnabled(true);
                receiveorder_payorrecive_btn.setText("确认收货");
            }
        } else {
            if (ordersItemInfo.getPayment().getStatus() != PaymentStatus.SUCCESS) {
                receiveorder_payorrecive_btn.setText("去支付");
                receiveorder_payorrecive_btn.setEnabled(true);
            } else {
                receiveorder_payorrecive_btn.setText("确认收货");
                receiveorder_payorrecive_btn.setEnabled(false);
            }
        }

        initMap();
        controlShow();
    }

    public void controlShow() {
        // The appointment time string is parsed and then reformatted through Utils.
        reservation_time.setText(Utils.getTime(Utils.StringToData1(ordersItemInfo.getAptTime())));

        wait_send_address_txt.setText(ordersItemInfo.getShip().getMapAddress());
        // The contact line is hidden only when both name and phone are empty. Otherwise the two
        // are joined by three spaces and trimmed, so a missing half leaves no stray spaces.
        if (TextUtils.isEmpty(ordersItemInfo.getShip().getName()) && TextUtils.isEmpty(ordersItemInfo.getShip().getPhone())) {
            wait_send_linkman_txt.setVisibility(View.GONE);
        } else {
            wait_send_linkman_txt.setText((Utils.getRealString(ordersItemInfo.getShip().getName()) + "   " + Utils.getRealString(ordersItemInfo.getShip().getPhone())).trim());
        }
        // Rows are added only while the container holds fewer children than there are addresses,
        // so the repeated calls that follow each payment don't add a second set. tvList and
        // tvListDone each gain one entry per row, in address order, and controlShow(int) indexes
        // them by address position.
        if (ll_add_recive.getChildCount() < ordersItemInfo.getReceiveAddresses().size()) {
            for (AddressInfo addressInfo : ordersItemInfo.getReceiveAddresses()) {
                // Inflating with a null parent means the row's root layout_* attributes are
                // dropped when it is added.
                View addView = getActivity().getLayoutInflater().inflate(R.layout.item_wait_reciveadd, null);
                TextView wait_order_info_end_addr = (TextView) addView.findViewById(R.id.wait_order_info_end_addr);
                TextView wait_order_info_end_name = (TextView) addView.findViewById(R.id.wait_order_info_end_name);
                TextView tv_order_recive_dis = (TextView) addView.findViewById(R.id.tv_order_recive_dis);
                TextView tv_item_order_done = (TextView) addView.findViewById(R.id.tv_item_order_done);
                wait_order_info_end_addr.setText(addressInfo.getMapAddress());
                if (TextUtils.isEmpty(addressInfo.getName()) && TextUtils.isEmpty(addressInfo.getPhone())) {
                    wait_order_info_end_name.setVisibility(View.GONE);
                } else {
                    wait_order_info_end_name.setText((Utils.getRealString(addressInfo.getName()) + "   " + Utils.getRealString(addressInfo.getPhone())).trim());
                }
                tvList.add(tv_order_recive_dis);
                tvListDone.add(tv_item_order_done);
                ll_add_recive.addView(addView);
            }
        }
        // Shows the total fee when Utils.isPay returns true for the payment, and the sum fee
        // otherwise.
        if (Utils.isPay(ordersItemInfo.getPayment())) {
            waitorder_alltip.setText(ordersItemInfo.getPayment().getTotalFee() + "");
        } else {
            waitorder_alltip.setText(ordersItemInfo.getPayment().getSumFee() + "");
        }
        // INVISIBLE rather than GONE keeps the card's space, which initScollLayout measures.
        if (ordersItemInfo.getExtraPayment() == null || ordersItemInfo.getExtraPayment().getExtraFees() == null ||
                ordersItemInfo.getExtraPayment().getExtraFees().size() <= 0) {
            extra_fee_layout.setVisibility(View.INVISIBLE);
        } else {
            extra_fee_layout.setVisibility(View.VISIBLE);
            extra_fee.setText(ordersItemInfo.getExtraPayment().getTotalFee() + "");
        }
        // An exception from drawLine is printed and swallowed, so the rest of the rendering is
        // already done and the caller carries on.
        try {
            receiveOrderPresent.drawLine(ordersItemInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parallel lists holding, for each receive-address row, its distance label and its delivered
     * marker.
     */
    List<TextView> tvList = new ArrayList();
    List<TextView> tvListDone = new ArrayList();

    // Updates the driver marker's info window and the distances to each receive address
    public void controlShow(int distance) {
        String orderCostDesc = "";
        // Builds the marker's info-window text, with font tags colouring part of it, and updates
        // the rows for the current status.
        switch (ordersItemInfo.getOrderStatus()) {
            case RECEIVED:
                // -1 is the value getDistanceFailed stores.
                if (distance == -1) {
                    orderCostDesc = "暂时获取不到司机的位置信息";
                } else if (distance < 1000) {
                    orderCostDesc = "司机距发货地约" + "<font color='#F88900'>" + distance + "米</font>";
                } else {
                    double dis = (distance / Double.valueOf(1000));
                    orderCostDesc = "司机距发货地约" + "<font color='#F88900'>" + Utils.saveOneDecimal(dis) + "公里</font>";
                }
                break;
            case PICKUP:
                orderCostDesc = "司机已到达" + "<font color='#F88900'>发货地</font>";
                break;
            case DELIVERING:
                // No info-window text is set in this state, so the window ends up hidden below.
                // Index i assumes controlShow() built one row per address.
                List<AddressInfo> receiveAddresses = ordersItemInfo.getReceiveAddresses();
                for (int i = 0; i < receiveAddresses.size(); i++) {
                    if (receiveAddresses.get(i).isDone()) {
                        tvListDone.get(i).setVisibility(View.VISIBLE);
                        tvList.get(i).setVisibility(View.GONE);
                    } else {
                        tvList.get(i).setVisibility(View.VISIBLE);
                        tvListDone.get(i).setVisibility(View.GONE);
                    }
                    if (marker != null) {
                        LatLng latLng = new LatLng(receiveAddresses.get(i).getLat(), receiveAddresses.get(i).getLon());
                        // distance from the driver to this receive address
                        int distance1 = (int) AmapUtils.calculateLineDistance(latLng, marker.getPosition());
                        // When the result is -1, the label keeps its previous text.
                        if (distance1 != -1) {
                            if (distance1 < 1000) {
                                tvList.get(i).setText(distance1 + "米");
                            } else {
                                double dis = (distance1 / Double.valueOf(1000));
                                tvList.get(i).setText(Utils.saveOneDecimal(dis) + "公里");
                            }
                        }
                    }
                }
                break;
            // All rows are marked delivered and the button is enabled for confirmation. The extra
            // fee is re-read here because updateItem reaches this method without going through
            // controlShow().
            case FINISH:
                orderCostDesc = "司机已将货物送达至目的地，请尽快<font color='#F88900'>确认收货</font>";
                List<AddressInfo> receive = ordersItemInfo.getReceiveAddresses();
                for (int i = 0; i < receive.size(); i++) {
                    tvListDone.get(i).setVisibility(View.VISIBLE);
                    tvList.get(i).setVisibility(View.GONE);
                }
                receiveorder_payorrecive_btn.setEnabled(true);
                receiveorder_payorrecive_btn.setText("确认收货");
                if (ordersItemInfo.getExtraPayment() == null || ordersItemInfo.getExtraPayment().getExtraFees() == null ||
                        ordersItemInfo.getExtraPayment().getExtraFees().size() <= 0) {
                    extra_fee_layout.setVisibility(View.INVISIBLE);
                } else {
                    extra_fee_layout.setVisibility(View.VISIBLE);
                    extra_fee.setText(ordersItemInfo.getExtraPayment().getTotalFee() + "");
                }
                break;
            // A finished order changes only the text; the button stays as it was.
            case DONE:
                orderCostDesc = "运单已完成";
                break;
            default:
                break;
        }

        // Repeats initUi's button rule for non-final states, because updateItem redraws through
        // this method alone.
        if (ordersItemInfo.getOrderStatus() != OrderStatus.FINISH && ordersItemInfo.getOrderStatus() != OrderStatus.DONE) {
            if (ordersItemInfo.getPayment().getStatus() != PaymentStatus.SUCCESS) {
                receiveorder_payorrecive_btn.setText("去支付");
                receiveorder_payorrecive_btn.setEnabled(true);
            } else {
                receiveorder_payorrecive_btn.setText("确认收货");
                receiveorder_payorrecive_btn.setEnabled(false);
            }
        }
        // A new adapter is installed on every call. The window shows only when the text is
        // non-empty; in DELIVERING the text stays empty, so the window is hidden.
        if (marker != null) {
            marker.setTitle(orderCostDesc);
            mOrderReceiveInfoWinAdapter = new OrderReceiveInfoWinAdapter();
            aMap.setInfoWindowAdapter(mOrderReceiveInfoWinAdapter);
            if (marker != null && !TextUtils.isEmpty(orderCostDesc)) {
                marker.showInfoWindow();
            } else {
                marker.hideInfoWindow();
            }
        }

    }


    /**
     * 初始化地图
     */
    private void initMap() {
        // Only the first call sets up the map, so later initUi calls don't move the camera back to
        // the pickup point.
        if (aMap == null) {
            aMap = mapView.getMap();
            LatLng latLng = new LatLng(ordersItemInfo.getShip().getLat(), ordersItemInfo.getShip().getLon());
            // Centres the camera on the pickup address at zoom level 17.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));

            // Hides the tapped marker's window and returns true, which tells AMap that the click
            // was handled.
            AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(final Marker marker) {
                    marker.hideInfoWindow();
                    if (!"司机".equals(marker.getTitle())) {
                        return true;
                    }
                    return true;
                }
            };
            mapView.getMap().setOnMarkerClickListener(markerClickListener);

            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setZoomPosition(1);
        }
    }


    /**
     * Each branch first checks Utils.isDoubleClick and drops rapid repeat taps.
     */
    @OnClick({R.id.receiveorder_payorrecive_btn, R.id.wait_order_info_price_detail,
            R.id.driver_phone_img, R.id.btn_receipt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wait_order_info_price_detail:
                if (Utils.isDoubleClick()) return;
                Intent intent = new Intent(getActivity(), OrderPriceInfoActivity.class);
                intent.putExtra("orderInfo", ordersItemInfo);
                startActivity(intent);

                break;
            case R.id.receiveorder_payorrecive_btn:
                if (Utils.isDoubleClick()) return;
                // Asks for receipt confirmation when the order is FINISH or DONE, or when it is
                // already paid; otherwise it opens the pay menu. In the paid-but-not-finished case
                // the button is disabled, so taps rarely get here.
                if (ordersItemInfo.getOrderStatus() == OrderStatus.FINISH ||
                        ordersItemInfo.getOrderStatus() == OrderStatus.DONE ||
                        ordersItemInfo.getPayment().getStatus() == PaymentStatus.SUCCESS) {
                    new AlertDialog(getActivity())
                            .builder()
                            .setMsg("请确认收货人已收货")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The outcome comes back through sureReceivedSuccess, or
                                    // through showToast on error.
                                    receiveOrderPresent.sureReceiveOrder(ordersItemInfo);
                                }
                            })
                            .setNegativeButton("取消").show();
                } else {
                    showBottomPayMenu();
                }
                break;
            case R.id.driver_phone_img:
                if (Utils.isDoubleClick()) return;
                Utils.diallPhone(getActivity(), ordersItemInfo.getDriver().getPhone());
                break;
            case R.id.btn_receipt:
                if (Utils.isDoubleClick()) return;
                intent = new Intent(getActivity(), ReceiptActivity.class);
                // The cast works only if the receipt list's concrete type is Serializable.
                intent.putExtra("receiptList", (Serializable) ordersItemInfo.getOrderReceipts());
                startActivity(intent);
                break;
        }
    }


    /**
     * Opens a new pay menu with the order, its number, the coupons loaded so far and the pay type
     * "receiveLater". That string is the one wxPaySuccess matches against the WeChat response's
     * extData.
     */
    private void showBottomPayMenu() {
        laterPayMenuFragment = new LaterPayMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", ordersItemInfo.getOrderNo());
        bundle.putSerializable("orderinfo", ordersItemInfo);
        bundle.putSerializable("coupons", (Serializable) coupons);
        bundle.putSerializable("paytype", "receiveLater");
        laterPayMenuFragment.setArguments(bundle);
        laterPayMenuFragment.show(getFragmentManager(), "LaterPayMenuFragment");
        // The listener is attached after show(), so the menu's onDismiss calls come back to this
        // fragment.
        laterPayMenuFragment.setPayTypeListener(ReceiveOrderFragment.this);

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void setOrderInfoWithPay(OrderInfoWithPay orderInfoWithPay) {

    }


    @Override
    public void showToast(String msg) {
        // Every presenter error ends the loading spinner as well as showing its message.
        loadingDialog.dismiss();
        Utils.shortToast(getContext(), msg);
    }

    @Override
    public void payLoading() {
        loadingDialog.show();
    }


    @Override
    public void getPayOrderInfoSuccess() {
        loadingDialog.dismiss();
    }

    /**
     * A client-side success is followed by a server status query: 0 goes to Alipay, 1 goes to
     * WeChat, and any other value only dismisses the dialog.
     */
    @Override
    public void paySuccess(int payType) {
        loadingDialog.dismiss();
        if (payType == 0) {
            receiveOrderPresent.queryPayStatusByAli(ordersItemInfo);
        } else if (payType == 1) {
            receiveOrderPresent.queryPayStatusByWx(ordersItemInfo);
        }
    }

    @Override
    public void payFaild() {
        loadingDialog.dismiss();
        Utils.shortToast(getContext(), "支付失败");
    }

    @Override
    public void couponPaySuccess(OrdersItemInfo ordersItemInfo) {
        Utils.shortToast(getContext(), "支付成功");
        loadingDialog.dismiss();
        this.ordersItemInfo = ordersItemInfo;
        initUi(ordersItemInfo);
        Utils.sendMessage(this.ordersItemInfo, defaultIndex);
        controlShow(distance);
    }

    @Override
    public void balancePaySuccess(OrdersItemInfo ordersItemInfo) {
        Utils.shortToast(getContext(), "支付成功");
        loadingDialog.dismiss();
        this.ordersItemInfo = ordersItemInfo;
        initUi(ordersItemInfo);
        Utils.sendMessage(this.ordersItemInfo, defaultIndex);
        controlShow(distance);
    }

    @Override
    public void onDestroyView() {
        // The map view is destroyed along with the fragment's views, and the ButterKnife bindings
        // are released afterwards.
        super.onDestroyView();
        if (null != mapView) {
            mapView.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public TextureMapView getMapView() {
        return mapView;
    }

    @Override
    public AMap getAMap() {
        return aMap;
    }


    @Override
    public void sureReceivedSuccess(OrdersItemInfo order) {
        ordersItemInfo = order;
        loadingDialog.dismiss();
        receiveorder_payorrecive_btn.setVisibility(View.GONE);
        ordersItemInfo.setOrderStatus(OrderStatus.DONE);
        Utils.sendMessage(ordersItemInfo, defaultIndex);
        Intent intent = new Intent(getActivity(), OrderSureSuccessActivity.class);
        intent.putExtra("orderinfo", ordersItemInfo);
        intent.putExtra("index", defaultIndex);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void getDistanceSuccess(int disatnce, Marker marker) {
        ReceiveOrderFragment.this.distance = disatnce;
        ReceiveOrderFragment.this.marker = marker;
        setIcon();
        controlShow(disatnce);
        if (has_ll_scroll_child_Height && has_extra_fee_layout_Height && has_driver_head_line_Height
                && has_waite_orderInfo_layout_Height) {
            initScollLayout();
        } else {
            getViewHeight();
        }
    }

    private void setIcon() {
        // Returns early when there is no photo URL; the order's driver must be non-null here.
        String url  = ordersItemInfo.getDriver().getFullHeadShot();
        if(TextUtils.isEmpty(url)) return;
        customizeMarkerIcon(url, new OnMarkerIconLoadListener() {
            @Override
            public void markerIconLoadingFinished(View marker) {
                // Uses the marker field at the moment the load finishes, which a later
                // getDistanceSuccess may already have replaced.
                ReceiveOrderFragment.this.marker.setIcon(mBitmapDescriptor);
            }
        });

    }

    /**
     * 获取bitmap对象
     * @param url
     * @param listener
     */
    private void customizeMarkerIcon(String url,final OnMarkerIconLoadListener listener) {
        // Inflated without a parent and never attached; convertViewToBitmap measures and lays it
        // out itself.
        final View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_wait_head_marker, null);
        final CircleImageView icon = (CircleImageView) markerView.findViewById(R.id.driver_headimg);

        // DiskCacheStrategy.NONE keeps Glide from caching the photo on disk, so each call fetches
        // it again.
        Glide.with(this).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                icon.setImageBitmap(bitmap);
                mBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(markerView));
                listener.markerIconLoadingFinished(markerView);
            }
        });
    }

    /**
     * 将布局转换成bitmap
     * @param view
     * @return
     */
    public static Bitmap convertViewToBitmap(View view){
        // UNSPECIFIED specs let the view take its natural size, and layout at the origin gives it
        // that size. The returned bitmap is the view's own drawing cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @Override
    public void getDistanceFailed() {
        ReceiveOrderFragment.this.distance = -1;
        controlShow(distance);
        if (has_ll_scroll_child_Height && has_extra_fee_layout_Height && has_driver_head_line_Height
                && has_waite_orderInfo_layout_Height) {
            initScollLayout();
        } else {
            getViewHeight();
        }
    }

    @Override
    public void queryPayStatusByWxSuc(OrderPayment orderPayment) {
        // Wrapped in a try so that an exception from the dismiss call does not stop the payment
        // update.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isPayQuery = true;
        Utils.shortToast(getContext(), "支付成功");
        // The old payment is flagged SUCCESS and then replaced by the server's OrderPayment;
        // isPayQuery was reset above so a later payment gets its retry again.
        ordersItemInfo.getPayment().setStatus(PaymentStatus.SUCCESS);
        ordersItemInfo.setPayment(orderPayment);
        initUi(ordersItemInfo);
        Utils.sendMessage(ordersItemInfo, defaultIndex);
        ((OrderInfoActivity) this.getActivity()).updateTitle(ordersItemInfo);
        controlShow(distance);
    }

    @Override
    public void queryPayStatusByWxError() {
        // For example, the first error with isPayQuery true sets it to false and queries WeChat
        // again. A second error sets it back to true and reloads the whole order, whose result
        // arrives in queryOrderByNoSuccess.
        if (isPayQuery) {
            isPayQuery = false;
            receiveOrderPresent.queryPayStatusByWx(ordersItemInfo);
        } else {
            isPayQuery = true;
            receiveOrderPresent.queryOrderByNo(ordersItemInfo.getOrderNo(), ordersItemInfo.getOrderStatus());
        }
    }

    @Override
    public void queryPayStatusByAliSuc(OrderPayment orderPayment) {
        Utils.shortToast(getContext(), "支付成功");
        ordersItemInfo.getPayment().setStatus(PaymentStatus.SUCCESS);
        ordersItemInfo.setPayment(orderPayment);
        initUi(ordersItemInfo);
        Utils.sendMessage(ordersItemInfo, defaultIndex);
        ((OrderInfoActivity) this.getActivity()).updateTitle(ordersItemInfo);
        controlShow(distance);
    }

    @Override
    public void queryPayStatusByAliError() {
        // Uses the same single-retry rule as queryPayStatusByWxError, with Alipay as the repeated
        // query.
        if (isPayQuery) {
            isPayQuery = false;
            receiveOrderPresent.queryPayStatusByAli(ordersItemInfo);
        } else {
            isPayQuery = true;
            receiveOrderPresent.queryOrderByNo(ordersItemInfo.getOrderNo(), ordersItemInfo.getOrderStatus());
        }
    }

    @Override
    public void queryOrderByNoSuccess(OrdersItemInfo data) {
        loadingDialog.dismiss();
        // Sets the field first and then calls initUi(null), so the order-number check in initUi is
        // skipped.
        ordersItemInfo = data;
        initUi(null);
    }

    @Override
    public void getCouponsSuccess(List<MyCoupon> avilibleCoupons) {
        loadingDialog.dismiss();
        // Stored for the next time the pay menu opens.
        coupons = avilibleCoupons;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(BaseResp baseResp) {
        loadingDialog.dismiss();
        PayResp resp = (PayResp) baseResp;
        if (resp.extData.equals("receiveLater")) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (ordersItemInfo != null && laterPayMenuFragment != null) {
                        receiveOrderPresent.queryPayStatusByWx(ordersItemInfo);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Utils.shortToast(getActivity(), "支付已取消");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    Utils.shortToast(getActivity(), "支付发生错误");
                    break;
                default:
                    Utils.shortToast(getActivity(), "支付已返回");
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateItem(MessageEvent messageEvent) {
        OrdersItemInfo eventOrder = messageEvent.getOrdersItemInfo();
        if (!eventOrder.getOrderNo().equals(ordersItemInfo.getOrderNo())) return;
        ordersItemInfo = eventOrder;
        ((OrderInfoActivity) this.getActivity()).updateTitle(ordersItemInfo);
        controlShow(distance);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInfo(NotiRefreshEvent event) {
        if (event.getChoiceType() == EventBusType.ORDER_INFO_REFRESH) {
            if (!ordersItemInfo.getOrderNo().equals(event.getMessage())) return;
            receiveOrderPresent.queryOrderByNo(event.getMessage(), ordersItemInfo.getOrderStatus());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
