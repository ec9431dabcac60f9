/*
 * Shows a paged list of payment query results with three totals, filtered by the type argument and
 * by the billing date, month and order number read from the hosting PaymentQueryActivity on every
 * request. Pull-to-refresh resets the shared page counter to 0, and load-more advances it. Both
 * then ask PaymentListPresent for that page. The view callbacks getListSuccess and showToast use
 * the same counter to decide whether results replace or extend the adapter's data, and to roll the
 * counter back when a load-more fails.
 */
package com.vallania.yjwl.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallania.yjwl.PaymentQueryActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.PaymentAdapter;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.bean.PaymentQueryBean;
import com.vallania.yjwl.presenter.lts.PaymentListPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.IPaymentListView;

public class PaymentListFragment extends BaseFragment implements IPaymentListView {

    /**
     * Bundle key under which newInstance stores the type string that initView, the adapter and
     * every presenter request read back.
     */
    private static final String ARG_PARAM = "type";


    @BindView(R.id.tv_paymetn_total)
    TextView tv_paymetn_total;

    @BindView(R.id.tv_unpaymment_total)
    TextView tv_unpaymment_total;
    @BindView(R.id.tv_order_total)
    TextView tv_order_total;



    @BindView(R.id.tv_total_title)
    TextView tv_total_title;

    @BindView(R.id.payment_recycle)
    RecyclerView payment_recycle;

    @BindView(R.id.payment_list_refresh_layout)
    public SmartRefreshLayout payment_list_refresh_layout;
    private PaymentQueryActivity paymentQueryActivity;

    private String mParam1;

    private PaymentAdapter paymentAdapter;
    private PaymentListPresent paymentListPresent;
    /**
     * Zero-based page index shared by both listeners and the result callbacks; while it is 0 a
     * response replaces the list instead of extending it.
     */
    private int page = 0;



    /**
     * Puts the type string into the arguments; onAttach copies it into mParam1, which initView and
     * every request rely on.
     */
    public static PaymentListFragment newInstance(String param1) {
        PaymentListFragment fragment = new PaymentListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null){
            mParam1 = getArguments().getString(ARG_PARAM);
        }

    }



    private void initView() {
        // Only the exact string "TRUE" selects the arrived total title; any other value shows the
        // not-arrived title.
        if (mParam1.equals("TRUE")) {
            tv_total_title.setText("已到账合计");
        } else {
            tv_total_title.setText("未到账合计");
        }
        payment_list_refresh_layout.autoRefresh();

        payment_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the empty-state text and the same type string used for the title.
        paymentAdapter = new PaymentAdapter(getActivity(),"暂无数据",mParam1);
        payment_recycle.setAdapter(paymentAdapter);


    }

    private void initListener() {

      //设置刷新监听
        payment_list_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 0, so getListSuccess replaces the old rows
                // rather than appending to them.
                page = 0;

                paymentListPresent.findCollectAmount(page, paymentQueryActivity.billingDate, paymentQueryActivity.month, paymentQueryActivity.orderNo, mParam1);
            }
        });

        payment_list_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request is sent. If the request fails,
                // showToast steps it back: page 2 failing returns it to 1, so the next load-more
                // asks for page 2 again.
                page++;
                paymentListPresent.findCollectAmount(page, paymentQueryActivity.billingDate, paymentQueryActivity.month, paymentQueryActivity.orderNo,mParam1);
            }
        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_payment_into;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The cast requires the host to be PaymentQueryActivity; both listeners read its
        // billingDate, month and orderNo fields at request time.
        paymentQueryActivity = (PaymentQueryActivity) getActivity();
        paymentListPresent = new PaymentListPresent(this,paymentQueryActivity);

        initView();
        initListener();

    }








    @Override
    public void getListSuccess(PaymentQueryBean paymentQueryBean) {

        // Page 0 replaces the adapter data; any later page is appended after the rows already
        // shown.
        if(page == 0){
            paymentAdapter.update(paymentQueryBean.getList());
        }else{
            paymentAdapter.addData(paymentQueryBean.getList());
        }

        // The totals are overwritten by every response, whichever page it belongs to.
        tv_unpaymment_total.setText("¥"+paymentQueryBean.getCollectAmountTotalAsString());
        tv_order_total.setText(paymentQueryBean.getOrderNumTotalAsString());
        tv_paymetn_total.setText("¥"+paymentQueryBean.getPracticalAmountTotalAsString());
        // Both finish calls are made so that whichever of refresh or load-more is running ends.
        payment_list_refresh_layout.finishRefresh();
        payment_list_refresh_layout.finishLoadMore();

        // A page of 10 or more items may have more behind it, so load-more stays enabled; 9 items,
        // an empty list or a null list disables it.
        if (paymentQueryBean.getList() != null && paymentQueryBean.getList().size() >= 10) {
            payment_list_refresh_layout.setEnableLoadMore(true);
        } else {
            payment_list_refresh_layout.setEnableLoadMore(false);
        }
    }



    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(paymentQueryActivity, msg);
        // Only a failed load-more rolls the page back. A failed refresh leaves it at 0, and the
        // page > 0 check keeps it from going negative.
        if (page > 0 && payment_list_refresh_layout.getState() == RefreshState.Loading) {
            page--;
        }
        payment_list_refresh_layout.finishRefresh();
        payment_list_refresh_layout.finishLoadMore();
    }
}
