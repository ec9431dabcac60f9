/*
 * Shows a paged list of the user's received orders and lets each order be opened or evaluated.
 * initBundleData wires the presenter, the list and the listeners, then asks for page 0. The
 * presenter answers through getLtsListSuccess, which replaces the list on page 0 and appends on
 * later pages, or through showToast on failure. The page counter is shared by the load-more
 * listener, the error retry and the success callback, so it decides whether a response replaces or
 * extends the list. Evaluations come back through onActivityResult and update the one row
 * remembered in index.
 */
package com.vallania.yjwl.activity.lts;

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
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.lts.LtsWaybillAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LtsOrdersBean;
import com.vallania.yjwl.presenter.lts.LtsMyReceivePresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.LtsMyReceiveView;
import com.vallania.yjwl.widget.ProgressLayout;

import java.util.List;

public class LtsMyReciiveActivity extends BaseActivity implements LtsMyReceiveView {

    @BindView(R.id.progress)
    ProgressLayout mProgress;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.lts_order_list_rv)
    RecyclerView lts_order_list_rv;

    /**
     * Zero-based page last requested; the error retry resets it to 0 and each load-more raises it
     * by one.
     */
    private int page = 0;

    private boolean hasNextPage = false;

    private LtsWaybillAdapter mAdapter;

    private LtsMyReceivePresent ltsMyReceivePresent;

    /**
     * Adapter position of the order last sent to the evaluate screen, read back in
     * onActivityResult to refresh that row.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lts_my_reciive;
    }

    @Override
    protected void initBundleData() {
        initTitle("我的收货");
        // Pull-to-refresh stays off; only load-more is used, and getLtsListSuccess switches it on
        // or off after each page.
        mRefreshLayout.setEnableRefresh(false);

        ltsMyReceivePresent = new LtsMyReceivePresent(this, this);
        lts_order_list_rv.setLayoutManager(new LinearLayoutManager(this));
        ltsMyReceivePresent.getLtsOrderList(page);
        initAdapter();
        mProgress.setOnErrorClickListener(new ProgressLayout.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                mProgress.showProgress();
                // Resetting to page 0 makes the next success replace the list instead of appending
                // to stale rows.
                page = 0;
                ltsMyReceivePresent.getLtsOrderList(page);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                ltsMyReceivePresent.getLtsOrderList(page);
            }
        });
    }

    @Override
    public void getLtsListSuccess(List<LtsOrdersBean> data) {
        loadingDialog.dismiss();
        mProgress.showContent();
        // Page 0 replaces the adapter's rows and later pages append to them.
        if (page == 0) {
            mAdapter.update(data);
        } else {
            mAdapter.addData(data);
        }
        // A page of 10 or more rows is taken to mean more exist. For example, 10 rows on page 0
        // enable load-more, then 4 rows on page 1 are appended and load-more is switched off. A
        // null list also switches it off.
        if (data != null && data.size() >= 10) {
            hasNextPage = true;
        }else {
            hasNextPage = false;
        }
        mRefreshLayout.setEnableLoadMore(hasNextPage);
        // Ends the load-more spinner whether or not another page is allowed.
        mRefreshLayout.finishLoadMore();
    }

    private void initAdapter() {
        mAdapter = new LtsWaybillAdapter(this, "暂无数据","RECEIVE");
        lts_order_list_rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new LtsWaybillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LtsOrdersBean info) {
                Intent intent = new Intent(LtsMyReciiveActivity.this, LtsWaybillInfoActivity.class);
                intent.putExtra("orderNo", info.getOrderNo());
                startActivity(intent);
            }
        });

        mAdapter.setOnItemEvaluateListener(new LtsWaybillAdapter.OnItemEvaluateListener() {
            @Override
            public void onItemEvaluate(String type, LtsOrdersBean info, int i) {
                index = i;
                Intent intent = new Intent(mContext, LtsWaybillEvaluateActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("LtsOrdersBean", info);
                startActivityForResult(intent, 110);
            }
        });
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String text) {
        // Any presenter failure shows the error view, whose retry reloads from page 0, and also
        // ends a running load-more.
        mProgress.showErrorText();
        loadingDialog.dismiss();
        Utils.shortToast(LtsMyReciiveActivity.this, text);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; the returned bean replaces the row at index, and a
        // missing bean leaves the list unchanged.
        if(resultCode == Activity.RESULT_OK){
            LtsOrdersBean ltsOrdersBean = (LtsOrdersBean) data.getSerializableExtra("LtsOrdersBean");
            if(ltsOrdersBean != null){
                mAdapter.refershOneItem(index,ltsOrdersBean);
            }
        }
    }
}
