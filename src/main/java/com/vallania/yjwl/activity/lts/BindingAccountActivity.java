/*
 * Shows a paged list of accounts bound to the current user and lets the user unbind one after
 * confirming in a dialog. Pull-to-refresh resets mPage to 0 and load-more increments it. Both ask
 * BindingAccountPresent for a page of size rows, and the presenter answers through
 * getBindingListSuccess or getBindingListError. Page 0 replaces the adapter's rows, later pages
 * append, and only a full page enables further loading. An unbind carries the row position, so
 * unbundleAccountSuccess can remove that row.
 */
package com.vallania.yjwl.activity.lts;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.lts.BindingAccountAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.ShipInfoBean;
import com.vallania.yjwl.presenter.lts.BindingAccountPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.IBindingAccountView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.util.List;

public class BindingAccountActivity extends BaseActivity implements IBindingAccountView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    RecyclerView mEv;

    /**
     * Zero-based page index sent to the presenter; it is stepped back when a load-more fails.
     */
    private int mPage = 0;
    private boolean hasNextPage = false;
    /**
     * Page size; a returned list at least this long is taken to mean another page may exist.
     */
    private int size = 10;
    private BindingAccountAdapter mAdapter;

    BindingAccountPresent mPresent;

    @Override
    protected int getContentViewId() {
        return R.layout.binding_account_list;
    }

    @Override
    protected void initBundleData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("谁绑定了我");
        mPresent = new BindingAccountPresent(this, this);
        mEv.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 0;
                mPresent.getBindingList(mPage, size);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                mPresent.getBindingList(mPage, size);
            }
        });
    }

    @Override
    public void getBindingListSuccess(List<ShipInfoBean> list) {
        // Page 0 means a fresh load: initAdapter builds the adapter only the first time, and
        // update swaps in the new rows.
        if (mPage == 0) {
            initAdapter();
            mAdapter.update(list);
        } else {
            mAdapter.addData(list);
        }
        // With size 10, a list of 10 rows keeps load-more on; 7 rows or a null list turns it off.
        if (list != null && list.size() >= size) {
            hasNextPage = true;
        } else {
            hasNextPage = false;
        }
        mRefreshLayout.setEnableLoadMore(hasNextPage);
        // Both finish calls are made because either gesture may have started this request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void getBindingListError(String msg) {
        // Steps back so the next load-more asks for the same page again; for example, if page 2
        // fails, mPage becomes 1 and the next load-more requests 2.
        if (mPage > 0) {
            mPage--;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        Utils.shortToast(mContext, msg);
    }

    @Override
    public void unbundleAccountSuccess(int position) {
        loadingDialog.dismiss();
        // The position is the one captured when the confirmation dialog was opened for that row.
        mAdapter.remove(position);
        Utils.shortToast(mContext, "解绑成功");
    }

    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new BindingAccountAdapter(this,"暂时还没有人绑定我");
            mEv.setAdapter(mAdapter);
            // A row click only opens a dialog; the presenter is called only from the "是" button,
            // and "否" just closes the dialog.
            mAdapter.setOnClick(((itemData, position) -> {
                AlertDialog sureDialog =
                        new AlertDialog(mContext).builder()
                                .setMsg("是否要解绑账户" + itemData.getPhone() + "?")
                                .setPositiveButton("是", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        mPresent.unbundleAccount(itemData.getId(), position);
                                    }
                                }).setNegativeButton("否");
                sureDialog.show();
            }));
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Also dismisses the loading dialog, so a failed unbind does not leave it showing.
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }
}
