/*
 * Shows a paged list of personal messages, marks messages as read and opens the target of a tapped
 * message. Paging works as in the event list: page 0 is requested at start, and each reply of 10
 * or more items advances the page. A message is marked read in two ways. One is a tap on an unread
 * item. The other is a scroll that brings an unread, non-jump item's tv_claim_view onto the
 * screen. Both ways call the presenter's updateRead, and updateReadSuccess then sets the item's
 * flag, redraws the row and updates the unread badge on MessageListActivity.
 */
package com.vallania.yjwl.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.MessageListActivity;
import com.vallania.yjwl.activity.ShowWebHtmlActivity;
import com.vallania.yjwl.adapter.MessagePersonalListAdapter;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.bean.PersonEventBean;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.presenter.MessagePersonalListPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IMessagePersonalListView;

import java.util.List;
import java.util.Map;

/**
 * 个人消息列表页面
 */
public class MessagePersonalListFragment extends BaseFragment implements IMessagePersonalListView {
    @BindView(R.id.sysMsg_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.system_msg_recycleView)
    RecyclerView recycleView;
    private MessagePersonalListAdapter mAdapter;
    private MessagePersonalListPresent mPresent;
    private boolean hasNextPage = false;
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
        mPresent = new MessagePersonalListPresent(this, (MessageListActivity) getActivity());
        refreshLayout.setEnableRefresh(false);
        page = 0;
        mPresent.individualMsg(page);
    }

    /**
     * Sends updateRead for msgId at position only when v is at least partly on screen; otherwise
     * it only logs.
     */
    private void showView(View v, int position, int msgId) {
        // 判断v是否可见
        if (checkIsVisible(v)) {
            mPresent.updateRead(msgId, position);
            Log.e("Rect", position + "可见啦");
        } else {
            Log.e("Rect", position + "不可见啦");
        }
    }

    /**
     * 检测１个View在屏幕中是否可见
     */
    public Boolean checkIsVisible(View v) {
        //获得屏幕的宽和高
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;

        Point point = new Point(w_screen, h_screen);
        int screenWidth = point.x;
        int screenHeight = point.y;

        // The rect starts as the screen bounds, but getGlobalVisibleRect overwrites it. The result
        // therefore depends only on whether any part of v is visible, so a row that is partly
        // shown counts as visible.
        Rect rect = new Rect(0, 0, screenWidth, screenHeight);
        int[] location = new int[2];
        v.getLocationInWindow(location);
        if (v.getGlobalVisibleRect(rect)) {// 如果可见
            return true;
        } else {// 如果不可见
            return false;
        }

    }


    private void initRecycle() {
        mAdapter = new MessagePersonalListAdapter(getActivity(), "暂无数据");
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll event walks all adapter items. findViewByPosition returns a view
                // only for rows that are laid out, so off-screen items are skipped. Items with
                // isJump set are never marked here; only a tap marks them.
                for (int i = 0; i < mAdapter.getList().size(); i++) {
                    PersonEventBean personalBean = mAdapter.getList().get(i);
                    if (!personalBean.isRead() && !personalBean.isJump()) {
                        View view = recycleView.getLayoutManager().findViewByPosition(i);
                        if (view != null) {
                            // The cast assumes that the row at this position uses
                            // DetailViewHolder.
                            MessagePersonalListAdapter.DetailViewHolder holder = (MessagePersonalListAdapter.DetailViewHolder) recycleView.getChildViewHolder(view);
                            showView(holder.tv_claim_view, i, personalBean.getId());
                        }
                    }
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!hasNextPage) {
                    Utils.shortToast(getActivity(), "数据已全部加载");
                    // With no next page, no request is made and the footer closes after 1000 ms.
                    refreshLayout.finishLoadMore(1000);
                } else {
                    mPresent.individualMsg(page);
                }

            }
        });
        mAdapter.setOnItemClickListener(new MessagePersonalListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PersonEventBean bean, int position) {
                if (Utils.isDoubleClick()) return;

                // The read request is sent before navigating, so the item is marked even when
                // starting the target fails.
                if (!bean.isRead()) {
                    mPresent.updateRead(bean.getId(), position);
                }
                if (!TextUtils.isEmpty(bean.getAndroidJumpUrl())) {
                    // 跳html 页面
                    if (bean.getJumpType().equals("html")) {
                        Intent intent = new Intent(getActivity(), ShowWebHtmlActivity.class);
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("url", bean.getAndroidJumpUrl());
                        startActivity(intent);
                    } else {
                        // For non-html types, getAndroidJumpUrl() is used as an activity class
                        // name and param as a JSON object of string extras. An unknown class or
                        // bad JSON is caught and logged.
                        try {
                            Intent intent = new Intent();
                            intent.setClassName(getActivity(), bean.getAndroidJumpUrl());
                            Map<String, String> map = getParam(bean.getParam());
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
        });
    }

    /**
     * Gson turns a JSON object into a String-to-String map. A null param gives null, which the
     * caller skips.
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
        loadingDialog.dismiss();
        refreshLayout.finishLoadMore();
        Utils.shortToast(getActivity(), msg);
    }

    @Override
    public void getListSuccess(List<PersonEventBean> list) {
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
        }
        // Page 0 attaches the adapter and replaces its data, and later pages append. For example,
        // 12 items move page from 0 to 1 and keep load-more on; 3 items turn it off.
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

    /**
     * position must still index the adapter list. num is parsed as a double, so "3" shows the
     * personal badge and "0" hides it, while a non-numeric num throws NumberFormatException.
     * Passing the item as payload redraws only this row.
     */
    @Override
    public void updateReadSuccess(int position, String num) {
        PersonEventBean itemData = mAdapter.getList().get(position);
        itemData.setRead(true);
        MessageListActivity activity = ((MessageListActivity) getActivity());
        if (activity != null) {
            if (Double.parseDouble(num) > 0) {
                activity.msgPersonalDvd.setVisibility(View.VISIBLE);

            } else {
                activity.msgPersonalDvd.setVisibility(View.GONE);
            }
        }
        mAdapter.notifyItemChanged(position, itemData);
    }
}
