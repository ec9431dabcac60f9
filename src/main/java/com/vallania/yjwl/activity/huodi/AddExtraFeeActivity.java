/*
 * Lets the user enter an extra fee for an existing order, checks it against the order's limit, and
 * opens a bottom payment menu to pay it. The order arrives through the intent in initBundleData.
 * The amount typed into mPriceView is checked in onViewClicked and passed on to
 * LaterPayMenuFragment. Payment results come back through the view callbacks driven by mPresent
 * and, for WeChat, through an EventBus event. Each success path confirms the payment status,
 * reloads the order and returns it to the caller as the activity result.
 */
package com.vallania.yjwl.activity.huodi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.bean.OrderInfoWithPay;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PayType;
import com.vallania.yjwl.fragment.LaterPayMenuFragment;
import com.vallania.yjwl.presenter.huodi.ExtraAddFeePresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.huodi.IExtraAddFeeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddExtraFeeActivity extends BaseFragmentActivity implements LaterPayMenuFragment.LaterPayStateListener, IExtraAddFeeView {

    private ExtraAddFeePresent mPresent;

    @BindView(R.id.extra_price)
    EditText mPriceView;
    /**
     * Controls the single retry of a failed payment-status query: true means the next failure
     * retries, false means it stops retrying and reloads the order.
     */
    private boolean isPayQuery = true;
    /**
     * Filled by setOrderInfoWithPay; its order number is used for the Alipay and WeChat status
     * queries, while order reloads use mOrdersItemInfo.
     */
    OrderInfoWithPay mOrderInfoWithPay;
    private OrdersItemInfo mOrdersItemInfo;

    /**
     * Longest input allowed, in characters; it stays 4 if the order's limit can't be read.
     */
    int maxLenght = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresent = new ExtraAddFeePresent(this, this);

        initTitle("支付额外费用");

        try {
            mPriceView.setHint("不超过" + mOrdersItemInfo.getExtraFeeMaxAmount() + "元");
            // One more than the digit count of the limit, e.g. a limit of 500 gives 3 + 1 = 4.
            maxLenght = (mOrdersItemInfo.getExtraFeeMaxAmount() + "").length() + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        listener();
    }

    private void listener() {
        mPriceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows the hint at 18sp; once any text is present it switches to
                // 34sp.
                if (s.length() == 0) {
                    mPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    mPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A leading zero is stripped only when there is more than one character, so "05"
                // becomes "5", while a lone "0" stays and is refused at submit because it isn't
                // above zero.
                if (s.toString().length() > 1 && !TextUtils.isEmpty(s)) {
                    if (s.toString().substring(0, 1).equals("0")) {
                        s.delete(0, 1);
                    }

                    // Cuts the text to maxLenght characters; editing the Editable here runs the
                    // watcher again on the shortened text.
                    if (s.toString().length() > maxLenght) {
                        s.delete(maxLenght, s.toString().length());
                    }
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_extra_fee;
    }

    @Override
    protected void initBundleData() {
        mOrdersItemInfo = (OrdersItemInfo) getIntent().getSerializableExtra("orderInfo");
    }

    @OnClick(R.id.price_submit_txt)
    public void onViewClicked() {

        // The amount must be non-empty, above zero and at most the order limit, with 500 used if
        // the limit can't be read. E.g. with a limit of 300, 350 gives the over-limit toast and
        // 300 opens the menu.
        if (!TextUtils.isEmpty(mPriceView.getText()) && Integer.parseInt(mPriceView.getText() + "") > 0) {
            int price = Integer.parseInt(mPriceView.getText() + "");
            int maxAmount = 500;
            try {
                maxAmount = mOrdersItemInfo.getExtraFeeMaxAmount();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (price <= maxAmount) {
                showBottomPayMenu();
            } else {
                Utils.shortToast(mContext, "额外费用超过限制金额，请重新输入");
            }
        } else {
            Utils.shortToast(mContext, "请输入额外费用");
        }
    }


    private void showBottomPayMenu() {

        Utils.hideKeyboard(this);

        LaterPayMenuFragment bottomMenuFragment = new LaterPayMenuFragment();
        bottomMenuFragment.setPayType(PayType.extra);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", mOrdersItemInfo.getOrderNo());
        bundle.putSerializable("orderinfo", mOrdersItemInfo);
        // The fragment gets the amount as an int under "extra", together with the order and its
        // number.
        bundle.putInt("extra", Integer.parseInt(mPriceView.getText() + ""));
        bottomMenuFragment.setArguments(bundle);
        bottomMenuFragment.show(getSupportFragmentManager(), "BottomMenuFragment");
        // Registers this activity as the menu's LaterPayStateListener.
        bottomMenuFragment.setPayTypeListener(this);
    }

    @Override
    public void payLoading() {
        loadingDialog.show();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Closes the loading dialog first, so each path that reports a message through here also
        // clears it.
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }

    /**
     * Receives WeChat responses posted on EventBus, on the main thread. Every response is cast to
     * PayResp, and any whose extData isn't "extra" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(BaseResp baseResp) {

        loadingDialog.dismiss();

        PayResp payResp = (PayResp) baseResp;

        String extData = payResp.extData;

        if (extData.equals("extra")) {
            // WeChat codes: 0 is success, which is still confirmed by a server status query; -2
            // means the user cancelled; -1 is an error; any other code just reports that payment
            // returned.
            switch (baseResp.errCode) {
                case 0:
                    mPresent.queryPayStatusByWx(mOrderInfoWithPay.getOrderNo());
                    break;
                case -2:
                    showToast("支付已取消");
                    break;
                case -1:
                    showToast("支付发生错误");
                    break;
                default:
                    showToast("支付已返回");
                    break;
            }
        }
    }


    @Override
    public void getPayOrderInfoSuccess() {
        loadingDialog.dismiss();
    }

    @Override
    public void paySuccess(int payType) {

        loadingDialog.dismiss();
        // Pay type 0 is Alipay and 1 is WeChat, and both are confirmed by a status query. Type 3
        // needs no query, so the order is reloaded at once. Other values only close the dialog.
        if (payType == 0) {
            // 支付宝
            mPresent.queryPayStatusByAli(mOrderInfoWithPay.getOrderNo());
        } else if (payType == 1) {
            // 微信
            mPresent.queryPayStatusByWx(mOrderInfoWithPay.getOrderNo());
        } else if (payType == 3) {
            showToast("支付成功!");
            mPresent.queryOrderByNo(mOrdersItemInfo.getOrderNo());
        }
    }

    @Override
    public void couponPaySuccess(OrdersItemInfo mOrdersItemInfo) {

    }

    @Override
    public void balancePaySuccess(OrdersItemInfo mOrdersItemInfo) {

    }

    @Override
    public void payFaild() {
        loadingDialog.dismiss();
        showToast("支付失败!");
    }

    @Override
    public void onDismiss() {
        loadingDialog.dismiss();
    }

    @Override
    public void setOrderInfoWithPay(OrderInfoWithPay orderInfoWithPay) {
        this.mOrderInfoWithPay = orderInfoWithPay;
    }

    @Override
    public void queryPayStatusByWxSuc() {
        showToast("支付成功!");
        loadingDialog.dismiss();
        mPresent.queryOrderByNo(mOrdersItemInfo.getOrderNo());
    }

    @Override
    public void queryPayStatusByWxError() {
        loadingDialog.dismiss();
        // The first failure retries the query once; a second failure resets the flag and reloads
        // the order anyway, e.g. fail → retry → fail → queryOrderByNo.
        if (isPayQuery) {
            isPayQuery = false;
            mPresent.queryPayStatusByWx(mOrderInfoWithPay.getOrderNo());
        } else {
            isPayQuery = true;
            mPresent.queryOrderByNo(mOrdersItemInfo.getOrderNo());
        }
    }

    @Override
    public void queryPayStatusByAliSuc() {
        loadingDialog.dismiss();
        showToast("支付成功!");
        mPresent.queryOrderByNo(mOrdersItemInfo.getOrderNo());
    }

    @Override
    public void queryPayStatusByAliError() {
        loadingDialog.dismiss();
        // Uses the same one-retry rule as the WeChat query.
        if (isPayQuery) {
            isPayQuery = false;
            mPresent.queryPayStatusByAli(mOrderInfoWithPay.getOrderNo());
        } else {
            isPayQuery = true;
            mPresent.queryOrderByNo(mOrdersItemInfo.getOrderNo());
        }
    }

    @Override
    public void queryOrderByNoSuccess(OrdersItemInfo ordersItemInfo) {
        loadingDialog.dismiss();
        // Posts the refreshed order with code -1000, then hands it back under "orderinfo" as
        // RESULT_OK and closes.
        Utils.sendMessage(ordersItemInfo, -1000);
        Intent intent = new Intent();
        intent.putExtra("orderinfo", ordersItemInfo);
        setResult(RESULT_OK, intent);
        finish();
    }
}
