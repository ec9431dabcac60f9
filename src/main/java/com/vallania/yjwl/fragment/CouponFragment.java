/*
 * Shows the current user's coupons of one status in a paged list with pull-to-refresh. The type
 * set by newInstance is mapped to a status string in onAttach, before the views are initialised. A
 * refresh resets page to 0, and a load-more increments it; both ask the presenter for that page
 * with size 10. showCoupons replaces the list for page 0, appends for later pages, and enables
 * load-more only after a full page. showCouponsFail undoes the page increment. Tapping a coupon
 * returns to MainActivity.
 */
package com.vallania.yjwl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallania.yjwl.CouponActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.adapter.CouponAdapter;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.presenter.CouponPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ICouponView;

import java.util.List;

/**
 * 优惠券列表界面Fragment
 */

public class CouponFragment extends BaseFragment implements ICouponView {
    /**
     * This is the argument key that newInstance writes and onAttach reads.
     */
    public static final String COUPON_TYPE = "type";
    private int mType;

    @BindView(R.id.coupon_recycle)
    RecyclerView coupon_recycle;

    @BindView(R.id.coupon_list_refresh_layout)
    SmartRefreshLayout coupon_list_refresh_layout;

    private CouponPresent couponPresent;

    private CouponAdapter couponAdapter;


    private UserInfo userInfo = null;
    private int size = 10;
    private int page;
    /**
     * The status is derived from mType: 0 gives NORMAL, 1 gives USED, and 2 gives EXPIRED. Any
     * other type leaves it null, and that null then reaches the adapter and the presenter.
     */
    private String couponStatus;


    public static CouponFragment newInstance(int type) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(COUPON_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        Bundle bundle = getArguments();

        if (bundle != null) {
            mType = bundle.getInt(COUPON_TYPE);

            switch (mType)
            {
                case 0:
                {
                    couponStatus = "NORMAL";
                }

                break;

                case 1:
                {
                    couponStatus = "USED";
                }

                break;

                case 2:
                {
                    couponStatus = "EXPIRED";
                }

            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = new Gson().fromJson(preferencesService.getUserInfo(), UserInfo.class);

    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        coupon_list_refresh_layout.autoRefresh();

        // The host must be a CouponActivity; with any other activity this cast throws
        // ClassCastException.
        couponPresent = new CouponPresent(this, (CouponActivity) getActivity());

        couponAdapter = new CouponAdapter(couponStatus, getActivity());
        coupon_recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        coupon_recycle.setAdapter(couponAdapter);
        setListener();

        // The listeners are registered at this point, so this autoRefresh triggers onRefresh and
        // loads page 0.
        coupon_list_refresh_layout.autoRefresh();
    }

    private void setListener() {
        coupon_list_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // page is zero-based; resetting it makes showCoupons replace the list instead of
                // appending.
                page = 0;
                couponPresent.getcouponsByType(couponStatus, page, size, false, "", "");

            }
        });

        coupon_list_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, showCouponsFail
                // steps it back. Example: loading page 2 fails, page returns to 1, and the next
                // load-more asks for page 2 again.
                page = page + 1;

                couponPresent.getcouponsByType(couponStatus, page, size, false, "", "");

            }
        });

        // Load-more stays off until showCoupons receives a full page.
        coupon_list_refresh_layout.setEnableLoadMore(false);

        couponAdapter.setClickItemListener(new CouponAdapter.ClickItemListener() {
            @Override
            public void onItemClick(MyCoupon myCoupon) {
                // The tapped coupon is not used. MainActivity opens with fixed extras, CLEAR_TOP
                // removes the activities above an existing MainActivity, and this host is then
                // finished.
                Intent intent = new Intent(getActivity(), MainActivity.class);

                intent.putExtra("takeOrderCoupon", false);

                intent.putExtra("selectedCarTypeIndex", 0);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        });

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showToast(String msg) {
        Utils.shortToast(getActivity(), msg);
    }

    @Override
    public void showCoupons(List<MyCoupon> coupons) {


        loadingDialog.dismiss();
        // These checks skip the UI update when the bound views are null at the time the result
        // arrives.
        if (coupon_list_refresh_layout != null && coupon_recycle != null) {
            // page decides the update: page 0 replaces the adapter data, and any later page is
            // appended.
            if (page == 0) {
                couponAdapter.setData(coupons);
            } else {
                couponAdapter.updateData(coupons);
            }

            coupon_list_refresh_layout.finishRefresh();
            coupon_list_refresh_layout.finishLoadMore();

            // A short page means there is no more data. Example: with size 10, receiving 7 coupons
            // disables load-more. Receiving exactly 10 enables it, even if that was the last page;
            // the next, shorter page then disables it.
            if (coupons.size() < size) {
                coupon_list_refresh_layout.setEnableLoadMore(false);
            } else {
                coupon_list_refresh_layout.setEnableLoadMore(true);
            }
        }

    }

    @Override
    public void showCouponsFail() {
        // On failure the refresh and load-more indicators are stopped, and a page that failed to load is not counted.
        if (page > 0) {
            page = page - 1;
        }
        if (coupon_list_refresh_layout != null) {
            coupon_list_refresh_layout.finishRefresh();
            coupon_list_refresh_layout.finishLoadMore();
        }

        if (coupon_recycle != null) {
            // The current adapter is set on the list again, which rebinds it to the data the
            // adapter already holds.
            coupon_recycle.setAdapter(couponAdapter);
        }

    }
}
