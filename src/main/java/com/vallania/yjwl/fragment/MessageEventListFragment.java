/*
 * Shows a paged list of event popups and opens the target of a tapped item. initAllMembersView
 * builds the list, creates the presenter and requests page 0. The presenter answers through
 * getListSuccess on success or showToast with a message. Each reply of 10 or more items advances
 * the page and keeps load-more on, and the load-more listener asks for that page. A tapped item
 * either sends the user to login first, opens a web page, or starts an activity named by the item.
 */
package com.vallania.yjwl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.LoginCodeActivity;
import com.vallania.yjwl.activity.MessageListActivity;
import com.vallania.yjwl.activity.ShowWebHtmlActivity;
import com.vallania.yjwl.adapter.MessageEventListAdapter;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.bean.PopupsBean;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.presenter.MessageEventListPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IMessageEventListView;

import java.util.List;
import java.util.Map;

/**
 * 消息事件界面
 */
public class MessageEventListFragment extends BaseFragment implements IMessageEventListView {
    @BindView(R.id.sysMsg_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.system_msg_recycleView)
    RecyclerView recycleView;
    private MessageEventListAdapter mAdapter;
    private MessageEventListPresent mPresent;
    /**
     * Becomes true only after a reply holding at least 10 items. The load-more listener reads it
     * to decide whether to request again.
     */
    private boolean hasNextPage = false;
    /**
     * Index of the next page to request; only getListSuccess increments it.
     */
    private int page;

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
        mPresent = new MessageEventListPresent(this, (MessageListActivity) getActivity());
        // Pull-to-refresh is turned off, so paging happens only through load-more.
        refreshLayout.setEnableRefresh(false);
        page = 0;
        mPresent.getEvent(page);
    }

    private void initRecycle() {
        mAdapter = new MessageEventListAdapter(getActivity(), "暂无数据");
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no next page, no request is made and the footer closes after a 1000 ms
                // delay.
                if (!hasNextPage) {
                    Utils.shortToast(getActivity(), "数据已全部加载");
                    refreshLayout.finishLoadMore(1000);
                } else {
                    mPresent.getEvent(page);
                }

            }
        });
        mAdapter.setOnItemClickListener(new MessageEventListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PopupsBean popups) {
                if (Utils.isDoubleClick()) return;
                // If the item needs login and the user is not logged in, the whole popup is stored
                // as JSON under AFTER_LOGIN_CLASS and the login screen opens instead of the
                // target.
                if (popups.isShouldLogon() && !isLogin()) {
                    preferencesService.saveInfoByKey(new Gson().toJson(popups), preferencesService.AFTER_LOGIN_CLASS);
                    Intent intent = new Intent(getActivity(), LoginCodeActivity.class);
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(popups.getAndroid())) {
                        // 跳html 页面
                        if (popups.getType().equals("html")) {
                            Intent intent = new Intent(getActivity(), ShowWebHtmlActivity.class);
                            intent.putExtra("title", popups.getTitle());
                            intent.putExtra("url", popups.getAndroid());
                            startActivity(intent);
                        } else {
                            // For non-html types, getAndroid() is used as an activity class name
                            // and param as a JSON object whose entries become string extras. An
                            // unknown class or malformed JSON falls into the catch and is only
                            // logged.
                            try {
                                Intent intent = new Intent();
                                intent.setClassName(getActivity(), popups.getAndroid());
                                Map<String, String> map = getParam(popups.getParam());
                                if (map != null) {
                                    for (String key : map.keySet()) {
                                        intent.putExtra(key, map.get(key));
                                    }
                                }
                                startActivity(intent);
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                            }
                        }
                    }


                }


            }
        });
    }

    /**
     * Parses a JSON object into a String-to-String map with Gson. A null param gives null, which
     * the caller skips.
     */
    private Map<String, String> getParam(String param) {
        Gson gson = new Gson();
        Map<String, String> res = gson.fromJson(param, new TypeToken<Map<String, String>>() {
        }.getType());
        return res;
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // This is the error path: it closes the loading dialog and the load-more footer before
        // showing the message.
        loadingDialog.dismiss();
        refreshLayout.finishLoadMore();
        Utils.shortToast(getActivity(), msg);
    }

    @Override
    public void getListSuccess(List<PopupsBean> list) {
        // Hides the system-event badge on MessageListActivity. Any failure here, such as a
        // different host activity, is ignored so the list still updates.
        try {
            loadingDialog.dismiss();
            ((MessageListActivity) getActivity()).msgSysetmEventDv.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        // Page 0 attaches the adapter and replaces its data, and later pages append. For example,
        // a first reply of 10 items sets page to 1 and keeps load-more on; a second reply of 4
        // items is appended and turns load-more off.
        if (page == 0) {
            recycleView.setAdapter(mAdapter);
            mAdapter.update(list);
        } else {
            mAdapter.addData(list);
        }
        if (list != null && list.size() >= 10) {
            page++;
            hasNextPage = true;
        } else {
            hasNextPage = false;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(hasNextPage);
    }
}
