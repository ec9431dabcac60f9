/*
 * Shows a paged list of system messages and opens a tapped message's page in ShowWebHtmlActivity.
 * Pages are requested through mPresent with the current page index and an optional msgId from the
 * arguments. List results arrive in getMsgListSuccess or getMsgListFial, and detail results arrive
 * in getMsgDetailSuccess. The page and hasNextPage fields are shared between the load-more
 * listener and the success callback. Pull-down refresh is switched off, so load-more is the only
 * way to fetch further pages.
 */
package com.vallania.yjwl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.MessageListActivity;
import com.vallania.yjwl.activity.ShowWebHtmlActivity;
import com.vallania.yjwl.adapter.MessageSystemAdapter;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.bean.SysMsgBean;
import com.vallania.yjwl.presenter.MessageSysListPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IMessageSysListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 系统消息
 */
public class MessageSystemListFragment extends BaseFragment implements IMessageSysListView {

    @BindView(R.id.sysMsg_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.system_msg_recycleView)
    RecyclerView recycleView;
    private MessageSystemAdapter mAdapter;
    private MessageSysListPresent mPresent;
    /**
     * True only after the last response held at least 10 messages; the load-more listener checks
     * it before asking for another page.
     */
    private boolean hasNextPage = false;
    /**
     * Zero-based index of the next page to request; getMsgListSuccess raises it, and also uses
     * zero to choose between replacing and appending rows.
     */
    private int page;
    /**
     * Optional id read from the arguments in onAttach; only the first request carries it, because
     * getMsgListSuccess sets it to null.
     */
    private String msgId;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            msgId = bundle.getString("msgId");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_msg_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initRecycle();
        // The host activity must be a MessageListActivity, since it is cast here without a check.
        mPresent = new MessageSysListPresent(this, (MessageListActivity) getActivity());
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        page = 0;
        getSystemMsgList();
    }

    private void initRecycle() {
        mAdapter = new MessageSystemAdapter(getActivity());
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!hasNextPage) {
                    Utils.shortToast(getActivity(), "数据已全部加载");
                    // With no further page, no request is sent; the load-more indicator is just
                    // closed after a 1000 ms delay.
                    refreshLayout.finishLoadMore(1000);
                    return;
                }
                getSystemMsgList();
            }
        });
        mAdapter.setOnMsgItemClickListener((sysMsgListItemInfo, position) -> {
            // Taps on items without a URL are ignored; otherwise the detail request carries the
            // item's id and URL, and the URL comes back in getMsgDetailSuccess.
            if (sysMsgListItemInfo != null && !TextUtils.isEmpty(sysMsgListItemInfo.getUrl())) {
                mPresent.getSystemMsgDetail(sysMsgListItemInfo.getId(), sysMsgListItemInfo.getUrl());
            }
        });
    }

    @Override
    public void getMsgDetailSuccess(boolean flag, String url) {
        loadingDialog.dismiss();
        if (!flag) {
            Utils.shortToast(getActivity(), "消息已不存在");
            return;
        }
        try {
            Intent startWebView = new Intent(getActivity(), ShowWebHtmlActivity.class);
            // The URL is decoded as UTF-8 before being passed on, so an encoded value such as %2F
            // reaches the web page as a slash.
            startWebView.putExtra("url", URLDecoder.decode(url, "utf-8"));
            startWebView.putExtra("title", "系统消息");
            startActivity(startWebView);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void getSystemMsgList() {
        mPresent.getSystemMsg(page, msgId);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();

    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(getActivity(), msg);
    }

    @Override
    public void getMsgListSuccess(SysMsgBean sysMsgBean) {
        loadingDialog.dismiss();
        msgId = null;
        if (!sysMsgBean.isFlag()) { //不存在当前消息
            Utils.shortToast(getActivity(), "消息已不存在");
        }
        // Hides the host's msgSystemDv view; any exception from the cast or field access is
        // swallowed so the list still updates.
        try {
            ((MessageListActivity) getActivity()).msgSystemDv.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        // The adapter is attached to the RecyclerView only with the first page and is filled by
        // update; later pages are appended with addData.
        if (page == 0) {
            recycleView.setAdapter(mAdapter);
            mAdapter.update(sysMsgBean.getMessageList());
        } else {
            mAdapter.addData(sysMsgBean.getMessageList());
        }
        // Example: a page of 10 items moves page from 0 to 1 and keeps load-more enabled; a page
        // of 7 leaves page unchanged and disables load-more.
        if (sysMsgBean != null && sysMsgBean.getMessageList() != null && sysMsgBean.getMessageList().size() >= 10) {
            page++;
            hasNextPage = true;
        } else {
            hasNextPage = false;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(hasNextPage);
    }

    @Override
    public void getMsgListFial() {
        // On failure page keeps its value, so the next load-more asks for the same page again.
        loadingDialog.dismiss();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void readMsgSuccess() {

    }
}
