/*
 * Shows the account balance history as a paged list with pull-to-refresh and load-more. Refreshing
 * resets page to 0 and the presenter's result replaces the adapter's data; loading more asks for
 * the current page and appends. page advances only when a reply holds a full page of 10 items, and
 * that same test turns load-more on or off. Tapping an item opens its detail screen with the
 * BalanceDetailBean as an extra.
 */
package com.vallania.yjwl.activity;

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
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.LimitDetailAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.UserInfoCallback;
import com.vallania.yjwl.bean.BalanceDetailBean;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.presenter.MyBalanceDetailPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IMyBalanceDetailView;

import java.util.List;

/*账户余额明细*/
public class MyBalanceDetailActivity extends BaseActivity implements IMyBalanceDetailView {
    /**
     * Index of the next page to request; 0 means the first page, and getBalanceListSuccess
     * advances it.
     */
    private int page = 0;
    @BindView(R.id.refresh_layout_balance)
    SmartRefreshLayout refresh_layout_balance;
    @BindView(R.id.balance_recycle)
    RecyclerView balance_recycle;

    private MyBalanceDetailPresent myBalanceDetailPresent;
    private LimitDetailAdapter balanceDetailAdapter;
    private UserInfo userInfo;
    /**
     * Starts false and is set after each successful load; it decides whether load-more asks the
     * presenter at all.
     */
    private boolean hasNextPage;//是否有下一页


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myBalanceDetailPresent = new MyBalanceDetailPresent(this, this);
        // The user info arrives through a callback and is stored in userInfo when it does.
        myBalanceDetailPresent.getUserInfo(new UserInfoCallback() {
            @Override
            public void callback(UserInfo userInfo) {
                MyBalanceDetailActivity.this.userInfo=userInfo;
            }
        });

        // initView must run first: it creates the adapter that initListener attaches the item
        // click listener to.
        initView();
        initListener();
    }


    private void initView() {
        initTitle("明细");
        refresh_layout_balance.autoRefresh();
        balance_recycle.setLayoutManager(new LinearLayoutManager(this));
        balanceDetailAdapter=new LimitDetailAdapter(this,"暂无数据");
        balance_recycle.setAdapter(balanceDetailAdapter);
    }

    private void initListener() {
        refresh_layout_balance.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes the success handler replace the list rather than append to
                // it.
                page=0;
                myBalanceDetailPresent.getBalanceList(page);
            }
        });
        refresh_layout_balance.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no further page, the load-more spinner is closed at once and no request is
                // made.
                if(!hasNextPage){
                    Utils.shortToast(mContext,"数据已全部加载");
                    refresh_layout_balance.finishLoadMore();
                    return;
                }
                myBalanceDetailPresent.getBalanceList(page);
            }
        });
        balanceDetailAdapter.setClickItemListener(new LimitDetailAdapter.ClickItemListener() {
            @Override
            public void onItemClick(BalanceDetailBean itemData) {
                Intent intent=new Intent(MyBalanceDetailActivity.this,MyBalanceItemDetailActivity.class);
                intent.putExtra("balanceDetailBean",itemData);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_balance_detail;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    public void getBalanceListError(String msg) {
        // page is left unchanged, so the next refresh or load-more retries the same page; both
        // finish calls stop whichever spinner is active.
        showToast(msg);
        refresh_layout_balance.finishRefresh();
        refresh_layout_balance.finishLoadMore();
    }

    @Override
    public void getBalanceListSuccess( List<BalanceDetailBean> balanceList) {
        loadingDialog.dismiss();
        // Since page only rises after a full reply, page is 0 exactly when this reply answers a
        // refresh or the first load.
        if (page == 0) {
            balanceDetailAdapter.update(balanceList);
        } else {
            balanceDetailAdapter.addData(balanceList);
        }
        // Fewer than 10 items (or null) marks the last page. Example: a refresh returns 10, so
        // page becomes 1 and load-more is on; the next load returns 4, so page stays 1 and
        // load-more is turned off.
        if (null == balanceList || (balanceList.size() < 10) ) {//判断是否有下一页
            hasNextPage = false;
        } else {
            page++;
            hasNextPage = true;
        }
        // Disabling load-more stops further pull-up requests until a refresh brings a full page
        // again.
        refresh_layout_balance.setEnableLoadMore(hasNextPage);
        refresh_layout_balance.finishRefresh();
        refresh_layout_balance.finishLoadMore();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(this,msg);
    }
}
