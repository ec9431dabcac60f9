/*
 * Shows the user's claims in a paged list with pull-to-refresh and load-more. A row tap opens the
 * claim flow, and a button opens a new claim. Every load calls getLtsOrderList with the current
 * page; the presenter answers through getListSuccess or showToast, and both stop the refresh and
 * load-more animations.
 */
package com.vallania.yjwl.activity.lts;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.lts.LtsClaimAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.EventBusType;
import com.vallania.yjwl.base.event.LtsClaimFlowEvent;
import com.vallania.yjwl.bean.ClaimListInfoBean;
import com.vallania.yjwl.presenter.lts.LtsClaimPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.ILtsClaimView;
import com.vallania.yjwl.widget.ProgressLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LtsClaimListActivity extends BaseActivity implements ILtsClaimView {

    LtsClaimAdapter mAdapter;

    @BindView(R.id.lts_claim_list)
    RecyclerView lts_claim_list;

    LtsClaimPresent mPresent;

    /**
     * page is the next page to request: it starts at 0, is reset to 0 for any fresh load and
     * advances only after a full page arrives.
     */
    private int page = 0;
    private boolean hasNextPage = false;

    @BindView(R.id.progress)
    ProgressLayout mProgress;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_lts_claim;
    }

    @Override
    protected void initBundleData() {
        initTitle("理赔申请");
        mPresent = new LtsClaimPresent(this, this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener below, so each return to this screen reloads from
        // page 0.
        mRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refershClaimFlow(LtsClaimFlowEvent event) {
        // Other event types are ignored; this reload shows the progress view instead of the pull
        // animation.
        if (event.getType() == EventBusType.LTS_ORDER_CLAIM) {
            mProgress.showProgress();
            page = 0;
            mPresent.getLtsOrderList(page);
        }
    }

    private void initView() {
        lts_claim_list.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();

        mProgress.setOnErrorClickListener(new ProgressLayout.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                mProgress.showProgress();
                page = 0;
                mPresent.getLtsOrderList(page);
            }
        });
        // 下拉刷新处理
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                mPresent.getLtsOrderList(page);
            }
        });
        // 上拉加载处理
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!hasNextPage) { //如果没有下一页，停止刷新
                    Utils.shortToast(LtsClaimListActivity.this, "数据已全部加载");
                    // The one-second delay keeps the footer animation running briefly alongside
                    // the toast.
                    mRefreshLayout.finishLoadMore(1000);
                    return;
                }
                // Requests the page number already advanced by the last full result; page itself
                // changes only on success.
                mPresent.getLtsOrderList(page);
            }
        });
    }

    @OnClick({R.id.btn_apply_claim})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_apply_claim) {  //理赔
            Intent intent = new Intent(this, ApplyClaimActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showToast(String msg) {
        // The message is not shown; any failure swaps in the error view, whose click handler
        // retries from page 0.
        mProgress.showErrorText();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void getListSuccess(ClaimListInfoBean claimListInfoBean) {
        mProgress.showContent();
        // Page 0 replaces the adapter's rows, and any later page appends to them.
        if (page == 0) {
            mAdapter.update(claimListInfoBean.getContent());
        } else {
            mAdapter.addData(claimListInfoBean.getContent());
        }
        // Example: 10 rows on page 0 set page to 1 and enable load-more; a later result of 7 rows,
        // or null content, turns load-more off and leaves page unchanged.
        if (claimListInfoBean.getContent() != null && claimListInfoBean.getContent().size() >= 10) {
            page++;
            hasNextPage = true;
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            hasNextPage = false;
            mRefreshLayout.setEnableLoadMore(false);
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void initAdapter() {
        // The null check keeps a single adapter and listener even if this runs again.
        if (mAdapter == null) {
            mAdapter = new LtsClaimAdapter(this, "暂无数据");
            lts_claim_list.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new LtsClaimAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int id) {
                    //跳转理赔流程
                    Intent intent = new Intent(LtsClaimListActivity.this, ClaimFlowActivity.class);
                    // The numeric id is sent as a String extra, built by concatenation.
                    intent.putExtra("claim_id", "" + id);
                    startActivity(intent);
                }
            });
        }
    }

}
