/*
 * Shows a paged list of collection-payment messages in a pull-to-refresh list. The activity sends
 * page requests to LoansMsgPresent and gets the results back through the ILoansMsgView callbacks.
 * The page field is shared by both paths. Refresh resets it to 0 and replaces the list; load-more
 * increments it and appends. A failed request during load-more steps it back. After each response
 * the refresh layout is told to finish both animations, and load-more is switched on or off.
 */
package com.vallania.yjwl.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.LoansMsgAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LoansMsgInfo;
import com.vallania.yjwl.presenter.LoansMsgPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ILoansMsgView;

public class LoansMsgActivity extends BaseActivity implements ILoansMsgView {

    @BindView(R.id.loans_msg_refresh_layout)
    SmartRefreshLayout loans_msg_refresh_layout;
    @BindView(R.id.loans_msg_recycleView)
    RecyclerView loans_msg_recycleView;

    private LoansMsgAdapter loansMsgAdapter;
    private LoansMsgPresent loansMsgPresent;
    /**
     * Zero-based index of the last page requested; changed only by the refresh and load-more
     * listeners and by a failed load-more.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecycle();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_loans_msg;
    }

    @Override
    protected void initBundleData() {
        initTitle("代收款消息");
        loansMsgPresent = new LoansMsgPresent(this, this);
    }

    @Override
    public void getMsgListSuccess(LoansMsgInfo result) {
        // Page 0 means a refresh, so the list is replaced; any later page is appended to what is
        // already shown.
        if (page == 0) {
            loansMsgAdapter.update(result.getContent());
        } else {
            loansMsgAdapter.addData(result.getContent());
        }
        // Because page is zero-based, page + 1 pages have been loaded so far. With totalPages 3,
        // loading page 2 gives 3 >= 3, so load-more is turned off; a result with totalPages 0 also
        // turns it off.
        if (page + 1 >= result.getTotalPages()) {
            loans_msg_refresh_layout.setEnableLoadMore(false);
        } else {
            loans_msg_refresh_layout.setEnableLoadMore(true);
        }
        // Both finish calls are made whichever gesture started the request, so neither the header
        // nor the footer animation is left running.
        loans_msg_refresh_layout.finishLoadMore();
        loans_msg_refresh_layout.finishRefresh();
    }

    @Override
    public void showLoading() {

    }

    /**
     * Error path from the presenter: shows the message and ends both refresh animations, the same
     * way the success path does.
     */
    @Override
    public void showToast(String msg) {
        Utils.shortToast(mContext, msg);
        // A failed load-more steps the page back, so the same page is requested again next time.
        if (loans_msg_refresh_layout.getState() == RefreshState.Loading && page > 0) {
            page--;
        }
        loans_msg_refresh_layout.finishLoadMore();
        loans_msg_refresh_layout.finishRefresh();
    }


    private void initRecycle() {
        // Starts the first load by triggering a refresh, which leads to a request for page 0
        // through the listener below.
        loans_msg_refresh_layout.autoRefresh();

        // The string passed in is the adapter's empty-list text.
        loansMsgAdapter = new LoansMsgAdapter(this, "暂无数据");
        loans_msg_recycleView.setLayoutManager(new LinearLayoutManager(this));
        loans_msg_recycleView.setAdapter(loansMsgAdapter);
        loans_msg_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resets to the first page before the request, so getMsgListSuccess knows to
                // replace the data rather than append it. The presenter used here is created in
                // initBundleData.
                page = 0;
                loansMsgPresent.getSystemMsg(page);
            }
        });
        loans_msg_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page first; if this request fails, showToast decrements the
                // page again.
                page++;
                loansMsgPresent.getSystemMsg(page);
            }
        });
    }
}
