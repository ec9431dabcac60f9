/*
 * Shows a paged list of system messages with pull-to-refresh and load-more, and opens a message's
 * page in a web screen. Refresh resets page to 0, while load-more reuses the current page. Both
 * call SystemMsgPresent.getSystemMsg with page and msgId, and the results come back through the
 * ISystemMsgView callbacks. getMsgListSuccess replaces the list on page 0 and appends otherwise,
 * and moves page forward only after a batch of ten or more. Tapping an item that has a URL asks
 * the presenter for its detail, and getMsgDetailSuccess opens the decoded URL.
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallania.yjwl.activity.ShowWebHtmlActivity;
import com.vallania.yjwl.adapter.MessageSystemAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.ReadMsgEvent;
import com.vallania.yjwl.bean.SysMsgBean;
import com.vallania.yjwl.presenter.SystemMsgPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ISystemMsgView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class SystemMsgActivity extends BaseActivity implements ISystemMsgView {

    private SystemMsgPresent systemMsgPresent;

    @BindView(R.id.sysMsg_refresh_layout)
    SmartRefreshLayout sysMsg_refresh_layout;

    @BindView(R.id.system_msg_recycleView)
    RecyclerView system_msg_recycleView;
    private MessageSystemAdapter systemChatMsgAdapter;
    /**
     * Index of the next page to request: advanced by getMsgListSuccess and reset to 0 on refresh.
     */
    private int page = 0;
    /**
     * Stays false until a response holds at least ten messages; it decides whether load-more sends
     * a request.
     */
    private boolean hasNextPage = false;
    /**
     * From the launching intent; only the first list request sends it, because getMsgListSuccess
     * clears it.
     */
    private String msgId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initRecycle();
        // The presenter has to exist before autoRefresh, because the refresh callback reaches it
        // through getSystemMsgList.
        systemMsgPresent = new SystemMsgPresent(this,this);

        sysMsg_refresh_layout.autoRefresh();
    }

    private void initTitle() {
        TextView titile = (TextView) findViewById(R.id.app_title_txt);
        titile.setText(getString(R.string.system_msg_title));
        ImageView app_title_left_btn = (ImageView) findViewById(R.id.app_title_left_btn);
        app_title_left_btn.setOnClickListener((view)->{
            SystemMsgActivity.this.finish();
        });
    }

    private void initRecycle() {
        systemChatMsgAdapter = new MessageSystemAdapter(this);
        // The adapter is attached later, on the first page-0 success, not here.
        system_msg_recycleView.setLayoutManager(new LinearLayoutManager(this));

        sysMsg_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                getSystemMsgList();
            }
        });
        sysMsg_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no next page, load-more sends no request: it shows a toast and closes the
                // spinner after 1000 ms.
                if (!hasNextPage) {
                    Utils.shortToast(SystemMsgActivity.this, "数据已全部加载");
                    sysMsg_refresh_layout.finishLoadMore(1000);
                } else {
                    getSystemMsgList();
                }
            }
        });
        systemChatMsgAdapter.setOnMsgItemClickListener((sysMsgListItemInfo,position)->{
            // Items with a null or empty URL do nothing when tapped.
            if(sysMsgListItemInfo==null || TextUtils.isEmpty(sysMsgListItemInfo.getUrl())){
                return;
            }
            systemMsgPresent.getSystemMsgDetail(sysMsgListItemInfo.getId(), sysMsgListItemInfo.getUrl());
        });
    }



    @Override
    public void getMsgDetailSuccess(boolean success, String url){
        loadingDialog.dismiss();
        if(!success){
            Utils.shortToast(SystemMsgActivity.this, "消息已不存在");
        } else {
            try {
                Intent intent = new Intent(this, ShowWebHtmlActivity.class);
                // The URL is percent-decoded as UTF-8 before being passed on, e.g. %2F becomes /.
                intent.putExtra("url", URLDecoder.decode(url,"utf-8"));
                intent.putExtra("title","系统消息");
                startActivity(intent);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void getSystemMsgList(){
        systemMsgPresent.getSystemMsg(page,msgId);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_system_msg;
    }

    @Override
    protected void initBundleData() {
        msgId = getIntent().getStringExtra("msgId");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(String msg) {
        Utils.shortToast(this,msg);

    }

    @Override
    public void getMsgListSuccess(SysMsgBean sysMsgBean) {
        // Cleared first so later refreshes and pages no longer send it.
        msgId = null;
        // A false flag only adds a toast; the list is still shown and a ReadMsgEvent is still
        // posted.
        if(!sysMsgBean.isFlag()){
            Utils.shortToast(this, "消息已不存在");
        }
        EventBus.getDefault().post(new ReadMsgEvent());
        sysMsg_refresh_layout.finishRefresh();
        if (page==0){
            system_msg_recycleView.setAdapter(systemChatMsgAdapter);
            systemChatMsgAdapter.update(sysMsgBean.getMessageList());
        }else{
            systemChatMsgAdapter.addData(sysMsgBean.getMessageList());
        }
        // Ten items count as a full page: 10 on page 0 moves page to 1 and enables load-more,
        // while 7 keeps page and disables it.
        if (sysMsgBean != null && sysMsgBean.getMessageList() != null && sysMsgBean.getMessageList().size() >= 10) {
            page++;
            hasNextPage = true;
        } else {
            hasNextPage = false;
        }
        // Both spinners are closed because this callback may follow either a refresh or a
        // load-more.
        sysMsg_refresh_layout.finishLoadMore();
        sysMsg_refresh_layout.finishRefresh();
        sysMsg_refresh_layout.setEnableLoadMore(hasNextPage);
    }

    @Override
    public void getMsgListFial() {
        // page and hasNextPage are left as they were, so the next attempt asks for the same page.
        sysMsg_refresh_layout.finishRefresh();
        sysMsg_refresh_layout.finishLoadMore();
    }

    @Override
    public void readMsgSuccess() {

    }
}
