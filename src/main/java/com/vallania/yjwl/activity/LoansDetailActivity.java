/*
 * Shows one collected-payment batch: three totals and a paged list of entries. initBundleData sets
 * the title, the presenter and the batch id from the intent, and onCreate wires the list and
 * starts an automatic refresh. A refresh loads page 0 and a load-more moves page forward. The
 * presenter answers through getDetailSuccess, which replaces or appends rows, or through
 * showToast, which steps page back after a failed load-more.
 */
package com.vallania.yjwl.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.LoansDetailAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LoansDetailInfo;
import com.vallania.yjwl.presenter.LoansDetailPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ILoansDetailView;

/**
 * 代收款
 */
public class LoansDetailActivity extends BaseActivity implements ILoansDetailView {
    private LoansDetailPresent loansDetailPresent;
    @BindView(R.id.loans_msg_refresh_layout)
    SmartRefreshLayout loans_msg_refresh_layout;
    @BindView(R.id.loans_recyclerview)
    RecyclerView loans_recyclerview;
    private LoansDetailAdapter loansDetailAdapter;
    /**
     * Index of the last page requested. When it is 0, the next result replaces the list instead of
     * being appended.
     */
    private int page = 0;
    /**
     * Page size sent with every request, and also the threshold for deciding whether another page
     * may exist.
     */
    private int size = 25;
    private String collectAmountBatchId;


    @BindView(R.id.tv_total_payment)
    TextView tv_total_payment;

    @BindView(R.id.tv_total_service)
    TextView tv_total_service;

    @BindView(R.id.tv_total_reality)
    TextView tv_total_reality;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecycle();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_loans_detail;
    }

    @Override
    protected void initBundleData() {
        initTitle("代收款");
        loansDetailPresent = new LoansDetailPresent(this, this);
        collectAmountBatchId = getIntent().getStringExtra("collectAmountBatchId");
    }

    @Override
    public void getDetailSuccess(LoansDetailInfo loansDetailInfo) {
        loadingDialog.dismiss();
        // The totals are redrawn from every page's response, so they show the latest values the
        // server sent.
        tv_total_payment.setText("¥" + loansDetailInfo.getCollectAmount());
        tv_total_service.setText("¥" + loansDetailInfo.getCollectServiceCharge());
        tv_total_reality.setText("¥" + loansDetailInfo.getSumFee());

        if (page == 0) {
            loansDetailAdapter.update(loansDetailInfo.getList());
        } else {
            loansDetailAdapter.addData(loansDetailInfo.getList());
        }
        // A page of 25 rows keeps load-more on, and a page of 10 turns it off. If the last page
        // holds exactly 25 rows, one more request returns an empty page and turns it off then.
        if (loansDetailInfo.getList().size() < size) {
            loans_msg_refresh_layout.setEnableLoadMore(false);
        } else {
            loans_msg_refresh_layout.setEnableLoadMore(true);
        }
        // Both indicators are finished because this method serves refresh and load-more alike.
        loans_msg_refresh_layout.finishLoadMore();
        loans_msg_refresh_layout.finishRefresh();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
        // A load-more that did not arrive asks for the same page next time.
        if (page > 0) {
            page--;
        }
        loans_msg_refresh_layout.finishLoadMore();
        loans_msg_refresh_layout.finishRefresh();
    }

    private void initRecycle() {
        loans_msg_refresh_layout.autoRefresh();
        loans_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        loansDetailAdapter = new LoansDetailAdapter();
        loans_recyclerview.setAdapter(loansDetailAdapter);

        loans_msg_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page to 0 makes getDetailSuccess replace the list rather than append
                // to it.
                page = 0;
                loansDetailPresent.getSystemMsg(collectAmountBatchId, page, size);
            }
        });
        loans_msg_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request is sent, and showToast undoes this if the
                // request fails.
                page++;
                loansDetailPresent.getSystemMsg(collectAmountBatchId, page, size);
            }
        });
    }
}
