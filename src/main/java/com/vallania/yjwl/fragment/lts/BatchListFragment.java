/*
 * Shows a paged list of batches together with an unpaid total and an order count, loaded through
 * BatchListPresent, which answers through getListSuccess or showToast. Pull-to-refresh restarts at
 * page 0 and load-more asks for the next page. The fields page and loadingMore are shared between
 * the two listeners and those two callbacks. On success, rows replace or extend the adapter
 * depending on page, and load-more stays on only after a full page. A failed load-more gets its
 * page step undone in showToast.
 */
package com.vallania.yjwl.fragment.lts;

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
import com.vallania.yjwl.PaymentQueryActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.BatchAdapter;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.bean.BatchBean;
import com.vallania.yjwl.presenter.lts.BatchListPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.IBatchListView;

public class BatchListFragment extends BaseFragment implements IBatchListView {
    private BatchListPresent batchListPresent;
    private PaymentQueryActivity paymentQueryActivity;
    @BindView(R.id.payment_list_refresh_layout)
    public SmartRefreshLayout payment_list_refresh_layout;
    @BindView(R.id.payment_recycle)
    RecyclerView payment_recycle;
    @BindView(R.id.tv_unpaymment_total)
    TextView tv_unpaymment_total;
    @BindView(R.id.tv_order_total)
    TextView tv_order_total;

    private BatchAdapter batchAdapter;

    /**
     * Zero-based page index sent to the presenter; 0 means the reply replaces the adapter
     * contents, any higher value means it is appended.
     */
    private int page = 0;

    /**
     * True while a load-more request is waiting for its reply, so a failed one can lower the page
     * index again.
     */
    private boolean loadingMore = false;

    /**
     * The first load comes from autoRefresh, which goes through the refresh listener, not from a
     * direct presenter call.
     */
    private void initView() {
        payment_list_refresh_layout.autoRefresh();
        payment_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The string is the empty-state text the adapter shows when it has no rows.
        batchAdapter = new BatchAdapter(getActivity(), "暂无数据");
        payment_recycle.setAdapter(batchAdapter);
    }

    private void initListener() {
        payment_list_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing loadingMore here keeps a refresh failure from lowering a page that was
                // just reset to 0.
                page = 0;
                loadingMore = false;
                batchListPresent.getCollectAmountGrantHD(page);
            }
        });

        payment_list_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request so the reply is appended; e.g. with page 1
                // shown this asks for page 2, and if it fails showToast brings page back to 1, so
                // the next load-more asks for page 2 again.
                page++;
                loadingMore = true;
                batchListPresent.getCollectAmountGrantHD(page);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_payment_batch;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        paymentQueryActivity = (PaymentQueryActivity) getActivity();
        batchListPresent = new BatchListPresent(this, paymentQueryActivity);
        initView();
        initListener();
    }

    /**
     * 获取批次成功
     *
     * @param batchBean
     */
    @Override
    public void getListSuccess(final BatchBean batchBean) {
        // A reply arrived, so there is no page step left to undo.
        loadingMore = false;
        // 总金额
        if (batchBean.getContent() != null) {
            // Page 0 means a refresh, so the old rows are dropped; later pages append.
            if (page == 0) {
                batchAdapter.update(batchBean.getContent());
            } else {
                batchAdapter.addData(batchBean.getContent());
            }

            if (batchBean.getTotalObject() != null) {
                tv_unpaymment_total.setText("¥" + batchBean.getTotalObject().getSignPerson());
                tv_order_total.setText("" + batchBean.getTotalObject().getCount());
            } else {
                tv_unpaymment_total.setText("¥ 0");
                tv_order_total.setText("0");
            }
        } else {
            // A reply without content shows zero totals but leaves the rows already listed
            // untouched.
            tv_unpaymment_total.setText("¥ 0");
            tv_order_total.setText("0");
        }

        // Both indicators are finished because the reply may answer either a refresh or a
        // load-more.
        payment_list_refresh_layout.finishRefresh();
        payment_list_refresh_layout.finishLoadMore();

        // Fewer than 10 rows, or none, is taken as the last page: 10 rows keeps load-more on, 7
        // rows turns it off until a later reply brings a full page.
        if (batchBean.getContent() != null && batchBean.getContent().size() >= 10) {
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
        // This is the failure path as well as a message path, so the inherited loading dialog is
        // closed here.
        loadingDialog.dismiss();
        Utils.shortToast(paymentQueryActivity, msg);
        // Only a pending load-more rolls back; a refresh failure keeps page at 0.
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
        payment_list_refresh_layout.finishRefresh();
        payment_list_refresh_layout.finishLoadMore();
    }
}
