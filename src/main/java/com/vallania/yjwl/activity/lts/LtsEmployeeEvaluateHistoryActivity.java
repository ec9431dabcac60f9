/*
 * Shows a paged list of past employee evaluations and lets the user open one to edit it. onCreate
 * creates the presenter and asks it for page 0. Results come back through getListSuccess, which
 * builds the adapter on first use and then replaces the list or appends to it. Each pull-up
 * requests the next page until a short page arrives. Tapping a row opens the update screen for a
 * result, and onActivityResult patches that single row in place.
 */
package com.vallania.yjwl.activity.lts;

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
import com.vallania.yjwl.adapter.lts.LtsEmployeeEvaluateHistoryAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.lts.EmployeeInfo;
import com.vallania.yjwl.presenter.lts.LtsEmployeeEvaluateHistoryPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.ILtsEmployeeEvaluateHistoryView;

import java.util.List;

public class LtsEmployeeEvaluateHistoryActivity extends BaseActivity implements ILtsEmployeeEvaluateHistoryView {

    @BindView(R.id.evaluate_history_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.evaluate_history_recycleView)
    RecyclerView recycleView;

    /**
     * The next page index to request. It starts at 0 and only advances after a page that looks
     * full.
     */
    private int page;
    /**
     * Set from the size of the last page received. It gates both the load-more gesture and the
     * request it fires.
     */
    private boolean hasNextPage = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lts_employee_evaluate_history;
    }

    LtsEmployeeEvaluateHistoryPresent mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("历史评价");

        mPresent = new LtsEmployeeEvaluateHistoryPresent(this, this);

        initRecycle();
    }


    private void initRecycle() {
        // The first page is requested before the layout manager and listeners are set, so the
        // reply depends on the presenter calling back later, not on any order within this method.
        page = 0;
        mPresent.getList(page);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));

        // Only pull-up loading is used. Pull-down refresh is turned off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When no more pages are known, the user gets a toast and the loading indicator
                // closes after a 1000 ms delay. No request is sent.
                if (!hasNextPage) {
                    Utils.shortToast(mContext, "数据已全部加载");
                    refreshLayout.finishLoadMore(1000);
                } else {
                    mPresent.getList(page);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the one used when opening the update screen. Results for other
        // requests, or cancelled ones, are ignored.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            EmployeeInfo employeeInfo = (EmployeeInfo) data.getSerializableExtra("EmployeeInfo");
            // A missing position defaults to -1, and then no row is refreshed.
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                mAdapter.refreshOneItem(position, employeeInfo);
            }
        }
    }

    @Override
    protected void initBundleData() {
    }

    LtsEmployeeEvaluateHistoryAdapter mAdapter;

    private void initAdapter() {
        // The adapter is built lazily on the first successful response and reused afterwards, so
        // its click listener is registered only once.
        if (mAdapter == null) {
            mAdapter = new LtsEmployeeEvaluateHistoryAdapter(mContext, "暂无数据");
            recycleView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((itemData, position) -> {

                Intent intent = new Intent(mContext, LtsEmployeeEvaluateUpdateActivity.class);
                intent.putExtra("EmployeeInfo", itemData);
                intent.putExtra("position", position);
                startActivityForResult(intent, 1000);
            });
        }
    }

    @Override
    public void getListSuccess(List<EmployeeInfo> infoList) {
        loadingDialog.dismiss();
        initAdapter();
        // Page 0 replaces the adapter's data. Any later page is appended.
        if (page == 0) {
            mAdapter.update(infoList);
        } else {
            mAdapter.addData(infoList);
        }

        // A page of 10 or more items is treated as full. For example, 10 items on page 0 sets page
        // to 1 and enables load-more. A following reply of 4 items is appended and disables
        // further loading.
        if (infoList != null && infoList.size() >= 10) {
            page++;
            hasNextPage = true;
        } else {
            hasNextPage = false;
        }
        refreshLayout.setEnableLoadMore(hasNextPage);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
        // The load-more spinner is also closed on error, so a failed page request does not leave
        // it running.
        refreshLayout.finishLoadMore();
    }
}
