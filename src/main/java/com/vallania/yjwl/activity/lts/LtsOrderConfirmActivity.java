/*
 * Confirms a pickup order: it shows the fee, distance and item counts, lets the user choose Alipay
 * or WeChat Pay, then submits the order and runs payment. initBundleData reads the order and
 * support info from the intent, and onCreate and the error retry ask the presenter for the fee.
 * getFeeSuccess fills the screen and stores the payment that the pay button and the price-detail
 * screen use. Pressing pay sends the order, and sendLtsOrderSuccess either opens the success
 * screen directly or starts the chosen payment. A payment outcome leads to a server status query,
 * retried once through the shared flag, and a confirmed query opens the success screen and closes
 * this one.
 */
package com.vallania.yjwl.activity.lts;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LtsInfo.HomeOrderPayment;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderInfoWithPay;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderStatus;
import com.vallania.yjwl.bean.LtsInfo.SupportInfo;
import com.vallania.yjwl.bean.LtsOrderSendInfo;
import com.vallania.yjwl.bean.PaymentType;
import com.vallania.yjwl.network.cmd.lts.LtsOrderItemsBean;
import com.vallania.yjwl.network.cmd.lts.LtsOrderSendAppointmentCmd;
import com.vallania.yjwl.network.cmd.lts.getFeeCmd;
import com.vallania.yjwl.presenter.LtsOrderConfirmPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ILtsOrderConfirmView;
import com.vallania.yjwl.widget.ProgressLayout;
import com.vallania.yjwl.wxapi.WxApiUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LtsOrderConfirmActivity extends BaseActivity implements ILtsOrderConfirmView {

	@BindView(R.id.ali_pay_check)
	CheckBox aliPayCheck;

	@BindView(R.id.wx_pay_check)
	CheckBox wxPayCheck;

	@BindView(R.id.progress)
	ProgressLayout mProgress;

	@BindView(R.id.lts_comfirm_pointName)
	TextView mPointName;

	@BindView(R.id.lts_comfirm_totalKm)
	TextView mTotalKm;

	@BindView(R.id.lts_comfirm_totalQuantity)
	TextView mTotalQuantity;

	@BindView(R.id.lts_comfirm_totalFee)
	TextView mTotalFee;

	@BindView(R.id.lts_comfirm_discountFee)
	TextView mDiscountFee;

	@BindView(R.id.ali_pay_layout)
	RelativeLayout mAliPayRl;

	@BindView(R.id.wx_pay_layout)
	RelativeLayout mWxPayRl;
	@BindView(R.id.paymenu_pay_view)
	View mPayView;
	@BindView(R.id.paymenu_pay_btn)
	Button mPayBtn;

	// 0 = Alipay, 1 = WeChat Pay
	private int mPayType = 0;

	/**
	 * Pickup point info from the intent; supplies the point name and the ids sent with the fee
	 * request.
	 */
	private SupportInfo mSupportInfo;

	/**
	 * Fee result from getFeeSuccess; it is null until then, yet the pay button and the
	 * price-detail click read it.
	 */
	private HomeOrderPayment mPayment;

	/**
	 * Order from the intent; its order number is overwritten with the one returned when the order
	 * is sent.
	 */
	private LtsOrderSendInfo mLtsOrderSendInfo;

	private LtsOrderConfirmPresent mPresent;

	/**
	 * True while a failed pay-status query may still be retried once; the WeChat and Alipay paths
	 * share it.
	 */
	private boolean flag = true;
	/**
	 * Set when the screen is opened to book an appointment; on success it also closes
	 * LtsOrderDetailsActivity and shows a booking toast.
	 */
	private boolean mIsAppointment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle("上门取货信息确认");

		mDiscountFee.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG ); //中划线

		findViewById(R.id.app_bottom_line).setVisibility(View.GONE);
		mPresent = new LtsOrderConfirmPresent(this, this);
		mProgress.showProgress();
		getFee();
		mProgress.setOnErrorClickListener(new ProgressLayout.OnErrorClickListener() {
			@Override
			public void onErrorClick() {
				mProgress.showProgress();
				getFee();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The fee is requested again with the order and point info already held; the new intent's
		// extras are not read here.
		getFee();
	}
	/**
	 * Sends the shipping area, coordinates, point ids and piece count to the presenter. For
	 * example, items of 2, 5 and 3 pieces with the 5 cancelled give a quantity of 5.
	 * mLtsOrderSendInfo and mSupportInfo must already be set by initBundleData.
	 */
	private void getFee() {
		// 件数：没有取消、没有开单的运单的货物件数
		int quantity = 0;
		// A null item list leaves the quantity at 0.
		if (mLtsOrderSendInfo.getLtsOrderItems() != null) {
			for (LtsOrderItemsBean items : mLtsOrderSendInfo.getLtsOrderItems()) {
				if (items.getStatus() != LtsOrderStatus.CANCEL && items.getStatus() != LtsOrderStatus.DELIEVER) {
					quantity += items.getGoodsNum();
				}
			}
		}
		mPresent.getFee(new getFeeCmd(mLtsOrderSendInfo.getAdcode(), mLtsOrderSendInfo.getShipLatY(), mLtsOrderSendInfo.getShipLngX(),
				mSupportInfo.getFeePoint(), mSupportInfo.getPointId(), quantity, mSupportInfo.getPointId()));
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_lts_order_confirm;
	}

	@Override
	protected void initBundleData() {
		// Missing extras leave mSupportInfo and mLtsOrderSendInfo null, and getFee dereferences
		// both.
		mIsAppointment = getIntent().getBooleanExtra("isAppointment", false);
		mSupportInfo = (SupportInfo) getIntent().getSerializableExtra("supportInfo");
		mLtsOrderSendInfo = (LtsOrderSendInfo) getIntent().getSerializableExtra("ltsOrderSendInfo");
	}

	@OnClick({R.id.ali_pay_layout, R.id.wx_pay_layout, R.id.paymenu_pay_btn, R.id.lts_comfirm_totalFee_info})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ali_pay_layout:
				// The two check boxes act as one choice: picking a layout checks its box, clears
				// the other and sets mPayType.
				wxPayCheck.setChecked(false);
				aliPayCheck.setChecked(true);
				mPayType = 0;
				break;

			case R.id.lts_comfirm_totalFee_info:
				// Opens the price breakdown with the stored payment, which is still null before
				// the first fee result.
				Intent intent = new Intent(mContext, HomeOrderPriceInfoActivity.class);
				intent.putExtra("paymentInfo", mPayment);
				intent.putExtra("adCode", mLtsOrderSendInfo.getShipCity());
				startActivity(intent);
				break;
			case R.id.wx_pay_layout:
				wxPayCheck.setChecked(true);
				aliPayCheck.setChecked(false);
				mPayType = 1;
				break;
			case R.id.paymenu_pay_btn:
				if (mPayType == 0){

				}
				// WeChat Pay is refused up front when the app is missing or too old, so no order
				// is sent that could not be paid.
				if (1 == mPayType) {
					if (!isWxAppInstalledAndSupported()) {
						Utils.shortToast(mContext, "请检测是否安装了微信");
						return;
					}
				}
				// 预约上门取货，答复在 sendLtsOrderSuccess；费用为 0 时不付款
				mPresent.sendLtsOrder(new LtsOrderSendAppointmentCmd(mLtsOrderSendInfo.getOrderNo(), (int) mPayment.getDistance(),
						(1 == mPayType ? PaymentType.WECHAT : PaymentType.ALIPAY).name()));
				break;
		}
	}

	@Override
	public void showLoading() {
		loadingDialog.show();
	}

	@Override
	public void showToast(String text) {
		loadingDialog.dismiss();
		Utils.shortToast(mContext, text);
	}

	@Override
	public void getFeeStart() {
		mProgress.showProgress();
	}

	@Override
	public void getFeeSuccess(HomeOrderPayment payment) {
		mPayment = payment;
		mProgress.showContent();
		mPointName.setText(mSupportInfo.getPointName());
		// With a positive discount, the struck-through label gets the total fee and the main label
		// the initial fee; otherwise only the total fee is shown.
		if (payment.getDiscountFee() != null && payment.getDiscountFee() > 0){
			mDiscountFee.setText(payment.getTotalFeeAsString());
			mTotalFee.setText(payment.getInitialFeeAsString());
			mDiscountFee.setVisibility(View.VISIBLE);
		} else {
			mTotalFee.setText(payment.getTotalFeeAsString());
			mDiscountFee.setVisibility(View.GONE);
		}
		// The payment choices and the pay divider appear only when the initial fee is above 0;
		// otherwise the button just confirms the order.
		if (payment.getInitialFee() > 0) {
			mAliPayRl.setVisibility(View.VISIBLE);
			mWxPayRl.setVisibility(View.VISIBLE);
			mPayView.setVisibility(View.VISIBLE);
			mPayBtn.setText("支付上门取货费用");
		} else {
			mAliPayRl.setVisibility(View.GONE);
			mWxPayRl.setVisibility(View.GONE);
			mPayView.setVisibility(View.INVISIBLE);
			mPayBtn.setText("确认下单");
		}
		// A distance of 1500 goes through getTotalKmAsString with the kilometre suffix, while 800
		// is printed as is with the metre suffix.
		if (payment.getDistance() > 1000){
			mTotalKm.setText("总里程" + payment.getTotalKmAsString() + "公里");
		}else{
			mTotalKm.setText("总里程" + payment.getDistance() + "米");
		}
		// Counts waybills with the same CANCEL and DELIEVER filter as getFee, while the piece
		// count comes from the fee result.
		int num = 0;

		if (mLtsOrderSendInfo.getLtsOrderItems() != null) {
			for (LtsOrderItemsBean items : mLtsOrderSendInfo.getLtsOrderItems()) {
				if (items.getStatus()!= LtsOrderStatus.CANCEL&&items.getStatus()!= LtsOrderStatus.DELIEVER){
					num++;
				}
			}
		}
		mTotalQuantity.setText(num + "票" + payment.getTotalQuantity() + "件");

	}

	@Override
	public void getFeeError(String text) {
		mProgress.showErrorText();
	}

	@Override
	public void sendLtsOrderSuccess(LtsOrderInfoWithPay orderInfoWithPay) {
		// The returned order number is stored first, so the success screen and the later status
		// queries use it.
		mLtsOrderSendInfo.setOrderNo(orderInfoWithPay.getLtsOrderNo());
		// When the order is already created no payment runs; the success screen opens and this
		// screen finishes.
		if (orderInfoWithPay.isCreateSuccess()){
			loadingDialog.dismiss();
			Intent intent = new Intent(mContext, LtsOrderSuccessActivity.class);
			intent.putExtra("orderNo", mLtsOrderSendInfo.getOrderNo());
			intent.putExtra("orderInfo", mLtsOrderSendInfo);
			startActivity(intent);
			if (mIsAppointment) {
				Utils.shortToast(mContext, "预约成功");
				ActivityStackManager.getManager().finishOneActivity(LtsOrderDetailsActivity.class);
			}
			finish();
			return;
		}

		// Otherwise the chosen payment starts: WeChat gets the wxPay object as JSON, and Alipay
		// gets the aliPay value.
		if (1 == mPayType) {
			mPresent.wXPayBeforeSendOrder(new Gson().toJson(orderInfoWithPay.getWxPay()));
		} else if (0 == mPayType) {
			mPresent.aliPayBeforeSendOrder(orderInfoWithPay.getAliPay());
		} else {
			Utils.shortToast(mContext, "下单失败，请重试");
		}
	}

	/**
	 * EventBus delivers the WeChat response on the main thread; only ERR_OK goes on to a server
	 * status query, and other codes just show a toast.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void wxPaySuccessForSendOrderV2(BaseResp resp) {
		loadingDialog.dismiss();
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				mPresent.queryWXPayStatus(mLtsOrderSendInfo.getOrderNo());
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Utils.shortToast(this, "支付已取消");
				break;
			case BaseResp.ErrCode.ERR_COMM:
				Utils.shortToast(this, "支付发生错误");
				break;
			default:
				Utils.shortToast(this, "支付已返回");
				break;
		}
	}

	@Override
	public void paySuccess() {
		// Only Alipay continues to a server status query here; a WeChat payment is followed up
		// from wxPaySuccessForSendOrderV2.
		switch(mPayType){
			case 0:
				mPresent.queryAliPayStatus(mLtsOrderSendInfo.getOrderNo());
				break;
		}
	}

	@Override
	public void payFaild() {
		loadingDialog.dismiss();
        showToast("支付失败");
	}

	@Override
	public void payCancel() {
		loadingDialog.dismiss();
	}

	@Override
	public void queryWXPayStatusSuccess(String orderNo) {
		loadingDialog.dismiss();
		Intent intent = new Intent(mContext, LtsOrderSuccessActivity.class);
		intent.putExtra("orderNo", mLtsOrderSendInfo.getOrderNo());
		intent.putExtra("orderInfo", mLtsOrderSendInfo);
		startActivity(intent);
		if (mIsAppointment) {
			Utils.shortToast(mContext, "预约成功");
			ActivityStackManager.getManager().finishOneActivity(LtsOrderDetailsActivity.class);
		}
		finish();
	}

	@Override
	public void queryWXPayStatusError(String orderNo) {
		loadingDialog.dismiss();
		// The first failure clears flag and asks again, and a second failure restores flag and
		// shows 支付失败. Traced: fail, retry, fail, toast, with flag back at true for the next
		// payment.
		if (flag) {
			flag = false;
			mPresent.queryWXPayStatus(orderNo);
		} else {
			flag = true;
			showToast("支付失败");
		}
	}

	@Override
	public void queryAliPayStatusSuccess(String orderNo) {
		loadingDialog.dismiss();
		Intent intent = new Intent(mContext, LtsOrderSuccessActivity.class);
		intent.putExtra("orderNo", mLtsOrderSendInfo.getOrderNo());
		intent.putExtra("orderInfo", mLtsOrderSendInfo);
		startActivity(intent);
		if (mIsAppointment) {
			Utils.shortToast(mContext, "预约成功");
			ActivityStackManager.getManager().finishOneActivity(LtsOrderDetailsActivity.class);
		}
		finish();
	}

	@Override
	public void queryAliPayStatusError(String orderNo) {
		loadingDialog.dismiss();
		// Same one-retry rule as the WeChat query, using the same flag.
		if (flag) {
			flag = false;
			mPresent.queryAliPayStatus(orderNo);
		} else {
			flag = true;
            showToast("支付失败");
		}
	}

	/**
	 * True only when WeChat is installed and its reported API level reaches the fixed minimum.
	 */
	private boolean isWxAppInstalledAndSupported() {
		if (WxApiUtils.getWxApi(mContext).isWXAppInstalled()
				&& WxApiUtils.getWxApi(mContext).getWXAppSupportAPI() >= 570425345) {
			return true;
		} else {
			return false;
		}
	}
}
