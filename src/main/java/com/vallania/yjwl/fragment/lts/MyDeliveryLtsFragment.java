/*
 * Shows the paged order list for the current "collection" filter held by the parent
 * MyDeliveryLtsParentFragment1. It follows the same refresh, load-more and error-retry cycle with
 * MyDeliveryLtsPresent, which reports back through getHomeOrderListSuccess or showToast. It also
 * receives LtsWebSocketEvent on the main thread and patches the matching row in place, so a pushed
 * order update shows up without a reload.
 */
package com.vallania.yjwl.fragment.lts;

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
import com.vallania.yjwl.activity.lts.LtsOrderDetailsActivity;
import com.vallania.yjwl.adapter.lts.MyDeliveryLtsAdapter;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.base.EventBusType;
import com.vallania.yjwl.base.event.LtsWebSocketEvent;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderInfo;
import com.vallania.yjwl.presenter.lts.MyDeliveryLtsPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.MyDeliveryLtsView;
import com.vallania.yjwl.widget.ProgressLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDeliveryLtsFragment extends BaseFragment implements MyDeliveryLtsView {
    @BindView(R.id.lts_order_list_rv)
    RecyclerView mEv;
    @BindView(R.id.progress)
    ProgressLayout mProgress;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Zero-based page last requested; page 0 replaces the list and other pages append.
     */
    private int page = 0;
    private boolean hasNextPage = false;
    private MyDeliveryLtsPresent mPresent;
    private MyDeliveryLtsAdapter mAdapter;
    private MyDeliveryLtsParentFragment1 myDeliveryLtsParentFragment1;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_lts_order_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Must be hosted by MyDeliveryLtsParentFragment1, since every request reads its collection
        // flag.
        myDeliveryLtsParentFragment1 = (MyDeliveryLtsParentFragment1) getParentFragment();
        mPresent = new MyDeliveryLtsPresent(this, (MyDeliveryActivity) getActivity());
        mEv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The first load happens through onRefresh below, which sets the page to 0.
        mRefreshLayout.autoRefresh();
        mProgress.setOnErrorClickListener(new ProgressLayout.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                mProgress.showProgress();
                // An error retry discards paging and starts from the first page.
                page = 0;
                mPresent.getLtsOrderList(page, myDeliveryLtsParentFragment1.collection);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                mPresent.getLtsOrderList(page, myDeliveryLtsParentFragment1.collection);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; showToast decrements it on failure, so page 0 is
                // never stepped below zero.
                page++;
                mPresent.getLtsOrderList(page, myDeliveryLtsParentFragment1.collection);
            }
        });
    }


    public static MyDeliveryLtsFragment newInstance() {
        MyDeliveryLtsFragment fragment = new MyDeliveryLtsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {

    }

    /**
     * The msg text is not shown; failure only switches to the error view and stops both
     * indicators.
     */
    @Override
    public void showToast(String msg) {
        if (page > 0) {
            page--;
        }
        mProgress.showErrorText();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void getHomeOrderListSuccess(List<LtsOrderInfo> list) {
        mProgress.showContent();
        initAdapter();
        // A first page re-attaches the adapter and replaces its contents; other pages are
        // appended.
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
     * Creates the adapter and click listener only once; later loads reuse it through update or
     * addData.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            // The second argument is the adapter's placeholder text for an empty list.
            mAdapter = new MyDeliveryLtsAdapter(getActivity(), "暂无数据");
            mEv.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new MyDeliveryLtsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, LtsOrderInfo info) {
                    Intent intent = new Intent(getActivity(), LtsOrderDetailsActivity.class);
                    // Only the order number is passed; the details screen works from that key.
                    intent.putExtra("orderNo", info.getOrderNo());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Runs on the main thread because it changes adapter rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refershOrderList(LtsWebSocketEvent event) {
        // Events of other types are ignored, and so is any event that arrives before the first
        // load has created the adapter.
        if (event.getType() == EventBusType.LTS_ORDER_LIST_REFERSH_WS && mAdapter != null) {
            // The lookup returns -1 when the pushed order is not among the loaded rows, for
            // example because it is on a page not yet fetched, and then nothing changes.
            int temIndex = Utils.getLtsListIndex(mAdapter.getList(), event.getOrder());
            if (temIndex != -1) {
                mAdapter.refershOneItem(temIndex, event.getOrder());
            }
        }
    }

}
