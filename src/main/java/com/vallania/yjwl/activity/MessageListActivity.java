package com.vallania.yjwl.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xinlan.dragindicator.DragIndicatorView;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.bean.MsgNumBean;
import com.vallania.yjwl.bean.ReadMsgEvent;
import com.vallania.yjwl.fragment.MessageEventListFragment;
import com.vallania.yjwl.fragment.MessagePersonalListFragment;
import com.vallania.yjwl.fragment.MessageSystemListFragment;
import com.vallania.yjwl.presenter.MessageListPresent;
import com.vallania.yjwl.view.IMessageListView;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息首页.
 */
public class MessageListActivity extends BaseFragmentActivity implements IMessageListView {
    MessageEventListFragment messageEventListFragment;//事件列表
    MessageSystemListFragment messageListFragment;// 系统消息列表
    MessagePersonalListFragment messagePersonalListFragment;//个人消息列表

    @BindView(R.id.msg_event_layout)
    RelativeLayout msgEventLayout;
    @BindView(R.id.msg_event)
    TextView msgEvent;
    @BindView(R.id.msg_event_view)
    View msgEventView;
    @BindView(R.id.msg_system_layout)
    RelativeLayout msgSystemLayout;
    @BindView(R.id.msg_system)
    TextView msgSystem;
    @BindView(R.id.msg_system_view)
    View msgSystemView;
    @BindView(R.id.msg_personal_layout)
    RelativeLayout msgPersonalLayout;
    @BindView(R.id.msg_personal)
    TextView msgPersonal;
    @BindView(R.id.msg_personal_view)
    View msgPersonalView;
    @BindView(R.id.activity_msg_tab_line)
    LinearLayout activityMsgTabLine;
    @BindView(R.id.main_parent_fl)
    FrameLayout parentView;
    @BindView(R.id.msg_event_dv)
    public DragIndicatorView msgSysetmEventDv;
    @BindView(R.id.msg_system_dv)
    public DragIndicatorView msgSystemDv;
    @BindView(R.id.msg_personal_dvd)
    public DragIndicatorView msgPersonalDvd;


    private int SelectColor = 0xFFF88900;
    private int NoSelectColor = 0xFF777777;
    private int NoSelectLineColor = 0x777777;
    private int tabIndex = 0;
    MsgNumBean msgNumBean;//未读消息数量
    MessageListPresent mPresent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void initBundleData() {
        mPresent = new MessageListPresent(this, this);
        msgNumBean = (MsgNumBean) getIntent().getSerializableExtra("numBean");
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof MessageEventListFragment) messageEventListFragment = (MessageEventListFragment) f;
                else if (f instanceof MessageSystemListFragment) messageListFragment = (MessageSystemListFragment) f;
                else if (f instanceof MessagePersonalListFragment) messagePersonalListFragment = (MessagePersonalListFragment) f;
            }
        }
        if (msgNumBean != null) {
            showDv();
        } else {
            mPresent.getUserMsg();
        }
        changeTabState(tabIndex);
        findViewById(R.id.app_title_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new ReadMsgEvent());
        finish();
    }



    @OnClick({R.id.msg_event_layout, R.id.msg_system_layout, R.id.msg_personal_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.msg_event_layout:
                changeTabState(0);
                break;
            case R.id.msg_system_layout:
                changeTabState(1);
                break;
            case R.id.msg_personal_layout:
                changeTabState(2);
                break;
        }
    }


    private void changeTabState(int cta_personal) {
        switch (cta_personal) {
            case 0:
                msgEvent.setTextColor(SelectColor);
                msgEventView.setBackgroundColor(SelectColor);
                msgSystem.setTextColor(NoSelectColor);
                msgSystemView.setBackgroundColor(NoSelectLineColor);
                msgPersonal.setTextColor(NoSelectColor);
                msgPersonalView.setBackgroundColor(NoSelectLineColor);
                msgSysetmEventDv.setVisibility(View.GONE);
                break;
            case 1:
                msgEvent.setTextColor(NoSelectColor);
                msgEventView.setBackgroundColor(NoSelectLineColor);
                msgSystem.setTextColor(SelectColor);
                msgSystemView.setBackgroundColor(SelectColor);
                msgPersonal.setTextColor(NoSelectColor);
                msgPersonalView.setBackgroundColor(NoSelectLineColor);
                msgSystemDv.setVisibility(View.GONE);
                break;
            case 2:
                msgEvent.setTextColor(NoSelectColor);
                msgEventView.setBackgroundColor(NoSelectLineColor);
                msgSystem.setTextColor(NoSelectColor);
                msgSystemView.setBackgroundColor(NoSelectLineColor);
                msgPersonal.setTextColor(SelectColor);
                msgPersonalView.setBackgroundColor(SelectColor);
                break;
        }
        tabIndex = cta_personal;
        initTab(tabIndex);
    }

    private void initTab(int cta_personal) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (cta_personal) {
            case 0:
                if (messageEventListFragment == null) {
                    messageEventListFragment = new MessageEventListFragment();
                    transaction.add(R.id.main_parent_fl, messageEventListFragment);
                }
                hideFragment(transaction);
                transaction.show(messageEventListFragment);
                if (messageEventListFragment != null) {
                    transaction.commit();
                }
                break;
            case 1:
                if (messageListFragment == null) {
                    String msgId = getIntent().getStringExtra("msgId");
                    messageListFragment = new MessageSystemListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("msgId",msgId);
                    messageListFragment.setArguments(bundle);
                    transaction.add(R.id.main_parent_fl, messageListFragment);
                }
                hideFragment(transaction);
                transaction.show(messageListFragment);
                if (messageListFragment != null) {
                    transaction.commit();
                }
                break;
            case 2:
                if (messagePersonalListFragment == null) {
                    messagePersonalListFragment = new MessagePersonalListFragment();
                    transaction.add(R.id.main_parent_fl, messagePersonalListFragment);
                }
                hideFragment(transaction);
                transaction.show(messagePersonalListFragment);
                if (messagePersonalListFragment != null) {
                    transaction.commit();
                }
                break;
        }
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (messageEventListFragment != null) {
            transaction.hide(messageEventListFragment);
        }
        if (messageListFragment != null) {
            transaction.hide(messageListFragment);
        }
        if (messagePersonalListFragment != null) {
            transaction.hide(messagePersonalListFragment);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void getUserMsgNumSuccess(MsgNumBean numBean) {
        this.msgNumBean = numBean;
        showDv();
    }

    /**
     * 设置未读消息
     */
    private void showDv() {
        if(msgNumBean.getEventNum() > 0.0){
            msgSysetmEventDv.setVisibility(View.VISIBLE);
        }else{
            msgSysetmEventDv.setVisibility(View.GONE);
        }
        if(msgNumBean.getSysNum() > 0.0){
            msgSystemDv.setVisibility(View.VISIBLE);
        }else{
            msgSystemDv.setVisibility(View.GONE);
        }
        if(msgNumBean.getIndividualNum() > 0.0){
            msgPersonalDvd.setVisibility(View.VISIBLE);
        }else{
            msgPersonalDvd.setVisibility(View.GONE);
        }
    }
}
