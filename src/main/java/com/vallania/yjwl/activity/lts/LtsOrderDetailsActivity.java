/*
 * Shows one order, identified by the orderNo extra, by asking LtsOrderDetailsPresent for it and
 * rendering each result through the ILtsOrderDetailsView callbacks. A render fills the header and
 * the pickup-driver block, then inflates one receiver row per order item. While doing so it
 * derives from the items' statuses whether the order may still be cancelled (isCancel) or edited
 * (isUpdate). updateTitle and getRightTopMenu read those two flags to decide what the title's
 * right side offers. A successful cancel, a cancelled item or an accepted edit result each trigger
 * a fresh getOrderByNo, and an EventBus push carrying the same order number re-renders directly.
 * Other actions lead to reordering (destination check, then MainActivity) or to re-booking a
 * pickup (support check, then LtsOrderConfirmActivity).
 */
package com.vallania.yjwl.activity.lts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.EventBusType;
import com.vallania.yjwl.base.event.LtsWebSocketEvent;
import com.vallania.yjwl.bean.LtsInfo.CancelReasonStatus;
import com.vallania.yjwl.bean.LtsInfo.HomeOrderStatus;
import com.vallania.yjwl.bean.LtsInfo.HomeOrderVOBean;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderInfo;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderStatus;
import com.vallania.yjwl.bean.LtsInfo.SupportInfo;
import com.vallania.yjwl.bean.LtsOrderSendInfo;
import com.vallania.yjwl.bean.ScreenCityInfo;
import com.vallania.yjwl.network.cmd.lts.LtsOrderItemsBean;
import com.vallania.yjwl.network.cmd.lts.LtsPayType;
import com.vallania.yjwl.presenter.LtsOrderDetailsPresent;
import com.vallania.yjwl.utils.DateUtils;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ILtsOrderDetailsView;
import com.vallania.yjwl.widget.CircleImageView;
import com.vallania.yjwl.widget.DrawableTextView;
import com.vallania.yjwl.widget.ProgressLayout;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LtsOrderDetailsActivity extends BaseActivity implements ILtsOrderDetailsView {

    @BindView(R.id.lts_order_details_shipName)
    DrawableTextView mShipName;
    @BindView(R.id.lts_order_details_createTime)
    TextView mCreateTime;
    @BindView(R.id.lts_order_details_shipDetailAddress)
    TextView mShipDetailAddress;
    @BindView(R.id.progress)
    ProgressLayout mProgress;
    @BindView(R.id.lts_order_details_place_order)
    Button mPlaceOrderBtn;
    @BindView(R.id.lts_order_details_pickupNo)
    TextView mPickupNo;
    @BindView(R.id.lts_order_details_receive_parent)
    LinearLayout mReceiveParent;
    @BindView(R.id.lts_order_details_status)
    TextView mDetailsStatus;
    @BindView(R.id.lts_order_details_driver_head)
    CircleImageView mDriverHead;
    @BindView(R.id.lts_order_details_driver_name)
    TextView mDriverName;
    @BindView(R.id.lts_order_details_driver_carNum)
    TextView mDriverCarNum;
    @BindView(R.id.lts_order_details_driver_ll)
    LinearLayout mDriverLl;
    @BindView(R.id.lts_order_details_driver_price)
    TextView mDriverPrice;
    @BindView(R.id.lts_order_details_driver_rl)
    RelativeLayout mDriverRl;
    @BindView(R.id.lts_order_details_driver_image)
    ImageView mDriverIv;
    @BindView(R.id.lts_order_details_statusContent)
    TextView mStatusContent;
    @BindView(R.id.order_done_price_status_txt)
    TextView mPriceStatusView;
    @BindView(R.id.lts_order_details_pickup)
    TextView mPickup;
    @BindView(R.id.lts_order_details_status1)
    TextView mDetailsStatus1;
    @BindView(R.id.lts_order_details_statusContent1)
    TextView mStatusContent1;
    @BindView(R.id.lts_order_details_statusContent_view)
    View mStatusContentView;
    @BindView(R.id.lts_order_details_statusContent1_view)
    View mStatusContent1View;
    @BindView(R.id.lts_order_details_pickup1)
    TextView mPickup1;
    @BindView(R.id.lts_order_details_vip_ll)
    LinearLayout mVipLl;
    @BindView(R.id.lts_order_details_bank_name)
    TextView mBankName;
    @BindView(R.id.lts_order_details_user_name)
    TextView mUserName;
    @BindView(R.id.lts_order_details_driver_callPhone)
    ImageView mDriverCallPhone;
    @BindView(R.id.lts_order_details_appointment_homeOrder)
    Button mAppointmentHomeOrderBtn;
    @BindView(R.id.lts_order_details_pickupNo1)
    TextView mPickupNo1;
    @BindView(R.id.lts_order_details_pickupNo_ll1)
    LinearLayout mPickupNoLl1;
    @BindView(R.id.lts_order_details_pickupNo_ll)
    LinearLayout mPickupNoLl;
    @BindView(R.id.lts_order_details_pickupNo_view)
    View mPickupNoView;
    /**
     * Comes from initBundleData. getOrderByNo in onCreate uses it after super.onCreate returns, so
     * it must be set by then. Every presenter request uses it, and refreshOrder compares pushed
     * orders against it.
     */
    private String mOrderNo;
    LtsOrderDetailsPresent mPresent;
    /**
     * A new PopupWindow is built on every tap of the title's right button. The content's touch
     * listener and each menu item dismiss whichever instance is current.
     */
    private PopupWindow menuPopupWindow;
    /**
     * The order last rendered. It is null until the first getOrderInfoSuccess, yet click handlers,
     * createOrder and the menu all read it.
     */
    LtsOrderInfo mOrderInfo;
    /**
     * Starts true and is recomputed per item in getOrderInfoSuccess, where the last item processed
     * decides. It is not reset before that loop, so an order with no items keeps the previous
     * value.
     */
    private boolean isCancel = true;//默认能取消
    /**
     * Reset to false on every render. It turns true when any item of a non-pickup order is NEW or
     * DELIVERING.
     */
    private boolean isUpdate = false;
    /**
     * Request code for the edit screen; onActivityResult matches on it.
     */
    private int RESULT_UPDATE = 0x147;
    /**
     * Reloaded from preferences in every showDirive call. getHoCalling is the number of days after
     * pickup or cancel during which the driver may still be called.
     */
    AppConfigInfo.TimeoutBean orderExpiredTimeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title's back action only finishes the activity.
        initTitle("运单信息", v -> finish());
        mPresent = new LtsOrderDetailsPresent(this, this);
        // The request goes out before the progress state is shown. The answer arrives later
        // through getOrderInfoSuccess or getOrderInfoError.
        mPresent.getOrderByNo(mOrderNo);
        if (mProgress != null) {
            mProgress.showProgress();
            // In the error state, a tap repeats the same request with the same order number.
            mProgress.setOnErrorClickListener(new ProgressLayout.OnErrorClickListener() {
                @Override
                public void onErrorClick() {
                    mProgress.showProgress();
                    mPresent.getOrderByNo(mOrderNo);
                }
            });
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lts_order_details;
    }

    @Override
    protected void initBundleData() {
        // May be null if the extra is missing. Each request then carries null.
        mOrderNo = getIntent().getStringExtra("orderNo");
    }

    @OnClick({R.id.lts_order_details_place_order, R.id.lts_order_details_driver_callPhone,
            R.id.lts_order_details_driver_tip, R.id.lts_order_details_appointment_homeOrder})
    public void onClick(View view) {
        // Each case reads mOrderInfo without a null check, so these buttons assume a render has
        // already happened.
        switch (view.getId()) {
            case R.id.lts_order_details_place_order:
                // The reply arrives in getDestinationInfoByOrderNoSuccess, which builds the new
                // order from this one's copy.
                mPresent.getDestinationInfoByOrderNo(mOrderNo);
                break;
            case R.id.lts_order_details_driver_tip:
                // Price details need a home order with a payment. Without one, the tap does
                // nothing.
                if (mOrderInfo.getHomeOrderVO() == null || mOrderInfo.getHomeOrderVO().getPayment() == null) {
                    return;
                }
                Intent intent = new Intent(this.mContext, HomeOrderPriceInfoActivity.class);
                intent.putExtra("orderStatus", mOrderInfo.getStatus());
                intent.putExtra("paymentInfo", mOrderInfo.getHomeOrderVO().getPayment());
                // The extra named adCode is filled from getShipCity, not from getAdcode.
                intent.putExtra("adCode", mOrderInfo.getShipCity());
                startActivity(intent);
                break;
            case R.id.lts_order_details_driver_callPhone:
                // With no home order the tap is silently ignored. An empty phone number shows a
                // toast instead of dialing.
                if (mOrderInfo.getHomeOrderVO() == null) {
                    return;
                }
                if (TextUtils.isEmpty(mOrderInfo.getHomeOrderVO().getPhone())) {
                    Utils.shortToast(this, "发货人没有填写电话!");
                    return;
                }
                Utils.call(this, mOrderInfo.getHomeOrderVO().getPhone());
                break;
            case R.id.lts_order_details_appointment_homeOrder:
                // 先问能到发货地址取件的网点，答复在 getSupportSuccess
                mPresent.support(mOrderInfo.getAdcode(), mOrderInfo.getShipLatY(), mOrderInfo.getShipLngX());
                break;
        }
    }

    @Override
    public void getSupportSuccess(SupportInfo supportInfo) {
        // The presenter is assumed to have shown the loading dialog before calling support, so it
        // is dismissed here.
        loadingDialog.dismiss();
        LtsOrderSendInfo order = createOrder();
        // Unlike a plain reorder, the copy keeps this order's number and pickup number. Together
        // with isAppointment=true, it hands the confirm screen an existing order to re-book.
        order.setOrderNo(mOrderNo);
        order.setPickupNo(mOrderInfo.getPickupNo());
        Intent intent = new Intent(mContext, LtsOrderConfirmActivity.class);
        intent.putExtra("isAppointment", true);
        intent.putExtra("supportInfo", supportInfo);
        intent.putExtra("ltsOrderSendInfo", order);
        startActivity(intent);
    }

    /**
     * 获取运单对象生成下单页面
     *
     * @return
     */
    private LtsOrderSendInfo createOrder() {
        // Copies only shipper, bank and address fields plus the item list from mOrderInfo. The
        // receiver data travels inside the items. mOrderInfo must be non-null.
        LtsOrderSendInfo obj = new LtsOrderSendInfo();
        obj.setBankName(mOrderInfo.getBankName());
        obj.setBankAccount(mOrderInfo.getBankAccount());
        obj.setAccountNo(mOrderInfo.getAccountNo());
        obj.setAdcode(mOrderInfo.getAdcode());
        obj.setShipCity(mOrderInfo.getShipCity());
        obj.setShipDetailAddress(mOrderInfo.getShipDetailAddress());
        obj.setShipDistrict(mOrderInfo.getShipDistrict());
        obj.setShipMapAddress(mOrderInfo.getShipMapAddress());
        obj.setShipLatY(mOrderInfo.getShipLatY());
        obj.setShipLngX(mOrderInfo.getShipLngX());
        obj.setShipName(mOrderInfo.getShipName());
        obj.setShipPhone(mOrderInfo.getShipPhone());
        obj.setShipSubAddress(mOrderInfo.getShipSubAddress());
        obj.setShipProvince(mOrderInfo.getShipProvince());
        obj.setLtsOrderItems(mOrderInfo.getLtsOrderItems());
        return obj;
    }

    /**
     * 更新标题
     *
     * @param status
     */
    public void updateTitle(LtsOrderStatus status) {
        // Both title views are set on every call, so a re-render can switch between the text mode
        // and the icon mode.
        ImageView app_title_right_btn = (ImageView) findViewById(R.id.app_title_right_btn);
        app_title_right_btn.setImageResource(R.drawable.icon_home_more);
        TextView appTitleRightTxt = (TextView) findViewById(R.id.app_title_right_txt);
        //不能取消、不能修改且没有回单时只显示联系客服
        if (!isCancel && !isUpdate && !mOrderInfo.isHasReceipt()) {
            app_title_right_btn.setVisibility(View.GONE);
            appTitleRightTxt.setVisibility(View.VISIBLE);
            appTitleRightTxt.setText("联系客服");
            appTitleRightTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.callToServer(mContext, preferencesService);
                }
            });
        } else {
            appTitleRightTxt.setVisibility(View.GONE);
            app_title_right_btn.setVisibility(View.VISIBLE);
            app_title_right_btn.setOnClickListener(v -> {
                // The popup is 125 dp wide, converted to pixels, and sized to its content in
                // height. It is focusable, and it is built from the status passed to the latest
                // updateTitle call.
                menuPopupWindow = new PopupWindow(getRightTopMenu(status), Utils.dp2px(com.vallania.yjwl.activity.lts.LtsOrderDetailsActivity.this, 125),
                        WindowManager.LayoutParams.WRAP_CONTENT, true);
                menuPopupWindow.showAsDropDown(app_title_right_btn);
            });
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Cancels the whole order only after confirmation. Success comes back in
        // cancelOrderSuccess, which reloads the order.
        new AlertDialog(com.vallania.yjwl.activity.lts.LtsOrderDetailsActivity.this.mContext).builder()
                .setMsg("确定取消该单中的所有订单吗？")
                .setPositiveButton("是", v -> mPresent.cancelOrder(com.vallania.yjwl.activity.lts.LtsOrderDetailsActivity.this.mOrderNo)
                ).setNegativeButton("否").show();
    }

    @Override
    public void showLoading() {
        // Used by the presenter before requests. The matching dismiss happens in the success,
        // error and toast callbacks.
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Dismissing here means a presenter message also closes any loading dialog left open by
        // the request.
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }

    @Override
    public void getOrderInfoSuccess(final LtsOrderInfo item) {
        // Called both from the presenter and from refreshOrder. Everything below must therefore
        // tolerate being run again on an already filled screen.
        loadingDialog.dismiss();
        if (mProgress != null) {
            mProgress.showContent();
        }
        //通知运单列表刷新
        EventBus.getDefault().post(new LtsWebSocketEvent(item, EventBusType.LTS_ORDER_LIST_REFERSH_WS));
        // Assigned before the item loop because isExitDelievery reads mOrderInfo, not the item
        // parameter.
        mOrderInfo = item;
        showDirive(item);
        mPickupNo.setText("开单号：" + item.getPickupNo());
        mPickupNo1.setText("开单号：" + item.getPickupNo());
        // The create time is parsed by StringToData1 and reformatted by getTime for display.
        mCreateTime.setText(Utils.getTime(Utils.StringToData1(item.getCreateTime())));
        mShipName.setText(item.getShipName() + " " + item.getShipPhone());
        // Address parts are joined with no separator, and empty parts are skipped. For example,
        // province "A", empty city and district "C" give "AC". If every part is empty, the address
        // line is hidden.
        String ship = "";
        if (!TextUtils.isEmpty(item.getShipProvince())) {
            ship += item.getShipProvince();
        }
        if (!TextUtils.isEmpty(item.getShipCity())) {
            ship += item.getShipCity();
        }
        if (!TextUtils.isEmpty(item.getShipDistrict())) {
            ship += item.getShipDistrict();
        }
        if (!TextUtils.isEmpty(item.getShipMapAddress())) {
            ship += item.getShipMapAddress();
        }
        if (!TextUtils.isEmpty(item.getShipDetailAddress())) {
            ship += item.getShipDetailAddress();
        }
        if (TextUtils.isEmpty(ship)) {
            mShipDetailAddress.setVisibility(View.GONE);
        } else {
            mShipDetailAddress.setText("地址：" + ship);
            mShipDetailAddress.setVisibility(View.VISIBLE);
        }
        mDetailsStatus.setText(getStatusString(item.getStatus()));
        mDetailsStatus1.setText(getStatusString(item.getStatus()));
        // Without clearing, each re-render would append a second set of receiver rows.
        mReceiveParent.removeAllViews();

        // Becomes true if any item has a collection fee above zero. It decides whether the bank
        // block can appear.
        boolean isShowBank = false; //是不是显示代收货款信息
        isUpdate = false;
        //取消或已开单状态显示下单按钮
        if (item.getStatus() == LtsOrderStatus.CANCEL
                || item.getStatus() == LtsOrderStatus.DELIEVER) {
            mPlaceOrderBtn.setVisibility(View.VISIBLE);
            mAppointmentHomeOrderBtn.setVisibility(View.GONE);
        }
        // With no items, the rows, the bank block and isCancel all stay as they were.
        if (item.getLtsOrderItems() != null && item.getLtsOrderItems().size() > 0) {
            //<editor-fold defaultstate="collapsed" desc="判断运单状态">
            LtsOrderStatus lastStatus = item.getLtsOrderItems().get(0).getStatus();
            for (LtsOrderItemsBean bean : item.getLtsOrderItems()) {
                if (bean.getStatus() != lastStatus) {
                    isShowStatus = true;
                    break;
                }
            }
            //</editor-fold>
            for (LtsOrderItemsBean bean : item.getLtsOrderItems()) {
                //判断能不能修改
                if (!item.isPickup()) {
                    if (bean.getStatus() == LtsOrderStatus.NEW || bean.getStatus() == LtsOrderStatus.DELIVERING) {
                        isUpdate = true;
                    }
                }
                // isCancel is overwritten for every item, so the last item wins. For example,
                // [DELIVERING, CANCEL] ends false, while [CANCEL, NEW] ends true unless some item
                // is DELIEVER.
                if (!item.isPickup()) {
                    //判断能不能取消
                    if (bean.getStatus() == LtsOrderStatus.DELIEVER
                            || bean.getStatus() == LtsOrderStatus.CANCEL
                            || bean.getStatus() == LtsOrderStatus.EXPIRED) {
                        isCancel = false;
                    } else {
                        // isExitDelievery scans all items. Any item in DELIEVER blocks cancelling,
                        // even while a different item is being evaluated.
                        if (!isExitDelievery()) {//存在已开单的运单时不能取消
                            isCancel = true;
                        } else {
                            isCancel = false;
                        }
                    }
                } else {
                    if (bean.getStatus() == LtsOrderStatus.DELIEVER
                            || bean.getStatus() == LtsOrderStatus.CANCEL
                            || bean.getStatus() == LtsOrderStatus.EXPIRED) {
                        isCancel = false;
                    } else {
                        //distribution已出发 或 picked_up已上车状态,不允许取消订单
                        if (HomeOrderStatus.PICKED_UP == item.getHomeOrderVO().getOrderStatus() ||
                                HomeOrderStatus.DISTRIBUTION == item.getHomeOrderVO().getOrderStatus()) {
                            isCancel = false;
                        } else {
                            if (!isExitDelievery()) {//存在已开单的运单时不能取消
                                isCancel = true;
                            } else {
                                isCancel = false;
                            }
                        }

                    }
                }
                // Each item gets its own freshly inflated row and ViewHolder. Every row therefore
                // starts from the layout's default visibilities.
                View receiveView = LayoutInflater.from(mContext).
                        inflate(R.layout.activity_lts_order_details_receive_info, null);
                ViewHolder viewHolder = new ViewHolder(receiveView);
                viewHolder.mDestination.setText(bean.getReceiveName() + " " + bean.getReceivePhone());

                // The comparison uses intValue, so a fee of 0.5 becomes 0 and counts as no
                // collection fee. The same holds for the text shown below.
                if (bean.getCollectionFee().intValue() > 0) {
                    isShowBank = true;
                }
                // Built the same way as the shipper address: parts joined without separators,
                // empty parts skipped.
                String receive = "";
                if (!TextUtils.isEmpty(bean.getReceiveProvince())) {
                    receive += bean.getReceiveProvince();
                }
                if (!TextUtils.isEmpty(bean.getReceiveCity())) {
                    receive += bean.getReceiveCity();
                }
                if (!TextUtils.isEmpty(bean.getReceiveDistrict())) {
                    receive += bean.getReceiveDistrict();
                }

                if (!TextUtils.isEmpty(bean.getReceiveMapAddress())) {
                    receive += bean.getReceiveMapAddress();
                }
                if (!TextUtils.isEmpty(bean.getReceiveDetailAddress())) {
                    receive += bean.getReceiveDetailAddress();
                }
                if (TextUtils.isEmpty(receive)) {
                    viewHolder.mReceiveName.setVisibility(View.GONE);
                } else {
                    viewHolder.mReceiveName.setVisibility(View.VISIBLE);
                    viewHolder.mReceiveName.setText("地址：" + receive);
                }
                //-----------详情里面的部分---------------
                viewHolder.mReceiveOrderNo.setText(bean.getOrderNo()); //运单号
                if (!TextUtils.isEmpty(bean.getGoodsName())) { //货物名称
                    viewHolder.mReceiveGoodName.setText(bean.getGoodsName());
                    viewHolder.mReceiveGoodName.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mReceiveGoodName.setVisibility(View.GONE);
                }
                // Only the count is coloured. For example, 3 renders as an orange "3" followed by
                // the piece label.
                String goosNumHtml = "<font color='#F88900'>" + bean.getGoodsNum() + "  </font>件货";
                viewHolder.mReceiveGoodsNum.setText(Html.fromHtml(goosNumHtml));//件货
                if (bean.getCollectionFee().intValue() > 0) {//代收货款
                    String collectionPaymentHtml = "代收货款<font color='#F88900'>" + bean.getCollectionFee() + "  </font>元";
                    viewHolder.mReceiveCollectionPayment.setText(Html.fromHtml(collectionPaymentHtml));
                    viewHolder.mReceiveCollectionPayment.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mReceiveCollectionPayment.setVisibility(View.GONE);
                }
                viewHolder.mReceivePayType.setText(getPayTypeString(bean.getPayType()));

                // CANCEL shows the cancel time and keeps the time row. DELIEVER shows billing time
                // and freight. NEW, EXPIRED and DELIVERING hide the order-number, fee and time
                // rows.
                switch (bean.getStatus()) {
                    case CANCEL://取消状态
                        viewHolder.mReceiveTime.setText(Utils.getTimeATomilli(Utils.StringToData1(bean.getCancelTime())));
                        viewHolder.mReceiveTimeTitle.setText("取消时间");
                        viewHolder.mReceiveOrderNoLl.setVisibility(View.GONE);
                        viewHolder.mReceiveTotalFeeLl.setVisibility(View.GONE);
                        break;
                    case NEW://新单
                        viewHolder.mReceiveOrderNoLl.setVisibility(View.GONE);
                        viewHolder.mReceiveTotalFeeLl.setVisibility(View.GONE);
                        viewHolder.mReceiveTimeLl.setVisibility(View.GONE);
                        break;
                    case DELIEVER://已开单
                        // A billing date that fails to parse leaves the time blank. The title and
                        // fee are still set.
                        try {
                            viewHolder.mReceiveTime.setText(Utils.getTimeATomilli(Utils.StringToData1(bean.getBillingDate())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        viewHolder.mReceiveTimeTitle.setText("开单时间");
                        viewHolder.mReceiveTotalFee.setText(bean.getFreightAsString() + "元");
                        break;
                    case EXPIRED://过期
                        viewHolder.mReceiveOrderNoLl.setVisibility(View.GONE);
                        viewHolder.mReceiveTotalFeeLl.setVisibility(View.GONE);
                        viewHolder.mReceiveTimeLl.setVisibility(View.GONE);
                        break;
                    case DELIVERING://待开单
                        viewHolder.mReceiveOrderNoLl.setVisibility(View.GONE);
                        viewHolder.mReceiveTotalFeeLl.setVisibility(View.GONE);
                        viewHolder.mReceiveTimeLl.setVisibility(View.GONE);
                        break;
                }
                // The tag carries this item's order number to the click handler. Success returns
                // through cancelOrderItemSuccess, which reloads the order.
                viewHolder.mCalcel.setTag(bean.getOrderNo());
                viewHolder.mCalcel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresent.cancelOrderItem("" + viewHolder.mCalcel.getTag());
                    }
                });
                viewHolder.mReceiveOpen.setOnClickListener(new View.OnClickListener() {//展开
                    @Override
                    public void onClick(View v) {
                        // Expanding shows the per-item cancel link only for DELIVERING items on
                        // non-pickup orders.
                        if (bean.getStatus() == LtsOrderStatus.DELIVERING && !item.isPickup()) {//判断待取消的状态，显示取消按钮
                            viewHolder.mCalcel.setVisibility(View.VISIBLE);
                        }
                        viewHolder.mIsShowLl.setVisibility(View.VISIBLE);
                        viewHolder.mReceiveOpen.setVisibility(View.GONE);
                    }
                });
                viewHolder.mReceiveDetailsColse.setOnClickListener(new View.OnClickListener() {//关闭详情
                    @Override
                    public void onClick(View v) {
                        // Collapsing also hides the cancel link, so it cannot stay visible while
                        // the details are closed.
                        viewHolder.mIsShowLl.setVisibility(View.GONE);
                        viewHolder.mReceiveOpen.setVisibility(View.VISIBLE);
                        viewHolder.mCalcel.setVisibility(View.GONE);
                    }
                });
                mReceiveParent.addView(receiveView);
            }
            // The bank block appears only when some item has a collection fee and the order has a
            // bank account. Whenever the bank block shows, the second pickup-number row and its
            // divider are hidden; otherwise they are shown.
            if (isShowBank) {
                if (TextUtils.isEmpty(item.getBankAccount())) {
                    mVipLl.setVisibility(View.GONE);
                    mPickupNoLl1.setVisibility(View.VISIBLE);
                    mPickupNoView.setVisibility(View.VISIBLE);
                } else {
                    mVipLl.setVisibility(View.VISIBLE);
                    mBankName.setText(item.getBankName() + "  " + item.getAccountNo());
                    mUserName.setText(item.getBankAccount());
                    mPickupNoLl1.setVisibility(View.GONE);
                    mPickupNoView.setVisibility(View.GONE);
                }
            } else {
                mVipLl.setVisibility(View.GONE);
                mPickupNoLl1.setVisibility(View.VISIBLE);
                mPickupNoView.setVisibility(View.VISIBLE);
            }
        }
        // This must run after the loop, because it reads the isCancel and isUpdate values just
        // computed.
        updateTitle(item.getStatus()); //更新标题
    }

    /**
     * 判断是否存在已开单的运单
     *
     * @return
     */
    private boolean isExitDelievery() {
        // Returns on the first item in DELIEVER. Since getOrderInfoSuccess calls this once per
        // item, the item list is rescanned each time.
        for (LtsOrderItemsBean bean : mOrderInfo.getLtsOrderItems()) {
            if (bean.getStatus().equals(LtsOrderStatus.DELIEVER)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取目的地信息
     *
     * @param list
     */
    @Override
    public void getDestinationInfoByOrderNoSuccess(final List<ScreenCityInfo> list) {
        // Each item is matched to list entries whose city equals its destination. Items with no
        // matching city are left out of the new order. Matched items are kept only where the city
        // takes goods, and they get that city's collection flag and org number.
        final LtsOrderSendInfo obj = createOrder();
        List<LtsOrderItemsBean> addOrderItems = new ArrayList<>();
        StringBuilder tip = new StringBuilder();
        StringBuilder tip1 = new StringBuilder();
        for (LtsOrderItemsBean itemsBean : obj.getLtsOrderItems()) {
            for (int i = 0; i < list.size(); i++) {
                ScreenCityInfo item = list.get(i);
                if (itemsBean.getDestination().equals(item.getCity())) {
                    if (item.isTakeGood()) {//能接货
                        addOrderItems.add(itemsBean);
                        addOrderItems.get(addOrderItems.size() - 1).setCollection(item.isCollection());
                        addOrderItems.get(addOrderItems.size() - 1).setDestinationOrgNo(item.getNo());
                    }
                    // tip collects the cities that take no goods, joined by "、". The contains
                    // check keeps a city from being listed twice.
                    if (!item.isTakeGood() && !tip.toString().contains(item.getCity())) {
                        if (tip.length() > 0) {
                            tip.append("、");
                        }
                        tip.append(item.getCity());
                    }
                    // tip1 collects the cities that take goods but refuse collection, for items
                    // carrying a fee. A city already named in tip is not repeated here. Entries
                    // are joined by ",".
                    if (item.isTakeGood() && !item.isCollection()
                            && itemsBean.getCollectionFee().intValue() > 0
                            && !tip.toString().contains(item.getCity())
                            && !tip1.toString().contains(item.getCity())) {
                        if (tip1.length() > 0) {
                            tip1.append(",");
                        }
                        tip1.append(item.getCity());
                    }

                }
            }
        }
        // The order keeps only the accepted items, which may leave it with none.
        obj.setLtsOrderItems(addOrderItems);
        // The notice appears only when either text is longer than one character. For example, if
        // city X takes no goods and city Y refuses collection on an item with a fee, the message
        // is the no-shipping note for X followed by "; " and the no-collection note for Y.
        if (tip.length() > 1 || tip1.length() > 1) {
            if (tip.length() > 0) {
                tip.append("暂停发货");
            }
            if (tip1.length() > 0) {
                if (tip.length() > 0) {
                    tip.append("; ");
                }
                tip.append(tip1 + "暂不支持代收货款");
            }
            // The dialog only informs. Its single button continues to MainActivity just as the
            // no-warning path does.
            new AlertDialog(mContext).builder()
                    .setMsg(tip.toString())
                    .setPositiveButton("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openMainActivity(obj);
                        }
                    })
                    .show();
        } else {
            openMainActivity(obj);
        }
    }

    private void openMainActivity(LtsOrderSendInfo obj) {
        Intent intent = new Intent(mContext, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity in the stack. This activity
        // also finishes itself after starting it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("takeOrderCoupon", false);
        intent.putExtra("ltsOrderSendInfo", obj);
        startActivity(intent);
        finish();
    }

    /**
     * 显示推顺风车信息
     */
    private void showDirive(LtsOrderInfo item) {
        // Re-read on every render, so a changed calling window takes effect at the next refresh.
        orderExpiredTimeInfo = preferencesService.getOrderValidTime();
        // Pickup orders show the pickup labels and the driver row, and never the appointment
        // button.
        if (item.isPickup()) {
            mPickup.setVisibility(View.VISIBLE);
            mPickup1.setVisibility(View.VISIBLE);
            mDriverRl.setVisibility(View.VISIBLE);
            mAppointmentHomeOrderBtn.setVisibility(View.GONE);
        } else {
            mPickup.setVisibility(View.GONE);
            mPickup1.setVisibility(View.GONE);
            mDriverRl.setVisibility(View.GONE);

        }
        HomeOrderVOBean bean = item.getHomeOrderVO();
        if (bean != null) {
            //显示顺风车
            if (bean.getPayment().getDiscountFee() != null && bean.getPayment().getDiscountFee() > 0) {
                mDriverPrice.setText(bean.getPayment().getInitialFeeAsString());//原来的总
            } else {
                mDriverPrice.setText(bean.getPayment().getTotalFeeAsString());//实际总费用
            }
            // Only a CANCELED home order shows as refunded. Every other state shows as paid.
            if (HomeOrderStatus.CANCELED.equals(bean.getOrderStatus())) {
                mPriceStatusView.setText("已退款");
            } else {
                mPriceStatusView.setText("已支付");
            }
            if (!TextUtils.isEmpty(bean.getStatusContent())) {
                // An expiry cancel reason moves the text to the second status slot, and the first
                // slot and its divider are hidden, or the other way round.
                if (bean.getCancelReasonStatus() == CancelReasonStatus.HOME_ORDER_EXPIRED) {
                    mStatusContent.setVisibility(View.GONE);
                    mStatusContentView.setVisibility(View.GONE);
                    mStatusContent1.setVisibility(View.VISIBLE);
                    mStatusContent1View.setVisibility(View.VISIBLE);
                    mStatusContent1.setText(bean.getStatusContent());
                } else {
                    mStatusContent.setVisibility(View.VISIBLE);
                    mStatusContentView.setVisibility(View.VISIBLE);
                    mStatusContent1.setVisibility(View.GONE);
                    mStatusContent1View.setVisibility(View.GONE);
                    mStatusContent.setText(bean.getStatusContent());
                }
                // The appointment button survives only for an expiry or a driver cancel. Nothing
                // in this activity makes it visible, so its shown state comes from the layout.
                if (bean.getCancelReasonStatus() != CancelReasonStatus.HOME_ORDER_EXPIRED &&
                        bean.getCancelReasonStatus() != CancelReasonStatus.DRIVER_CANCEL) {//非过期且非司机取消时隐藏重新预约
                    mAppointmentHomeOrderBtn.setVisibility(View.GONE);
                }
            } else {//状态为空
                mStatusContent.setVisibility(View.GONE);
                mStatusContentView.setVisibility(View.GONE);
                mStatusContent1.setVisibility(View.GONE);
                mStatusContent1View.setVisibility(View.GONE);
                mAppointmentHomeOrderBtn.setVisibility(View.GONE);
            }
            // A plate number is the sign that a driver has been assigned. Without one, the driver
            // line and image are hidden.
            if (!TextUtils.isEmpty(bean.getPlateNo())) {
                mDriverLl.setVisibility(View.VISIBLE);
                mDriverIv.setVisibility(View.VISIBLE);
                mDriverName.setText(bean.getNickName());
                mDriverCarNum.setText(bean.getPlateNo());
                if (!TextUtils.isEmpty(bean.getFullHeadShot())) {
                    // Without a head-shot URL, the head image is left as it is.
                    Picasso.with(mContext).load(bean.getFullHeadShot()).placeholder(R.drawable.default_headimage).into(mDriverHead);
                }
                try {
                    // Days are counted from the cancel time for cancelled orders and from the
                    // pickup time otherwise, up to Utils.SEVERTODAYTIME. For example, with a limit
                    // of 3, 4 days hides the call icon and 3 keeps it.
                    String doneOrderDate = item.getPickupTime();
                    if (item.getStatus() == LtsOrderStatus.CANCEL) {
                        doneOrderDate = item.getCancelTime();
                    }
                    int dd = DateUtils.differentDaysByMillisecond(doneOrderDate, Utils.SEVERTODAYTIME);
                    if (dd > orderExpiredTimeInfo.getHoCalling()) {//超过可拨号天数的不能拨号
                        mDriverCallPhone.setVisibility(View.GONE);
                    } else {
                        mDriverCallPhone.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mDriverLl.setVisibility(View.GONE);
                mDriverIv.setVisibility(View.GONE);
            }
        } else {
            mDriverLl.setVisibility(View.GONE);
            mDriverIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void getOrderInfoError() {
        // The retry tap set up in onCreate repeats the request from this error state.
        loadingDialog.dismiss();
        if (mProgress != null) {
            mProgress.showErrorText();
        }
    }

    @Override
    public void cancelOrderSuccess() {
        Utils.shortToast(mContext, "取消成功");
        // The loading dialog stays open until the reload's result callback dismisses it.
        loadingDialog.show();
        mPresent.getOrderByNo(mOrderNo);
    }

    @Override
    public void cancelOrderItemSuccess() {
        Utils.shortToast(mContext, "取消成功");
        loadingDialog.show();
        mPresent.getOrderByNo(mOrderNo);
    }

    /**
     * Holds the views of one receiver row. The binding class fills the fields when the constructor
     * calls ButterKnife.bind.
     */
    class ViewHolder {
        @BindView(R.id.lts_order_details_destination)
        DrawableTextView mDestination;
        @BindView(R.id.lts_order_receive_details_calcel)
        TextView mCalcel;
        @BindView(R.id.lts_order_details_receiveName)
        TextView mReceiveName;
        @BindView(R.id.lts_order_receive_details_open)
        ImageView mReceiveOpen;
        @BindView(R.id.lts_order_receive_details_orderNo)
        TextView mReceiveOrderNo;
        @BindView(R.id.lts_order_receive_details_orderNo_ll)
        LinearLayout mReceiveOrderNoLl;
        @BindView(R.id.lts_order_receive_details_company_ll)
        LinearLayout mReceiveCompanyLl;
        @BindView(R.id.lts_order_receive_details_time)
        TextView mReceiveTime;
        @BindView(R.id.lts_order_receive_details_time_title)
        TextView mReceiveTimeTitle;
        @BindView(R.id.lts_order_receive_details_time_ll)
        LinearLayout mReceiveTimeLl;
        @BindView(R.id.lts_order_receive_details_totalFee)
        TextView mReceiveTotalFee;
        @BindView(R.id.lts_order_receive_details_totalFee_ll)
        LinearLayout mReceiveTotalFeeLl;
        @BindView(R.id.lts_order_receive_details_goodName)
        TextView mReceiveGoodName;
        @BindView(R.id.lts_order_receive_details_goodsNum)
        TextView mReceiveGoodsNum;
        @BindView(R.id.lts_order_receive_details_collectionPayment)
        TextView mReceiveCollectionPayment;
        @BindView(R.id.lts_order_details_receive_payType)
        TextView mReceivePayType;
        @BindView(R.id.lts_order_receive_details_colse)
        ImageView mReceiveDetailsColse;
        @BindView(R.id.lts_order_receive_details_isShow_ll)
        LinearLayout mIsShowLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 获取状态汉字
     *
     * @param status
     * @return
     */
    private String getStatusString(LtsOrderStatus status) {
        // NEW and DELIVERING share one label. A status with no case returns an empty string.
        String statusString = "";
        switch (status) {
            case NEW:
                statusString = "待开单";
                break;
            case DELIVERING:
                statusString = "待开单";
                break;
            case DELIEVER:
                statusString = "已开单";
                break;
            case CANCEL:
                statusString = "已取消";
                break;
            case EXPIRED:
                statusString = "已过期";
                break;
        }
        return statusString;
    }

    /**
     * 获取付款方式汉字
     *
     * @param payType
     * @return
     */
    private String getPayTypeString(LtsPayType payType) {
        // Pay types with no case show as an empty string.
        String payTypeString = "";
        switch (payType) {
            case CASH:
                payTypeString = "现付";
                break;
            case PRESENTATION:
                payTypeString = "到付";
                break;
        }
        return payTypeString;
    }

    /**
     * 右上角的菜单
     *
     * @param status
     * @return
     */
    private View getRightTopMenu(LtsOrderStatus status) {
        View conentView = getLayoutInflater().inflate(R.layout.lts_order_topright_menu_popwindow, null);
        // Any touch that reaches the content view dismisses the popup. Returning false leaves the
        // event unconsumed.
        conentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (menuPopupWindow != null
                        && menuPopupWindow.isShowing()) menuPopupWindow.dismiss();
                return false;
            }
        });

        TextView cancelorder = (TextView) conentView.findViewById(R.id.menu_item_cancelorder);
        View cancelorder_view = (View) conentView.findViewById(R.id.menu_item_cancelorder_view);
        TextView updateOrder = (TextView) conentView.findViewById(R.id.menu_item_update_order);
        View updateOrderView = (View) conentView.findViewById(R.id.menu_item_update_order_view);
        TextView callToServer = (TextView) conentView.findViewById(R.id.menu_item_callToServer);
        View callToServer_view = (View) conentView.findViewById(R.id.menu_item_callToServer_view);

        TextView singleReceipt = (TextView) conentView.findViewById(R.id.menu_item_singleReceipt);


        // The customer-service item is wired for every status. Whether it is visible depends on
        // the status case below.
        callToServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopupWindow.dismiss();
                Utils.callToServer(mContext, preferencesService);
            }
        });

        // The switch uses declaration positions of LtsOrderStatus, so reordering that enum changes
        // which menu items appear. Positions without a case add nothing beyond the layout's
        // defaults.
        switch (status.ordinal()) {//按状态序号决定菜单项
            case 0:
                if (isCancel) {//如果能取消
                    callToServer_view.setVisibility(View.VISIBLE);
                    cancelorder.setVisibility(View.VISIBLE);
                }
                if (isUpdate) {//能修改
                    updateOrder.setVisibility(View.VISIBLE);
                    updateOrderView.setVisibility(View.VISIBLE);
                }
                if (mOrderInfo.isHasReceipt()) {//重新查看开单
                    callToServer_view.setVisibility(View.VISIBLE);
                    cancelorder_view.setVisibility(View.VISIBLE);
                    singleReceipt.setVisibility(View.VISIBLE);
                }
                callToServer.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (mOrderInfo.isHasReceipt()) {//重新查看开单
                    callToServer_view.setVisibility(View.VISIBLE);
                    singleReceipt.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (isCancel) {//如果能取消
                    callToServer_view.setVisibility(View.VISIBLE);
                    cancelorder.setVisibility(View.VISIBLE);
                }
                if (isUpdate) {//能修改
                    updateOrder.setVisibility(View.VISIBLE);
                    updateOrderView.setVisibility(View.VISIBLE);
                }
                if (mOrderInfo.isHasReceipt()) {//重新查看开单
                    callToServer_view.setVisibility(View.VISIBLE);
                    cancelorder_view.setVisibility(View.VISIBLE);
                    singleReceipt.setVisibility(View.VISIBLE);
                }
                break;
        }


        cancelorder.setOnClickListener(v -> {
            menuPopupWindow.dismiss();
            cancelOrder();
        });
        singleReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopupWindow.dismiss();
                Intent intent = new Intent(mContext, LtsOrderReceiptActivity.class);
                // The receipt screen is opened with the home order payment's order number, not
                // mOrderNo. It needs a home order with a payment.
                intent.putExtra("orderNo", mOrderInfo.getHomeOrderVO().getPayment().getOrderNo());
                startActivity(intent);
            }
        });
        updateOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopupWindow.dismiss();
                Intent intent = new Intent(mContext, LtsOrderUpdateActivity.class);
                intent.putExtra("orderInfo", mOrderInfo);
                // The isUpdateShip extra carries the current isCancel value.
                intent.putExtra("isUpdateShip", isCancel);

                // The edit screen's result comes back to onActivityResult under RESULT_UPDATE.
                startActivityForResult(intent, RESULT_UPDATE);
            }
        });
        return conentView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an accepted edit reloads. A cancelled edit leaves the screen as it is.
        if (requestCode == RESULT_UPDATE && resultCode == RESULT_OK) {
            if (mProgress != null) {
                mProgress.showProgress();
            }
            mPresent.getOrderByNo(mOrderNo);
        }

    }

    /**
     * Set when the items' statuses differ, and cleared only in refreshOrder.
     */
    boolean isShowStatus = false;//可以显示部分开单的状态

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(LtsWebSocketEvent event) {//收到运单推送时刷新
        // Only single-order pushes whose order number matches are handled. The pushed order is
        // rendered as is, without another request.
        if (event.getType() == EventBusType.LTS_ORDER_INFO_WS) {
            LtsOrderInfo info = event.getOrder();
            if (info.getOrderNo().equals(mOrderNo)) {
                // Cleared first because getOrderInfoSuccess only ever sets it to true.
                isShowStatus = false;
                getOrderInfoSuccess(info);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not stay attached to the destroyed activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
