/*
 * Shows the extra fees charged on a finished order and lets the user pay them, call the driver,
 * rate the order or open the fee rules. Startup reads the order and its list position from the
 * intent and fetches the fee list; a non-empty list fills the screen through initView, and an
 * empty one sends the user back to OrderDoneInfoActivity. Paying opens BottomPayMenuFragment,
 * whose callbacks, together with the WeChat response arriving on EventBus, hand off to
 * ExtraPriceInfoPresent to confirm the payment with the backend. WebSocket events, presenter
 * lookups and returning activities can replace the order, and each refresh resets the running
 * total before initView rebuilds it.
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.OrderSureSuccessActivity;
import com.vallania.yjwl.adapter.ExtraFeeAdapter;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.EventBusType;
import com.vallania.yjwl.base.event.WebSocketEvent;
import com.vallania.yjwl.bean.ExtraFee;
import com.vallania.yjwl.bean.OrderInfoWithPay;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PayType;
import com.vallania.yjwl.fragment.BottomPayMenuFragment;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetLogisticsQrCodeCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.presenter.ExtraPriceInfoPresent;
import com.vallania.yjwl.utils.DateHelper;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IExtraPriceInfoView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExtraPriceInfoActivity extends BaseFragmentActivity implements BottomPayMenuFragment.PayStateListener, BaseFragment.ReceiverJpushMessage, IExtraPriceInfoView {

    @BindView(R.id.app_title_bg)
    ImageView appTitleBg;
    @BindView(R.id.app_title_left_btn)
    ImageView appTitleLeftBtn;
    @BindView(R.id.app_title_left_txt)
    TextView appTitleLeftTxt;
    @BindView(R.id.app_title_txt)
    TextView appTitleTxt;
    @BindView(R.id.app_title_right_btn)
    ImageView appTitleRightBtn;
    @BindView(R.id.app_title_right_txt)
    TextView appTitleRightTxt;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.pirceinfo_num_txt)
    TextView pirceinfoNumTxt;
    @BindView(R.id.pirceinfo_cartype_txt)
    TextView pirceinfoCartypeTxt;
    @BindView(R.id.pay_extra_RecyclerView)
    RecyclerView payExtraRecyclerView;
    @BindView(R.id.pay_extra_btn)
    Button payExtraBtn;
    @BindView(R.id.pay_extra_callDriver)
    Button payExtraCallDriver;
    @BindView(R.id.pay_extra_layout)
    LinearLayout payExtraLayout;
    @BindView(R.id.pay_extra_orderEvaluate_btn)
    View pay_extra_orderEvaluate_btn;
    //额外费用列表
    private ExtraFeeAdapter extraFeeAdapter=null;
    private OrdersItemInfo ordersItemInfo;
    ExtraPriceInfoPresent mPresent;
    //订单在列表中的位置
    private int defaultIndex = -1000;
    /**
     * Sum of the fees as whole numbers; initView adds onto it without clearing, so every path that
     * calls initView a second time sets it to 0 first.
     */
    private int allExtraFee = 0;

    /**
     * Picks which confirmation a failed payment check tries next: true re-queries the payment
     * status, false asks for the order itself; it flips on each failure.
     */
    private boolean isPayQuery = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_extra_fee;
    }

    @Override
    protected void initBundleData() {
        //接收jpush消息
        setReceiverJpushMessage(this);
        // getExtraList reads the order number straight away, so the "orderinfo" extra has to be
        // present.
        ordersItemInfo = (OrdersItemInfo) getIntent().getSerializableExtra("orderinfo");
        defaultIndex = getIntent().getIntExtra("index",-1000);
        //获取额外费用列表
        getExtraList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(WebSocketEvent event) {
        // Every event of this type is forwarded with index -1000, but the screen only changes when
        // the order number matches the one shown here.
        if (event.getType() == EventBusType.ORDER_DONE_EXTRA_PRICE_INFO_WS) {
            OrdersItemInfo info = event.getOrder();
            Utils.sendMessage(info,-1000);
            if (info.getOrderNo().equals(ordersItemInfo.getOrderNo())){
                ordersItemInfo = info;
                // Reset because initView accumulates into the total.
                allExtraFee = 0;
                setReceiverJpushMessage(this);
                // A null extra payment means the fees were withdrawn, so the user is sent back to
                // the finished-order screen with the updated order.
                if (info.getExtraPayment() != null){
                    initView(ordersItemInfo);
                }else {
                    Utils.sendMessage(ordersItemInfo,getIntent().getIntExtra("index",0));
                    Utils.shortToast(mContext,"额外费用已取消");
                    //返回订单完成界面
                    Intent intent = new Intent(mContext,OrderDoneInfoActivity.class);
                    intent.putExtra("orderinfo",ordersItemInfo);
                    startActivity(intent);
                    ExtraPriceInfoActivity.this.finish();
                }
            }
        }
    }

    /**
     * 获取额外费用列表
     */
    private void getExtraList() {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                Utils.shortToast(mContext,e.getMsg());
            }

            @Override
            protected void onSuccess(Object response) {
                // The response's string form is parsed as a JSON array of ExtraFee.
                List<ExtraFee> extraFees = gson.fromJson(response.toString(),new TypeToken<List<ExtraFee>>(){}.getType());
                if (extraFees.size() > 0){
                    // Assumes the order from the intent already carries an extra payment object;
                    // only its fee list is replaced.
                    ordersItemInfo.getExtraPayment().setExtraFees(extraFees);
                    initView(ordersItemInfo);
                }else {
                    // Clearing the extra payment before broadcasting lets listeners see that no
                    // fees remain on this order.
                    ordersItemInfo.setExtraPayment(null);
                    Utils.sendMessage(ordersItemInfo,getIntent().getIntExtra("index",0));
                    Utils.shortToast(mContext,"额外费用已取消");
                    //返回订单完成界面
                    Intent intent = new Intent(mContext,OrderDoneInfoActivity.class);
                    intent.putExtra("orderinfo",ordersItemInfo);
                    startActivity(intent);
                    ExtraPriceInfoActivity.this.finish();

                }

            }
        };
        RequestBody body = new GetLogisticsQrCodeCmd(ordersItemInfo.getOrderNo()).getRequestBody();
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).extraList(body),ExtraPriceInfoActivity.this, ActivityEvent.DESTROY).subscribe(httpRxObserver);

    }

    /**
     * Can run more than once on the same views; each run creates a new presenter and adapter and
     * sums the given order's fees onto allExtraFee.
     */
    public void initView(OrdersItemInfo ordersItemInfo) {
        appTitleRightTxt.setText("收费标准");
        mPresent = new ExtraPriceInfoPresent(this, this);
        // This replaces the listener attached at bind time, so after the first initView taps on
        // this text run the lambda instead of clickView; both open the fee rules for the vehicle
        // type.
        appTitleRightTxt.setOnClickListener(v->{
            Intent intent = new Intent(ExtraPriceInfoActivity.this,ShoufeiBiaoZhunActivity.class);
            intent.putExtra("type",ordersItemInfo.getVehicleType().toString());
            ExtraPriceInfoActivity.this.startActivity(intent);
        });
        payExtraRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        extraFeeAdapter=new ExtraFeeAdapter(this);
        payExtraRecyclerView.setAdapter(extraFeeAdapter);
        extraFeeAdapter.refreshData(ordersItemInfo.getExtraPayment().getExtraFees());

        for (ExtraFee extraFee : ordersItemInfo.getExtraPayment().getExtraFees()) {
            // intValue drops fractions per fee, so fees of 12.5 and 30 show as ¥42.
            allExtraFee += extraFee.getFee().intValue();
        }

        pirceinfoNumTxt.setText("¥"+allExtraFee);
        pirceinfoCartypeTxt.setText("(额外费用)");
        appTitleTxt.setText("额外费用");
        appTitleRightTxt.setText("收费标准");

        //已评价则隐藏评价按钮
        if (ordersItemInfo.getUserComment() != null) {
            pay_extra_orderEvaluate_btn.setVisibility(View.GONE);
        }
        //判断是否在呼叫司机时间内
        if (isOrderCallTimeOut()) {
            payExtraCallDriver.setVisibility(View.GONE);
        }

    }

    /**
     * 订单完成后是否已超过呼叫司机的时限
     */
    private boolean isOrderCallTimeOut() {
        // With no completion date the window counts as still open and the call button stays
        // visible.
        if (!TextUtils.isEmpty(ordersItemInfo.getDoneOrderDate())) {
            DateHelper helper = new DateHelper(ordersItemInfo.getDoneOrderDate());
            // The timestamp is compared with System.currentTimeMillis, so it is read as
            // milliseconds.
            long doneTimestemp = Long.parseLong(helper.getTimeStamp());
            long now = System.currentTimeMillis();
            AppConfigInfo appConfigInfo = preferencesService.getAppConfig();
            int call_timeout = appConfigInfo.getTimeout().getCalling();
            // The configured calling timeout is in hours; for example 24 hours gives 86,400,000 ms
            // after completion.
            if ((now - doneTimestemp) > (3600000 * call_timeout)) {
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.app_title_left_btn, R.id.pay_extra_btn, R.id.pay_extra_callDriver, R.id.app_title_right_txt, R.id.pay_extra_orderEvaluate_btn})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.app_title_left_btn:{
                // Back goes to the finished-order screen with the current order and index instead
                // of just closing, so that screen shows any refreshed data.
                Intent intent = new Intent(this, OrderDoneInfoActivity.class);
                intent.putExtra("orderinfo", ordersItemInfo);
                intent.putExtra("index", defaultIndex);
                startActivity(intent);
                finish();
                break;
            }
            case R.id.app_title_right_txt: {
                Intent myintent = new Intent(this, ShoufeiBiaoZhunActivity.class);
                myintent.putExtra("type", ordersItemInfo.getVehicleType().toString());
                startActivity(myintent);
            }
            break;
            case R.id.pay_extra_btn: {
                showBottomPayMenu();
                break;
            }
            case R.id.pay_extra_callDriver: {
                // 拨打司机电话
                Utils.diallPhone(ExtraPriceInfoActivity.this, ordersItemInfo.getDriver().getPhone());
                break;
            }
            case R.id.pay_extra_orderEvaluate_btn: {
                Intent intent = new Intent(this, OrderEvaluateActivity.class);
                intent.putExtra("orderinfo", ordersItemInfo);
                intent.putExtra("index", defaultIndex);
                // Request code 2; onActivityResult does not check it and reacts to any result that
                // carries "orderinfo".
                startActivityForResult(intent, 2);
            }
            break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned order replaces the current one, and the total is cleared before initView
        // sums it again.
        if (data != null && data.hasExtra("orderinfo")) {
            OrdersItemInfo ordersItemInfo = (OrdersItemInfo) data.getSerializableExtra("orderinfo");
            this.ordersItemInfo = ordersItemInfo;
            allExtraFee = 0;
            initView(ordersItemInfo);
        }
    }
    private void showBottomPayMenu() {
        BottomPayMenuFragment bottomMenuFragment = new BottomPayMenuFragment();
        bottomMenuFragment.setPayType(PayType.extra);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", ordersItemInfo.getOrderNo());
        bundle.putSerializable("orderinfo",ordersItemInfo);
        // The menu gets the total as computed here; updateExtraFee can later replace it.
        bundle.putInt("extra",allExtraFee);
        bottomMenuFragment.setArguments(bundle);
        bottomMenuFragment.show(getSupportFragmentManager(), "BottomMenuFragment");
        // The listener is set after show(), so callbacks reach this activity through
        // PayStateListener.
        bottomMenuFragment.setPayTypeListener(this);
    }

    /**
     * Takes the new total from the caller instead of summing the list, so the list and the total
     * must agree when passed in.
     */
    public void updateExtraFee(List<ExtraFee> updatedExtraFees, int allExtraFee) {
        ordersItemInfo.getExtraPayment().setExtraFees(updatedExtraFees);
        //adapter更新数据,种类不同,数量不同价格不同
        extraFeeAdapter.refreshData(updatedExtraFees);
        //更新总价
        this.allExtraFee = allExtraFee;
        pirceinfoNumTxt.setText("¥"+this.allExtraFee);
    }

    /**
     * 支付开始
     */
    @Override
    public void payLoading() {
        // Dismissed again by showToast, getPayOrderInfoSuccess and the pay callbacks.
        loadingDialog.show();
    }

    @Override
    public void showLoading() {

    }

    /**
     * 显示支付错误信息
     *
     * @param msg
     */
    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(this, msg);
    }

    /**
     * 从后台获取订单信息成功
     */
    @Override
    public void getPayOrderInfoSuccess() {
        loadingDialog.dismiss();
    }

    /**
     * 支付成功时的操作,这里只是支付的成功,而真的支付成功还是不确定的
     *
     * @param paytype 支付的类型
     */
    @Override
    public void paySuccess(int paytype) {
        loadingDialog.dismiss();
        // 0-支付宝  1-微信
        if (paytype == 0) {
            //去后端查询支付状态
            mPresent.queryPayStatusByAli(ordersItemInfo);
        } else if (paytype == 1) {
            //去后端查询支付状态
            mPresent.queryPayStatusByWx(ordersItemInfo);
        }
    }

    @Override
    public void paySuccessForSendOrderV2(OrderInfoWithPay orderInfoWithPay) {

        loadingDialog.dismiss();
    }

    @Override
    public void payFaild() {
        loadingDialog.dismiss();
        //支付失败需要停留在本页面
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void couponPaySuccess(String priceNo) {

    }

    /**
     * 本地微信推送回调
     * 支付成功时主动去查询支付状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(BaseResp baseResp) {
        loadingDialog.dismiss();
        switch (baseResp.errCode) {
            case -2:
                Utils.shortToast(this, "支付已取消");
                break;
            case -1:
                Utils.shortToast(this, "支付发生错误");
                break;
            case 0:
                //支付成功,去后端查询支付状态
                mPresent.queryPayStatusByWx(ordersItemInfo);
                break;
            default:
                Utils.shortToast(this, "支付已返回");
                break;
        }
    }

    @Override
    public void showOneOrderItemInfo(OrdersItemInfo ordersItemInfo, int position) {

        defaultIndex = position;
        this.ordersItemInfo = ordersItemInfo;
        Utils.sendMessage(ordersItemInfo,position);
        // A missing extra payment, a missing fee list or an empty one all mean the fees were
        // cancelled.
        if (ordersItemInfo.getExtraPayment() == null || ordersItemInfo.getExtraPayment().getExtraFees() == null || ordersItemInfo.getExtraPayment().getExtraFees().isEmpty()) {

            showToast("额外费用已被取消");

            //返回订单完成界面
            Intent intent = new Intent(this, OrderDoneInfoActivity.class);
            intent.putExtra("orderinfo", ordersItemInfo);
            intent.putExtra("index", defaultIndex);
            startActivity(intent);
            finish();

            return;
        }else {
            allExtraFee = 0;
            initView(ordersItemInfo);
        }

    }

    @Override
    public void queryPayStatusByWxSuc() {
        showToast("额外费用支付成功");
        //隐藏支付按钮
        payExtraBtn.setVisibility(View.INVISIBLE);
        //修改状态
        Utils.sendMessage(ordersItemInfo,defaultIndex);

        Intent intent = new Intent(this, OrderSureSuccessActivity.class);
        intent.putExtra("orderinfo", ordersItemInfo);
        // The "extraPrice" extra tells OrderSureSuccessActivity the payment was for extra fees.
        intent.putExtra("extraPrice", "extraPrice");
        startActivity(intent);
        finish();
    }

    @Override
    public void queryPayStatusByWxError() {
        // Failures alternate between two checks: the first re-queries the WeChat status, the
        // second looks up the order by number, the third re-queries again, and so on until one
        // succeeds.
        if (isPayQuery) {
            //主动向服务拉取状态
            isPayQuery = false;
            mPresent.queryPayStatusByWx(ordersItemInfo);
        } else {
            //向源服务查询订单状态
            isPayQuery = true;
            mPresent.queryOrderByNo(ordersItemInfo.getOrderNo(), ordersItemInfo.getOrderStatus());
        }
    }

    @Override
    public void queryPayStatusByAliSuc() {
        showToast("额外费用支付成功");
        //隐藏支付按钮
        payExtraBtn.setVisibility(View.INVISIBLE);

        Utils.sendMessage(ordersItemInfo,getIntent().getIntExtra("index",0));

        Intent intent = new Intent(this, OrderSureSuccessActivity.class);
        intent.putExtra("orderinfo", ordersItemInfo);
        intent.putExtra("extraPrice", "extraPrice");
        startActivity(intent);
        finish();
    }

    @Override
    public void queryPayStatusByAliError() {
        // Same alternation as the WeChat path, re-querying the Alipay status on odd failures.
        if (isPayQuery) {
            isPayQuery = false;
            mPresent.queryPayStatusByAli(ordersItemInfo);
        } else {
            //向源服务查询订单状态
            isPayQuery = true;
            mPresent.queryOrderByNo(ordersItemInfo.getOrderNo(), ordersItemInfo.getOrderStatus());
        }
    }

    @Override
    public void queryOrderByNoSuccess(OrdersItemInfo info) {
        // If the lookup returns no order or no extra payment, nothing happens and the user stays
        // here.
        if (info != null && info.getExtraPayment() != null) {
            ordersItemInfo = info;
            Utils.sendMessage(ordersItemInfo, getIntent().getIntExtra("index", 0));
            Intent intent = new Intent(this, OrderSureSuccessActivity.class);
            intent.putExtra("orderinfo", ordersItemInfo);
            intent.putExtra("extraPrice", "extraPrice");
            startActivity(intent);
            finish();
        }
    }
}
