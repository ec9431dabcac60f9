/*
 * A freight-ordering form: the user picks a ship address, a main receive address plus extra
 * destination rows up to a configured maximum, a vehicle type from a swipeable pager, an immediate
 * or scheduled time, an optional return trip, remarks, a designated driver and a coupon, then
 * places the order. Each change to an address, the vehicle or the return flag calls
 * calculationPrice, which asks huodiOrderPresent for a fee. The fee comes back in
 * initOrderFreeSuccess, which stores feeBean and, for a logged-in user, requests coupons;
 * getCouponsSuccess then picks a coupon through getUseCoupon and renders the price. The take-order
 * button runs genOrderData, then checkOrderData, then showBottomPayMenuPre, which either sends a
 * coupon-paid order directly or fetches the balance and opens HuodiPayMenuFragment. Payment
 * outcomes arrive through view callbacks and EventBus subscribers, end in getOrderByNo or
 * openOrderInfoActivity, and clearViewData resets the form for the next order.
 */
package com.vallania.yjwl.fragment.huodi;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.linchaolong.android.imagepicker.crop.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.vallania.yjwl.OrderDoneInfoActivity;
import com.vallania.yjwl.PriceInfoActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.ShoufeiBiaoZhunActivity;
import com.vallania.yjwl.StartAppointDriverActivity;
import com.vallania.yjwl.activity.CouponSelectActivity;
import com.vallania.yjwl.activity.LoginCodeActivity;
import com.vallania.yjwl.activity.OrderInfoActivity;
import com.vallania.yjwl.activity.ShowWebHtmlActivity;
import com.vallania.yjwl.activity.huodi.HomeCommentActivity;
import com.vallania.yjwl.activity.huodi.HuodiChoiceAddressActivity;
import com.vallania.yjwl.activity.huodi.OrderUnderwayListActivity;
import com.vallania.yjwl.adapter.CarTypeAdapter;
import com.vallania.yjwl.application.SysParam;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.EventBusType;
import com.vallania.yjwl.base.UserInfoCallback;
import com.vallania.yjwl.base.event.CouponEvent;
import com.vallania.yjwl.base.event.LoginCouponEvent;
import com.vallania.yjwl.base.event.WebSocketEvent;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.CarTypeInfo;
import com.vallania.yjwl.bean.ConfirmOrderInfo;
import com.vallania.yjwl.bean.DriverInfo;
import com.vallania.yjwl.bean.FeeBean;
import com.vallania.yjwl.bean.IndeAdvInfo;
import com.vallania.yjwl.bean.LoginJumpType;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderInfoWithPay;
import com.vallania.yjwl.bean.OrderPayInfo;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.bean.huodi.CityFeeRateBean;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.presenter.huodi.HuodiOrderPresent;
import com.vallania.yjwl.utils.DensityUtils;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.utils.UseCarTimeUtils;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.huodi.IHuodiOrderView;
import com.vallania.yjwl.widget.PagerSlidingTabStrip;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view (IHuodiOrderView callbacks such as initOrderFreeSuccess and
 * getOrderSuccess), as the pay menu's listener, and as the touch handler for the draggable
 * floating image main_load_coupon_gif.
 */
public class HuodiOrderFragment extends BaseFragment implements IHuodiOrderView, HuodiPayMenuFragment.HuodiPayListener, View.OnTouchListener {

    private String   TAG           = "HuodiOrderActivity";
    /**
     * Request codes matched in onActivityResult. SENDADDRESS, REVICEADDRESS and SELECTCOUPONS are
     * started through the host activity, while REVICEADDRESS_add and GETCOMMENT are started from
     * this fragment itself.
     */
    private static final int SENDADDRESS         = 0;
    private static final int REVICEADDRESS       = 1;
    private static final int REVICEADDRESS_add   = 2;
    private static final int GETCOMMENT          = 3;
    private static final int SELECTCOUPONS       = 293;
    /**
     * Set from the fee result (or from a repeat order). checkOrderData rejects values below 1, and
     * showBottomPayMenuPre treats values below 1000 as a short trip that needs confirmation.
     */
    private long   mdistance    = 0;
    /**
     * 0 means an immediate order and 1 a scheduled one; the tabs and the time row switch it, and
     * genOrderData and checkOrderData branch on it.
     */
    private int    orderTabType = 0;
    private List<CarTypeInfo> carTypeInfos;
    /**
     * The vehicle under the pager, reassigned on every onPageScrolled call and, for a repeat
     * order, in initAllMembersView; during a swipe it can differ from
     * carTypeInfos.get(carPagePosition).
     */
    private CarTypeInfo       carTypeInfo;
    /**
     * Committed index into carTypeInfos used for pricing, coupons and the order. temSelectIndex
     * tracks the page being scrolled and is copied here only when the pager comes to rest.
     */
    private int carPagePosition        = 0;
    private int temSelectIndex         = 0;
    /**
     * Driver chosen on the appoint-driver screen. While it is non-null, getCouponsSuccess does not
     * apply a coupon, and its plate number is copied onto the order in showBottomPayMenu.
     */
    private DriverInfo   mDriverInfo;
    /**
     * Numeric pay type from setmPayment. After an order is placed it is saved as the default pay
     * way.
     */
    private int          mPayType;
    @BindView(R.id.main_parent_rl)
    RelativeLayout main_parent_rl;
    @BindView(R.id.huodi_order_send_addr)
    TextView huodi_order_send_addr;
    @BindView(R.id.huodi_order_recieve_addr)
    TextView huodi_order_recieve_addr;
    @BindView(R.id.huodi_order_tab_now)
    TextView huodi_order_tab_now;
    @BindView(R.id.huodi_order_tab_future)
    TextView huodi_order_tab_future;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.huodi_order_time_line)
    View      huodi_order_time_line;
    @BindView(R.id.huodi_order_tab_back)
    CheckBox  huodi_order_tab_back;
    @BindView(R.id.huodi_order_time_txt)
    TextView huodi_order_time_txt;
    @BindView(R.id.huodi_order_price_label)
    TextView huodi_order_price_label;
    @BindView(R.id.huodi_order_price_txt)
    TextView huodi_order_price_txt;
    @BindView(R.id.huodi_order_coupon_txt)
    TextView    huodi_order_coupon_txt;
    @BindView(R.id.huodi_order_comment_txt)
    TextView    huodi_order_comment_txt;
    @BindView(R.id.huodi_order_designate_driver_txt)
    TextView    huodi_order_designate_driver_txt;
    private     OrdersItemInfo orderItem; //the order which was taken again, it was null if not taken again
    @BindView(R.id.city_checkcar_tabLayout)
    PagerSlidingTabStrip     city_checkcar_tabLayout;
    @BindView(R.id.city_checkcar_viewpage)
    ViewPager city_checkcar_viewpage;
    @BindView(R.id.city_checkcar_leftimg)
    ImageView city_checkcar_leftimg;
    @BindView(R.id.city_checkcar_rightimg)
    ImageView city_checkcar_rightimg;

    /**
     * Last fee result, or null before any price arrives and after getOrderFeeFail or
     * clearViewData. Most coupon and price rendering checks it first.
     */
    private         FeeBean               feeBean = null;
    /**
     * Both addresses start as empty objects so that getMapAddress calls in calculationPrice and
     * checkOrderData have a target. They are later replaced by a repeat order, by saved JSON or by
     * picker results.
     */
    private         AddressInfo           sendAddressInfo = new AddressInfo();
    private         AddressInfo           reviceAddressInfo = new AddressInfo();
    /**
     * Replaced with a fresh object in genOrderData. Between orders it mainly carries the back flag
     * that calculationPrice sends with the fee request.
     */
    private         ConfirmOrderInfo      confirmOrderInfo = new ConfirmOrderInfo();
    /**
     * Raw date string from the time picker. genOrderData uses it as both timeStr and aptTime for
     * scheduled orders.
     */
    private         String                timeStamp = "";
    private         UseCarTimeUtils       useCarTimeUtils = null;
    /**
     * coupons is the last list from getCouponsSuccess. myCoupon is the coupon currently applied,
     * chosen by getUseCoupon or by the coupon picker, and cleared by a designated driver, a short
     * trip, logout or clearViewData.
     */
    private         List<MyCoupon>        coupons = null;
    private         MyCoupon              myCoupon = null;
    private         CarTypeAdapter        carTypeAdapter;
    @BindView(R.id.huodi_order_comment_layout)
    LinearLayout    huodi_order_comment_layout;
    @BindView(R.id.huodi_order_designate_driver_layout)
    LinearLayout huodi_order_designate_driver_layout;
    @BindView(R.id.huodi_order_coupon_layout)
    RelativeLayout huodi_order_coupon_layout;
    @BindView(R.id.huodi_order_take_order_btn)
    Button huodi_order_take_order_btn;
    @BindView(R.id.huodi_order_price_detail_txt)
    TextView huodi_order_price_detail_txt;
    @BindView(R.id.huodi_order_time_layout)
    LinearLayout huodi_order_time_layout;
    @BindView(R.id.ll_btn_underway_order)
    public LinearLayout ll_btn_underway_order;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;                                         //底部布局
    private String cmtTags = "";                                    //评论标签
    private String callDriverMsg = "";//用车文字备注
    /**
     * Payment name from setmPayment, or COUPON_PAY for fully coupon-paid orders.
     * paySuccessForSendOrderV2 compares it with the Alipay value to decide whether to query
     * payment status.
     */
    private String mPayment = "";
    /**
     * Holds only the free-text remark; selected tags go into cmtTags. Both are sent separately by
     * genOrderData.
     */
    private String comment = null;
    @BindView(R.id.ll_waittime)
    LinearLayout ll_waittime;
    @BindView(R.id.tv_waittime)
    TextView tv_waittime;
    @BindView(R.id.huodi_order_price_layout)
    RelativeLayout huodi_order_price_layout;
    @BindView(R.id.tv_underway_count)
    public TextView tv_underway_count;

    @BindView(R.id.ll_main_add_layout)
    LinearLayout ll_main_add_layout;
    @BindView(R.id.tv_main_add_recive_address)
    TextView     tv_main_add_recive_address;
    /**
     * User's order count from the server, falling back to the per-phone count stored in
     * preferences when the server reports zero or less.
     */
    public int ordersNum = 0;

    @BindView(R.id.tv_huodi_ship_address)
    TextView tv_huodi_ship_address;

    @BindView(R.id.tv_huodi_shipmsg)
    TextView tv_huodi_shipmsg;

    @BindView(R.id.tv_huodi_recieve_address)
    TextView tv_huodi_recieve_address;

    @BindView(R.id.tv_huodi_recivemsg)
    TextView tv_huodi_recivemsg;

    /**
     * Text views of the extra destination row that was last tapped, so the REVICEADDRESS_add
     * result can update that row in place.
     */
    private TextView reciveView_now, tv_main_item_recive_sub_now, tv_main_item_recive_namephone_now;

    /**
     * Child index of the tapped extra row, which is also its slot in reviceAddList because rows
     * and list entries are added and removed together.
     */
    private int addId;
    /**
     * Remark tag selections passed to and returned from the comment screen.
     * remarktags_selected_voice and remarktags2_selected are joined into cmtTags.
     */
    private List<String> remarktags_selected = new ArrayList<String>();
    private List<String> remarktags_selected_voice = new ArrayList<String>();
    private List<String> remarktags2_selected = new ArrayList<String>();

    private UserInfo userInfo;
    HuodiOrderPresent huodiOrderPresent;
    private OrderInfoWithPay orderInfoWithPay;

    /**
     * Lets a failed payment-status query be retried once. The first error flips it to false and
     * retries, and the second error resets it to true and falls back to getOrderByNo.
     */
    private boolean isPayQuery = true;
    /**
     * When true, the next onResume skips its own getOrderByNo because a WeChat/Alipay status query
     * is already running. onResume then clears it.
     */
    private boolean isWxPayQuery = false;

    /**
     * Return-trip fee rates per vehicle for the ship city, filled by cityFeeRatesSuccess and
     * searched by getCityRateStr.
     */
    List<CityFeeRateBean> cityFeeRateList = new ArrayList<CityFeeRateBean>();

    @BindView(R.id.main_load_coupon_gif)
    ImageView main_load_coupon_gif;
    /**
     * True while a price request is pending: getOrderFeeLoading sets it, and the fee success and
     * failure callbacks clear it. It blocks the price-detail and take-order buttons. The
     * return-trip checkbox also uses it: when it is false, unchecking sets it back to true instead
     * of recalculating, and the cancel button of the return-fee dialog sets it false just before
     * unchecking, so that uncheck does not request a new price.
     */
    boolean isCalculationPrice = true;

    /**
     * One entry per child of ll_main_add_layout, in the same order. An entry is null until its row
     * gets an address, and the whole list is saved as JSON on every change.
     */
    private List<AddressInfo> reviceAddList = new ArrayList<AddressInfo>();
    /**
     * Working list rebuilt by genOrderData: the filled main receive address first, then the
     * non-null extra destinations.
     */
    private ArrayList<AddressInfo> rAddList = new ArrayList<AddressInfo>();


    /**
     * Builds the form state in order. It loads the vehicle list and the presenter, restores
     * addresses from a repeat-order extra or from saved preferences, places the floating image,
     * sets up the pager, shows the addresses, requests a price and, when logged in, loads the
     * user's order count.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        carTypeInfos = preferencesService.getAppConfig().getVehicleList();
        huodiOrderPresent = new HuodiOrderPresent(this, (BaseFragmentActivity) getActivity());

        // The add-destination link is shown only when the configured maximum number of
        // destinations is above zero; addReciveLayout later hides it once that limit is reached.
        if (preferencesService.getAppConfig().getMaxDestination()>0){   // <--据配置选择是否显示添加收货地址
            tv_main_add_recive_address.setVisibility(View.VISIBLE);
        }else{
            tv_main_add_recive_address.setVisibility(View.GONE);
        }


        // Repeat-order path. The first receive address of the old order becomes the main one (so
        // the list must not be empty), and both addresses are saved as the last used ones.
        if (getActivity().getIntent().hasExtra("takeOrderAgainOrder")) {//再来一单 //last time order info
            orderItem = (OrdersItemInfo) getActivity().getIntent().getSerializableExtra("takeOrderAgainOrder");
            if (orderItem != null) {
                sendAddressInfo = orderItem.getShip();
                reviceAddressInfo = orderItem.getReceiveAddresses().get(0);
                mdistance = (int) orderItem.getDistance();
                // getCarIndex falls back to index 0 when the old vehicle type is no longer in the
                // list, so carTypeInfo becomes the first vehicle.
                carPagePosition = getCarIndex(orderItem.getVehicleType());
                carTypeInfo = carTypeInfos.get(carPagePosition);

                preferencesService.saveLastShipAddress(new Gson().toJson(sendAddressInfo));
                preferencesService.saveLastReceiveAddress(new Gson().toJson(reviceAddressInfo));

                // Index 0 is already the main receive address, so only entries from index 1 onward
                // become extra rows.
                for (int i = 0; i < orderItem.getReceiveAddresses().size(); i++) {
                    if (i > 0) {
                        addReciveLayout(orderItem.getReceiveAddresses().get(i), orderItem.getReceiveAddresses().get(i).getMapAddress());
                    }
                }
            }
        } else {//如果是首次打开，且buffer里面有信息，取出buffer里面的地址信息，方便用户重新选定

            // Fresh-open path: the starting vehicle page comes from the intent (default 0), and
            // the addresses come from the JSON saved in preferences when present.
            carPagePosition = getActivity().getIntent().getIntExtra("selectedCarTypeIndex", 0);
            String lastShipAddress = preferencesService.getLastShipAddress();//get last ship info if exit
            if (!TextUtils.isEmpty(lastShipAddress)) {
                sendAddressInfo = new Gson().fromJson(lastShipAddress, AddressInfo.class);
            }

            String lastReceiveAddress = preferencesService.getLastReceiveAddress();//get last receiver info if exit
            if (!TextUtils.isEmpty(lastReceiveAddress)) {
                reviceAddressInfo = new Gson().fromJson(lastReceiveAddress, AddressInfo.class);
            }

            // Restores the saved extra destinations. The first entry fills the main receive slot
            // only when no single last receive address was saved; otherwise it becomes an extra
            // row like the rest. For example, with no saved main address and a list [A, B], A
            // becomes the main address and B becomes a row. Null entries are skipped.
            String lastMoreReceiveAddress = preferencesService.getLastMoreReceiveAddress();   // 获取多收货地址
            if(!TextUtils.isEmpty(lastMoreReceiveAddress)){
                List<AddressInfo> lastMoreReceive= new Gson().fromJson(lastMoreReceiveAddress,new TypeToken<List<AddressInfo>>(){}.getType());

                for (int i = 0; i < lastMoreReceive.size(); i++) {
                    AddressInfo addressInfo = lastMoreReceive.get(i);
                    if(addressInfo!=null){
                        if(i==0){
                            if(TextUtils.isEmpty(lastReceiveAddress)){
                                reviceAddressInfo=addressInfo;
                            }else{
                                addReciveLayout(addressInfo,addressInfo.getMapAddress());
                            }

                        }else{
                            addReciveLayout(addressInfo,addressInfo.getMapAddress());
                        }
                    }

                }
            }
        }

        // The floating image is 68x74 dp and is placed 70 dp from the right edge of the screen and
        // 180 dp from the top. invalidateView later replaces these params once the image is
        // dragged.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Utils.dp2px(context, 68), Utils.dp2px(context, 74));
        int width = DensityUtils.SCREEN_WIDTH(context);
        params.setMargins(width - Utils.dp2px(context, 70), Utils.dp2px(context, 180), Utils.dp2px(context, -5), 0);
        main_load_coupon_gif.setLayoutParams(params);
        main_load_coupon_gif.setOnTouchListener(this);


        // The pager must exist before calculationPrice runs, because the fee request reads
        // carTypeInfos.get(carPagePosition).
        initCarTypePage();//init car type page adapter, car style
        initAddress();//设置地址信息

        calculationPrice();


        // When the server reports an order count of zero or less, the locally stored count for the
        // phone is used instead. The chosen count is then written back under that phone.
        if (isLogin()) {
            huodiOrderPresent.getUserInfo(usrInf -> {
                userInfo = usrInf;
                if (userInfo != null) {
                    ordersNum = userInfo.getUserOrders();
                    if (ordersNum <= 0) {
                        ordersNum = preferencesService.getTookOrderNum(usrInf.getPhone());
                    }
                }
                preferencesService.saveTookOrderNum(ordersNum, usrInf.getPhone());
            });
        }

    }

    /**
     * On login, user info is reloaded and, when a price exists, coupons are requested for the
     * current vehicle with the total as minimum amount. On logout, the underway-order button and
     * the coupon row are hidden, the plain total is shown and all coupon state is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginCouponEvent event) {
        if (event.isLogin()) {
            huodiOrderPresent.getUserInfo(new UserInfoCallback() {
                @Override
                public void callback(UserInfo usrInf) {
                    userInfo = usrInf;
                    if (userInfo != null) {
                        ordersNum = userInfo.getUserOrders();
                        if (ordersNum <= 0) {
                            ordersNum = preferencesService.getTookOrderNum(usrInf.getPhone());
                        }
                    }
                    preferencesService.saveTookOrderNum(ordersNum, usrInf.getPhone());

                    if (feeBean != null) {
                        String minAmount = feeBean.getTotalFee().toString();
                        huodiOrderPresent.getCoupons(carTypeInfos.get(carPagePosition).getType(), minAmount, true);
                    }
                }
            });
        } else {
            ll_btn_underway_order.setVisibility(View.GONE);
            if (feeBean != null) {
                huodi_order_price_txt.setText(feeBean.getTotalFee().toString());
                huodi_order_price_label.setText("¥");
            }
            huodi_order_coupon_layout.setVisibility(View.GONE);
            huodi_order_coupon_txt.setText(Html.fromHtml(""));
            myCoupon = null;
            coupons = null;
        }
    }


    /**
     * Any coupon list change triggers a fresh coupon request, but only once a price is known,
     * because the total is sent as the minimum amount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void couponListChange(CouponEvent event) {
        if (feeBean != null) {
            String minAmount = feeBean.getTotalFee().toString();
            huodiOrderPresent.getCoupons(carTypeInfos.get(carPagePosition).getType(), minAmount, true);
        }

    }

    /**
     * Linear search by type string, returning the first matching index or 0 when the list is null
     * or has no match. With types [a, b, c], "c" gives 2 and "x" gives 0.
     */
    public int getCarIndex(String carType) {
        if (carTypeInfos != null) {
            for (int i = 0; i < carTypeInfos.size(); i++) {
                CarTypeInfo carTypeInfoTemp = carTypeInfos.get(i);
                if (carTypeInfoTemp.getType().equals(carType)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Stores the rates and hands over to getCityRateStr, which decides whether the return trip
     * needs a confirmation dialog.
     */
    @Override
    public void cityFeeRatesSuccess(List<CityFeeRateBean> list) {
        cityFeeRateList = list;
        dismissDialog();
        getCityRateStr();
    }

    //获取可用优惠券返回值成功
    @Override
    public void getCouponsSuccess(List<MyCoupon> avilibleCoupons) {
        coupons = avilibleCoupons;
        try {
            mBottomLayout.setVisibility(View.VISIBLE);
            if (coupons != null && coupons.size() > 0 && mDriverInfo == null) {
                getUseCoupon();
                if (myCoupon != null && feeBean != null) {
                    huodi_order_coupon_layout.setVisibility(View.VISIBLE);
                    String strHtml = "优惠券已抵扣" + Utils.getCouponFee(feeBean.getDriverFee(), myCoupon, feeBean.getTotalFee(), feeBean.getServiceFee()) + "元";
                    huodi_order_coupon_txt.setText(Html.fromHtml(strHtml));
                    iv_bg.setImageResource(R.drawable.icon_youhuiquan);
                    huodi_order_coupon_txt.setTextColor(getResources().getColor(R.color.colorWhite));

                    String str = Utils.getRealFee(myCoupon, feeBean.getTotalFee()) + "　¥" + feeBean.getTotalFee().toString();
                    huodi_order_price_txt.setText(getSpannableString(str, (Utils.getRealFee(myCoupon, feeBean.getTotalFee()) + "").length()));
                    huodi_order_price_label.setText("¥");

                } else {
                    huodi_order_coupon_layout.setVisibility(View.VISIBLE);
                    huodi_order_coupon_txt.setText("无可用优惠券");
                    iv_bg.setImageResource(R.drawable.icon_wukeyong);
                    huodi_order_coupon_txt.setTextColor(getResources().getColor(R.color.text_gray_color));
                    huodi_order_price_txt.setText(feeBean.getTotalFee().toString());
                    huodi_order_price_label.setText("¥");
                }
            } else {
                if (feeBean != null) {
                    huodi_order_price_txt.setText(feeBean.getTotalFee().toString());
                    huodi_order_price_label.setText("¥");
                }

                huodi_order_coupon_layout.setVisibility(View.GONE);
                huodi_order_coupon_txt.setText(Html.fromHtml(""));

            }
            dismissDialog();
        } catch (Exception ex) {      // 防止空指針異常
            dismissDialog();
        }
    }

    /**
     * 根据当前车型、金额进行优惠券的选择与状态判断
     */
    private void getUseCoupon() {
        //如若不为空可用原优惠券
        if (myCoupon != null) {
            for (MyCoupon coupon : coupons) {
                if (coupon.getId().equals(myCoupon.getId())) {
                    if (TextUtils.isEmpty(myCoupon.getVehicle()) || carTypeInfos.get(carPagePosition).getType().equals(myCoupon.getVehicle())) {
                        if (feeBean.getTotalFee().compareTo(myCoupon.getMinAmount()) >= 0) {
                            return;
                        }
                    }
                }
            }
        }
        //不可用则优选优惠券
        myCoupon = null;
        if (coupons != null) {
            for (MyCoupon coupon : coupons) {
                if (!TextUtils.isEmpty(coupon.getVehicle()) && carTypeInfos.get(carPagePosition).getType().equals(coupon.getVehicle())) {
                    if (feeBean.getTotalFee().compareTo(coupon.getMinAmount()) >= 0) {
                        myCoupon = coupon;
                    }
                    return;
                } else if (TextUtils.isEmpty(coupon.getVehicle())) {
                    if (feeBean.getTotalFee().compareTo(coupon.getMinAmount()) >= 0) {
                        myCoupon = coupon;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Binds the vehicle pager to the tab strip and opens it on carPagePosition. Scroll events
     * update the arrows, the wait-time note and carTypeInfo, and an idle pager commits the new
     * vehicle and reprices.
     */
    private void initCarTypePage() {

        carTypeAdapter = new CarTypeAdapter(getActivity(), carTypeInfos);
        city_checkcar_viewpage.setAdapter(carTypeAdapter);// set car style array
        city_checkcar_tabLayout.setTextColorResource(R.color.text_gray_color);
        city_checkcar_tabLayout.setMarginLeftRight(20);
        city_checkcar_tabLayout.setViewPager(city_checkcar_viewpage);
        city_checkcar_viewpage.setCurrentItem(carPagePosition);
        temSelectIndex = carPagePosition;
        city_checkcar_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
            }

            // index is the leftmost visible page during a scroll. The arrows hide at either end:
            // on page 0 only the right arrow shows (when more than one page exists), and on the
            // last page only the left arrow shows.
            @Override
            public void onPageScrolled(int index, float offset, int towards) {
                if (index == 0) {
                    city_checkcar_leftimg.setVisibility(View.INVISIBLE);
                    if (carTypeAdapter.getCount() > 1) {
                        city_checkcar_rightimg.setVisibility(View.VISIBLE);
                    }
                } else if (index == carTypeAdapter.getCount() - 1) {
                    city_checkcar_rightimg.setVisibility(View.INVISIBLE);
                    city_checkcar_leftimg.setVisibility(View.VISIBLE);
                } else if (index > 0 && index < carTypeAdapter.getCount() - 1) {
                    city_checkcar_leftimg.setVisibility(View.VISIBLE);
                    city_checkcar_rightimg.setVisibility(View.VISIBLE);
                }
                temSelectIndex = index;
                carTypeInfo = carTypeInfos.get(index);
                String waitTimeOutDesc = carTypeInfo.getWaitTimeOutDesc();
                String waitDescHighlight = carTypeInfo.getWaitDescHighlight();
                // The wait-time note is shown only when the vehicle has one. Its highlight phrase
                // is colored by splitting the text around it; split treats the phrase as a regular
                // expression.
                if (!TextUtils.isEmpty(waitTimeOutDesc)) {
                    ll_waittime.setVisibility(View.VISIBLE);
                    String strHtml = waitTimeOutDesc;
                    if (!TextUtils.isEmpty(waitDescHighlight)) {
                        // For "wait over 10 min charged" with highlight "10 min", the parts are
                        // ["wait over ", " charged"] and the phrase is wrapped in a colored font
                        // tag between them. A phrase at the end of the text gives one part because
                        // split drops trailing empty strings. Any other part count leaves the text
                        // uncolored.
                        String[] strs = waitTimeOutDesc.split(waitDescHighlight);
                        if (strs.length == 1) {
                            strHtml = strs[0] + "</font><font color='#FF4300'>" + waitDescHighlight + "</font>";
                        } else if (strs.length == 2) {
                            strHtml = strs[0] + "</font><font color='#FF4300'>" + waitDescHighlight + "</font>" + strs[1];
                        }
                    }
                    tv_waittime.setText(Html.fromHtml(strHtml));
                } else {
                    ll_waittime.setVisibility(View.GONE);
                }
            }

            // The vehicle is committed only once the pager is idle on a different page. That
            // avoids repricing on every intermediate scroll. The designated driver is also cleared
            // here, but only when both addresses are present.
            @Override
            public void onPageScrollStateChanged(int policyType) {
                if (policyType == ViewPager.SCROLL_STATE_IDLE
                        && carPagePosition != temSelectIndex) {
                    carPagePosition = temSelectIndex;
                    if (reviceAddressInfo != null && sendAddressInfo != null) {
                        calculationPrice();
                        mDriverInfo = null;
                        huodi_order_designate_driver_txt.setText("");
                        huodi_order_designate_driver_txt.setHint("指定司机");
                    }
                }
            }
        });


        // Opens the fee-standard page for the vehicle under the pager; the ship city is added when
        // a ship address exists.
        carTypeAdapter.setOnItemClickListener(new CarTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                Intent intent = new Intent(getActivity(), ShoufeiBiaoZhunActivity.class);
                intent.putExtra("type", carTypeInfo.getType());
                if(sendAddressInfo!=null){
                    intent.putExtra("adCode", sendAddressInfo.getCity());
                    intent.putExtra("cityName", sendAddressInfo.getCityName());
                }
                startActivity(intent);
            }
        });
        //左右按钮
        city_checkcar_leftimg.setOnClickListener(v -> city_checkcar_viewpage.setCurrentItem(carPagePosition - 1));
        city_checkcar_rightimg.setOnClickListener(v -> city_checkcar_viewpage.setCurrentItem(carPagePosition + 1));

        // Checking the box needs a ship city. The city's rates are fetched, and
        // cityFeeRatesSuccess then continues into getCityRateStr. Without a city only a toast
        // appears and no request is sent. Unchecking clears the back flag and reprices unless
        // isCalculationPrice suppresses it.
        huodi_order_tab_back.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (sendAddressInfo!=null&&!TextUtils.isEmpty(sendAddressInfo.getCity())){
                        loadingDialog.show();
                        huodiOrderPresent.cityFeeRates(sendAddressInfo.getCity());
                    }else{
                        Utils.shortToast(getActivity(),"请选择发货地址");
                    }
                } else {
                    confirmOrderInfo.setBack(false);
                    if(isCalculationPrice){
                        calculationPrice();
                    }else {
                        isCalculationPrice = true;
                    }
                }
            }
        });
    }

    /**
     * Looks up the return-fee text for carTypeInfo's type; when several entries match, the last
     * one wins. A non-empty text needs confirmation: confirming sets the back flag and reprices,
     * and cancelling unchecks the box without repricing. An empty text sets the back flag straight
     * away.
     */
    private void getCityRateStr() {
        String backRateStr = "";
        for (CityFeeRateBean bean : cityFeeRateList) {
            if (bean.getVehicleConfig().getType().equals(carTypeInfo.getType())) {
                backRateStr = bean.getBackRateStr();
            }
        }

        if (!TextUtils.isEmpty(backRateStr)) {
            new AlertDialog(getActivity()).builder()
                    .setMsg("将会收取" + backRateStr + "的返程费，确定需要返程吗？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmOrderInfo.setBack(true);
                            calculationPrice();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isCalculationPrice = false;
                            huodi_order_tab_back.setChecked(false);
                        }
                    }).show();
        } else {
            confirmOrderInfo.setBack(true);
            if(isCalculationPrice){
                calculationPrice();
            }else {
                isCalculationPrice = true;
            }
        }
    }

    /**
     * A new picker is created on each open. The selected date string is shown formatted in the
     * time label and kept raw in timeStamp for genOrderData.
     */
    private void initUseCarTime() {
        useCarTimeUtils = new UseCarTimeUtils();
        useCarTimeUtils.getPvOptions(getActivity());
        useCarTimeUtils.setOntimeSelectListener((textView, date) -> {
            huodi_order_time_txt.setText(Utils.getTime(Utils.StringToData1(date)));
            timeStamp = date;
        });
    }

    /**
     * The receive text is refreshed only when the ship address is non-null, because both calls sit
     * under that check.
     */
    private void initAddress() {
        if (sendAddressInfo != null) {
            setShipText();
            setReceiveText();
        }
    }

    /**
     * Clears isCalculationPrice first so the order buttons work again. A logged-in user then gets
     * a coupon request, and getCouponsSuccess renders the price and dismisses the dialog. A
     * logged-out user sees the plain total at once with no coupon row.
     */
    @Override
    public void initOrderFreeSuccess(FeeBean mfeeBean) {
        isCalculationPrice = false;
        feeBean = mfeeBean;
        mdistance = mfeeBean.getDistance();
        if (isLogin()) {
            String minAmount = null;
            if (feeBean != null) {
                minAmount = feeBean.getTotalFee().toString();
            }
            huodiOrderPresent.getCoupons(carTypeInfos.get(carPagePosition).getType(), minAmount, true);
        } else {
            dismissDialog();
            try {
                huodi_order_price_label.setText("¥");
                huodi_order_price_txt.setText(null);
                mBottomLayout.setVisibility(View.VISIBLE);
                if (feeBean != null) {
                    huodi_order_price_txt.setText(feeBean.getTotalFee().toString());
                }
                huodi_order_coupon_layout.setVisibility(View.GONE);
                huodi_order_coupon_txt.setText(Html.fromHtml(""));
            } catch (Exception ex) {      // 防止空指針異常
                dismissDialog();
            }

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_huodi_order;
    }

    /**
     * Reprices on every resume. If a paid order is pending and no WeChat query is running, its
     * status is fetched. The isWxPayQuery skip is used only once, and the take-order button, which
     * showBottomPayMenu disables, is re-enabled.
     */
    @Override
    public void onResume() {
        super.onResume();
        calculationPrice();

        if(orderInfoWithPay!=null&&orderInfoWithPay.getOrder()!=null&&!isWxPayQuery){
            huodiOrderPresent.getOrderByNo(orderInfoWithPay.getOrder().getOrderNo(),orderInfoWithPay.getOrder().getOrderStatus());
        }
        isWxPayQuery = false;
        huodi_order_take_order_btn.setEnabled(true);

    }


    /**
     * Single handler for all bound clicks. Most branches return early on a double click, and the
     * price-detail and take-order branches also return while a price is being calculated.
     */
    @OnClick({R.id.huodi_order_comment_layout,
            R.id.ll_btn_underway_order, R.id.huodi_order_tab_future, R.id.huodi_order_tab_now,
            R.id.huodi_order_take_order_btn, R.id.huodi_order_time_layout, R.id.huodi_order_designate_driver_layout,
            R.id.huodi_order_coupon_layout, R.id.huodi_order_price_detail_txt,R.id.rl_order_recieve_addr,
            R.id.rl_order_send_addr,R.id.tv_main_add_recive_address})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.huodi_order_price_detail_txt:
                if(isCalculationPrice){
                    return;
                }
                if (Utils.isDoubleClick()) {
                    return;
                }
                intent = new Intent(getActivity(), PriceInfoActivity.class);
                // The price page gets the fee, the applied coupon, the ship city and the committed
                // vehicle. The fee and coupon extras are left out when absent.
                if (feeBean != null) {
                    intent.putExtra("fee", feeBean);
                }
                if (myCoupon!=null){
                    intent.putExtra("myCoupon",myCoupon);
                }
                if (sendAddressInfo != null) {
                    intent.putExtra("adCode", sendAddressInfo.getCity());
                    intent.putExtra("cityName", sendAddressInfo.getCityName());
                }
                intent.putExtra("carTypeInfo", carTypeInfos.get(carPagePosition));
                startActivity(intent);
                break;
            // Switching tabs does nothing when the tab is already selected. Otherwise the colors
            // are swapped, the button label changes, and performAnim2 expands the time row for
            // scheduled orders or collapses it for immediate ones.
            case R.id.huodi_order_tab_future:
                if (orderTabType == 1) {
                    return;
                }
                orderTabType = 1;
                huodi_order_tab_now.setTextColor(getResources().getColor(R.color.new_color_grey));
                huodi_order_tab_now.setTextAppearance(getActivity(),R.style.huodi_order_tab_txt_not_selected_style);
                huodi_order_tab_now.setBackground(null);
                huodi_order_tab_future.setTextColor(getResources().getColor(R.color.huodi_order_tab_selected));
                huodi_order_tab_future.setBackground(getResources().getDrawable(R.drawable.huodi_button_circle_white));
                huodi_order_take_order_btn.setText("预约");
                huodi_order_time_line.setVisibility(View.VISIBLE);
                performAnim2();
                break;
            case R.id.huodi_order_tab_now:
                if (orderTabType == 0) {
                    return;
                }
                orderTabType = 0;
                huodi_order_tab_now.setTextColor(getResources().getColor(R.color.huodi_order_tab_selected));
                huodi_order_tab_now.setBackground(getResources().getDrawable(R.drawable.huodi_button_circle_white));
                huodi_order_take_order_btn.setText("立即用车");
                huodi_order_tab_future.setTextColor(getResources().getColor(R.color.new_color_grey));
                huodi_order_tab_future.setTextAppearance(getActivity(),R.style.huodi_order_tab_txt_not_selected_style);
                huodi_order_tab_future.setBackground(null);
                huodi_order_time_line.setVisibility(View.GONE);
                performAnim2();
                break;

            // Tapping the time row forces the scheduled type without restyling the tabs, then
            // opens a freshly built picker.
            case R.id.huodi_order_time_layout: // 预约用车时间设置
                orderTabType = 1;
                initUseCarTime();
                useCarTimeUtils.getPvOptions(getActivity()).show();
                break;
            case R.id.ll_btn_underway_order:
                if (Utils.isDoubleClick()) {
                    return;
                }
                intent = new Intent(getActivity(), OrderUnderwayListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_main_add_recive_address:          // 添加收货地址
                if (Utils.isDoubleClick()) {
                    return;
                }
                // Adds an empty extra destination row (null address); the row is filled through
                // its own click and the REVICEADDRESS_add result.
                addReciveLayout(null,"");
                break;
            case R.id.rl_order_send_addr:
                if (Utils.isDoubleClick()) {
                    return;
                }
                // The picker gets the current address so it can be edited. Its result returns
                // through onActivityResult under SENDADDRESS or REVICEADDRESS.
                intent = new Intent(getActivity(), HuodiChoiceAddressActivity.class);
                intent.putExtra("addrType", 0);
                intent.putExtra("addressinfo",sendAddressInfo);
                getActivity().startActivityForResult(intent, SENDADDRESS);
                break;
            case R.id.rl_order_recieve_addr:
                if (Utils.isDoubleClick()) {
                    return;
                }
                intent = new Intent(getActivity(), HuodiChoiceAddressActivity.class);
                intent.putExtra("addrType", 1);
                intent.putExtra("addressinfo",reviceAddressInfo);
                getActivity().startActivityForResult(intent, REVICEADDRESS);
                break;
            case R.id.huodi_order_comment_layout:
                if (Utils.isDoubleClick()) {
                    return;
                }
                // Passes the current remark and tag selections so the comment screen opens with
                // them. The result returns under GETCOMMENT.
                intent = new Intent(getActivity(), HomeCommentActivity.class);
                intent.putExtra("callDriverMsg", callDriverMsg);
                intent.putExtra("remarktags2_selected", (Serializable) remarktags2_selected);
                intent.putExtra("remarktags_selected", (Serializable) remarktags_selected);
                startActivityForResult(intent, GETCOMMENT);
                break;
            case R.id.huodi_order_designate_driver_layout:
                if (Utils.isDoubleClick()) {
                    return;
                }

                // A driver can be designated only after login and once the ship address has a map
                // address. An applied coupon must be given up first: confirming clears myCoupon,
                // shows the plain total (0.0 when the total is null), hides the coupon row and
                // opens the driver screen.
                if(!isLogin()){
                    startActivity(new Intent(getActivity(), LoginCodeActivity.class));
                    return;
                }
                String mapAddress = sendAddressInfo.getMapAddress();
                if(TextUtils.isEmpty(mapAddress)){
                    Utils.shortCenterToast(getActivity(),"请先选择发货地址");
                    return;
                }
                if (myCoupon != null) {
                    new AlertDialog(getActivity()).builder()
                            .setMsg("指定司机后不可使用优惠券，是否确认放弃使用优惠券？")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    myCoupon = null;
                                    huodi_order_price_label.setText("¥");
                                    huodi_order_price_txt.setText(null);
                                    if (feeBean != null) {
                                        huodi_order_price_txt.setText((feeBean.getTotalFee() == null ? "0.0" : feeBean.getTotalFee() .toString()));
                                    }
                                    huodi_order_coupon_layout.setVisibility(View.GONE);
                                    openAppointDriverActivity();
                                }
                            })
                            .setNegativeButton("取消").show();
                } else {
                    openAppointDriverActivity();
                }

                break;
            case R.id.huodi_order_coupon_layout:
                if (Utils.isDoubleClick()) {
                    return;
                }
                openCouponSelectActivity();
                break;
            // genOrderData must run before checkOrderData, because the check reads aptTime and the
            // receive list from the freshly built confirmOrderInfo.
            case R.id.huodi_order_take_order_btn:        //确定用车
                if(isCalculationPrice){
                    return;
                }
                if (Utils.isDoubleClick()) {
                    return;
                }
                if (isLogin()) {
                    genOrderData();
                    boolean isDataPass = checkOrderData();
                    if (isDataPass) { //数据校验，通过则下单
                        showBottomPayMenuPre();
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginCodeActivity.class));
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Refuses to add a row once the child count reaches the configured maximum. Otherwise it
     * appends the row and a matching list entry (possibly null), saves the list and hides the add
     * link at the limit. With a maximum of 3 and 2 rows, a third row is added and the link
     * disappears.
     */
    private  void addReciveLayout(AddressInfo addressInfo,String address){
        if(ll_main_add_layout.getChildCount()>= preferencesService.getAppConfig().getMaxDestination()){

            LogUtils.e("最大目的地  ==" +preferencesService.getAppConfig().getMaxDestination());
            return;
        }
        final View view = getLayoutInflater().inflate(R.layout.item_main_layout, null);
        ll_main_add_layout.addView(view);
        reviceAddList.add(addressInfo);
        preferencesService.saveLastMoreReceiveAddress(new Gson().toJson(reviceAddList));
        if(ll_main_add_layout.getChildCount()>= preferencesService.getAppConfig().getMaxDestination()){
            tv_main_add_recive_address.setVisibility(View.GONE);
        }else{
            tv_main_add_recive_address.setVisibility(View.VISIBLE);
        }
        /**
         * 收货地址删除
         */
        view.findViewById(R.id.tv_main_item_remove_recive_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               int index= ll_main_add_layout.indexOfChild(view);
                ll_main_add_layout.removeViewAt(index);
                if(ll_main_add_layout.getChildCount()>=preferencesService.getAppConfig().getMaxDestination()){
                    tv_main_add_recive_address.setVisibility(View.GONE);
                }else{
                    tv_main_add_recive_address.setVisibility(View.VISIBLE);
                }
                if(reviceAddList.size()>index) {
                    AddressInfo addressInfo = reviceAddList.get(index);
                    reviceAddList.remove(index);
                    preferencesService.saveLastMoreReceiveAddress(new Gson().toJson(reviceAddList));
                    if (addressInfo != null && reviceAddressInfo != null && sendAddressInfo != null) {//只有地址都有的情况下才去尝试计算价格
                        calculationPrice();
                    }
                }
            }
        });

        /**
         * item表单地址点击事件
         */
        final TextView tv_main_item_recive=(TextView)view.findViewById(R.id.tv_main_item_recive);
        final TextView tv_main_item_recive_sub=(TextView)view.findViewById(R.id.tv_main_item_recive_sub);
        final TextView tv_main_item_recive_namephone=(TextView)view.findViewById(R.id.tv_main_item_recive_namephone);

        // A row is pre-filled only when both the address object and its text are given. The name
        // and phone are joined with a full-width space, and the line is hidden when both are
        // empty.
        if (addressInfo != null && !TextUtils.isEmpty(address)) {
            tv_main_item_recive.setText(address);
            tv_main_item_recive_sub.setVisibility(View.VISIBLE);
            tv_main_item_recive_sub.setText(addressInfo.getSubAddress());
            String nameAndPhone = "";
            if (!TextUtils.isEmpty(addressInfo.getName())) {
                nameAndPhone = addressInfo.getName();
                if (!TextUtils.isEmpty(addressInfo.getPhone())) {
                    nameAndPhone = nameAndPhone + "　" + addressInfo.getPhone();
                }
            } else {
                if (!TextUtils.isEmpty(addressInfo.getPhone())) {
                    nameAndPhone = addressInfo.getPhone();
                }
            }
            if (!TextUtils.isEmpty(nameAndPhone)) {
                tv_main_item_recive_namephone.setVisibility(View.VISIBLE);
                tv_main_item_recive_namephone.setText(nameAndPhone);
            } else {
                tv_main_item_recive_namephone.setVisibility(View.GONE);
            }

        }

        // Remembers which row and which views are being edited so the REVICEADDRESS_add result can
        // update them. An empty slot is opened in the picker as a new AddressInfo.
        view.findViewById(R.id.rl_recive_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addId=ll_main_add_layout.indexOfChild(view);
                reciveView_now=tv_main_item_recive;
                tv_main_item_recive_sub_now=tv_main_item_recive_sub;
                tv_main_item_recive_namephone_now=tv_main_item_recive_namephone;
                AddressInfo addressInfo=reviceAddList.get(addId);
                if(addressInfo==null){
                    addressInfo=new AddressInfo();
                }
                Intent intent = new Intent(getActivity(), HuodiChoiceAddressActivity.class);
                intent.putExtra("addrType", 1);
                intent.putExtra("addressinfo", addressInfo);
                startActivityForResult(intent, REVICEADDRESS_add);
            }
        });

    }


    /**
     * Started through the host activity with the literal request code 1004, which onActivityResult
     * matches. The current driver is passed so it can be shown as selected.
     */
    private void openAppointDriverActivity() {
        Intent intent = new Intent(getActivity(), StartAppointDriverActivity.class);
        intent.putExtra("carType", carTypeInfo.getType());
        intent.putExtra("addressInfo", sendAddressInfo);
        if (mDriverInfo != null) {
            intent.putExtra("driverInfo", mDriverInfo);
        }
        getActivity().startActivityForResult(intent, 1004);
    }

    /**
     * The total is sent as the minimum amount, or null when no price is known yet. The result
     * returns under SELECTCOUPONS.
     */
    private void openCouponSelectActivity() {
        Intent intent = new Intent(getActivity(), CouponSelectActivity.class);
        intent.putExtra("myCoupon", myCoupon);
        intent.putExtra("carType", carTypeInfo.getType());
        String minAmount = null;
        if (feeBean != null) {
            minAmount = feeBean.getTotalFee().toString();
        }
        intent.putExtra("minAmount", minAmount);
        getActivity().startActivityForResult(intent, SELECTCOUPONS);
    }

    /**
     * Shows the ship map address, the sub-address line when it has text, and name and phone joined
     * by a full-width space, hiding that line when both are empty.
     */
    private void setShipText() {
        if(sendAddressInfo==null){
            return;
        }
        huodi_order_send_addr.setText(sendAddressInfo.getMapAddress());
        String shipAddress = null;
        if (!TextUtils.isEmpty(sendAddressInfo.getSubAddress())) {
            shipAddress = sendAddressInfo.getSubAddress();
        }

        if(!TextUtils.isEmpty(shipAddress)){
            tv_huodi_ship_address.setVisibility(View.VISIBLE);
        }

        tv_huodi_ship_address.setText(shipAddress);

        String shipMsg=null;

        if(!TextUtils.isEmpty(sendAddressInfo.getName())){
            shipMsg=sendAddressInfo.getName();
        }
        if(!TextUtils.isEmpty(sendAddressInfo.getPhone())){
            if(!TextUtils.isEmpty(shipMsg)){
                shipMsg=shipMsg+"　"+sendAddressInfo.getPhone();
            }else{
                shipMsg=sendAddressInfo.getPhone();
            }
        }
        if(!TextUtils.isEmpty(shipMsg)){
            tv_huodi_shipmsg.setVisibility(View.VISIBLE);
            tv_huodi_shipmsg.setText(shipMsg);
        }else{
            tv_huodi_shipmsg.setVisibility(View.GONE);
        }

    }
    /**
     * Same layout as setShipText for the main receive address, except that the sub-address line is
     * also hidden when empty.
     */
    private void setReceiveText() {
        if(reviceAddressInfo==null){
            return;
        }
        huodi_order_recieve_addr.setText(reviceAddressInfo.getMapAddress());
        String reviceAddress = null;
        if (!TextUtils.isEmpty(reviceAddressInfo.getSubAddress())) {
            reviceAddress = reviceAddressInfo.getSubAddress();
        }

        if(!TextUtils.isEmpty(reviceAddress)){
            tv_huodi_recieve_address.setVisibility(View.VISIBLE);
        }else{
            tv_huodi_recieve_address.setVisibility(View.GONE);
        }

        tv_huodi_recieve_address.setText(reviceAddress);

        String reciveMsg=null;

        if(!TextUtils.isEmpty(reviceAddressInfo.getName())){
            reciveMsg=reviceAddressInfo.getName();
        }
        if(!TextUtils.isEmpty(reviceAddressInfo.getPhone())){
            if(!TextUtils.isEmpty(reciveMsg)){
                reciveMsg=reciveMsg+"　"+reviceAddressInfo.getPhone();
            }else{
                reciveMsg=reviceAddressInfo.getPhone();
            }
        }
        if(!TextUtils.isEmpty(reciveMsg)){
            tv_huodi_recivemsg.setVisibility(View.VISIBLE);
            tv_huodi_recivemsg.setText(reciveMsg);
        }else{
            tv_huodi_recivemsg.setVisibility(View.GONE);
        }
    }

    /**
     * Results without data or without RESULT_OK are ignored, so a cancelled picker leaves the
     * state unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The returned coupon, possibly null, replaces myCoupon and the coupon row is
                // shown. The price text is restyled only when both a coupon and a price exist.
                case SELECTCOUPONS:
                    huodi_order_coupon_layout.setVisibility(View.VISIBLE);
                    myCoupon = (MyCoupon) data.getSerializableExtra("myCoupon");

                    if(feeBean == null) {
                        return;
                    }
                    if (myCoupon != null) {
                        String strHtml = "优惠券已抵扣" + Utils.getCouponFee(feeBean.getDriverFee(), myCoupon, feeBean.getTotalFee(), feeBean.getServiceFee()) + "元";
                        huodi_order_coupon_txt.setText(Html.fromHtml(strHtml));
                        iv_bg.setImageResource(R.drawable.icon_youhuiquan);
                        huodi_order_coupon_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                        huodi_order_price_label.setText("¥");

                        String str = Utils.getRealFee(myCoupon, feeBean.getTotalFee()).toString() + "　¥" + feeBean.getTotalFee().toString();
                        huodi_order_price_txt.setText(getSpannableString(str,Utils.getRealFee(myCoupon, feeBean.getTotalFee()).toString().length()));
                    }
                    break;
                //地址信息返回
                case SENDADDRESS:// 发货地址
                    // The new ship address is saved, then a price is requested only when both
                    // addresses are non-null, and then the labels are refreshed.
                    sendAddressInfo = (AddressInfo) data.getSerializableExtra("addressinfo");
                    preferencesService.saveLastShipAddress(new Gson().toJson(sendAddressInfo));
                    if (reviceAddressInfo != null && sendAddressInfo != null) {//只有地址都有的情况下才去尝试计算价格
                        calculationPrice();
                    }
                    setShipText();
                    break;
                case 1004:
                    // disChoose clears the driver. Without a driver, the coupon is picked again
                    // from the cached list and the price and coupon row are rendered the same way
                    // as in getCouponsSuccess. With a driver, only the label "nickname/plate"
                    // changes.
                    boolean disChoose = data.getBooleanExtra("disChoose", false);
                    if (disChoose) {
                        mDriverInfo = null;
                    } else {
                        mDriverInfo = (DriverInfo) data.getSerializableExtra("driverInfo");
                    }
                    if (mDriverInfo == null) {
                        huodi_order_designate_driver_txt.setText("");
                        huodi_order_designate_driver_txt.setHint("指定司机");
                        if (coupons != null && coupons.size() > 0 && feeBean != null) {
                            getUseCoupon();
                        }
                        if (myCoupon != null) {
                            huodi_order_coupon_layout.setVisibility(View.VISIBLE);
                            if (feeBean != null) {
                                String strHtml = "优惠券已抵扣" + Utils.getCouponFee(feeBean.getDriverFee(), myCoupon, feeBean.getTotalFee(), feeBean.getServiceFee()) + "元";
                                huodi_order_coupon_txt.setText(Html.fromHtml(strHtml));
                            }
                            iv_bg.setImageResource(R.drawable.icon_youhuiquan);
                            huodi_order_coupon_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                            huodi_order_price_label.setText("¥");

                            if (feeBean != null) {
                                String str = Utils.getRealFee(myCoupon, feeBean.getTotalFee()).toString() + "　¥" + feeBean.getTotalFee().toString();
                                huodi_order_price_txt.setText(getSpannableString(str,Utils.getRealFee(myCoupon, feeBean.getTotalFee()).toString().length()));
                            } else {
                                huodi_order_price_txt.setText(null);
                            }
                        } else {
                            huodi_order_price_label.setText("¥");
                            if (coupons != null && coupons.size() > 0) {
                                huodi_order_coupon_layout.setVisibility(View.VISIBLE);
                                huodi_order_coupon_txt.setText("无可用优惠券");
                                iv_bg.setImageResource(R.drawable.icon_wukeyong);
                                huodi_order_coupon_txt.setTextColor(getResources().getColor(R.color.text_gray_color));
                                if (feeBean != null) {
                                    huodi_order_price_txt.setText(Utils.getRealFee(myCoupon, feeBean.getTotalFee()).toString());
                                }
                            } else {
                                if (feeBean != null) {
                                    huodi_order_price_txt.setText( feeBean.getTotalFee().toString());
                                }
                                huodi_order_coupon_layout.setVisibility(View.GONE);
                                huodi_order_coupon_txt.setText(Html.fromHtml(""));
                            }
                        }
                    } else {
                        huodi_order_designate_driver_txt.setText(mDriverInfo.getNickname() + "/" + mDriverInfo.getPlateNo());

                    }
                    break;
                case REVICEADDRESS:// 收货地址
                    // Replaces and saves the main receive address, reprices when both addresses
                    // exist, then refreshes its labels.
                    reviceAddressInfo = (AddressInfo) data.getSerializableExtra("addressinfo");

                    preferencesService.saveLastReceiveAddress(new Gson().toJson(reviceAddressInfo));

                    if (reviceAddressInfo != null && sendAddressInfo != null) {//只有地址都有的情况下才去尝试计算价格
                        calculationPrice();
                    }
                    setReceiveText();
                    break;

                case REVICEADDRESS_add:
                    // Writes the picked address into the remembered row views and into
                    // reviceAddList at addId, then saves the list. The price is recalculated
                    // whenever both main address objects are non-null.
                    AddressInfo reviceAddress = (AddressInfo) data.getSerializableExtra("addressinfo");
                    if (reciveView_now != null && reviceAddress != null) {
                        reciveView_now.setText(reviceAddress.getMapAddress());
                        tv_main_item_recive_sub_now.setText(reviceAddress.getSubAddress());
                        tv_main_item_recive_sub_now.setVisibility(View.VISIBLE);
                        String nameAndPhone = "";
                        if (!TextUtils.isEmpty(reviceAddress.getName())) {
                            nameAndPhone = reviceAddress.getName();
                            if (!TextUtils.isEmpty(reviceAddress.getPhone())) {
                                nameAndPhone = nameAndPhone + "　" + reviceAddress.getPhone();
                            }
                        } else {
                            if (!TextUtils.isEmpty(reviceAddress.getPhone())) {
                                nameAndPhone = reviceAddress.getPhone();
                            }
                        }
                        if (!TextUtils.isEmpty(nameAndPhone)) {
                            tv_main_item_recive_namephone_now.setVisibility(View.VISIBLE);
                            tv_main_item_recive_namephone_now.setText(nameAndPhone);
                        } else {
                            tv_main_item_recive_namephone_now.setVisibility(View.GONE);
                        }
                        reviceAddList.set(addId, reviceAddress);
                        preferencesService.saveLastMoreReceiveAddress(new Gson().toJson(reviceAddList));

                    }
                    if (reviceAddressInfo != null && sendAddressInfo != null) {//只有地址都有的情况下才去尝试计算价格
                        calculationPrice();
                    }
                    break;

                // 备注
                case GETCOMMENT:
                    // Voice tags come first, then the second tag list, joined with full-width
                    // commas; remarktags_selected is stored but not added to cmtTags. With voice
                    // [A], tags2 [B, C] and msg "m", cmtTags is "A，B，C", the label shows "A，B，C，m"
                    // and comment is "m". When everything is empty, comment is cleared and the
                    // hint comes back.
                    String msg = data.getStringExtra("msg");
                    callDriverMsg = msg;
                    remarktags2_selected = (List<String>) data
                            .getSerializableExtra("remarktags2_selected");
                    remarktags_selected = (List<String>) data
                            .getSerializableExtra("remarktags_selected");
                    remarktags_selected_voice = (List<String>) data
                            .getSerializableExtra("remarktags_selected_voice");

                    cmtTags = "";
                    if(remarktags_selected_voice!=null) {
                        for (String tag : remarktags_selected_voice) {
                            if (!TextUtils.isEmpty(cmtTags)) {
                                cmtTags += "，" + tag;
                            } else {
                                cmtTags += tag;
                            }
                        }
                    }
                    if(remarktags2_selected!=null) {
                        for (String tag : remarktags2_selected) {
                            if (!TextUtils.isEmpty(cmtTags)) {
                                cmtTags += "，" + tag;
                            } else {
                                cmtTags += tag;
                            }
                        }
                    }

                    String cmts = "";
                    if (!TextUtils.isEmpty(cmtTags)) {
                        cmts += cmtTags;
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        if (TextUtils.isEmpty(cmts)) {
                            cmts += msg;
                        } else {
                            cmts += "，" + msg;
                        }
                        comment = msg;
                    }
                    if (!TextUtils.isEmpty(cmts)) {
                        huodi_order_comment_txt.setText(cmts);
                    } else {
                        comment = null;
                        huodi_order_comment_txt.setText("");
                        huodi_order_comment_txt.setHint("添加备注");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 检查订单数据
     *
     * @return 要检查的数据通过了返回true，否则false
     */
    public boolean checkOrderData() {
        if (orderTabType == 1) {
            if (TextUtils.isEmpty(huodi_order_time_txt.getText())) {
                Utils.shortToast(getActivity(), "请选择用车时间");
                return false;
            } else {
                long aptTemp = Utils.dateToStamp(confirmOrderInfo.getAptTime());
                final long nowTmp = System.currentTimeMillis();
                if ((aptTemp - nowTmp) < 40 * 30 * 1000L) {
                    Utils.shortCenterToast(getActivity(), "预约时间过近，司机可能无法赶到，请重新选择");
                    return false;
                }
            }
        }
        if (TextUtils.isEmpty(sendAddressInfo.getMapAddress())) {
            Utils.shortToast(getActivity(), "请选择发货地址");
            return false;
        }
        // An empty main receive address is accepted as long as any extra row holds a map address.
        if (TextUtils.isEmpty(reviceAddressInfo.getMapAddress())) {

            //收货地址
            boolean hasRecive=false;

            if(reviceAddList.size()>0){
                for (AddressInfo addressInfo:reviceAddList){
                    if(addressInfo!=null&&!TextUtils.isEmpty(addressInfo.getMapAddress())){
                        hasRecive=true;
                        break;
                    }
                }
            }

            if(!hasRecive){
                Utils.shortToast(getActivity(), "请选择收货地址");

                return false;
            }


        }
        // A missing distance or price also triggers a new price request, so a later tap can
        // succeed.
        if (mdistance < 1) {
            Utils.shortToast(getActivity(), "未获取收发货距离");
            calculationPrice();
            return false;
        }
        if (feeBean == null) {
            Utils.shortToast(getActivity(), "未获取到价格信息");
            calculationPrice();
            return false;
        }
        // Only the main receive address is compared with the ship address, on both map address and
        // sub-address.
        if (sendAddressInfo.getMapAddress().equals(reviceAddressInfo.getMapAddress())
                && TextUtils.equals(sendAddressInfo.getSubAddress(), reviceAddressInfo.getSubAddress())) {
            Utils.shortCenterToast(getActivity(), getString(R.string.sendaddr_receiveaddr_is_same));
            return false;
        }


        // Pairwise comparison of every receive address in the order with every other (i != j). Any
        // two with the same map address and sub-address reject the order.
        for (int i = 0; i < confirmOrderInfo.getrAddressList().size(); i++) {
            AddressInfo addressInfo = confirmOrderInfo.getrAddressList().get(i);
            for (int j = 0; j < confirmOrderInfo.getrAddressList().size(); j++) {
                AddressInfo addressInfo2 = confirmOrderInfo.getrAddressList().get(j);
                if (i != j && addressInfo2.getMapAddress().equals(addressInfo.getMapAddress())
                        && addressInfo2.getSubAddress().equals(addressInfo.getSubAddress())) {
                    showToast(getString(R.string.receiveaddr_is_same));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Builds a new confirmOrderInfo from the form. It also sets the type field to SHIPPER or
     * RECEIVER on the shared address objects themselves.
     */
    public  void genOrderData(){
        List<AddressInfo> temaddressInfos = new ArrayList<>();
        sendAddressInfo.setType("SHIPPER");
        temaddressInfos.add(sendAddressInfo);
        reviceAddressInfo.setType("RECEIVER");
        temaddressInfos.add(reviceAddressInfo);
        confirmOrderInfo = new ConfirmOrderInfo();
        confirmOrderInfo.setVehicleType(carTypeInfos.get(carPagePosition).getType());
        if (orderTabType == 0) {
            // An immediate order still sends an appointment time, taken from
            // Utils.getMinAptTimeStr with 30, and the same time is used as aptTime.
            String strNow = Utils.getMinAptTimeStr(30);
            confirmOrderInfo.setTimeStr(strNow);
            confirmOrderInfo.setAptTime(strNow);
            confirmOrderInfo.setNow(true);
        } else {
            // Scheduled orders send the raw picker string in timeStamp as both the time string and
            // aptTime.
            Utils.stringToDate(huodi_order_time_txt.getText().toString());
            confirmOrderInfo.setTimeStr(timeStamp);
            confirmOrderInfo.setAptTime(timeStamp);
            confirmOrderInfo.setNow(false);
        }
        confirmOrderInfo.setCarType(carPagePosition);
        confirmOrderInfo.setsAddress(sendAddressInfo);
        // The order's receive list is the filled main address first, followed by the non-null
        // extra rows, each numbered by position. With main address R and rows [null, E1], the list
        // is [R, E1] with indexes 0 and 1.
        rAddList.clear();
        for (AddressInfo bean : reviceAddList) {
          if (bean!=null) {
            rAddList.add(bean);
          }
        }
        if (reviceAddressInfo!=null&&!TextUtils.isEmpty(reviceAddressInfo.getMapAddress())) {
          rAddList.add(0, reviceAddressInfo);
        }
        for (int a=0;a<rAddList.size();a++) {
          rAddList.get(a).setIndex(a);
        }


        confirmOrderInfo.setrAddress(rAddList);
        if (feeBean != null) {
            confirmOrderInfo.setTotalFee(feeBean.getTotalFee());
        }
        confirmOrderInfo.setCity(sendAddressInfo.getCity());
        confirmOrderInfo.setCityName(sendAddressInfo.getCityName());
        confirmOrderInfo.setDistance(mdistance);
        confirmOrderInfo.setProvince(sendAddressInfo.getProvince());
        confirmOrderInfo.setComments(comment);//备注
        confirmOrderInfo.setCmtTags(cmtTags);//备注标签
        // The back flag follows the checkbox, the old order number is attached for a repeat order,
        // and the coupon id is set only when a coupon is applied.
        if (huodi_order_tab_back.isChecked()) {
            confirmOrderInfo.setBack(true);   //返程
        }
        if (orderItem != null) {
            confirmOrderInfo.setLtsOrderNo(orderItem.getLtsOrderNo());
        }
        if (myCoupon != null) {
            confirmOrderInfo.setMyCouponId(myCoupon.getId());
        }

    }

    /**
     * 显示下单页面
     */
    public void showBottomPayMenuPre() {
        if (mdistance < 1000) {
            String msgStr = getString(R.string.sendReceiveAddr_distance_too_short);
            if(myCoupon!=null){
                msgStr = "发货地与收货地距离过近，将无法使用优惠券，确认发货吗？";
            }
            new AlertDialog(getActivity()).builder()
                    .setMsg(msgStr)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myCoupon = null;
                            confirmOrderInfo.setMyCouponId(null);
                            huodiOrderPresent.getBalance();
                        }
                    }).setNegativeButton("取消").show();
        } else {
            if (myCoupon != null && myCoupon.getAmount().compareTo(confirmOrderInfo.getTotalFee()) >= 0) {
                confirmOrderInfo.setPayment("COUPON_PAY");
                mPayment = "COUPON_PAY";
                huodiOrderPresent.sendOrderV2(confirmOrderInfo);
            } else {
                huodiOrderPresent.getBalance();
            }
        }

    }

    /**
     * Disables the take-order button while the menu is open; onDismiss, showToast, onResume and
     * clearViewData enable it again. The menu gets the order, fee, vehicle, coupon state and
     * balance, and registers this fragment as its listener.
     */
    private void showBottomPayMenu(ConfirmOrderInfo confirmOrderInfo, String balance) {
        HuodiPayMenuFragment bottomMenuFragment = new HuodiPayMenuFragment();
        huodi_order_take_order_btn.setEnabled(false);
        Bundle bundle = new Bundle();
        bundle.putInt("orderPayEntranceType", 1);
        bundle.putSerializable("confirmOrderInfo", confirmOrderInfo);
        bundle.putSerializable("feeBean", feeBean);
        bundle.putSerializable("carTypeInfo", carTypeInfo);
        bundle.putSerializable("myCoupon", myCoupon);
        bundle.putSerializable("coupons", (Serializable) coupons);
        bundle.putSerializable("balance", balance);
        bottomMenuFragment.setArguments(bundle);
        bottomMenuFragment.setHuodiPayListener(this);
        bottomMenuFragment.show(getActivity().getSupportFragmentManager(), "HuodiPayMenuFragment");
        if (mDriverInfo != null) {
            confirmOrderInfo.setPlateNo(mDriverInfo.getPlateNo());
        }
    }

    @Override
    public void couponSendOrderSuccess(OrderInfoWithPay orderInfoWithPay) {
        dismissDialog();
        openOrderInfoActivity(orderInfoWithPay.getOrder());
    }


    /**
     * Relies on orderInfoWithPay having been set through setOrderInfoWithPay. An Alipay order has
     * its payment status queried, and any other payment goes straight to the order page.
     */
    @Override
    public void paySuccessForSendOrderV2() {
        OrdersItemInfo ordersItemInfo = orderInfoWithPay.getOrder();
        if (TextUtils.equals(mPayment, SysParam.ENUM.PayType.HUODI_TOOK_ORDER_PAY_TYPE_ALIPAY.getValue())) {
            huodiOrderPresent.queryAliPayStatus(ordersItemInfo);
        } else {
            dismissDialog();
            openOrderInfoActivity(ordersItemInfo);
        }

    }

    //sendOrderv2支付失败或没有发送成功
    @Override
    public void payFaildForSendOrderV2() {
        dismissDialog();
        Utils.shortToast(getActivity(), "支付失败");
    }

    @Override
    public void orderHadPay() {
        Utils.shortToast(getActivity(), "运单已支付");
        dismissDialog();
    }

    @Override
    public void couponPaySuccess(String orderNo) {
        Utils.shortToast(getActivity(), "支付成功");
    }



    /**
     * After a successful WeChat status query, the order itself is fetched so getOrderSuccess can
     * route to the right screen.
     */
    @Override
    public void queryWXPayStatusSuccess(OrderPayInfo info) {
        isPayQuery = true;
        if(orderInfoWithPay!=null){
            huodiOrderPresent.getOrderByNo(orderInfoWithPay.getOrder().getOrderNo(),orderInfoWithPay.getOrder().getOrderStatus());
        }
    }


    /**
     * The first error retries the query once and sets isWxPayQuery so onResume does not query as
     * well. The second error resets the flag and falls back to fetching the order, so a third
     * error starts the cycle again.
     */
    @Override
    public void queryWXPayStatusError(OrdersItemInfo ordersItemInfo) {
        if (isPayQuery) {
            isPayQuery = false;
            isWxPayQuery = true;
            huodiOrderPresent.queryWXPayStatus(orderInfoWithPay.getOrder());
        } else {
            isPayQuery = true;
            huodiOrderPresent.getOrderByNo(ordersItemInfo.getOrderNo(), ordersItemInfo.getOrderStatus());
        }
    }

    /**
     * The order shown is the latest one stored in preferences as JSON, updated with the payment
     * type reported by the query.
     */
    @Override
    public void queryAliPayStatusSuccess(OrderPayInfo info) {
        dismissDialog();
        OrdersItemInfo ordersItemInfo = new Gson().fromJson(preferencesService.getLatestOrderInfo(), OrdersItemInfo.class);
        ordersItemInfo.setPayment(info.getOrderPayment());
        openOrderInfoActivity(ordersItemInfo);
    }

    /**
     * Same one-retry-then-fetch cycle as queryWXPayStatusError, using the Alipay query.
     */
    @Override
    public void queryAliPayStatusError(OrdersItemInfo itemInfo) {
        if (isPayQuery) {
            isPayQuery = false;
            isWxPayQuery = true;
            huodiOrderPresent.queryAliPayStatus(itemInfo);
        } else {
            isPayQuery = true;
            huodiOrderPresent.getOrderByNo(itemInfo.getOrderNo(), itemInfo.getOrderStatus());
        }
    }


    /**
     * Canceled, done and expired orders open the finished-order page. Any other status increments
     * the stored order count, saves the pay type as default and opens the live order page. Both
     * paths drop the pending order and reset the form.
     */
    @Override
    public void getOrderSuccess(OrdersItemInfo ordersItemInfo) {
        if (ordersItemInfo.getOrderStatus() == OrderStatus.CANCELED ||
                ordersItemInfo.getOrderStatus() == OrderStatus.DONE ||
                ordersItemInfo.getOrderStatus() == OrderStatus.EXPIRED) {
            Intent intent = new Intent(getActivity(), OrderDoneInfoActivity.class);
            intent.putExtra("orderinfo", ordersItemInfo);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            orderInfoWithPay = null;
            clearViewData();
        } else {
            preferencesService.saveTookOrderNum(preferencesService.getTookOrderNum(userInfo.getPhone()) + 1, userInfo.getPhone());
            preferencesService.saveInfoByKey(String.valueOf(mPayType), preferencesService.default_pay_way);
            Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
            intent.putExtra("orderinfo", ordersItemInfo);
            intent.putExtra("from_list", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            orderInfoWithPay = null;
            clearViewData();
        }
        dismissDialog();
    }

    /**
     * A toast is shown for every error code except the one compared here, and the dialog is
     * dismissed in all cases.
     */
    @Override
    public void getOrderError(ApiException e) {
        if(!"o1004".equals(e.getCode())){
            Utils.shortCenterToast(getActivity(),e.getMsg());
        }
        dismissDialog();
    }

    /**
     * Wraps dismiss in a try so callbacks can call it at any time without the exception escaping.
     */
    private void dismissDialog() {
        try {
            loadingDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void getBalanceSuccess(String balance) {
        dismissDialog();
        showBottomPayMenu(confirmOrderInfo, balance);
    }

    /**
     * Fills the ship address from a located position. Cities that fail the support check, and
     * positions with neither a map address nor a sub-address, are rejected with a message. The
     * adCode goes into city and the city name into cityName, then the address is saved, shown and
     * priced.
     */
    @Override
    public void parseAddress(Address poiAddress) {
        if (poiAddress == null) {
            return;
        }

        if (poiAddress != null && !Utils.isSupportCitie(poiAddress.getCityCode(), preferencesService)) {
            showToast(getResources().getString(R.string.not_support_city));
            return;
        }

        if (StringUtils.isEmptyString(poiAddress.getMapAddress()) &&
                StringUtils.isEmptyString(poiAddress.getSubAddress())) {
            showToast(getResources().getString(R.string.not_support_city));
            return;
        }


        sendAddressInfo.setProvince(poiAddress.getProvince());
        sendAddressInfo.setCity(poiAddress.getAdCode());
        sendAddressInfo.setCityName(poiAddress.getCity());
        sendAddressInfo.setDistrict(poiAddress.getDistrict());
        sendAddressInfo.setLat(poiAddress.getLat());
        sendAddressInfo.setLon(poiAddress.getLon());
        sendAddressInfo.setMapAddress(poiAddress.getMapAddress());
        sendAddressInfo.setSubAddress(poiAddress.getSubAddress());
        preferencesService.saveLastShipAddress(new Gson().toJson(sendAddressInfo));
        setShipText();
        calculationPrice();

    }

    /**
     * Handles only pay responses whose extData is "MainActivity", casting the response to PayResp.
     * On success it marks a WeChat query as running and checks the payment status; cancel, error
     * and other codes only show a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccessForSendOrderV2(BaseResp baseResp) {
        dismissDialog();
        PayResp resp = (PayResp) baseResp;
        if (resp.extData.equals("MainActivity")) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Utils.shortToast(getActivity(), "支付已取消");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    Utils.shortToast(getActivity(), "支付发生错误");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    if(orderInfoWithPay!=null){
                        isWxPayQuery = true;
                        huodiOrderPresent.queryWXPayStatus(orderInfoWithPay.getOrder());
                    }
                    break;
                default:
                    Utils.shortToast(getActivity(), "支付已返回");
                    break;
            }
        }
    }

    /**
     * Counts the order for the user's phone, saves the pay type as default and opens the order
     * page with the fee, vehicle and coupon. The pending order and the form are then cleared.
     */
    private void openOrderInfoActivity(OrdersItemInfo ordersItemInfo) {
        try {
            loadingDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        preferencesService.saveTookOrderNum(preferencesService.getTookOrderNum(userInfo.getPhone()) + 1, userInfo.getPhone());
        preferencesService.saveInfoByKey(String.valueOf(mPayType), preferencesService.default_pay_way);
        Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
        intent.putExtra("FeeBean", feeBean);
        intent.putExtra("carTypeInfo", carTypeInfo);
        if(myCoupon!=null){
            intent.putExtra("myCoupons", myCoupon);
        }

        intent.putExtra("from_list", false);
        intent.putExtra("orderinfo", ordersItemInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        orderInfoWithPay = null;
        clearViewData();
    }

    /**
     * Resets everything tied to one order and keeps the addresses and vehicle. Unchecking the
     * return box fires its listener, which clears the back flag.
     */
    private void clearViewData() {
        comment = null;
        cmtTags = "";
        callDriverMsg = "";
        mDriverInfo = null;
        huodi_order_comment_txt.setText("");
        huodi_order_comment_txt.setHint("添加备注");
        huodi_order_time_txt.setText("");
        huodi_order_designate_driver_txt.setText("");
        huodi_order_designate_driver_txt.setHint("指定司机");
        huodi_order_take_order_btn.setEnabled(true);
        remarktags2_selected.clear();
        remarktags_selected.clear();
        remarktags_selected_voice.clear();
        mBottomLayout.setVisibility(View.GONE);
        feeBean = null;
        myCoupon = null;
        huodi_order_tab_back.setChecked(false);
    }


    /**
     * Every presenter message also re-enables the take-order button and closes the loading dialog.
     */
    @Override
    public void showToast(String msg) {
        huodi_order_take_order_btn.setEnabled(true);
        Utils.shortCenterToast(getActivity(), msg);
        dismissDialog();
    }

    @Override
    public void repeatPay() {
        dismissDialog();
        if(orderInfoWithPay!=null&&orderInfoWithPay.getOrder()!=null){
            huodiOrderPresent.getOrderByNo(orderInfoWithPay.getOrder().getOrderNo(),orderInfoWithPay.getOrder().getOrderStatus());
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * A price is requested only when the ship address has a map address and at least one receive
     * address (main or extra) has one. The full extra list, nulls included, and the back flag are
     * sent. Otherwise the bottom bar is hidden.
     */
    public void calculationPrice() {
        boolean hasRecive=false;

        if(!TextUtils.isEmpty(reviceAddressInfo.getMapAddress())){
            hasRecive=true;
        }else if(reviceAddList.size()>0){
            for (AddressInfo addressInfo:reviceAddList){
                if(addressInfo!=null&&!TextUtils.isEmpty(addressInfo.getMapAddress())){
                    hasRecive=true;
                    break;
                }
            }
        }

        if(!TextUtils.isEmpty(sendAddressInfo.getMapAddress())&&hasRecive){
            huodiOrderPresent.getOrderFree(sendAddressInfo,reviceAddressInfo,reviceAddList,
                    carTypeInfos.get(carPagePosition).getType(), confirmOrderInfo.isBack());
        }else{
            mBottomLayout.setVisibility(View.GONE);
            dismissDialog();
        }
    }

    /**
     * Clears the loading flag so the buttons work again, drops the fee, shows 0 and hides the
     * coupon row.
     */
    @Override
    public void getOrderFeeFail(String msg) {
        isCalculationPrice = false;
        feeBean = null;
        huodi_order_price_label.setText("¥");
        huodi_order_price_txt.setText(null);
        huodi_order_price_txt.setText("0");
        huodi_order_coupon_layout.setVisibility(View.GONE);
        Utils.shortCenterToast(getActivity(), msg);
        dismissDialog();
    }

    /**
     * Sets the flag that blocks the price-detail and take-order buttons until a success or failure
     * callback clears it.
     */
    @Override
    public void getOrderFeeLoading() {
        isCalculationPrice = true;
        huodi_order_price_txt.setText("计价中");
        huodi_order_price_label.setText("");
    }

    /**
     * Writes to the given view, or looks it up by id in the root view when the reference is null;
     * any failure is only printed.
     */
    private void setViewText(TextView view, CharSequence text, int resViewId) {
        try {
            if (view != null) {
                view.setText(text);
            } else {
                ((TextView) mRootView.findViewById(resViewId)).setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void payLoading() {
        loadingDialog.show();
    }

    /**
     * Called when the pay menu closes; the button is re-enabled only if the view is still bound.
     */
    @Override
    public void onDismiss() {
        if (huodi_order_take_order_btn != null) {
            huodi_order_take_order_btn.setEnabled(true);
        }
        dismissDialog();
    }

    @Override
    public OrderInfoWithPay getOrderInfoWithPay() {
        return orderInfoWithPay;
    }

    @Override
    public void setOrderInfoWithPay(OrderInfoWithPay orderInfoWithPay) {
        this.orderInfoWithPay = orderInfoWithPay;
    }

    @Override
    public void setmPayment(String mPayment,int paymentInt) {
        this.mPayment = mPayment;
        this.mPayType = paymentInt;
    }

    public void showGif(String shareGif){
        main_load_coupon_gif.setVisibility(View.VISIBLE);
        Glide.with(this).load(shareGif).into(main_load_coupon_gif);
    }



    /**
     * Scheduled animates the row height from 0 to 40 dp and immediate from 50 to 0 dp, over 100
     * ms. Each frame converts dp to pixels and requests a layout.
     */
    private void performAnim2() {
        ValueAnimator va;
        // 用一个int数值的动画控制时间栏的高度，不停重绘形成展开/收起效果
        if (orderTabType == 1) {
            va = ValueAnimator.ofInt(0, 40);
        } else {
            va = ValueAnimator.ofInt(50, 0);
        }

        va.addUpdateListener(animation -> {
            int h = (int) animation.getAnimatedValue();
            huodi_order_time_layout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue
                            .COMPLEX_UNIT_DIP, h,
                    getResources().getDisplayMetrics());
            huodi_order_time_layout.requestLayout();
        });

        va.setDuration(100);
        va.start();

    }

    /**
     * Touch-down position inside the view and the time it happened, used to compute drag offsets
     * and to tell a tap from a drag.
     */
    private float lastX;
    private float lastY;
    private long startTime;


    /**
     * 浮动优惠券图标：拖动时跟随手指移动，松开后贴边；短按则打开对应活动页面
     */
    @SuppressLint("ObjectAnimatorBinding")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The drag bounds subtract the 68x74 dp image size from the screen, plus another 61 dp and
        // 25 px from the height.
        int screenWidth = DensityUtils.SCREEN_WIDTH(getActivity()) - Utils.dp2px(context, 68);
        int screenHight = DensityUtils.SCREEN_HEIGHT(getActivity()) - Utils.dp2px(context, 74) - Utils.dp2px(context, 61) - 25;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
            startTime = System.currentTimeMillis();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            float x = view.getX() + (event.getX() - lastX);
            float y = view.getY() + (event.getY() - lastY);

            invalidateView(view, x, y, screenWidth, screenHight);
            return true;

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A press shorter than 100 ms counts as a tap. Without a token the login screen opens.
            // Otherwise the side image config opens a web page for type "html", or else an
            // activity by class name, and a failure there is only logged.
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) < 100) {
                IndeAdvInfo info = preferencesService.getShareBean();
                if(TextUtils.isEmpty(preferencesService.getToken())){
                    Intent intent = new Intent(getContext(), LoginCodeActivity.class);
                    intent.putExtra("loginJumpType", LoginJumpType.FINISH);
                    getActivity().startActivityForResult(intent, 0);
                }else if(info != null){
                    if(info.getSideGif().getType().equals("html")){
                        Intent intent = new Intent(getActivity(), ShowWebHtmlActivity.class);
                        intent.putExtra("title",info.getSideGif().getTitle());
                        intent.putExtra("url", info.getSideGif().getAndroid());
                        startActivity(intent);
                    }else{
                        try {
                            Intent intent = new Intent();
                            intent.setClassName(getActivity(),info.getSideGif().getAndroid());
                            startActivity(intent);
                        } catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }

                }
            } else {
                // On release after a drag, the image slides over 500 ms to the nearer side edge
                // (right when x is past half the width) and is clamped into bounds.
                float x = view.getX() + (event.getX() - lastX);
                float y = view.getY() + (event.getY() - lastY);

                if (x > screenWidth / 2) {
                    ObjectAnimator.ofFloat(view, "translationX", new float[]{view.getX(), screenWidth}).setDuration(500).start();
                    invalidateView(view, screenWidth, y, screenWidth, screenHight);
                } else {
                    ObjectAnimator.ofFloat(view, "translationX", new float[]{view.getX(), 0}).setDuration(500).start();
                    invalidateView(view, 0, y, screenWidth, screenHight);
                }
                lastX = 0;
                lastY = 0;
            }
            return false;
        }
        return false;
    }

    /**
     * Clamps x to [0, screenWidth] and y to [100 dp, screenHight]. With screenWidth 1000, an x of
     * -30 becomes 0 and an x of 1200 becomes 1000. New params without margins are set so the
     * translation is measured from the parent's top-left.
     */
    private void invalidateView(View view, float x, float y, int screenWidth, int screenHight) {
        x = x < 0 ? 0 : x;
        x = x > screenWidth ? screenWidth : x;
        y = y < Utils.dp2px(context, 100) ? Utils.dp2px(context, 100) : y;
        y = y > screenHight ? screenHight : y;
        view.setTranslationX(x);
        view.setTranslationY(y);

        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(Utils.dp2px(context, 68), Utils.dp2px(context, 74));
        main_load_coupon_gif.setLayoutParams(mParams);
        main_parent_rl.invalidate();
    }


    /**
     * Reacts only to the coupon-refresh event type, and only when the event carries a usable
     * coupon amount and a price is known.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void couponRefresh(WebSocketEvent event) {
        if(event.getType()== EventBusType.MAIN_COUPON_REFRESH){
            if (!TextUtils.isEmpty(event.getOrder().getUsableCouponAmount()) && feeBean!=null) {
                String minAmount = feeBean.getTotalFee().toString();
                huodiOrderPresent.getCoupons(carTypeInfos.get(carPagePosition).getType(), minAmount, true);
            }

        }
    }
    public SpannableStringBuilder getSpannableString(String startInfo,int len){
        LogUtils.e("startInfo=="+startInfo);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(startInfo);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#777777"));
        spannableString.setSpan(foregroundColorSpan, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(Utils.sp2px(getActivity(),24)), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, len, startInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(Utils.sp2px(getActivity(),14)), len, len+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, len, startInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(Utils.sp2px(getActivity(),24)), len+2, startInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StrikethroughSpan(), len+2, startInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
