/*
 * Shows the paged waybill list for the scope chosen in the parent MyDeliveryLtsParentFragment1,
 * which also owns this fragment's pull-to-refresh layout state through its public mRefreshLayout.
 * Refresh, error-retry and load-more set the page counter and ask LtsWaybillPresent for that page.
 * The presenter answers through getHomeOrderListSuccess, which replaces or extends the adapter, or
 * through showToast on failure. A row's evaluate action opens LtsWaybillEvaluateActivity and
 * remembers the row position, so onActivityResult can swap in the returned bean.
 */
package com.vallania.yjwl.fragment.lts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallania.yjwl.MyDeliveryActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.lts.LtsWaybillEvaluateActivity;
import com.vallania.yjwl.activity.lts.LtsWaybillInfoActivity;
import com.vallania.yjwl.adapter.lts.LtsWaybillAdapter;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.bean.LtsOrdersBean;
import com.vallania.yjwl.presenter.lts.LtsWaybillPresent;
import com.vallania.yjwl.view.LtsWaybillView;
import com.vallania.yjwl.widget.ProgressLayout;

import java.util.List;

public class LtsWaybillFragment extends BaseFragment implements LtsWaybillView {

    /**
     * Rows are laid out in a vertical LinearLayoutManager set in initAllMembersView.
     */
    @BindView(R.id.lts_order_list_rv)
    RecyclerView mEv;
    @BindView(R.id.progress)
    ProgressLayout mProgress;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Zero-based page most recently requested; 0 means the list is replaced, higher values append.
     */
    private int page = 0;
    private boolean hasNextPage = false;
    /**
     * Adapter position of the row whose evaluation screen is open, read back in onActivityResult.
     */
    private int index;
    LtsWaybillPresent mPresent;
    LtsWaybillAdapter mAdapter;
    private MyDeliveryLtsParentFragment1 myDeliveryLtsParentFragment1;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_lts_order_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The cast requires this fragment to be a child of MyDeliveryLtsParentFragment1, whose
        // scope field is read on every request.
        myDeliveryLtsParentFragment1 = (MyDeliveryLtsParentFragment1) getParentFragment();
        mPresent = new LtsWaybillPresent(this, (MyDeliveryActivity) getActivity());
        mEv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts the refresh animation; the request itself is made in onRefresh, which resets the
        // page to 0.
        mRefreshLayout.autoRefresh();
        mProgress.setOnErrorClickListener(new ProgressLayout.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                // Retrying after an error always restarts from the first page.
                mProgress.showProgress();
                page = 0;
                mPresent.getLtsOrderList(page, myDeliveryLtsParentFragment1.scope);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                mPresent.getLtsOrderList(page, myDeliveryLtsParentFragment1.scope);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; if it fails, showToast steps it back.
                page++;
                mPresent.getLtsOrderList(page, myDeliveryLtsParentFragment1.scope);
            }
        });
    }


    /**
     * Stores the value under the "type" argument key; this class does not read it back.
     */
    public static LtsWaybillFragment newInstance(int type) {
        LtsWaybillFragment fragment = new LtsWaybillFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(String msg) {
        // A failed load-more steps the page back so the next attempt requests it again.
        if (page > 0) {
            page--;
        }
        // The error view is shown for any failure, and both finish calls stop whichever indicator
        // (refresh or load-more) was running.
        mProgress.showErrorText();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void getHomeOrderListSuccess(List<LtsOrdersBean> list) {
        mProgress.showContent();
        initAdapter();
        // Page 0 re-attaches the adapter and replaces its rows. Later pages append to them.
        if (page == 0) {
            mEv.setAdapter(mAdapter);
            mAdapter.update(list);
        } else {
            mAdapter.addData(list);
        }
        // a full page of 10 items means more may follow
        if (list != null && list.size() >= 10) {
            hasNextPage = true;
        } else {
            hasNextPage = false;
        }
        mRefreshLayout.setEnableLoadMore(hasNextPage);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Builds the adapter and its listeners once, on the first successful load. Later calls only
     * push the current scope to it, so rows reflect a scope the parent changed.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            // The second argument is the adapter's placeholder text; the current scope is captured
            // at creation.
            mAdapter = new LtsWaybillAdapter(getActivity(), "暂无数据" , myDeliveryLtsParentFragment1.scope);
            mEv.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new LtsWaybillAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, LtsOrdersBean info) {
                    Intent intent = new Intent(getActivity(), LtsWaybillInfoActivity.class);
                    intent.putExtra("orderNo", info.getOrderNo());
                    startActivity(intent);
                }
            });
            mAdapter.setOnItemEvaluateListener(new LtsWaybillAdapter.OnItemEvaluateListener() {
                @Override
                public void onItemEvaluate(String type, LtsOrdersBean info, int i) {
                    // Saved before launching so the result can be mapped back to this row.
                    index = i;
                    Intent intent = new Intent(getActivity(), LtsWaybillEvaluateActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("LtsOrdersBean", info);
                    // The full bean is passed in, and the evaluate screen is expected to return an
                    // updated copy under the same "LtsOrdersBean" key.
                    startActivityForResult(intent, 110);
                }
            });
        } else {
            mAdapter.setType(myDeliveryLtsParentFragment1.scope);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A cancelled evaluation leaves the row unchanged.
            if(resultCode == Activity.RESULT_OK){
                // The returned bean replaces only the remembered row at index, without reloading
                // the page.
                LtsOrdersBean ltsOrdersBean = (LtsOrdersBean) data.getSerializableExtra("LtsOrdersBean");
                if(ltsOrdersBean != null){
                    mAdapter.refershOneItem(index,ltsOrdersBean);
                }
            }
    }
}
