/*
 * Lets the user pick a coupon from a list and hands the choice back to the calling screen as an
 * activity result. initBundleData reads the current coupon, carType and minAmount from the intent,
 * and onCreate builds the presenter and adapter from those fields. onCreate then starts an
 * automatic refresh, whose listener asks the presenter for coupons. The presenter answers through
 * showCoupons or showCouponsFail, which stop the refresh animation and attach the adapter. Tapping
 * an item, pressing the title back button or pressing the system back key each finish the screen
 * with RESULT_OK.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.CouponSelectAdapter;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.event.LoginCouponEvent;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.presenter.CouponPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ICouponView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponSelectActivity extends BaseFragmentActivity implements ICouponView {
    private CouponPresent couponPresent;

    @BindView(R.id.coupon_list_refresh_layout)
    SmartRefreshLayout coupon_list_refresh_layout;

    @BindView(R.id.coupon_recycle)
    RecyclerView coupon_recycle;

    private CouponSelectAdapter couponAdapter;

    @BindView(R.id.app_title_left_btn)
    ImageView app_title_left_btn;

    /**
     * Coupon passed in by the caller. The adapter receives it at creation, and both back paths
     * return it unchanged, so the caller keeps its earlier choice when nothing is tapped.
     */
    MyCoupon mSelectCoupon;
    private String carType;

    private String minAmount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("我的优惠券");
        // Notifies EventBus subscribers with a LoginCouponEvent carrying true as soon as the
        // screen opens.
        EventBus.getDefault().post(new LoginCouponEvent(true));
        couponPresent = new CouponPresent(this, this);
        // The adapter is built from whatever values initBundleData has stored in these three
        // fields by this point.
        couponAdapter = new CouponSelectAdapter(mSelectCoupon,this, carType, minAmount);
        coupon_recycle.setLayoutManager(new LinearLayoutManager(this));
        coupon_list_refresh_layout.autoRefresh();
        setListener();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_coupon_select;
    }

    @Override
    protected void initBundleData() {
        mSelectCoupon = (MyCoupon) getIntent().getSerializableExtra("myCoupon");
        carType = getIntent().getStringExtra("carType");
        minAmount = getIntent().getStringExtra("minAmount");
    }

    private void setListener() {
        coupon_list_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Every refresh sends the same request, with fixed arguments plus carType and
                // minAmount, so there is no paging state to reset.
                couponPresent.getcouponsByType("NORMAL",0,100,true,carType,minAmount);
            }
        });

        coupon_list_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        // Load-more stays off, so the refresh listener is the only source of requests.
        coupon_list_refresh_layout.setEnableLoadMore(false);

        // A non-null item goes back under the "myCoupon" extra. A null item yields an intent with
        // no extra, which is a result without a coupon.
        couponAdapter.setClickItemListener(myCoupon -> {
            if (myCoupon != null) {
                Intent intent = new Intent();
                intent.putExtra("myCoupon", myCoupon);
                CouponSelectActivity.this.setResult(RESULT_OK, intent);
            } else {
                Intent intent = new Intent();
                CouponSelectActivity.this.setResult(RESULT_OK, intent);
            }
            CouponSelectActivity.this.finish();
        });

        app_title_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectCoupon != null) {
                    Intent intent = new Intent();
                    intent.putExtra("myCoupon", mSelectCoupon);
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                CouponSelectActivity.this.finish();
            }
        });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showToast(String msg) {
        Utils.shortToast(mContext, msg);
    }

    @Override
    public void showCoupons(List<MyCoupon> coupons) {
        loadingDialog.dismiss();
        // The ViewBinding's unbind nulls these fields, so a reply that lands after the views are
        // released returns here without touching them.
        if (coupon_list_refresh_layout == null || coupon_recycle == null) return;
        coupon_list_refresh_layout.finishRefresh();
        // Setting the adapter on each result matches the failure path, which also attaches it.
        coupon_recycle.setAdapter(couponAdapter);
        couponAdapter.setData(coupons);
    }

    @Override
    public void showCouponsFail() {
        // Each view is checked separately, for the same reason as in showCoupons.
        if (coupon_list_refresh_layout != null) {
            coupon_list_refresh_layout.finishRefresh();
        }
        if (coupon_recycle != null) {
            coupon_recycle.setAdapter(couponAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // Same result as the title back button: the coupon received at start, or an empty intent,
        // always with RESULT_OK.
        if (mSelectCoupon != null) {
            Intent intent = new Intent();
            intent.putExtra("myCoupon", mSelectCoupon);
            setResult(RESULT_OK, intent);
        } else {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        CouponSelectActivity.this.finish();
    }
}
