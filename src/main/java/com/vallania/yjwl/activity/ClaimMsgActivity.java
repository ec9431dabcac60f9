/*
 * Lists claim messages in a pull-to-refresh list that loads page by page. Pulling down resets page
 * to 0 and asks ClaimMsgPresent for that page. Reaching the end increments page, sets loadingMore
 * and requests the next page. The presenter answers through getMsgListSuccess, which replaces or
 * appends the adapter data and sets whether load-more stays enabled. Failures come back through
 * showToast, which rolls back a failed load-more.
 */
package com.vallania.yjwl.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.ClaimMsgAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LoansMsgInfo;
import com.vallania.yjwl.presenter.ClaimMsgPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IClaimMsgView;

public class ClaimMsgActivity extends BaseActivity implements IClaimMsgView {

    @BindView(R.id.claim_msg_refresh_layout)
    SmartRefreshLayout claim_msg_refresh_layout;
    @BindView(R.id.claim_msg_recycleView)
    RecyclerView claim_msg_recycleView;
    private ClaimMsgPresent claimMsgPresent;
    /**
     * Zero-based page index sent to the presenter. At 0, the next successful result replaces the
     * whole list.
     */
    private int page = 0;
    private boolean hasNextPage = true;
    /**
     * True only while a load-more request is outstanding. This lets showToast tell a failed
     * load-more apart from a failed refresh.
     */
    private boolean loadingMore = false;
    private ClaimMsgAdapter claimMsgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecycle();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_claim_msg;
    }

    @Override
    protected void initBundleData() {
        initTitle("理赔消息");
        claimMsgPresent= new ClaimMsgPresent(this,this);
    }

    @Override
    public void getMsgListSuccess(LoansMsgInfo loansMsgInfo) {
       loadingMore = false;
       // Page 0 replaces the adapter's contents; any later page is appended to what is already
       // shown.
       if(page==0){
           claimMsgAdapter.update(loansMsgInfo.getContent());
       }else{
           claimMsgAdapter.addData(loansMsgInfo.getContent());
       }
        // A page of ten or more items counts as full, so more may follow. For example, 10 items
        // keep load-more on, while 7 items turn it off and the footer stops requesting pages.
        if (loansMsgInfo != null && loansMsgInfo.getContent() != null && loansMsgInfo.getContent().size()>=10){
            hasNextPage=true;
        }else{
            hasNextPage=false;
        }
        // Both indicators are stopped because this one callback answers both refresh and load-more
        // requests.
        claim_msg_refresh_layout.finishLoadMore();
        claim_msg_refresh_layout.finishRefresh();
        claim_msg_refresh_layout.setEnableLoadMore(hasNextPage);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(String s) {
        Utils.shortToast(mContext,s);
        // The error path also stops both indicators. A failed load-more steps page back so the
        // same page is requested again next time.
        if (loadingMore && page > 0) {
            page--;
        }
        loadingMore = false;
        claim_msg_refresh_layout.finishLoadMore();
        claim_msg_refresh_layout.finishRefresh();
    }

    private void initRecycle(){
        // Requests an automatic refresh so the list starts loading without a user pull.
        claim_msg_refresh_layout.autoRefresh();
        claimMsgAdapter=new ClaimMsgAdapter(this,"暂无数据");
        claim_msg_recycleView.setLayoutManager(new LinearLayoutManager(this));
        claim_msg_recycleView.setAdapter(claimMsgAdapter);
        claim_msg_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 0 and clears loadingMore, so a failed
                // refresh never decrements page.
                page=0;
                loadingMore = false;
                claimMsgPresent.getClaimsMsgList(page);
            }
        });
        claim_msg_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request is made. On failure, showToast steps it back
                // so the same page is requested again.
                page++;
                loadingMore = true;
                claimMsgPresent.getClaimsMsgList(page);
            }
        });
    }
}
